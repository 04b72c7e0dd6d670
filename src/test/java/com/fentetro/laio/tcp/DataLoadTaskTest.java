/*
 * Tests DataLoadTask against a local echo server. setUp points ServerConfigall at a loopback
 * ServerSocket on a free port, starts a thread that echoes each frame (2-byte code, 4-byte length,
 * body), and creates the DataCenter service. Each test sends through
 * DataLoadTask.getInstance().loadData, then polls its Rec while idling the main looper so posted
 * callbacks can run. The cases are: an echoed ErrorCode routed to messageBackFailed, a non-JSON
 * body giving 10200, two in-flight requests each reaching their own listener with ConfigAll.state
 * 1, and no server giving 1100000 with state 0.
 */
package com.fentetro.laio.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.service.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** 请求经 DataCenter 发到回显服务器，回包回到各自的监听。 */
@RunWith(RobolectricTestRunner.class)
public class DataLoadTaskTest {
    private ServerSocket server;
    private ServiceController<DataCenter> service;

    /**
     * Records the last callback. text stays null until a reply or failure arrives, which await
     * relies on, and code starts at -1.
     */
    static class Rec implements IResponseListener {
        int code = -1;
        String text;
        boolean failed;

        public void messageBack(int c, String r) {
            code = c;
            text = r;
        }

        /**
         * The three-int overload is ignored here.
         */
        public void messageBack(int c, int l, int t) {
        }

        public void messageBackFailed(int e, String r) {
            failed = true;
            code = e;
            text = r;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and the socket is bound to loopback only, with a backlog of 5.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerConfigall.serverip = "127.0.0.1";
        ServerConfigall.serverport = server.getLocalPort();
        // 回显：每帧原样发回
        new Thread(new Runnable() {
            public void run() {
                // Accepts a single connection. When the client closes, readShort throws and the
                // thread ends quietly.
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    while (true) {
                        short code = in.readShort();
                        byte[] body = new byte[in.readInt()];
                        in.readFully(body);
                        out.writeShort(code);
                        out.writeInt(body.length);
                        out.write(body);
                        out.flush();
                    }
                } catch (Exception e) {
                    // 连接关闭
                }
            }
        }).start();
        service = Robolectric.buildService(DataCenter.class).create();
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        server.close();
    }

    private static Rec send(int code, String body) throws InterruptedException {
        Rec r = new Rec();
        DataLoadTask.getInstance().loadData((short) code, body, r);
        await(r);
        return r;
    }

    private static void await(Rec r) throws InterruptedException {
        // Waits at most about 5 seconds (250×20ms). On timeout it returns with text still null, so
        // the assertions that follow fail.
        for (int i = 0; i < 250 && r.text == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void errorCodeOrNotJsonReachesMessageBackFailed() throws Exception {
        // The echo sends this body back as the reply, so the reply itself carries ErrorCode 10104.
        Rec r = send(8513, "{\"ErrorCode\":10104,\"Error\":\"会话失效\"}");
        assertTrue(r.failed);
        assertEquals(10104, r.code);
        assertEquals("会话失效", r.text);
        r = send(5169, "not json");
        assertTrue(r.failed);
        assertEquals(10200, r.code);
    }

    @Test
    public void eachReplyReachesItsOwnListener() throws Exception {
        Rec a = new Rec();
        Rec b = new Rec();
        // Both requests are sent before either wait, so two replies are in flight on the one
        // connection.
        DataLoadTask.getInstance().loadData((short) 10275, "{\"n\":\"a\"}", a);
        DataLoadTask.getInstance().loadData((short) 5473, "{\"n\":\"b\"}", b);
        await(a);
        await(b);
        assertEquals(10275, a.code);
        assertEquals("{\"n\":\"a\"}", a.text);
        assertFalse(b.failed);
        assertEquals(5473, b.code);
        assertEquals("{\"n\":\"b\"}", b.text);
        assertEquals(1, ConfigAll.state);
    }

    @Test
    public void noServerGivesNetworkError() throws Exception {
        // The service is destroyed and the socket closed before a new service is built, so the new
        // one finds nothing listening on the port.
        service.destroy();
        server.close();
        service = Robolectric.buildService(DataCenter.class).create();
        Rec r = send(4096, "{}");
        assertTrue(r.failed);
        assertEquals(1100000, r.code);
        assertEquals("无法连接到网络,请检查网络设置", r.text);
        assertEquals(0, ConfigAll.state);
    }
}
