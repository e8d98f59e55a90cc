/*
 * Converts ISO country codes into display names and chart path segments, accepting codes in any
 * case.
 */
package com.welrabex.freegame.stream.util;

import java.util.Arrays;
import java.util.Locale;

public class CountryUtil {

    private static boolean isCountry(String code) {
        // Locale.US case mapping gives the same result on every device; some default locales map
        // letters such as i differently.
        return code != null && Arrays.asList(Locale.getISOCountries()).contains(code.toUpperCase(Locale.US));
    }

    /**
     * The country's display name for an ISO code in any case, or "" when the code is no country
     * (for example "GLOBAL").
     */
    public static String getCountryNameByCode(String code) {
        if (!isCountry(code)) {
            return "";
        }
        return new Locale("", code.toUpperCase(Locale.US)).getDisplayCountry();
    }

    /**
     * The chart path segment: the lower-case code of a known country, else "global".
     */
    public static String getCountryCode(String lowercaseCode) {
        return isCountry(lowercaseCode) ? lowercaseCode.toLowerCase(Locale.US) : "global";
    }
}
