package com.fentetro.laio.config;

/** Messages for the app's own error codes. */
public class ExceptionType {

    public static String getName(int code) {
        switch (code) {
            case 10001:
                return "请求数据出错，请稍后重试";
            default:
                // Unknown codes still show the number, e.g. 未知错误(42).
                return "未知错误(" + code + ")";
        }
    }
}
