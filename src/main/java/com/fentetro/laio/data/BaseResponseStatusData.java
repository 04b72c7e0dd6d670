package com.fentetro.laio.data;

/**
 * Generic status reply {Code, Content}; Code 1 means success.
 */
public class BaseResponseStatusData extends BaseData {
    public Integer Code;
    public String Content;

    public int getCode() {
        // Code is an Integer. When the reply lacks it, unboxing here throws NullPointerException.
        return Code;
    }

    public String getContent() {
        return Content;
    }
}
