/*
 * Runs the server connection as an Android service and pairs each reply with its request. send
 * lists the MyActivityInfo in infoList and queues connect plus write on one sender thread. Each
 * new socket gets its own reader thread, which decodes frames and calls reply to hand the text to
 * the first active entry waiting for that code. Failures to connect, write or read become
 * ErrorCode messages posted to the waiting handlers. socket and out are guarded by the instance
 * monitor, infoList by its own lock.
 */
package com.fentetro.laio.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

import com.fentetro.laio.common.CommandCode;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.myclass.MyActivityInfo;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据中心：与服务器保持一条TCP连接。帧（双向，大端）：short 命令码、int 长度、内容（UTF-8 JSON 或字节）。
 * 回包以 Message(what=命令码, obj=内容) 交给发出该命令的 MyActivityInfo 的 Handler；另管理打开的界面列表。
 */
public class DataCenter extends Service {
    /** 无法连接服务器 */
    private static final int ERR_NETWORK = 1100000;
    private static final String ERR_NETWORK_TEXT = "无法连接到网络,请检查网络设置";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static MyLog myLog = new MyLog(DataCenter.class);
    /**
     * Set in onCreate and cleared in onDestroy; connect compares against it to notice a service
     * destroyed while connecting.
     */
    private static DataCenter instance;
    /**
     * Filled by addActivity and emptied by finishActivity.
     */
    private static List<Activity> activityList = new ArrayList<Activity>();

    /** 等回包的请求 */
    private final List<MyActivityInfo> infoList = new ArrayList<MyActivityInfo>();
    /** 连接和发送都在这一个线程里做 */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * The current socket, or null; each reader compares it with its own socket to tell a dropped
     * line from a deliberate close.
     */
    private Socket socket;
    /**
     * Non-null exactly while connected, which is how connect decides there is nothing to do.
     */
    private DataOutputStream out;

    public static DataCenter getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void deleteActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 关闭所有打开的界面 */
    public static void finishActivity() {
        // Works on a copy and empties the list first, so removals triggered while finishing do not
        // disturb the loop.
        List<Activity> list = new ArrayList<Activity>(activityList);
        activityList.clear();
        for (Activity a : list) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /** 断开连接，丢弃等待中的请求（退出前调用） */
    public static void close(String reason) {
        myLog.i("close: " + reason);
        DataCenter dc = instance;
        if (dc != null) {
            // Entries are dropped before disconnecting. Because disconnect nulls socket, the
            // reader treats the close as deliberate and fails none of them.
            synchronized (dc.infoList) {
                dc.infoList.clear();
            }
            dc.disconnect();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Connecting is network I/O, which Android forbids on the main thread, so it is queued on
        // the sender.
        sender.execute(connectTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 网络变化时再次调用：未连接则重连
        sender.execute(connectTask);
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no methods; the service is reached through getInstance.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        // Cleared first so a connect still in progress closes its new socket. Tasks already queued
        // still run after shutdown, reach that check and fail their request with the network
        // error.
        instance = null;
        disconnect();
        sender.shutdown();
        super.onDestroy();
    }

    public void sendContent(MyActivityInfo info, Short commandId, String content) {
        // Null content is sent as an empty body, a 6-byte frame of code and zero length.
        send(info, commandId, content == null ? new byte[0] : content.getBytes(UTF8));
    }

    /** 帧里不带续传位置，与不带 last_inset_id 的发送相同 */
    public void send(MyActivityInfo info, short commandId, byte[] data, Integer last_inset_id) {
        // last_inset_id is ignored.
        send(info, commandId, data);
    }

    public void send(final MyActivityInfo info, final short commandId, final byte[] data) {
        // The code is stored and the entry listed before the write is queued, so a reply arriving
        // right after the write already finds it.
        info.setCode(commandId);
        synchronized (infoList) {
            infoList.add(info);
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connect();
                } catch (IOException e) {
                    // Nothing is written. The entry is marked inactive but stays in infoList until
                    // delActivityList removes it.
                    fail(info, ERR_NETWORK, ERR_NETWORK_TEXT);
                    return;
                }
                try {
                    write(commandId, data);
                } catch (IOException e) {
                    // A failed write drops the connection so the next send reconnects.
                    disconnect();
                    fail(info, CommandCode.ErrorCode_System, "发送数据失败");
                }
            }
        });
    }

    /** 回包已处理 */
    public void delActivityList(MyActivityInfo info) {
        synchronized (infoList) {
            // Removed by identity, since MyActivityInfo does not override equals.
            infoList.remove(info);
        }
    }

