package app.model2;

import b.k.e.b0.c_2;
import java.util.List;

//Model: Material Detail
public class MaterialDetail {

    @c_2("material_video")
    public int viewType;

    @c_2("current_id")
    public String currentId;

    @c_2("current_name")
    public String currentName;

    @c_2("current_thumb")
    public String currentThumb;

    @c_2("isfree")
    public String isFree;

    @c_2("main_id")
    public String mainId;

    @c_2("main_name")
    public String mainName;

    @c_2("subject_name")
    public String subjectName;

    @c_2("chapter_name")
    public String chapterName;

    @c_2("material_type")
    public String materialType;

    public List<VideoInfo> materialVideos;

    @c_2("material_pdf")
    public List<MaterialSource> materialPdf;

    /**
     * Only viewType is set here; both lists stay null until assigned, so check before iterating.
     */
    public MaterialDetail(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns null until chapterName is assigned.
     */
    public String getChapterName() {
        return chapterName;
    }
}
