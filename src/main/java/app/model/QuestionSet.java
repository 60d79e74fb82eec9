/*
 * Gson model of a test's question set: module, course, subject and chapter ids, the test name, and
 * the QUESTIONSLIST array read into Question objects.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class QuestionSet {

    @SerializedName("module_id")
    public String moduleId;
    @SerializedName("cource_id")
    public String courseId;

    @SerializedName("subject_id")
    public String subjectId;
    @SerializedName("chapter_id")
    public String chapterId;

    @SerializedName("test_name")
    public String testName;
    @SerializedName("QUESTIONSLIST")
    public ArrayList<Question> questions;

    public QuestionSet(int viewType) {
    }

}
