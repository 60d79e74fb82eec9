// Stand-in for the Paytm payment SDK (pgplussdk 1.x) com.paytm.pgsdk.PaytmPGService. No money moves: every
// transaction ends unpaid, reported shortly after it starts as a cancelled transaction
// (onTransactionCancel, STATUS TXN_FAILURE). Only a test's own call to answerNextTransactionPaid makes the next
// transaction answer paid (onTransactionResponse, STATUS TXN_SUCCESS) with the ids the test gives.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {

    private static String[] nextPaidIds;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    /** Staging and production differ only in the gateway host, and the stand-in reaches neither. */
    public static synchronized PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public static synchronized PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** Stand-in only, for tests: the next transaction answers paid, with this gateway and bank transaction id. */
    public static synchronized void answerNextTransactionPaid(String txnId, String bankTxnId) {
        nextPaidIds = new String[]{txnId, bankTxnId};
    }

    private static synchronized String[] takePaidIds() {
        String[] ids = nextPaidIds;
        nextPaidIds = null;
        return ids;
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        final String[] paidIds = takePaidIds();
        final Bundle response = response(order == null ? null : order.getRequestParamMap(), paidIds);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paidIds != null) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onTransactionCancel("Transaction cancelled: no payment was made", response);
                }
            }
        });
    }

    private static Bundle response(Map<String, String> params, String[] paidIds) {
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putString("MID", params.get("MID"));
            bundle.putString("ORDERID", params.get("ORDER_ID"));
            bundle.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
            bundle.putString("CHECKSUMHASH", params.get("CHECKSUMHASH"));
            bundle.putString("PAYMENTMODE", params.containsKey("PAYMENT_TYPE_ID") ? params.get("PAYMENT_TYPE_ID") : "PPI");
        }
        bundle.putString("CURRENCY", "INR");
        if (paidIds != null) {
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("RESPCODE", "01");
            bundle.putString("RESPMSG", "Txn Success");
            bundle.putString("TXNID", paidIds[0]);
            bundle.putString("BANKTXNID", paidIds[1]);
            bundle.putString("BANKNAME", "WALLET");
            bundle.putString("GATEWAYNAME", "WALLET");
            bundle.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        } else {
            bundle.putString("STATUS", "TXN_FAILURE");
            bundle.putString("RESPCODE", "141");
            bundle.putString("RESPMSG", "User has not completed transaction.");
        }
        return bundle;
    }
}
