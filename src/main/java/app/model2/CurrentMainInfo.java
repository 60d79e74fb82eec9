package app.model2;

import b.k.e.b0.c_2;

//Model: CurrentMainInfo
public class CurrentMainInfo {

    @c_2("current_id")
    public String currentId;

    @c_2("current_name")
    public String currentName;

    /**
     * Kept as a string, not a boolean, so compare text rather than truth.
     */
    @c_2("isfree")
    public String isFree;

    @c_2("main_id")
    public String mainId;

    @c_2("main_name")
    public String mainName;

}
