/*
 * Links one current item to its main item by id and name, with a free flag and a source, all kept
 * as strings exactly as the JSON keys deliver them.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: CurrentMainInfo
public class CurrentMainInfo {

    @SerializedName("current_id")
    public String currentId;

    @SerializedName("current_name")
    public String currentName;

    @SerializedName("isfree")
    public String isFree;

    @SerializedName("main_id")
    public String mainId;

    @SerializedName("main_name")
    public String mainName;

    @SerializedName("current_source")
    public String currentSource;

}
