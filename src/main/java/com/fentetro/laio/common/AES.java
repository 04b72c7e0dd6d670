package com.fentetro.laio.common;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES string cipher: AES-CBC under a key that PBKDF2 draws from the key text and a random salt,
 * with a random IV and an HMAC-SHA256 over salt, IV and cipher text. The result is Base64, so it
 * can itself be encrypted again.
 */
public class AES {
    private static final int SALT = 16, IV = 16, MAC = 32;

    public static String encrypt(String content, String key) {
        try {
            byte[] head = new byte[SALT + IV];
            new SecureRandom().nextBytes(head);
            byte[][] keys = keys(key, head);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, keys[0], head).doFinal(content.getBytes("UTF-8"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(head);
            out.write(body);
            out.write(mac(keys[1], head, body));
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String content, String key) throws Exception {
        byte[] in = Base64.decode(content, Base64.NO_WRAP);
        byte[] head = Arrays.copyOfRange(in, 0, SALT + IV);
        byte[] body = Arrays.copyOfRange(in, SALT + IV, in.length - MAC);
        byte[][] keys = keys(key, head);
        if (!MessageDigest.isEqual(mac(keys[1], head, body), Arrays.copyOfRange(in, in.length - MAC, in.length))) {
            throw new GeneralSecurityException("AES: text altered or wrong key");
        }
        return new String(cipher(Cipher.DECRYPT_MODE, keys[0], head).doFinal(body), "UTF-8");
    }

    /** PBKDF2 over the key text and the salt at the head: 32 bytes for AES, 32 for the MAC */
    private static byte[][] keys(String key, byte[] head) throws Exception {
        byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                new PBEKeySpec(key.toCharArray(), Arrays.copyOf(head, SALT), 10000, 512)).getEncoded();
        return new byte[][]{Arrays.copyOf(raw, 32), Arrays.copyOfRange(raw, 32, 64)};
    }

    private static Cipher cipher(int mode, byte[] key, byte[] head) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(head, SALT, IV));
        return cipher;
    }

    private static byte[] mac(byte[] key, byte[] head, byte[] body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        mac.update(head);
        return mac.doFinal(body);
    }
}
