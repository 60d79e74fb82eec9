package app.model2;

import b.k.e.b0.c_2;

//Model: Current Product
public class CurrentProduct {

    @c_2("main_token")
    public String mainToken;

    @c_2("mtid")
    public String mtId;

    @c_2("main_id")
    public String mainId;

    @c_2("current_token")
    public String currentToken;

    @c_2("discount")
    public String discount;

    @c_2("current_id")
    public String currentId;

    @c_2("current_name")
    public String currentName;

    @c_2("current_thumb")
    public String currentThumb;

    @c_2("current_discription")
    public String currentDescription;

    @c_2("current_price")
    public String currentPrice;

    /**
     * Prices, discount and points are strings; "499" + 1 yields "4991", so parse first.
     */
    @c_2("final_price")
    public String finalPrice;

    @c_2("max_purchase_points")
    public String maxPurchasePoints;

    public CurrentProduct(int viewType) {
    }
}
