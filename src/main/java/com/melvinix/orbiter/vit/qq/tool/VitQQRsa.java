/*
 * Wraps the RSA work of the QQ Music flow: turning Base64 key text into key objects, encrypting
 * and decrypting block by block, and checking a SHA1withRSA signature. Each public helper catches
 * every exception, logs it through L.e and returns null or false, so callers must test the result
 * rather than expect a throw.
 */
package com.melvinix.orbiter.vit.qq.tool;

import android.util.Base64;

import com.melvinix.orbiter.tools.L;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers of the QQ Music login and payment.
 * The app's own key pair (one per build) signs the nonce sent to QQ Music and opens what QQ Music
 * sends back; QQ Music's public key checks its signature; the player's public key seals the token
 * and the order sent to the player. The keys are placeholders (Base64 of PKCS#8 / X.509 DER):
 * until real keys are set every helper fails and returns null or false.
 */
public class VitQQRsa {
    private static final String APP_PRIVATE_KEY = "QQ_MUSIC_APP_PRIVATE_KEY";
    private static final String APP_PRIVATE_KEY_H07 = "QQ_MUSIC_APP_PRIVATE_KEY_H07";
    private static final String QQ_MUSIC_PUBLIC_KEY = "QQ_MUSIC_PUBLIC_KEY";
    private static final String DEVICE_PUBLIC_KEY = "QQ_DEVICE_PUBLIC_KEY";

    // 用本应用私钥加密时间戳，交给QQ音乐校验身份
    public static String getEncryptString(boolean isH07, String timestamp) {
        try {
            // isH07 picks which app private key encrypts; the input is the timestamp's UTF-8 bytes
            // and the output is Base64 with no line breaks.
            RSAPrivateKey key = privateKey(isH07 ? APP_PRIVATE_KEY_H07 : APP_PRIVATE_KEY);
            return Base64.encodeToString(rsa(Cipher.ENCRYPT_MODE, key, timestamp.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            L.e("=== getEncryptString ===", e);
            return null;
        }
    }

    // 用本应用私钥解密QQ音乐返回的加密字符串
    public static String decryptQQMEncryptString(String encrypt) {
        try {
            byte[] data = Base64.decode(encrypt, Base64.NO_WRAP);
            byte[] plain;
            try {
                // The non-H07 key is tried first; if decrypting with it throws, the H07 key gets
                // one attempt, and a second failure drops to the outer catch and returns null.
                plain = rsa(Cipher.DECRYPT_MODE, privateKey(APP_PRIVATE_KEY), data);
            } catch (Exception e) {
                plain = rsa(Cipher.DECRYPT_MODE, privateKey(APP_PRIVATE_KEY_H07), data);
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            L.e("=== decryptQQMEncryptString ===", e);
            return null;
        }
    }

    // 用QQ音乐公钥校验nonce的签名
    public static boolean checkQMSign(String sign, String nonce) {
        try {
            // The nonce's UTF-8 bytes are hashed with SHA-1 and checked against the decoded
            // signature; a mismatch returns false from verify, while malformed Base64 or key data
            // throws and also ends as false.
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey(QQ_MUSIC_PUBLIC_KEY));
            signature.update(nonce.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
        } catch (Exception e) {
            L.e("=== checkQMSign ===", e);
            return false;
        }
    }

    // 登录信息加密后交给设备
    public static String tokenEncrypt(String openId, String openToken, String expireTime, String timestamp) {
        try {
            // The three login values become one JSON object, and its text is passed as the info
            // string of the other overload, so the token JSON arrives escaped inside a second JSON
            // object.
            JSONObject json = new JSONObject();
            json.put("openId", openId);
            json.put("openToken", openToken);
            json.put("expireTime", expireTime);
            return tokenEncrypt(json.toString(), timestamp);
        } catch (Exception e) {
            L.e("=== tokenEncrypt ===", e);
            return null;
        }
    }

    // 任意信息连同时间戳用设备公钥加密
    public static String tokenEncrypt(String info, String timestamp) {
        try {
            JSONObject json = new JSONObject();
            json.put("info", info);
            json.put("timestamp", timestamp);
            byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(rsa(Cipher.ENCRYPT_MODE, publicKey(DEVICE_PUBLIC_KEY), data), Base64.NO_WRAP);
        } catch (Exception e) {
            L.e("=== tokenEncrypt ===", e);
            return null;
        }
    }

    private static RSAPrivateKey privateKey(String base64) throws Exception {
        // Base64.DEFAULT tolerates line breaks in the key text; the decoded bytes must be a PKCS#8
        // DER private key, or generatePrivate throws.
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
    }

    private static RSAPublicKey publicKey(String base64) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
    }

    // RSA/PKCS1 works block by block: 11 bytes of padding per block when encrypting
    private static byte[] rsa(int mode, RSAKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, (Key) key);
        // Modulus length in bytes, rounded up: a 2048-bit key gives (2048 + 7) / 8 = 256.
        int size = (key.getModulus().bitLength() + 7) / 8;
        // PKCS#1 v1.5 padding uses 11 bytes of each encrypted block, so a 2048-bit key encrypts
        // 245-byte chunks: 600 bytes go as 245, 245 and 110, giving three 256-byte blocks, 768
        // bytes in all. Decryption reads whole 256-byte blocks.
        int block = mode == Cipher.ENCRYPT_MODE ? size - 11 : size;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            // doFinal resets the cipher after each chunk, so every chunk is padded and processed
            // on its own; ciphertext that is not a whole number of blocks leaves a short last
            // chunk, which throws.
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
