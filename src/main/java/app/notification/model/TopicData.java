/*
 * Gson model whose only field maps the JSON key topic_name.
 */
package app.notification.model;

import com.google.gson.annotations.SerializedName;

public class TopicData {

    @SerializedName("topic_name")
    public String topicName;
}
