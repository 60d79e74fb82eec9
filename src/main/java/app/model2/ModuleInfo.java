/*
 * Holds a module as listed, with its token, title, thumbnail, type, group id, final price and
 * maximum usable points, each kept as a raw JSON string.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: ModuleInfo
public class ModuleInfo {

    @SerializedName("module_token")
    public String moduleToken;

    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("module_title")
    public String moduleTitle;

    @SerializedName("module_name")
    public String moduleName;

    @SerializedName("module_thumb")
    public String moduleThumb;

    @SerializedName("module_type")
    public String moduleType;

    /**
     * The points cap stays a string; callers must parse it before comparing or subtracting.
     */
    @SerializedName("max_use_points")
    public String maxUsePoints;

    @SerializedName("mgroup_id")
    public String moduleGroupId;

    @SerializedName("mfinal_price")
    public String moduleFinalPrice;

    public ModuleInfo(int viewType) {
    }

}
