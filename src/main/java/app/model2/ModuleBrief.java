/*
 * Holds only a module's id and name from JSON; the constructor ignores its argument.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: ModuleBrief
public class ModuleBrief {

    @SerializedName("module_id")
    public String moduleId;

    @SerializedName("module_name")
    public String moduleName;

    public ModuleBrief(int viewType) {
    }

}
