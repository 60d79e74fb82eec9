package app.model2;

import b.k.e.b0.c_2;

//Model: Chapter Learn
public class ChapterLearn {

    public int itemType;

    @c_2("learn_id")
    public String learnId;

    @c_2("chapter_learn_name")
    public String chapterLearnName;

    /**
     * itemType is fixed here and is the only field set on creation.
     */
    public ChapterLearn(int itemType) {
        this.itemType = itemType;
    }
}
