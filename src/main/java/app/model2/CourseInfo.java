package app.model2;

import b.k.e.b0.c_2;

//Model: Course
public class CourseInfo {

    @c_2("cource_id")
    public String courseId;

    @c_2("cource_name")
    public String courseName;

    /**
     * Both fields start null; nothing is set on creation.
     */
    public CourseInfo(int viewType) {
    }

}
