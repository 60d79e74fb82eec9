package app.model2;

import b.k.e.b0.c_2;

//Model: Material Source
public class MaterialSource {

    /**
     * Held as a plain string; no parsing or checks happen here.
     */
    @c_2("material_source")
    public String materialSource;

    public MaterialSource(int viewType) {
    }

}
