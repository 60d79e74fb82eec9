/*
 * Holds the full description of one module: tokens, title, thumbnail, expiry, course and price
 * fields, with getters for discount, thumbnail and title.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Module
public class ModuleDetail {

    @SerializedName("module_token")
    public String moduleToken;

    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("module_name")
    public String moduleName;

    @SerializedName("module_title")
    public String moduleTitle;

    @SerializedName("module_thumb")
    public String moduleThumb;

    @SerializedName("mtid")
    public String mtId;

    @SerializedName("module_discount")
    public String moduleDiscount;

    /**
     * The expiry stays the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("m_expire_date")
    public String expireDate;

    /**
     * Base price, discount and final price are separate strings from the JSON; nothing in this
     * class derives one from the others, so they are shown as delivered.
     */
    @SerializedName("mfinal_price")
    public String moduleFinalPrice;

    @SerializedName("cource_id")
    public String courseId;

    @SerializedName("cource_name")
    public String courseName;

    @SerializedName("module_price")
    public String modulePrice;

    @SerializedName("module_discription")
    public String moduleDescription;

    public ModuleDetail(int viewType) {
    }

    public String getModuleDiscount() {
        return moduleDiscount;
    }

    public String getModuleThumb() {
        return moduleThumb;
    }

    public String getModuleTitle(){
        return moduleTitle;
    }

}
