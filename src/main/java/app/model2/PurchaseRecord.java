package app.model2;

import b.k.e.b0.c_2;

//Model: Purchase Record
public class PurchaseRecord {

    public int viewType;

    @c_2("product_name")
    public String productName;

    @c_2("product_txnID")
    public String productTxnId;

    @c_2("product_thumb")
    public String productThumb;

    @c_2("package_name")
    public String packageName;

    @c_2("transition_date")
    public String transitionDate;

    /**
     * Amount and date are raw strings; parse before summing or sorting by time.
     */
    @c_2("amount")
    public String amount;

    @c_2("status")
    public String status;

    public PurchaseRecord(int viewType) {
        this.viewType = viewType;
    }
}
