/*
 * Holds one finished test's result as Gson reads it: the module, subject and chapter ids and
 * names, score counts, timing, the user's email and type, and the nested questions. Gson builds
 * questions by reading the questions array into TestQuestion objects. Counts and scores stay
 * strings, so any sums or ratios need parsing first.
 */
package app.model.testresult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestResult {

    @SerializedName("chapter_name")
    public String chapterName;

    @SerializedName("chapterid")
    public String chapterId;

    @SerializedName("datentime")
    public String dateTime;

    @SerializedName("email")
    public String email;

    @SerializedName("module_name")
    public String moduleName;

    @SerializedName("moduleid")
    public String moduleId;

    /**
     * Null when the JSON has no questions key; an empty array gives an empty list.
     */
    @SerializedName("questions")
    public ArrayList<TestQuestion> questions;

    @SerializedName("resultid")
    public String resultId;

    @SerializedName("score")
    public String score;

    @SerializedName("scorefailcount")
    public String scoreFailCount;

    @SerializedName("scoresuccesscount")
    public String scoreSuccessCount;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("subjectid")
    public String subjectId;

    @SerializedName("testid")
    public String testId;

    @SerializedName("test_time")
    public String testTime;

    @SerializedName("testname")
    public String testName;

    @SerializedName("testtoken")
    public String testToken;

    @SerializedName("timetaken")
    public String timeTaken;

    @SerializedName("total_questions")
    public String totalQuestions;

    @SerializedName("usertype")
    public String userType;

    /**
     * Unannotated, so it stays 0 unless set in code or the JSON carries viewType.
     */
    public int viewType;

    /**
     * Only these four fields have getters; the rest are read directly as public fields.
     */
    public String getModuleId() {
        return moduleId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTestId() {
        return testId;
    }

    public String getTestTime() {
        return testTime;
    }

    /**
     * Prints questions through ArrayList.toString, which calls each TestQuestion.toString, so one
     * result can log a very long line; viewType is printed in quotes under the label mVietype.
     */
    @Override
    public String toString() {
        return "ModelTestResults{" +
                "mChapterName='" + chapterName + '\'' +
                ", mChapterid='" + chapterId + '\'' +
                ", mDatentime='" + dateTime + '\'' +
                ", mEmail='" + email + '\'' +
                ", mModuleName='" + moduleName + '\'' +
                ", mModuleid='" + moduleId + '\'' +
                ", mQuestions=" + questions +
                ", mResultid='" + resultId + '\'' +
                ", mScore='" + score + '\'' +
                ", mScorefailcount='" + scoreFailCount + '\'' +
                ", mScoresuccesscount='" + scoreSuccessCount + '\'' +
                ", mSubjectName='" + subjectName + '\'' +
                ", mSubjectid='" + subjectId + '\'' +
                ", mTestid='" + testId + '\'' +
                ", mTestname='" + testName + '\'' +
                ", mTesttoken='" + testToken + '\'' +
                ", mTimetaken='" + timeTaken + '\'' +
                ", mUsertype='" + userType + '\'' +
                ", mVietype='" + viewType + '\'' +
                '}';
    }
}
