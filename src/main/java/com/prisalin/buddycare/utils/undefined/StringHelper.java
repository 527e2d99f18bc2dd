package com.prisalin.buddycare.utils.undefined;

public enum StringHelper {
    ;

    /**
     * Cuts a text longer than maxLength so that, with the ellipsis added, it is maxLength
     * characters long; shorter text is returned as it is.
     */
    public static String resizeString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // With maxLength 5, "abcdefgh" becomes "abcd…": four characters plus the ellipsis.
        // maxLength must be at least 1.
        return text.substring(0, maxLength - 1) + "\u2026";
    }
}
