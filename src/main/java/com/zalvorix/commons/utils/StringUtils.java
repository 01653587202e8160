package com.zalvorix.commons.utils;

public class StringUtils {

    /**
     * @return true for null, an empty string or one of white space only
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
