package app.model;

/**
 * All answer and status fields are strings, so checks against them are text comparisons.
 */
public class Question {

    @b.k.e.b0.c_2("questionId")
    public String questionId;
    @b.k.e.b0.c_2("question")
    public String questionText;
    @b.k.e.b0.c_2("is_data")
    public String isData;

    @b.k.e.b0.c_2("option1")
    public String option1;

    @b.k.e.b0.c_2("option2")
    public String option2;

    @b.k.e.b0.c_2("option3")
    public String option3;

    @b.k.e.b0.c_2("option4")
    public String option4;

    @b.k.e.b0.c_2("question_status")
    public String questionStatus;

    @b.k.e.b0.c_2("question_thumb")
    public String questionThumb;

    @b.k.e.b0.c_2("currrect_ans")
    public String correctAnswer;

    @b.k.e.b0.c_2("question_type")
    public String questionType;

    @b.k.e.b0.c_2("givenAnswer")
    public String givenAnswer;

    @b.k.e.b0.c_2("istrue")
    public String isTrue;

    /**
     * Set only by the constructor; it carries no annotation, unlike the other fields.
     */
    public int viewType;

    public Question(int viewType) {
        this.viewType = viewType;
    }

    public String getQuestionStatus() {
        return questionStatus;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names. A null field prints as
        // "null", and viewType is included even though it carries no annotation.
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
