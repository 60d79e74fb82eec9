package app.notification.model;

import b.k.e.b0.c_2;

/**
 * Holds one topic name, annotated with its "topic_name" key.
 */
public class TopicData {

    @c_2("topic_name")
    public String topicName;
}
