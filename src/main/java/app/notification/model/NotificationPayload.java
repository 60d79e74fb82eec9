/*
 * Wraps a JSON object text and reads the message, title, img_url, side_iconurl and type keys as
 * strings. The constructor throws JSONException for text that is not a JSON object. Each getter
 * returns "" when its key is missing, so callers can use TextUtils.isEmpty checks.
 */
package app.notification.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPayload extends JSONObject {

    public NotificationPayload(String json) throws JSONException {
        super(json);
    }
    /**
     * getString coerces non-string values such as numbers to text, and any exception it throws is
     * swallowed into the "" fallback.
     */
    public String getMessage(){
        try {
           return this.getString("message");
        }catch (Exception e){
        }
        return "";
    }

    public String getTitle(){
        try {
            return this.getString("title");
        }catch (Exception e){
        }
        return "";
    }

    public String getImageUrl(){
        try {
            return this.getString("img_url");
        }catch (Exception e){
        }
        return "";
    }

    public String getSideIconUrl(){
        try {
            return this.getString("side_iconurl");
        }catch (Exception e){
        }
        return "";
    }

    public String getType(){
        try {
            return this.getString("type");
        }catch (Exception e){
        }
        return "";
    }
}
