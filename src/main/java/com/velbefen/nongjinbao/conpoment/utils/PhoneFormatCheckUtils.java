package com.velbefen.nongjinbao.conpoment.utils;

public class PhoneFormatCheckUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneLegal(String str) {
        // Any second digit passes; spaces, dashes or a +86 prefix fail.
        return str.matches("1\\d{10}");
    }
}
