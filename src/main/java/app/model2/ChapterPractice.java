/*
 * Holds one practice item of a chapter, either parsed from JSON or assembled by the nested
 * builder, which gathers many loose fields but carries only three of them into the result.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Chapter Practice
public class ChapterPractice {

    public int itemType;

    @SerializedName("practice_id")
    public String practiceId;

    @SerializedName("chapter_practice_name")
    public String chapterPracticeName;


    public ChapterPractice(int itemType) {
        this.itemType = itemType;
    }

    public static class ChapterPracticeBuilder {

        public String chapterId;
        public String practiceThumb;
        public String practiceName;
        public String practiceType;
        public String practiceId;
        public String chapterPracticeName;
        public String chapterName;
        public String isClickable;
        public int viewType;

        public ChapterPracticeBuilder(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Copies viewType, practiceId and practiceName into the new item, with practiceName
         * landing in chapterPracticeName; the builder's own chapterPracticeName, chapterId, thumb,
         * type, chapterName and isClickable fields are not read here.
         */
        public ChapterPractice build() {
            ChapterPractice chapterPractice = new ChapterPractice(viewType);
            chapterPractice.chapterPracticeName = practiceName;
            chapterPractice.practiceId = practiceId;
            return chapterPractice;
        }
    }
}
