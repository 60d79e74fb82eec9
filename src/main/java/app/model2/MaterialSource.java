/*
 * Holds one material source string from the material_source key; the constructor argument is not
 * stored.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Material Source
public class MaterialSource {

    @SerializedName("material_source")
    public String materialSource;

    public MaterialSource(int viewType) {
    }

}
