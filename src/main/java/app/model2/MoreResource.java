package app.model2;

import b.k.e.b0.c_2;

//Model: More Resource
public class MoreResource {

    public int itemType;

    @c_2("more_resource_name")
    public String moreResourceName;

    /**
     * itemType is fixed here; the name starts null.
     */
    public MoreResource(int itemType) {
        this.itemType = itemType;
    }

}
