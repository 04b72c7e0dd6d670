package com.fentetro.laio.data;

/**
 * Callback for a {Code, Content} status reply: Code 1 is success.
 */
public interface BaseRespStatusListener {
    /**
     * code and content carry the reply's Code and Content.
     */
    void onSuccess(int code, String content);

    void onFailure(int code, String content);
}
