/*
 * Hex SHA-256 digests, used by FeatureProvider.getHash on a store's joined row ids.
 */
package cn.com.dorrario.dfp.android.util;

import java.security.MessageDigest;

public class HashUtil {

    /** SHA-256 of the UTF-8 text, lowercase hex. */
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                // b & 0xff gives 0..255, so each byte prints as two digits: -1 as "ff", 10 as
                // "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
