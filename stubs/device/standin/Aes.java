// Device stand-in: the player's side of the discovery cipher, the same as the app's vit.find.AES
// (AES-128/ECB/PKCS5Padding, key = the key string's UTF-8 bytes, zero-padded or cut to 16 bytes,
// text in Base64). The keys are settings; nothing hidden is decoded.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Aes {
    private Aes() {
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }

    public static String encryptToBase64(String text, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is not Base64 of this key's cipher text. */
    public static String decryptFromBase64(String text, String key) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(text.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A password the app sent through AES.smbPasswordEncrypt, in clear (as sent when it does not decrypt). */
    public static String password(String sent) {
        String clear = decryptFromBase64(sent, Device.get("password_key"));
        return clear == null ? sent : clear;
    }
}
