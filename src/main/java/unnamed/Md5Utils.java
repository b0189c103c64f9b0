/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; every other public
 * method forwards unchanged to md5.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 hex digest, used to sign requests. The other names are the same function. */
public final class Md5Utils {

    public static String md5(String text) {
        try {
            // String.valueOf turns a null argument into the text "null", so null is hashed instead
            // of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as positive, and %032x pads with leading zeros, so a
            // digest starting with zero bytes still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMD5Code(String text) {
        return md5(text);
    }

    public static String getSign(String text) {
        return md5(text);
    }

    public static String encrypt(String text) {
        return md5(text);
    }

    public static String sign(String text) {
        return md5(text);
    }

    public static String createSign(String text) {
        return md5(text);
    }
}
