// Stand-in for the Paytm payment SDK (pgplussdk 1.x) com.paytm.pgsdk.PaytmOrder: the order parameters
// (MID, ORDER_ID, CUST_ID, TXN_AMOUNT, CHECKSUMHASH ...) sent to the payment gateway.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<>(requestParamMap);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
