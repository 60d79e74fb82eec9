package app.model2;

import b.k.e.b0.c_2;

//Model: Chapter Practice
public class ChapterPractice {

    public int itemType;

    @c_2("practice_id")
    public String practiceId;

    @c_2("chapter_practice_name")
    public String chapterPracticeName;


    public ChapterPractice(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Collects public fields; each build() call makes a fresh ChapterPractice.
     */
    public static class ChapterPracticeBuilder {

        public String chapterId;
        public String practiceThumb;
        public String practiceName;
        public String practiceType;
        public String practiceId;
        public String chapterPracticeName;
        public int viewType;

        public ChapterPracticeBuilder(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Only practiceName and practiceId reach the result; practiceName becomes
         * chapterPracticeName and viewType becomes itemType.
         */
        public ChapterPractice build() {
            ChapterPractice chapterPractice = new ChapterPractice(viewType);
            chapterPractice.chapterPracticeName = practiceName;
            chapterPractice.practiceId = practiceId;
            return chapterPractice;
        }
    }
}
