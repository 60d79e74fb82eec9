/*
 * Holds one more-resource name from JSON, plus an itemType given at construction.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: More Resource
public class MoreResource {

    public int itemType;

    @SerializedName("more_resource_name")
    public String moreResourceName;

    public MoreResource(int itemType) {
        this.itemType = itemType;
    }

}
