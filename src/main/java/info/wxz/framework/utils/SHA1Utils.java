/*
 * Hashes text with SHA-1 and renders the 20-byte digest as 40 lower-case hex characters.
 */
package info.wxz.framework.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Utils {

    /**
     * Lower-case hex SHA-1 of the text's UTF-8 bytes.
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x prints a negative byte as its unsigned value, so -1 gives "ff", and it pads 10
            // to "0a", so every byte yields exactly two characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
