/*
 * Holds one answered question from a test result: its text, four options, the given answer, the
 * answer read from currrect_ans, and flags such as istrue and is_data, all kept as strings. Gson
 * fills every annotated field; viewType has no annotation and stays 0 unless the JSON carries
 * viewType or code sets it. TestResult holds a list of these, and its toString prints each one
 * through the toString here.
 */
package app.model.testresult;

import com.google.gson.annotations.SerializedName;

public class TestQuestion {

    @SerializedName("currrect_ans")
    public String currentAnswer;

    @SerializedName("givenAnswer")
    public String givenAnswer;
    @SerializedName("is_data")
    public String isData;

    /**
     * Kept as text, so any check compares strings rather than reading a boolean.
     */
    @SerializedName("istrue")
    public String isTrue;

    @SerializedName("option1")
    public String option1;

    @SerializedName("option2")
    public String option2;

    @SerializedName("option3")
    public String option3;

    @SerializedName("option4")
    public String option4;

    /**
     * Returns questionText, which Gson fills from the question key.
     */
    public String getQuestion() {
        return questionText;
    }

    @SerializedName("question")
    public String questionText;

    @SerializedName("questionId")
    public String questionId;

    @SerializedName("question_status")
    public String questionStatus;

    @SerializedName("question_thumb")
    public String questionThumb;

    @SerializedName("question_type")
    public String questionType;

    @SerializedName("resultid")
    public String resultId;

    public int viewType;

    /**
     * Prints every field under m-prefixed labels, for logs.
     */
    @Override
    public String toString() {
        return "Question{" +
                "mCurrrectAns='" + currentAnswer + '\'' +
                ", mGivenAnswer='" + givenAnswer + '\'' +
                ", mIsData='" + isData + '\'' +
                ", mIstrue='" + isTrue + '\'' +
                ", mOption1='" + option1 + '\'' +
                ", mOption2='" + option2 + '\'' +
                ", mOption3='" + option3 + '\'' +
                ", mOption4='" + option4 + '\'' +
                ", mQuestion='" + questionText + '\'' +
                ", mQuestionId='" + questionId + '\'' +
                ", mQuestionStatus='" + questionStatus + '\'' +
                ", mQuestionThumb='" + questionThumb + '\'' +
                ", mQuestionType='" + questionType + '\'' +
                ", mResultid='" + resultId + '\'' +
                ", mviewtype=" + viewType +
                '}';
    }
}
