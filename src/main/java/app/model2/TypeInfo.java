package app.model2;

import b.k.e.b0.c_2;

//Model: Type Info
public class TypeInfo {

    @c_2("type_id")
    public String typeId;

    @c_2("type_name")
    public String typeName;

    public TypeInfo(int viewType) {
    }

    /**
     * Returns null until typeId is assigned; no default is set.
     */
    public String getTypeId() {
        return typeId;
    }
}
