/*
 * Holds one course, module, subject, chapter and test record as Gson reads it from JSON, each
 * field filled from the key named in its annotation. Every value stays a String, prices, discount,
 * duration and points included, so any arithmetic needs the caller to parse it first and to handle
 * null when a key is absent.
 */
package app.model.course;

import com.google.gson.annotations.SerializedName;

public class CourseDetails {


    @SerializedName("cource_id")
    public String courseId;

    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("mtid")
    public String moduleTypeId;

    @SerializedName("subject_id")
    public String subjectId;

    @SerializedName("chapter_id")
    public String chapterId;
    @SerializedName("cource_name")
    public String courseName;

    @SerializedName("module_name")
    public String moduleName;

    @SerializedName("chapter_name")
    public String chapterName;

    @SerializedName("subject_name")
    public String subjectName;
    @SerializedName("final_price")
    public String finalPrice;

    @SerializedName("exam_duration")
    public String examDuration;
    @SerializedName("test_discount")
    public String testDiscount;
    @SerializedName("test_discription")
    public String testDescription;
    @SerializedName("max_purchase_points")
    public String maxPurchasePoints;

    @SerializedName("test_name")
    public String testName;

    @SerializedName("testid")
    public String testId;
    @SerializedName("test_price")
    public String testPrice;

}
