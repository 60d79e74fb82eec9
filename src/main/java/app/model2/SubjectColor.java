/*
 * Holds one subject card with its module, thumbnail, background and colour pair; it is
 * Serializable and takes its view type from the constructor or from JSON.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

//Model: Subject Color
public class SubjectColor implements Serializable {

    @SerializedName("subject_id")
    public String subjectId;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("module_name")
    public String moduleName;

    /**
     * Unlike the other view types in this package, this one has a JSON key, so Gson fills it from
     * mviewtype and getViewType returns that value.
     */
    @SerializedName("mviewtype")
    public int viewType;

    @SerializedName("startcolor")
    public String startColor;

    @SerializedName("lastcolor")
    public String lastColor;

    @SerializedName("subject_thumb")
    public String subjectThumb;

    @SerializedName("subject_background")
    public String subjectBackground;

    public SubjectColor(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

}
