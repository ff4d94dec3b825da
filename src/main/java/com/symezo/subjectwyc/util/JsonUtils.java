/*
 * Parses a JSON string with Gson into a list whose element type comes from the given TypeToken,
 * returning null when parsing throws.
 */
package com.symezo.subjectwyc.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {

    public static List<?> parseList(String jsonStr, TypeToken<?> typeToken) {
        List<?> list = null;
        try {
            Gson gson = new GsonBuilder().create();
            list = gson.fromJson(jsonStr, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
