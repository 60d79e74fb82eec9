/*
 * Creates a random salt for each instance, exposed to Gson as "salt", and in the constructor
 * computes the lowercase hex MD5 of the fixed prefix followed by that salt.
 */
package app.ui.effects;

import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import app.logging.LogUtil;

public class SaltedHash {
    static final String KEY_PREFIX = "examplevendor";
    /**
     * The salt is the decimal text of a random int from 0 to 899; Gson skips static fields, so the
     * prefix is never serialized.
     */
    @SerializedName("salt")
    public String str = LogUtil.newBuilder("").append(new SecureRandom().nextInt(900)).toString();

    public SaltedHash() {
        String key = LogUtil.newBuilder(KEY_PREFIX).append(str).toString();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(key.getBytes());
            byte[] byteData = instance.digest();
            StringBuilder str_buff = new StringBuilder();
            int length = byteData.length;
            for (int i = 0; i < length; i++) {
                // %02x gives two hex digits per byte, negative bytes included, so the 16-byte MD5
                // digest becomes 32 characters.
                str_buff.append(String.format("%02x", new Object[]{Byte.valueOf(byteData[i])}));
            }
            str_buff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
