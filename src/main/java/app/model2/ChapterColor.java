/*
 * Holds one chapter entry read from JSON through Gson key mappings: subject and chapter names, a
 * test total kept as a string, a topics list and a start and last colour pair. viewType has no
 * JSON mapping and is set by the constructor.
 */
package app.model2;

import app.model.testcount.ChapterTestCount;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

// Model: Chapter Color
public class ChapterColor implements Serializable {

    public int viewType;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("chapter_id")
    public String chapterId;

    @SerializedName("chapter_name")
    public String chapterName;

    @SerializedName("total_test")
    public String totalTest;

    public ArrayList<ChapterTestCount> topics;

    @SerializedName("startcolor")
    public String startColor;

    @SerializedName("lastcolor")
    public String lastColor;

    public ChapterColor(int viewType) {
        this.viewType = viewType;
    }

}
