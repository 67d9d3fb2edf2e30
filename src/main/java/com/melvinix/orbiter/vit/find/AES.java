package com.melvinix.orbiter.vit.find;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) in Base64 text, as the player speaks it on UDP 8888 and for
 * passwords. The key is the UTF-8 bytes of the key string, cut or padded with zero bytes to 16.
 */
public class AES {

    /**
     * Key of the passwords sent to the player (placeholder for the product key).
     */
    private static final String PASSWORD_KEY = "YOUR_PASSWORD_KEY";

    private static Cipher getCipher(int mode, String key) throws Exception {
        byte[] bytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(bytes, "AES"));
        return cipher;
    }

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encryptToBase64(String text, String key) {
        try {
            byte[] data = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The device description of a discovery answer, or null when it does not decrypt with this
     * key or is no description.
     */
    public static UdpDevices decryptFromBase64(String text, String key) {
        try {
            byte[] data = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text.trim(), Base64.DEFAULT));
            return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), UdpDevices.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String smbPasswordEncrypt(String password) {
        return encryptToBase64(password, PASSWORD_KEY);
    }
}
