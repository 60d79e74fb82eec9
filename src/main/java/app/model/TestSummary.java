/*
 * Gson model of one TESTLIST entry, filled by AppUtils.parseTests for SubjectInfoFragment and
 * shown by DetailsAdapter. Counts and flags stay strings: DetailsAdapter compares isfree to "true"
 * and total_given_test to "0", and parses true_ans and total_questions as floats.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TestSummary {

    @SerializedName("chapter_name")
    public String chapterName;
    @SerializedName("subject_name")
    public String subjectNameValue;

    @SerializedName("testname")
    public String testTitle;

    @SerializedName("total_questions")
    public String totalQuestions;

    /**
     * Has no serialized name; DetailsAdapter binds only rows whose viewType is 1.
     */
    public int viewType;

    @SerializedName("test_discription")
    public String description;
    @SerializedName("testid")
    public String testId;
    @SerializedName("last_exam_date")
    public String lastExamDate;

    @SerializedName("isfree")
    public String isFree;
    @SerializedName("total_given_test")
    public String totalGivenTests;
    @SerializedName("purchase_points")
    public String purchasePoints;

    @SerializedName("test_time")
    public String testTime;

    @SerializedName("true_ans")
    public String trueAnswers;


    public TestSummary(int viewType) {

        this.viewType = viewType;

    }

    public int getViewType() {
        return viewType;
    }

}
