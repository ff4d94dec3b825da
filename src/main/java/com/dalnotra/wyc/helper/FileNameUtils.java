package com.dalnotra.wyc.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** File names for cached or saved images, made from their URL. */
public class FileNameUtils {

    /** Hex MD5 of the text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
