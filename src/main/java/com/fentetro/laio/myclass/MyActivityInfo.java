/*
 * Plain holder that DataCenter reads to route a reply: send stores the command code, and reply
 * matches active entries by that code and posts to the handler.
 */
package com.fentetro.laio.myclass;

import android.os.Handler;

/**
 * 一个请求的回包去处：发起方的 Handler、所等的命令码，以及是否仍在等回包。
 */
public class MyActivityInfo {
    private Handler handler;
    /**
     * send never sets this, so the caller must set it to true first or no reply can match.
     */
    private boolean isActive;
    private short code;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public short getCode() {
        return code;
    }

    public void setCode(short code) {
        this.code = code;
    }
}
