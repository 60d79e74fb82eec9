package app.model2;

import b.k.e.b0.c_2;

//Model: ModuleInfo
public class ModuleInfo {

    @c_2("module_token")
    public String moduleToken;

    @c_2("module_id")
    public String moduleId;

    @c_2("module_title")
    public String moduleTitle;

    @c_2("module_name")
    public String moduleName;

    @c_2("module_thumb")
    public String moduleThumb;

    @c_2("module_type")
    public String moduleType;

    /**
     * Points and price are strings; "10" + 5 gives "105", so parse before arithmetic.
     */
    @c_2("max_use_points")
    public String maxUsePoints;

    @c_2("mgroup_id")
    public String moduleGroupId;

    @c_2("mfinal_price")
    public String moduleFinalPrice;

    public ModuleInfo(int viewType) {
    }

}
