/*
 * Holds a subject's summary as read by Gson, with question totals and the correct-answer count
 * kept as strings.
 */
package app.model.subject;

import com.google.gson.annotations.SerializedName;

public class SubjectSummary {

    @SerializedName("subject_id")
    public String subjectId;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("subject_thumb")
    public String subjectThumb;

    @SerializedName("total_questions")
    public String totalQuestions;

    @SerializedName("true_ans")
    public String trueAns;

    @SerializedName("module_id")
    public String moduleId;

    /**
     * Unannotated; it keeps 0 unless the JSON carries itemType.
     */
    public int itemType;


}
