/*
 * Holds one learn item of a chapter, mapped from the JSON learn_id and chapter_learn_name keys,
 * plus an itemType given at construction.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Chapter Learn
public class ChapterLearn {

    public int itemType;

    @SerializedName("learn_id")
    public String learnId;

    @SerializedName("chapter_learn_name")
    public String chapterLearnName;

    public ChapterLearn(int itemType) {
        this.itemType = itemType;
    }
}
