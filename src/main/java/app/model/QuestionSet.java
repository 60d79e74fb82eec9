package app.model;

import java.util.ArrayList;

public class QuestionSet {

    @b.k.e.b0.c_2("module_id")
    public String moduleId;
    @b.k.e.b0.c_2("cource_id")
    public String courseId;

    @b.k.e.b0.c_2("subject_id")
    public String subjectId;
    @b.k.e.b0.c_2("chapter_id")
    public String chapterId;

    @b.k.e.b0.c_2("test_name")
    public String testName;
    @b.k.e.b0.c_2("QUESTIONSLIST")
    public ArrayList<Question> questions;

    /**
     * The viewType argument is not stored; every field starts as null.
     */
    public QuestionSet(int viewType) {
    }

}
