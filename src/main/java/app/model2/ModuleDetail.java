package app.model2;

import b.k.e.b0.c_2;

//Model: Module
public class ModuleDetail {

    @c_2("module_token")
    public String moduleToken;

    @c_2("module_id")
    public String moduleId;

    @c_2("module_name")
    public String moduleName;

    @c_2("module_title")
    public String moduleTitle;

    @c_2("module_thumb")
    public String moduleThumb;

    @c_2("mtid")
    public String mtId;

    @c_2("module_discount")
    public String moduleDiscount;

    /**
     * Date kept as raw text; no format is enforced here.
     */
    @c_2("m_expire_date")
    public String expireDate;

    @c_2("mfinal_price")
    public String moduleFinalPrice;

    @c_2("cource_id")
    public String courseId;

    @c_2("cource_name")
    public String courseName;

    @c_2("module_price")
    public String modulePrice;

    @c_2("module_discription")
    public String moduleDescription;

    public ModuleDetail(int viewType) {
    }

    /**
     * Discount is a string; parse it before any arithmetic with modulePrice or moduleFinalPrice.
     */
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