    /** 重新连接 */
    public void retry() {
        // The old reader finds socket no longer its own and fails nobody. Active requests keep
        // waiting and can be answered over the new connection.
        disconnect();
        sender.execute(connectTask);
    }

    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            try {
                connect();
            } catch (IOException e) {
                // Only logged; a request learns of the failure when its own send tries to connect.
                myLog.e("connect failed: " + e);
            }
        }
    };

    /** 未连接时建立连接并启动读线程（只在发送线程里调用） */
    private void connect() throws IOException {
        // Only the sender thread calls this, so two connects never overlap.
        if (out != null) {
            return;
        }
        Socket s = new Socket();
        // Waits at most 5000 ms and runs outside the lock, so disconnect from other threads is not
        // held up meanwhile.
        s.connect(new InetSocketAddress(ServerConfigall.serverip, ServerConfigall.serverport), 5000);
        synchronized (this) {
            // 连接期间服务已销毁
            if (instance != this) {
                s.close();
                throw new IOException("closed");
            }
            socket = s;
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            // Set to 1 here and back to 0 in disconnect.
            ConfigAll.state = 1;
        }
        // Each connection gets its own reader. The reader is given its socket so it can later
        // check whether that socket is still current.
        new Thread(new Reader(s), "DataCenter-read").start();
    }

    /**
     * Frame example: code 10326 with a 2-byte body takes 2 + 4 + 2 = 8 bytes. flush sends the
     * buffered frame at once.
     */
    private synchronized void write(short commandId, byte[] data) throws IOException {
        if (out == null) {
            throw new IOException("closed");
        }
        out.writeShort(commandId);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    /**
     * Closing the socket makes the reader's blocking read throw, which ends that thread; state is
     * reset even when there is no socket.
     */
    private synchronized void disconnect() {
        ConfigAll.state = 0;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                myLog.e(e.toString());
            }
            socket = null;
            out = null;
        }
    }

    /** 把回包交给第一个在等这个命令码的请求 */
    private void reply(int code, String content) {
        // Entries are matched in the order they were added, so two requests with the same code get
        // replies in send order. The first match is marked inactive under the lock, so the next
        // reply with that code goes to the next entry.
        MyActivityInfo target = null;
        synchronized (infoList) {
            for (MyActivityInfo info : infoList) {
                if (info.isActive() && info.getCode() == code) {
                    info.setIsActive(false);
                    target = info;
                    break;
                }
            }
        }
        if (target == null) {
            // A reply nobody is waiting for is logged and dropped.
            myLog.e("no request waits for " + code);
        } else {
            // what carries the code and obj the text, and the message is handled on the requester
            // handler's thread, not the reader's.
            Message.obtain(target.getHandler(), code, content).sendToTarget();
        }
    }

    /** 以 ErrorCode 回包的形式通知请求方失败 */
    private void fail(MyActivityInfo info, int errorCode, String error) {
        info.setIsActive(false);
        String json = "{\"ErrorCode\":" + errorCode + ",\"Error\":\"" + error + "\"}";
        // Delivered under the request's own command code, like a normal reply. E.g. a failed
        // connect gives {"ErrorCode":1100000,"Error":"…"}.
        Message.obtain(info.getHandler(), info.getCode(), json).sendToTarget();
    }

    private class Reader implements Runnable {
        private final Socket s;

        Reader(Socket s) {
            this.s = s;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    short code = in.readShort();
                    byte[] body = new byte[in.readInt()];
                    // readFully blocks until the whole body has arrived and throws EOFException if
                    // the server closes first, which ends the loop.
                    in.readFully(body);
                    reply(code, new String(body, UTF8));
                }
            } catch (IOException e) {
                // 连接断开（非主动关闭）：等待中的请求都按无法连接处理
                boolean dropped;
                synchronized (DataCenter.this) {
                    // True only while this reader's socket is still the current one. disconnect,
                    // close and retry null or replace socket first, so their closes skip the
                    // failure replies.
                    dropped = socket == s;
                }
                if (dropped) {
                    // Disconnecting here lets the next send open a new connection.
                    disconnect();
                    // Active entries are copied under the lock and failed outside it; entries
                    // already answered are skipped.
                    List<MyActivityInfo> list = new ArrayList<MyActivityInfo>();
                    synchronized (infoList) {
                        for (MyActivityInfo info : infoList) {
                            if (info.isActive()) {
                                list.add(info);
                            }
                        }
                    }
                    for (MyActivityInfo info : list) {
                        fail(info, ERR_NETWORK, ERR_NETWORK_TEXT);
                    }
                }
            }
        }
    }
}
