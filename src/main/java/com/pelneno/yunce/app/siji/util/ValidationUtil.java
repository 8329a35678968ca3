package com.pelneno.yunce.app.siji.util;

import java.util.regex.Pattern;

/** Checks of what the user types. */
public class ValidationUtil {

    private static final Pattern POSITIVE_INTEGER = Pattern.compile("[1-9]\\d*");

    /** Whether the text is a whole number above 0, written in digits only (no sign, no leading 0). */
    public static boolean isPositiveInteger(String text) {
        return text != null && POSITIVE_INTEGER.matcher(text).matches();
    }
}
