/*
 * Holds a course id and name from the JSON cource_id and cource_name keys; the constructor
 * argument is not stored.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Course
public class CourseInfo {

    @SerializedName("cource_id")
    public String courseId;

    @SerializedName("cource_name")
    public String courseName;

    public CourseInfo(int viewType) {
    }

}
