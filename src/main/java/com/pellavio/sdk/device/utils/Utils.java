/*
 * Joins the last two underscore-separated parts of a session string; for example, "a_b_c" gives
 * "bc".
 */
package com.pellavio.sdk.device.utils;

public class Utils {

    /**
     *
     * 描述：OTP库对session的处理.<br>
     * @param str session
     * @return String
     */
    public static String dealWithSession(String str){

        String[] array = str.split("_");
        StringBuilder returnStr = new StringBuilder();

        try {
            // With fewer than two parts the start index is negative, and the caught exception
            // yields an empty string; a null input throws at split.
            for (int i = array.length-2; i < array.length; i++)
                returnStr.append(array[i]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return returnStr.toString();

    }

}
