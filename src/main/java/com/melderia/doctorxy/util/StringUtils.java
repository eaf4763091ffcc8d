/*
 * Checks whether a string is null or holds only whitespace.
 */
package com.melderia.doctorxy.util;

public class StringUtils {

    /** null、空串或只有空白时为true */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
