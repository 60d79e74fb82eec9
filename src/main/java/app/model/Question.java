/*
 * Gson model of one question in a QUESTIONSLIST array. Each JSON key named in @SerializedName maps
 * to a field, and every answer and flag is kept as a string. viewType is set only through the
 * constructor, and toString lists every field for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Question {

    @SerializedName("questionId")
    public String questionId;
    @SerializedName("question")
    public String questionText;
    @SerializedName("is_data")
    public String isData;

    @SerializedName("option1")
    public String option1;

    @SerializedName("option2")
    public String option2;

    @SerializedName("option3")
    public String option3;

    @SerializedName("option4")
    public String option4;

    @SerializedName("question_status")
    public String questionStatus;

    @SerializedName("question_thumb")
    public String questionThumb;

    /**
     * The annotation string must match the server key exactly, so it stays as written even though
     * the field is named correctAnswer.
     */
    @SerializedName("currrect_ans")
    public String correctAnswer;

    @SerializedName("question_type")
    public String questionType;

    @SerializedName("givenAnswer")
    public String givenAnswer;

    @SerializedName("istrue")
    public String isTrue;

    public int viewType;

    public Question(int viewType) {
        this.viewType = viewType;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names and a QUESTIONSLIST header rather than the current field
        // names, so log searches need those labels.
        return "QUESTIONSLIST{" +
                "mCurrrectAns='" + correctAnswer + '\'' +
                ", mIsData='" + isData + '\'' +
                ", mOption1='" + option1 + '\'' +
                ", mOption2='" + option2 + '\'' +
                ", mOption3='" + option3 + '\'' +
                ", mOption4='" + option4 + '\'' +
                ", mQuestion='" + questionText + '\'' +
                ", mQuestionId='" + questionId + '\'' +
                ", mQuestionStatus='" + questionStatus + '\'' +
                ", mQuestionThumb='" + questionThumb + '\'' +
                ", mQuestionType='" + questionType + '\'' +
                ", mGivenAnswer='" + givenAnswer + '\'' +
                ", mIstrue='" + isTrue + '\'' +
                ", mViewType=" + viewType +
                '}';
    }
}
