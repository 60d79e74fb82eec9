/*
 * Describes one purchasable current item with its main item, tokens, description and pricing
 * fields, all read by Gson as strings.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Current Product
public class CurrentProduct {

    @SerializedName("main_token")
    public String mainToken;

    @SerializedName("mtid")
    public String mtId;

    @SerializedName("main_id")
    public String mainId;

    @SerializedName("current_token")
    public String currentToken;

    @SerializedName("discount")
    public String discount;

    @SerializedName("current_id")
    public String currentId;

    @SerializedName("current_name")
    public String currentName;

    @SerializedName("current_thumb")
    public String currentThumb;

    @SerializedName("current_discription")
    public String currentDescription;

    /**
     * Price, discount, final price and purchase points arrive as strings, so any arithmetic must
     * parse them first, and a null value cannot be parsed.
     */
    @SerializedName("current_price")
    public String currentPrice;

    @SerializedName("final_price")
    public String finalPrice;

    @SerializedName("max_purchase_points")
    public String maxPurchasePoints;

    /**
     * The argument is not stored, so a new instance starts with every field null.
     */
    public CurrentProduct(int viewType) {
    }
}
