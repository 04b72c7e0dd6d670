package com.fentetro.laio.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** 替身服务器按帧应答：登录核对密码，未知命令回 ErrorCode。 */
public class StubServerTest {

    private static JSONObject call(DataInputStream in, DataOutputStream out, int code, String body) throws Exception {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        out.writeShort(code);
        out.writeInt(b.length);
        out.write(b);
        out.flush();
        assertEquals(code, in.readShort());
        byte[] r = new byte[in.readInt()];
        in.readFully(r);
        return JSON.parseObject(new String(r, StandardCharsets.UTF_8));
    }

    @Test
    public void loginChecksPassword() throws Exception {
        StubServer server = StubServer.start(0);
        try (Socket s = new Socket("127.0.0.1", server.getPort())) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            JSONObject ok = call(in, out, 4096, "{\"Username\":\"13800000000\",\"Userpassword\":\"123456\",\"LoginType\": \"1\"}");
            assertFalse(ok.containsKey("ErrorCode"));
            assertEquals("stu-uuid-0001", ok.getString("UserUUID"));
            assertFalse(ok.containsKey("Password"));
            JSONObject bad = call(in, out, 4096, "{\"Username\":\"13800000000\",\"Userpassword\":\"654321\",\"LoginType\": \"1\"}");
            assertEquals(10101, bad.getIntValue("ErrorCode"));
            assertEquals(10100, call(in, out, 1, "null").getIntValue("ErrorCode"));
        } finally {
            server.stop();
        }
    }
}
