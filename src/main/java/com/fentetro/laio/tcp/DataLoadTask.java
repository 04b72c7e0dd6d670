/*
 * Single request entry point: each loadData call makes a new DataLoad, so replies go back to that
 * call's own listener.
 */
package com.fentetro.laio.tcp;

/**
 * 请求入口（单例）：每个请求用一个新的 DataLoad，回包各自回到自己的监听。
 */
public class DataLoadTask {
    private static final DataLoadTask instance = new DataLoadTask();

    public static DataLoadTask getInstance() {
        return instance;
    }

    public void loadData(Short commandId, String request, IResponseListener listener) {
        new DataLoad().loadData(commandId, request, listener);
    }
}
