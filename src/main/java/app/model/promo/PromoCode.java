/*
 * Carries a promo code and its discount, both read by Gson as strings.
 */
package app.model.promo;

import com.google.gson.annotations.SerializedName;

public class PromoCode {

    @SerializedName("promo_code")
    public String promoCode;

    @SerializedName("promo_discount")
    public String promoDiscount;

}
