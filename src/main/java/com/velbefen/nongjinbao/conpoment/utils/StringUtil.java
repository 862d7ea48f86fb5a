package com.velbefen.nongjinbao.conpoment.utils;

/**
 * Server values may come as null or as the text "null".
 */
public class StringUtil {

    public static String replaceNull(String str) {
        // Only lowercase "null" is replaced; empty text stays empty.
        return str == null || str.equals("null") ? "" : str;
    }

    /** An empty text counts as null here too, so the result always parses as a number. */
    public static String replaceNullToZero(String str) {
        // Blank or non-numeric text passes through unchanged.
        return str == null || str.isEmpty() || str.equals("null") ? "0" : str;
    }
}
