/*
 * Holds a chapter's test tallies as strings read by Gson, and prints them for logging.
 */
package app.model.testcount;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ChapterTestCount implements Serializable {

    @SerializedName("false_ans")
    public String falseAns;

    @SerializedName("total_given_test")
    public String totalGivenTest;

    @SerializedName("total_questions")
    public String totalQuestions;

    @SerializedName("true_ans")
    public String trueAns;

    /**
     * The printed labels, ModelTestCountForChapters and the m-prefixed names, differ from the
     * field names, so search logs by these labels.
     */
    @Override
    public String toString() {
        return "ModelTestCountForChapters{" +
                "mFalseAns='" + falseAns + '\'' +
                ", mTotalGivenTest='" + totalGivenTest + '\'' +
                ", mTotalQuestions='" + totalQuestions + '\'' +
                ", mTrueAns='" + trueAns + '\'' +
                '}';
    }
}
