/*
 * Holds a type id and name from JSON; getTypeId returns the id, or null if the key was absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Type Info
public class TypeInfo {

    @SerializedName("type_id")
    public String typeId;

    @SerializedName("type_name")
    public String typeName;

    public TypeInfo(int viewType) {
    }

    public String getTypeId() {
        return typeId;
    }
}
