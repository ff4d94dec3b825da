/*
 * DES helpers that are inverses of each other. decryptDes Base64-decodes its input and then
 * decrypts it; encryptDes encrypts UTF-8 bytes and Base64-encodes the result. Both use CBC with
 * PKCS5 padding and reuse the key bytes as the IV.
 */
package com.symezo.subjectwyc.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils {

    public static byte[] decodeBase64(final String src) {
        return Base64.decode(src, Base64.DEFAULT);
    }

    public static String decryptDes(String src, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedStringBytes = decodeBase64(src);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        // The IV must be exactly 8 bytes, or init throws InvalidAlgorithmParameterException. So a
        // key longer than 8 bytes fails here, even though DESKeySpec would use only its first 8.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(key.getBytes("UTF-8")));
        byte[] decryptedStringBytes = cipher.doFinal(encryptedStringBytes);
        // Decodes with the platform default charset, which on Android is UTF-8, the same encoding
        // encryptDes uses.
        return new String(decryptedStringBytes);
    }

    public static String encryptDes(String src, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, secretKey, new IvParameterSpec(key.getBytes("UTF-8")));
        byte[] srcBytes = src.getBytes("UTF-8");
        byte[] code = cipher.doFinal(srcBytes);
        return encodeBase64(code);
    }

    public static String encodeBase64(byte[] bytes) {
        // NO_WRAP keeps the output on one line, and decodeBase64's DEFAULT flag still accepts it.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

}
