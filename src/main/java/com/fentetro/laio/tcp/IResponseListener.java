package com.fentetro.laio.tcp;

/**
 * 请求回包的回调，在发起请求的线程（界面线程）上执行。
 */
public interface IResponseListener {
    /** 正常回包：code 为发出的命令码 */
    void messageBack(int code, String result);

    /** 上传进度 */
    void messageBack(int code, int length, int tcpLength);

    /** 回包带 ErrorCode，或发送、解析失败 */
    void messageBackFailed(int errorCode, String error);
}
