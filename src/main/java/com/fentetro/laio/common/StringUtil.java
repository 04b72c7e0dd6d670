/*
 * Stateless string conversions used across the app.
 */
package com.fentetro.laio.common;

import java.util.List;

/** String helpers. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String join(List<String> parts, String sep) {
        StringBuilder sb = new StringBuilder();
        // The separator goes only between parts, so an empty list gives "" and a single part gives
        // itself.
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }

    /** Seconds as "x小时y分钟", or "y分钟" under an hour. */
    public static String Inter2HourTime(Integer seconds) {
        int s = seconds == null ? 0 : seconds;
        int h = s / 3600;
        // Leftover seconds are dropped: 3725 gives h 1 and m 2, "1小时2分钟"; 59 or null gives "0分钟".
        int m = s % 3600 / 60;
        return h > 0 ? h + "小时" + m + "分钟" : m + "分钟";
    }

    /** Upper-case hex, two digits a byte (BitmapUtil.getBitmapFromHexString reads it back). */
    public static String byte2HexStr(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            // The mask keeps a negative byte from sign-extending: 0xAF gives "af", which is
            // upper-cased later to "AF".
            sb.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }
}
