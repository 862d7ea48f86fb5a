package com.velbefen.nongjinbao.conpoment.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class IdentityCardCheckUtils {

    /**
     * A resident ID number: 15 digits (first generation), or 17 digits holding a real birth date
     * (yyyyMMdd at 6..13) followed by the ISO 7064 MOD 11-2 check character (0-9 or X).
     */
    public static boolean isIdcard(String id) {
        // Fifteen digits pass with no date or check-digit test.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects month 13 or day 32 instead of rolling them over.
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // weight of position i is 2^(17-i) mod 11
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        // The remainder indexes the table, so remainder 2 expects X; lowercase x is accepted too.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
