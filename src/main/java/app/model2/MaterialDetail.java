/*
 * Describes one study material with its main item, subject and chapter, a material type, and lists
 * of video entries and PDF sources that Gson builds from the material_video and material_pdf
 * arrays.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

//Model: Material Detail
public class MaterialDetail {

    /**
     * Set by the constructor, but by default Gson skips that constructor for a class without a
     * no-argument one, leaving this 0 unless the JSON has a viewType key.
     */
    public int viewType;

    @SerializedName("current_id")
    public String currentId;

    @SerializedName("current_name")
    public String currentName;

    @SerializedName("current_thumb")
    public String currentThumb;

    @SerializedName("isfree")
    public String isFree;

    @SerializedName("main_id")
    public String mainId;

    @SerializedName("main_name")
    public String mainName;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("chapter_name")
    public String chapterName;

    @SerializedName("material_type")
    public String materialType;

    @SerializedName("material_video")
    public List<VideoInfo> materialVideos;

    @SerializedName("material_pdf")
    public List<MaterialSource> materialPdf;

    public MaterialDetail(int viewType) {
        this.viewType = viewType;
    }

    public String getChapterName() {
        return chapterName;
    }
}
