package com.dalnotra.mylibrary.util;

/**
 * Turns question text that may hold HTML into plain display text: tags are dropped and the
 * common entities become their characters; line breaks are kept.
 */
public class TextConverter {

    public String convert(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
    }
}
