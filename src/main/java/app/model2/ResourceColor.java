/*
 * Holds one resource with its id, name and a start and last colour pair, plus a viewType from the
 * constructor; only the start colour has a getter.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

// Model: Resource Color
public class ResourceColor {

    public int viewType;

    @SerializedName("resource_id")
    public String resourceId;

    @SerializedName("resource_name")
    public String resourceName;

    @SerializedName("startcolor")
    public String startColor;

    @SerializedName("lastcolor")
    public String lastColor;

    public ResourceColor(int viewType) {
        this.viewType = viewType;
    }

    public String getStartColor(){
        return startColor;
    }

}
