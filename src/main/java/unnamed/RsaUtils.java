/*
 * Turns a Base64 X.509 (SubjectPublicKeyInfo) string into an RSA PublicKey and encrypts bytes with
 * it using PKCS#1 v1.5 padding. Callers load the key first with getPublicKey, or its alias
 * loadPublicKey, and then pass it to encrypt.
 */
package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA encryption with the server's public key (X.509, Base64). */
public class RsaUtils {

    public static PublicKey getPublicKey(String base64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Base64.DEFAULT accepts line breaks in the input; a malformed string makes decode throw
        // IllegalArgumentException before any key parsing.
        byte[] der = Base64.decode(base64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static PublicKey loadPublicKey(String base64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return getPublicKey(base64);
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // doFinal encrypts a single block, so input longer than the key size in bytes minus 11
        // throws; a 2048-bit key allows 245 bytes.
        return cipher.doFinal(data);
    }
}
