/*
 * Holds one past purchase: product, transaction id, thumbnail, package, date, amount and status
 * strings, with a viewType from the constructor.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

//Model: Purchase Record
public class PurchaseRecord {

    public int viewType;

    @SerializedName("product_name")
    public String productName;

    @SerializedName("product_txnID")
    public String productTxnId;

    @SerializedName("product_thumb")
    public String productThumb;

    @SerializedName("package_name")
    public String packageName;

    /**
     * Kept as the raw transition_date string; amount and status are likewise left unparsed.
     */
    @SerializedName("transition_date")
    public String transitionDate;

    @SerializedName("amount")
    public String amount;

    @SerializedName("status")
    public String status;

    public PurchaseRecord(int viewType) {
        this.viewType = viewType;
    }
}
