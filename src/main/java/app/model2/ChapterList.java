package app.model2;

import b.k.e.b0.c_2;
import java.util.List;

//Model: Chapter List
public class ChapterList {

    public int itemType;

    @c_2("chapter_learn")
    public List<ChapterLearn> chapterLearnList;

    @c_2("chapter_practice")
    public List<ChapterPractice> chapterPracticeList;

    /**
     * Both lists start null; check before iterating.
     */
    public ChapterList(int itemType) {
        this.itemType = itemType;
    }
}
