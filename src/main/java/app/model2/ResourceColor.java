package app.model2;

import b.k.e.b0.c_2;

// Model: Resource Color
public class ResourceColor {

    public int viewType;

    @c_2("resource_id")
    public String resourceId;

    @c_2("resource_name")
    public String resourceName;

    @c_2("startcolor")
    public String startColor;

    @c_2("lastcolor")
    public String lastColor;

    public ResourceColor(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the raw colour string, null until assigned, so check before parsing it.
     */
    public String getStartColor(){
        return startColor;
    }

}
