/*
 * Joins a subject to its module, with token, thumbnail, group id, final price, maximum points and
 * a clickable flag, plus a viewType from the constructor.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Subject Module
public class SubjectModule {

    public int viewType;

    @SerializedName("subject_token")
    public String subjectToken;

    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("module_name")
    public String moduleName;

    @SerializedName("subject_id")
    public String subjectId;

    @SerializedName("subject_name")
    public String subjectName;

    @SerializedName("subject_thumb")
    public String subjectThumb;

    @SerializedName("max_points")
    public String maxPoints;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("final_price")
    public String finalPrice;

    /**
     * The clickable flag arrives as a string, not a boolean, so callers compare its text rather
     * than test it directly.
     */
    @SerializedName("isclickable")
    public String isClickable;

    public SubjectModule(int viewType) {
        this.viewType = viewType;
    }

}
