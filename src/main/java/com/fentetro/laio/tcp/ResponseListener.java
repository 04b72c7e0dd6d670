/*
 * Lets a caller override only the normal-reply callback, because the progress and failure
 * callbacks do nothing here.
 */
package com.fentetro.laio.tcp;

/**
 * 只关心正常回包时用的回调，其余两个方法为空。
 */
public abstract class ResponseListener implements IResponseListener {
    @Override
    public void messageBack(int code, int length, int tcpLength) {
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
    }
}
