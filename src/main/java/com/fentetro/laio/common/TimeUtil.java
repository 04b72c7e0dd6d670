/*
 * Formats a Calendar by a SimpleDateFormat pattern, with Chinese locale text and the device's
 * default time zone.
 */
package com.fentetro.laio.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Date formatting. */
public class TimeUtil {

    public static String FormatDate(String pattern, Calendar cal) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(cal.getTime());
    }
}
