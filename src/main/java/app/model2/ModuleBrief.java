package app.model2;

import b.k.e.b0.c_2;

//Model: ModuleBrief
public class ModuleBrief {

    @c_2("module_id")
    public String moduleId;

    @c_2("module_name")
    public String moduleName;

    /**
     * Both fields start null; nothing is set on creation.
     */
    public ModuleBrief(int viewType) {
    }

}
