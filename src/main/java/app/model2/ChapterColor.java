package app.model2;

import app.model.testcount.ChapterTestCount;
import b.k.e.b0.c_2;
import java.io.Serializable;
import java.util.ArrayList;

// Model: Chapter Color
public class ChapterColor implements Serializable {

    public int viewType;

    @c_2("subject_name")
    public String subjectName;

    @c_2("chapter_id")
    public String chapterId;

    @c_2("chapter_name")
    public String chapterName;

    @c_2("total_test")
    public String totalTest;

    /**
     * Elements must be Serializable too, or writing a ChapterColor with any topics fails.
     */
    public ArrayList<ChapterTestCount> topics;

    @c_2("startcolor")
    public String startColor;

    @c_2("lastcolor")
    public String lastColor;

    public ChapterColor(int viewType) {
        this.viewType = viewType;
    }

}
