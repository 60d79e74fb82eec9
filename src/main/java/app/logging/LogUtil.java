package app.logging;

import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.RequestParams;

/**
 * StringBuilder and logging helpers shared by the whole app. The builder methods return a
 * StringBuilder that already holds their argument; callers append to it and use the text as data
 * (request fields, device id, notification sound Uri), not only for logging.
 */
public class LogUtil {

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder buildMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startLog(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newLog(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder formatMessage(String text) {
        return new StringBuilder(text);
    }

    // Message logs: the message (String or StringBuilder) followed by the value (text or number).
    public static void log(CharSequence message, Object value, String tag) {
        Log.d(tag, message.toString() + value);
    }

    public static void d(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void logValue(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void logMessage(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void logConcat(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void concatAndLog(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void logDebug(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void appendAndLog(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void appendLog(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void logWithInt(CharSequence message, Object value, String tag) {
        log(message, value, tag);
    }

    // Error logs: the exception message is appended to the builder.
    public static void log(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }

    public static void logError(Exception e, StringBuilder message, String tag) {
        log(e, message, tag);
    }

    public static void logException(Exception e, StringBuilder message, String tag) {
        log(e, message, tag);
    }

    public static void error(Exception e, StringBuilder message, String tag) {
        log(e, message, tag);
    }

    public static void e(Exception e, StringBuilder message, String tag) {
        log(e, message, tag);
    }

    public static void appendErrorAndLog(Exception e, StringBuilder message, String tag) {
        log(e, message, tag);
    }

    // Request logs: the request parameters are appended to the builder.
    public static void logParams(RequestParams params, StringBuilder message, String tag) {
        Log.d(tag, message.append(params).toString());
    }

    public static void logRequest(RequestParams params, StringBuilder message, String tag) {
        logParams(params, message, tag);
    }

    public static void requestLog(RequestParams params, StringBuilder message, String tag) {
        logParams(params, message, tag);
    }

    public static void logAppended(RequestParams params, StringBuilder message, String tag) {
        logParams(params, message, tag);
    }

    /**
     * Adds the stored preference (or the default) to the params under paramName and returns an
     * empty builder for the log message that follows.
     */
    public static StringBuilder prefsLog(SharedPreferences prefs, String key, String defValue, RequestParams params, String paramName) {
        params.add(paramName, prefs.getString(key, defValue));
        return new StringBuilder();
    }

    public static StringBuilder addPreference(SharedPreferences prefs, String key, String defValue, RequestParams params, String paramName) {
        return prefsLog(prefs, key, defValue, params, paramName);
    }

    public static StringBuilder appendParam(SharedPreferences prefs, String key, String defValue, RequestParams params, String paramName) {
        return prefsLog(prefs, key, defValue, params, paramName);
    }
}
