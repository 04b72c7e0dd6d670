/*
 * Classifies region codes by their two leading digits against a fixed list.
 */
package com.fentetro.sdk.utils;

/**
 * 行政区划代码工具。
 */
public class Tools {
    /** 直辖市（北京、天津、上海、重庆）的代码前两位 */
    private static final String[] MUNICIPALITIES = {"11", "12", "31", "50"};

    /** 城市代码属于直辖市时为 true：其区县直接挂在省级代码下 */
    public static boolean isProviceForCityNum(String cityCode) {
        // A null code counts as not in the list instead of throwing.
        if (cityCode == null) {
            return false;
        }
        for (String p : MUNICIPALITIES) {
            // Only the prefix is compared, so both "110000" and "110105" match "11".
            if (cityCode.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
