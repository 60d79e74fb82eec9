/*
 * Sends HTTP requests through one shared asynchronous client after adding device identifier fields
 * to the caller's parameters. postWithData copies every parameter into a JSON object that also
 * carries a random salt, and posts it Base64-encoded as a single "data" field. postWithParams and
 * getWithParams send the parameters as they are, by POST or GET, and sendRequest and
 * sendQuizRequest only delegate to them. The identifiers come from getPseudoId, a digit string
 * built from build property lengths, and getUuid, which hashes that string together with the radio
 * version. Every request method catches any exception, logs it and returns null instead of a
 * handle.
 */
package app.util;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.logging.LogUtil;
import app.ui.effects.SaltedHash;

import com.calmelix.ui.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class RequestSender {

    /**
     * Every method shares this client; the timeout and retry settings applied before each request
     * change it for all callers.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * A non-null RequestParams from the caller is changed in place: it gains uniquePseudoID, uuid
     * and an _imei of "none" before it is flattened.
     */
    public static RequestHandle postWithData(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        try {
            // Gson turns the SaltedHash into {"salt": "<digits>"}, and the parameters are added to
            // that JSON object.
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new SaltedHash());
            MyApplication.instance.getSharedPreferences("prefs", 0);

            if (requestParams == null)
                requestParams = new RequestParams();
            // Any _imei the caller set is replaced with "none".
            if (requestParams.has("_imei")) {
                requestParams.remove("_imei");
            }

            requestParams.put("uniquePseudoID", getPseudoId());
            requestParams.put("uuid", getUuid());
            requestParams.put("_imei", "none");


            // Copy the "key=value&..." pairs into the JSON object, which is sent Base64-encoded as "data"
            String params = requestParams.toString();
            // For example, "uuid=ab12&_imei=none" becomes "uuid:ab12,_imei:none" and then the
            // pairs "uuid:ab12" and "_imei:none".
            params = params.replace("&", ",");
            params = params.replace("=", ":");
            String[] pairs = params.split(",");
            List<String> stringArrayList = new ArrayList<String>();
            stringArrayList = Arrays.asList(pairs);
            for (String s : stringArrayList) {
                List<String> stringArrayList2 = new ArrayList<String>();
                stringArrayList2 = Arrays.asList(s.split(":"));
                // A pair with no ':' becomes a key with an empty value, so "flag" gives "flag":"".
                if (stringArrayList2.size() == 1) {
                    for (int i2 = 0; i2 < stringArrayList2.size(); i2++) {
                        jsonObject.addProperty(stringArrayList2.get(0), "");
                    }

                } else {
                    // The loop adds the same key with the second piece size-1 times, so a value
                    // containing ':' keeps only its text before that ':', e.g. "t:10:30" gives
                    // "t":"10"; a ',' inside a value starts a new pair, and a repeated key keeps
                    // the last value added.
                    for (int i2 = 0; i2 < stringArrayList2.size() - 1; i2++) {
                        jsonObject.addProperty(stringArrayList2.get(0), stringArrayList2.get(1));
                    }
                }
            }
            RequestParams requestParams1 = new RequestParams();
            // Flag 0 is Base64.DEFAULT, which pads the output and breaks lines every 76
            // characters, so long payloads carry newlines inside "data".
            byte[] encoded = Base64.encode(jsonObject.toString().getBytes(), 0);
            requestParams1.put("data", new String(encoded));
            // The full encoded payload is logged at error level on every call.
            Log.e("b.i.d.d.d.a", "post: requestParams1:" + requestParams1.toString());

            AppUtils.runGc();

            // Five-second connect timeout, and up to two retries with a 1000 ms retry timeout.
            client.setConnectTimeout(5000 /* 5 secs */);
            client.setMaxRetriesAndTimeout(2, 1000);

            return client.post(url, requestParams1, responseHandler);
        } catch (Exception ex) {
            // Any failure, including one while building the identifiers, is logged and gives null,
            // so callers have to check the returned handle.
            LogUtil.error(ex, LogUtil.newBuilder("post: catch"), "b.i.d.d.d.a");
            return null;
        }
    }

    /**
     * Adds the same identifier fields as postWithData but posts the caller's parameters unencoded,
     * as ordinary request parameters.
     */
    public static RequestHandle postWithParams(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        try {
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new SaltedHash());
            MyApplication.instance.getSharedPreferences("prefs", 0);

            if (requestParams == null)
                requestParams = new RequestParams();
            if (requestParams.has("_imei")) {
                requestParams.remove("_imei");
            }

            requestParams.put("uniquePseudoID", getPseudoId());
            requestParams.put("uuid", getUuid());
            requestParams.put("_imei", "none");

            client.setConnectTimeout(5000 /* 5 secs */);
            client.setMaxRetriesAndTimeout(2, 1000);

            return client.post(url, requestParams, responseHandler);
        } catch (Exception ex) {
            LogUtil.error(ex, LogUtil.newBuilder("post: catch"), "b.i.d.d.d.a");
            return null;
        }
    }

    /** Same request as postWithData: the parameters travel Base64-wrapped in "data". */
    public static RequestHandle sendRequest(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        return postWithData(url, requestParams, responseHandler);
    }

    /** Same request as postWithParams, the plain form used by the quiz calls. */
    public static RequestHandle sendQuizRequest(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        return postWithParams(url, requestParams, responseHandler);
    }

    /**
     * Adds the same identifier fields as postWithParams and sends the parameters as the query
     * string of a GET.
     */
    public static RequestHandle getWithParams(String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
        try {
            if (requestParams == null)
                requestParams = new RequestParams();
            if (requestParams.has("_imei")) {
                requestParams.remove("_imei");
            }

            requestParams.put("uniquePseudoID", getPseudoId());
            requestParams.put("uuid", getUuid());
            requestParams.put("_imei", "none");

            client.setConnectTimeout(5000 /* 5 secs */);
            client.setMaxRetriesAndTimeout(2, 1000);

            // The connect timeout and retry settings set just above remain on the shared client
            // for later requests.
            return client.get(url, requestParams, responseHandler);
        } catch (Exception ex) {
            LogUtil.error(ex, LogUtil.newBuilder("get: catch"), "b.i.d.d.d.a");
            return null;
        }
    }


    /**
     * The most significant half comes from the pseudo ID's hash and the least significant half
     * from the radio version's hash, so the same device properties always give the same UUID; each
     * int hash is sign-extended, so a negative hash fills the upper 32 bits of its half with ones.
     */
    public static String getUuid()
    {
        // A null or empty radio version falls back to a fixed digit string, so such devices differ
        // only by their pseudo ID.
        String m_szDevIDShort = Build.getRadioVersion() == null || Build.getRadioVersion().equals("") ? "1234567890" :  Build.getRadioVersion();
        String uniqueID = new UUID(getPseudoId().hashCode(), m_szDevIDShort.hashCode()).toString();
        return uniqueID;
    }

    // "35" followed by the last digit of the length of each build property (5 when empty)
    public static String getPseudoId()
    {
        // The result is always 14 characters, two fixed plus one digit for each of the twelve
        // properties: a 7-character BOARD adds 7 and a 12-character MODEL adds 2. Both tests on
        // each property check for emptiness, and devices whose property lengths match get the same
        // ID.
        String m_szDevIDShort = LogUtil.newBuilder("35")
                .append((!Build.BOARD.equals("") && Build.BOARD.length() != 0 ? Build.BOARD.length() : 5) % 10)
                .append((!Build.BRAND.equals("") && Build.BRAND.length() != 0 ? Build.BRAND.length() : 5) % 10)
                .append((!Build.DEVICE.equals("") && Build.DEVICE.length() != 0 ? Build.DEVICE.length() : 5) % 10)
                .append((!Build.DISPLAY.equals("") && Build.DISPLAY.length() != 0 ? Build.DISPLAY.length() : 5) % 10)
                .append((!Build.HOST.equals("") && Build.HOST.length() != 0 ? Build.HOST.length() : 5) % 10)
                .append((!Build.ID.equals("") && Build.ID.length() != 0 ? Build.ID.length() : 5) % 10)
                .append((!Build.MANUFACTURER.equals("") && Build.MANUFACTURER.length() != 0 ? Build.MANUFACTURER.length() : 5) % 10)
                .append((!Build.MODEL.equals("") && Build.MODEL.length() != 0 ? Build.MODEL.length() : 5) % 10)
                .append((!Build.PRODUCT.equals("") && Build.PRODUCT.length() != 0 ? Build.PRODUCT.length() : 5) % 10)
                .append((!Build.TAGS.equals("") && Build.TAGS.length() != 0 ? Build.TAGS.length() : 5) % 10)
                .append((!Build.TYPE.equals("") && Build.TYPE.length() != 0 ? Build.TYPE.length() : 5) % 10)
                .append((!Build.USER.equals("") && Build.USER.length() != 0 ? Build.USER.length() : 5) % 10)
                .toString();

        return m_szDevIDShort;
    }

}
