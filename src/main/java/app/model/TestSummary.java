package app.model;

/**
 * Flags and counts are kept as text, so callers compare them as strings such as "true" and "0".
 */
public class TestSummary {

    @b.k.e.b0.c_2("chapter_name")
    public String chapterName;
    @b.k.e.b0.c_2("subject_name")
    public String subjectNameValue;

    @b.k.e.b0.c_2("testname")
    public String testTitle;

    @b.k.e.b0.c_2("total_questions")
    public String totalQuestions;

    /**
     * The only field without an annotation. The constructor sets it, and DetailsAdapter uses it to
     * pick the row layout.
     */
    public int viewType;

    @b.k.e.b0.c_2("test_discription")
    public String description;
    @b.k.e.b0.c_2("testid")
    public String testId;
    @b.k.e.b0.c_2("last_exam_date")
    public String lastExamDate;

    @b.k.e.b0.c_2("isfree")
    public String isFree;
    @b.k.e.b0.c_2("total_given_test")
    public String totalGivenTests;
    @b.k.e.b0.c_2("purchase_points")
    public String purchasePoints;

    @b.k.e.b0.c_2("test_time")
    public String testTime;

    @b.k.e.b0.c_2("true_ans")
    public String trueAnswers;


    public TestSummary(int viewType) {

        this.viewType = viewType;

    }

}
