/*
 * Normalises a mobile number and rejects it unless the result is 1 followed by ten digits.
 */
package com.fentetro.sdk.utils;

/**
 * 输入校验。
 */
public class VerityUtil {

    /** 去掉空格、横线和 +86 前缀后校验手机号，不合格时抛出 IllegalArgumentException */
    public static String Tel(String phone) {
        String p = phone.replaceAll("[\\s-]", "");
        if (p.startsWith("+86")) {
            p = p.substring(3);
        } else if (p.startsWith("86") && p.length() == 13) {
            p = p.substring(2);
        }
        if (!p.matches("1\\d{10}")) {
            throw new IllegalArgumentException("手机号码格式不正确：" + phone);
        }
        return p;
    }
}
