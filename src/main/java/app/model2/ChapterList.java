/*
 * Groups a chapter's learn items and practice items, which Gson fills from the chapter_learn and
 * chapter_practice arrays; either list stays null when its key is absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

//Model: Chapter List
public class ChapterList {

    public int itemType;

    @SerializedName("chapter_learn")
    public List<ChapterLearn> chapterLearnList;

    @SerializedName("chapter_practice")
    public List<ChapterPractice> chapterPracticeList;

    public ChapterList(int itemType) {
        this.itemType = itemType;
    }
}
