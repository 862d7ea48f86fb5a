package com.velbefen.nongjinbao.conpoment.utils;

public class BankcardCheckUtils {

    /** Digits whose last one is the Luhn check digit of the others. */
    public static boolean checkBankCard(String cardId) {
        if (!cardId.matches("\\d{2,}")) {
            return false;
        }
        int sum = 0;
        // From the right, every second digit is doubled; 79927398713 sums to 70 and passes.
        for (int i = cardId.length() - 1, j = 0; i >= 0; i--, j++) {
            int d = cardId.charAt(i) - '0';
            if (j % 2 == 1) {
                // A doubled 8 gives 16, which counts as 7.
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
