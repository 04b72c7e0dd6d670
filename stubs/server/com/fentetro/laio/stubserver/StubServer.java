package com.fentetro.laio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 替身：代替 App 的后台服务器（这里拿不到）。在 127.0.0.1 上按 DataCenter 的帧格式应答
 * （short 命令码、int 长度、UTF-8 JSON 正文，大端），回复取自类路径上的 stub-data.json：
 * 登录核对数据里的用户，短信验证码固定，提交的内容记在内存里由对应的列表命令返回，未知命令回 ErrorCode。
 * 数据里字符串值 "$键" 换成请求里该键的值，"$new" 换成新编号，"$now" 换成当前时间。
 */
public class StubServer {
    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();
    private final JSONObject data;
    private final Map<String, Object> replies = new HashMap<>();
    private final Map<String, JSONArray> store = new HashMap<>();
    private int nextId = 9001;
    /** 每个命令最近一次收到的请求正文，供测试查看发出了什么 */
    public final Map<Integer, String> received = new java.util.concurrent.ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
        for (Map.Entry<String, Object> e : data.getJSONObject("replies").entrySet()) {
            replies.put(key(e.getKey()), e.getValue());
        }
        // 列表的初始内容取自它的回复（用户表取自 users），之后的提交在内存里增改
        for (Map.Entry<String, Object> e : data.getJSONObject("lists").entrySet()) {
            JSONObject r = (JSONObject) replies.get(e.getKey());
            store.put(e.getKey(), r != null ? r.getJSONArray(((JSONObject) e.getValue()).getString("into"))
                    : data.getJSONArray(e.getKey()));
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static StubServer start(int port) throws IOException {
        final StubServer s = new StubServer(port);
        Thread t = new Thread(new Runnable() {
            public void run() {
                s.accept();
            }
        }, "stub-server");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
            synchronized (clients) {
                for (Socket c : clients) {
                    c.close();
                }
            }
        } catch (IOException e) {
            // 已关闭
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket c = server.accept();
                synchronized (clients) {
                    clients.add(c);
                }
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(c);
                    }
                }, "stub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // 服务器已关闭
            }
        }
    }

    /** 一个连接：每收到一帧回一帧，命令码相同 */
    private void serve(Socket c) {
        try (Socket s = c) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                short code = in.readShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                byte[] reply = answer(code, new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                out.writeShort(code);
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            }
        } catch (IOException e) {
            // 连接关闭
        }
    }

    synchronized String answer(int code, String body) {
        received.put(code, body);
        Map<String, Object> req = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        try {
            JSONObject o = JSON.parseObject(body);
            if (o != null) {
                req.putAll(o);
            }
        } catch (RuntimeException e) {
            // 空正文或非 JSON 按无参数处理
        }
        String sms = data.getString("smsCode");
        if (code == 4096) {
            return login(req, sms);
        }
        if (req.containsKey("VerifyCode") && !sms.equals(String.valueOf(req.get("VerifyCode")))) {
            return JSON.toJSONString(data.get("badCode"));
        }
        // keep：add 把新项加进列表；set 改、drop 删 by/key 相符的项；其余把相符的项并入回复
        JSONObject found = null;
        for (Object o : data.getJSONArray("keep")) {
            JSONObject k = (JSONObject) o;
            if (k.getIntValue("code") != code || !matches(k.getJSONObject("when"), req)) {
                continue;
            }
            JSONArray items = store.get(k.getString("list"));
            if (k.containsKey("add")) {
                JSONObject item = (JSONObject) fill(data.getJSONObject("lists").getJSONObject(k.getString("list")).get("item"), req);
                item.putAll((JSONObject) fill(k.get("add"), req));
                items.add(0, item);
                continue;
            }
            String key = k.containsKey("key") ? k.getString("key") : k.getString("by");
            for (Iterator<Object> it = items.iterator(); it.hasNext(); ) {
                JSONObject item = (JSONObject) it.next();
                if (!same(item.get(key), req.get(k.getString("by")))) {
                    continue;
                }
                if (k.containsKey("set")) {
                    item.putAll((JSONObject) fill(k.get("set"), req));
                } else if (k.getBooleanValue("drop")) {
                    it.remove();
                } else {
                    found = item;
                }
            }
        }
        Object base = null;
        for (Map.Entry<String, Object> e : req.entrySet()) {
            base = base != null ? base : replies.get(key(code + ":" + e.getKey() + "=" + e.getValue()));
        }
        base = base != null ? base : replies.get(String.valueOf(code));
        if (base == null) {
            return "{\"ErrorCode\":10100,\"Error\":\"未知命令 " + code + "\"}";
        }
        JSONObject reply = (JSONObject) fill(base, req);
        JSONObject list = data.getJSONObject("lists").getJSONObject(String.valueOf(code));
        if (list != null) {
            JSONArray shown = new JSONArray();
            String m = list.getString("match");
            for (Object o : store.get(String.valueOf(code))) {
                JSONObject item = (JSONObject) o;
                if (m == null || !item.containsKey(m) || !req.containsKey(m) || same(item.get(m), req.get(m))) {
                    shown.add(item);
                }
            }
            reply.put(list.getString("into"), shown);
        }
        if (found != null) {
            reply.putAll(found);
        }
        return reply.toJSONString();
    }

    /** 设定一个命令的回复（键为 "命令码" 或 "命令码:键=值"，不分大小写），供测试用 */
    public synchronized void reply(String key, String json) {
        replies.put(key(key), JSON.parseObject(json));
    }

    /** 服务器记着的一个列表（键同 stub-data.json 的 "lists"），供测试查看和改动 */
    public synchronized List<Object> stored(String code) {
        return store.get(code);
    }

    /** 回复表的键不分大小写 */
    private static String key(String k) {
        return k.toLowerCase();
    }

    /** 登录：手机号和密码（LoginType 2 时为短信验证码）须与数据里的用户相符 */
    private String login(Map<String, Object> req, String sms) {
        String pw = String.valueOf(req.get("Userpassword"));
        boolean byCode = "2".equals(String.valueOf(req.get("LoginType")));
        for (Object o : store.get("users")) {
            JSONObject u = (JSONObject) o;
            if (same(u.get("UserPhone"), req.get("Username")) && pw.equals(byCode ? sms : u.getString("Password"))) {
                JSONObject r = new JSONObject(true);
                r.putAll(u);
                r.remove("Password");
                return r.toJSONString();
            }
        }
        return "{\"ErrorCode\":10101,\"Error\":\"用户名或密码错误\"}";
    }

    /** 深拷贝，并替换 "$键"、"$new"、"$now" */
    private Object fill(Object v, Map<String, Object> req) {
        if (v instanceof JSONObject) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) {
                o.put(e.getKey(), fill(e.getValue(), req));
            }
            return o;
        }
        if (v instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (Object x : (JSONArray) v) {
                a.add(fill(x, req));
            }
            return a;
        }
        if (v instanceof String && ((String) v).startsWith("$")) {
            String k = ((String) v).substring(1);
            if (k.equals("new") && !req.containsKey("$new")) {
                req.put("$new", nextId++);
            }
            return k.equals("now") ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())
                    : req.get(k.equals("new") ? "$new" : k);
        }
        return v;
    }

    private static boolean matches(JSONObject when, Map<String, Object> req) {
        if (when != null) {
            for (Map.Entry<String, Object> e : when.entrySet()) {
                if (!same(e.getValue(), req.get(e.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
        System.out.println("stub server on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }
}
