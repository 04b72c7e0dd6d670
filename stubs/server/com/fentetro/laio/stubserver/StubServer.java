/*
 * 替身：代替 App 的后台服务器（这里拿不到）。在 127.0.0.1 上按 DataCenter 的帧格式应答
 * （short 命令码、int 长度、UTF-8 JSON 正文，大端），回复取自类路径上的 stub-data.json：
 * 登录核对数据里的用户，之后这条连接记着该学员的记录；短信验证码固定；详情按请求里的编号在它的列表里查；
 * 提交的内容增、改、删都记在内存里，由对应的列表和详情命令返回；未知命令回 ErrorCode。
 * 数据里字符串值 "$键" 换成该键的值：先取请求里的，再取命令找到的项，最后取登录学员的记录（未登录时取 guest）；
 * 同一对象里后面的值也能用前面的键。"$new" 是新编号（一次请求内相同），"$now" 是当前时间，"$today" 是当天（yyyyMMdd），
 * "$plus(a,b)"、"$minus(a,b)"、"$times(a,b)"、"$days(a,b)"（从日期 a 到 b 的天数，0 天算 1 天，同 App 算租车天数）
 * 用两个键的值计算（缺的数按 0），"$covers(a,b)" 是 a 不小于 b，"$count(列表)" 是记着的列表的项数；字符串里的 "${键}" 换成同样取得的值。
 * 列表命令的回复里，记着的列表填进命令码本身的回复；"命令码:键=值" 的回复原样给出。
 */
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
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's framed requests from canned JSON on the loopback interface. The constructor
 * loads stub-data.json into replies and store, start runs accept on a daemon thread, and accept
 * gives each connection its own daemon thread running serve. Every frame goes through answer,
 * which is synchronized on the server, so the stored lists, nextId and fresh change only under
 * that lock. answer builds its values with context, fill and reckon, and tests rows with matches
 * and same. Tests change replies and lists through reply and stored, and read the last body of
 * each command in received.
 */
public class StubServer {
    private final ServerSocket server;
    /**
     * Each accepted socket, guarded by its own lock, so that stop can close them from another
     * thread.
     */
    private final List<Socket> clients = new ArrayList<>();
    /**
     * Parsed with OrderedField, so objects keep the file's key order; fill relies on this to let
     * later values use earlier keys, and the keep rules run in file order.
     */
    private final JSONObject data;
    /**
     * Keys are lowercased through key(), so every lookup must go through key() as well.
     */
    private final Map<String, Object> replies = new HashMap<>();
    /**
     * The arrays here are the same objects held inside the matching replies, not copies, so an
     * added or changed item also shows in that reply.
     */
    private final Map<String, JSONArray> store = new HashMap<>();
    /**
     * Handed out by "$new", at most once per request.
     */
    private int nextId = 9001;
    /** 这次请求里 "$new" 的编号 */
    private Integer fresh;
    /** 每个命令最近一次收到的请求正文，供测试查看发出了什么 */
    public final Map<Integer, String> received = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * If stub-data.json is not on the classpath, in is null and readAllBytes throws
     * NullPointerException before the socket is opened.
     */
    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
        for (Map.Entry<String, Object> e : data.getJSONObject("replies").entrySet()) {
            replies.put(key(e.getKey()), e.getValue());
        }
        // 列表的初始内容取自它的回复（用户、产品、教练表取自数据里同名的数组），之后的提交在内存里增改
        for (Map.Entry<String, Object> e : data.getJSONObject("lists").entrySet()) {
            // Looked up by the raw key, which finds a reply only when the list key is already
            // lowercase. Numeric codes such as "10339" always are, and that list then takes the
            // array under its "into" key.
            JSONObject r = (JSONObject) replies.get(e.getKey());
            store.put(e.getKey(), r != null ? r.getJSONArray(((JSONObject) e.getValue()).getString("into"))
                    : data.getJSONArray(e.getKey()));
        }
        // A backlog of 50, bound only to 127.0.0.1. With port 0 the system picks a free port, and
        // getPort reports it.
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static StubServer start(int port) throws IOException {
        // Built on the caller's thread, so a missing data file or a busy port throws from start
        // itself. The daemon thread does not keep the JVM alive.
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

    /**
     * Closing the server socket makes the blocked accept throw and end its loop, and closing each
     * client makes its readShort throw, which ends that serve.
     */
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
                // The socket is listed before its thread starts, so a stop that comes at any later
                // point can still close it.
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

    /** 一个连接：每收到一帧回一帧，命令码相同；连接记着在它上面登录的学员 */
    private void serve(Socket c) {
        // A holder for each connection, passed into answer so that login (4096) and logout (4097)
        // can swap the student seen by later frames on the same socket.
        AtomicReference<JSONObject> student = new AtomicReference<>();
        try (Socket s = c) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            while (true) {
                // A frame is a 2-byte code, a 4-byte length and that many body bytes, all
                // big-endian. readShort is signed, so only codes up to 32767 arrive unchanged. At
                // end of stream it throws EOFException, which ends the loop and closes the socket.
                short code = in.readShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                byte[] reply = answer(student, code, new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                out.writeShort(code);
                out.writeInt(reply.length);
                out.write(reply);
                // Without the flush the buffered reply would stay unsent and the client would keep
                // waiting.
                out.flush();
            }
        } catch (IOException e) {
            // 连接关闭
        }
    }

    /**
     * Computes the reply text for one frame: the 10537 slot names, then login or logout, the
     * verify-code check, the keep rules, the choice of a reply template, fill, the stored list and
     * finally the shown values.
     */
    synchronized String answer(AtomicReference<JSONObject> student, int code, String body) {
        received.put(code, body);
        // Case-insensitive, so "userpassword" and "Userpassword" are one key. A later key that
        // differs only in case overwrites the earlier one.
        Map<String, Object> req = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        try {
            JSONObject o = JSON.parseObject(body);
            if (o != null) {
                req.putAll(o);
            }
        } catch (RuntimeException e) {
            // 空正文或非 JSON 按无参数处理
        }
        // Reset for each request, so every "$new" in one request gives the same id and the next
        // request gets a new one.
        fresh = null;
        String sms = data.getString("smsCode");
        // 预约（10537）：请求所选时段按课表（10339）取名，连同学时数、起止时刻供回复和新订单取值
        if (code == 10537 && req.get("TimesList") instanceof JSONArray) {
            List<String> names = new ArrayList<>();
            JSONArray timetable = ((JSONObject) replies.get("10339")).getJSONArray("TimeList");
            for (Object t : (JSONArray) req.get("TimesList")) {
                for (Object slot : timetable) {
                    if (same(((JSONObject) slot).get("Id"), ((JSONObject) t).get("Id"))) {
                        names.add(((JSONObject) slot).getString("Name"));
                    }
                }
            }
            req.put("Times", String.join(" ", names));
            req.put("TimesCount", names.size());
            req.put("TimeBegin", names.isEmpty() ? "" : names.get(0).split("~")[0]);
            req.put("TimeEnd", names.isEmpty() ? "" : names.get(names.size() - 1).split("~")[1]);
        }
        // 登录后这条连接记着该学员，退出后不再记着
        if (code == 4096) {
            // A failed login returns at once, so the connection keeps whichever student it already
            // had.
            JSONObject u = login(req, sms);
            if (u == null) {
                return "{\"ErrorCode\":10101,\"Error\":\"用户名或密码错误\"}";
            }
            student.set(u);
        } else if (code == 4097) {
            student.set(null);
        }
        // The check applies to any command whose body has VerifyCode, and it compares text, so the
        // number 123456 matches "123456".
        if (req.containsKey("VerifyCode") && !sms.equals(String.valueOf(req.get("VerifyCode")))) {
            return JSON.toJSONString(data.get("badCode"));
        }
        // keep：when 与请求（及之前找到、show 出的值）相符时，add 把新项加进列表，其余的取 where 相符的项，
        // set 改它、drop 删它、都没有就只是查找；这些项和 show 的值供之后的 "$键" 取值，show 并入回复
        // （查找没有 show 时并入找到的项）
        JSONObject found = new JSONObject();
        // Ordered, so the shown values keep their rule order in the reply.
        JSONObject shows = new JSONObject(true);
        for (Object o : data.getJSONArray("keep")) {
            JSONObject k = (JSONObject) o;
            // The context is rebuilt for each rule, so a rule sees what the rules before it found
            // or showed.
            if (k.getIntValue("code") != code || !matches(k.getJSONObject("when"), context(student, found, req))) {
                continue;
            }
            JSONArray items = store.get(k.getString("list"));
            List<JSONObject> hits = new ArrayList<>();
            // The new item starts from the list's "item" template, and "add" then overrides its
            // fields. It goes in at index 0, so the newest comes first.
            if (k.containsKey("add")) {
                JSONObject item = (JSONObject) fill(data.getJSONObject("lists").getJSONObject(k.getString("list")).get("item"),
                        context(student, found, req));
                item.putAll((JSONObject) fill(k.get("add"), context(student, found, req)));
                items.add(0, item);
                hits.add(item);
            } else {
                // A rule with no "where" gives a null object, which matches every item. The
                // iterator lets "drop" remove items during the scan.
                JSONObject where = (JSONObject) fill(k.get("where"), context(student, found, req));
                for (Iterator<Object> it = items.iterator(); it.hasNext(); ) {
                    JSONObject item = (JSONObject) it.next();
                    if (matches(where, item)) {
                        hits.add(item);
                        if (k.getBooleanValue("drop")) {
                            it.remove();
                        }
                    }
                }
            }
            boolean lookup = !k.containsKey("add") && !k.containsKey("set") && !k.getBooleanValue("drop");
            for (JSONObject item : hits) {
                // Merged before "set" is filled, so set and show values can use the item's own
                // fields. "set" changes the stored item in place.
                found.putAll(item);
                if (k.containsKey("set")) {
                    item.putAll((JSONObject) fill(k.get("set"), context(student, found, req)));
                }
                if (k.containsKey("show")) {
                    JSONObject shown = (JSONObject) fill(k.get("show"), context(student, found, req));
                    shows.putAll(shown);
                    found.putAll(shown);
                } else if (lookup) {
                    shows.putAll(item);
                }
            }
        }
        Object base = null;
        for (Map.Entry<String, Object> e : req.entrySet()) {
            // Takes the first request entry, in case-insensitive key order, that has a
            // "code:key=value" reply. For example, code 4096 with LoginType 2 looks up
            // "4096:logintype=2". Values are joined as text, so the number 2 prints as 2.
            base = base != null ? base : replies.get(key(code + ":" + e.getKey() + "=" + e.getValue()));
        }
        boolean variant = base != null;
        base = base != null ? base : replies.get(String.valueOf(code));
        if (base == null) {
            return "{\"ErrorCode\":10100,\"Error\":\"未知命令 " + code + "\"}";
        }
        // fill copies the template deeply, so filling never changes the stored reply or its lists.
        JSONObject reply = (JSONObject) fill(base, context(student, found, req));
        JSONObject list = data.getJSONObject("lists").getJSONObject(String.valueOf(code));
        if (list != null && !variant) {
            JSONArray shown = new JSONArray();
            String m = list.getString("match");
            for (Object o : store.get(String.valueOf(code))) {
                JSONObject item = (JSONObject) o;
                // An item is shown unless both it and the request have the match key and the two
                // values differ. For example, with match CoachId and a request CoachId of 5, items
                // with CoachId "5" and items without that key are shown.
                if (m == null || !item.containsKey(m) || !req.containsKey(m) || same(item.get(m), req.get(m))) {
                    shown.add(item);
                }
            }
            // The stored items go in as they are, without fill, and the listed array replaces
            // whatever fill produced under that key.
            reply.put(list.getString("into"), shown);
        }
        // Merged last, so shown values override template keys, even the list.
        reply.putAll(shows);
        return reply.toJSONString();
    }

    /** 设定一个命令的回复（键为 "命令码" 或 "命令码:键=值"，不分大小写），供测试用 */
    public synchronized void reply(String key, String json) {
        // Takes the lock, so a test's change never lands while a request is being answered.
        replies.put(key(key), JSON.parseObject(json));
    }

    /** 服务器记着的一个列表（键同 stub-data.json 的 "lists"），供测试查看和改动 */
    public synchronized List<Object> stored(String code) {
        // The live array, not a copy: changes made to it go straight into what later replies list.
        return store.get(code);
    }

    /** 回复表的键不分大小写 */
    private static String key(String k) {
        return k.toLowerCase();
    }

    /** 登录：手机号和密码（LoginType 2 时为短信验证码）须与数据里的用户相符；返回该用户的记录 */
    private JSONObject login(Map<String, Object> req, String sms) {
        String pw = String.valueOf(req.get("Userpassword"));
        boolean byCode = "2".equals(String.valueOf(req.get("LoginType")));
        for (Object o : store.get("users")) {
            JSONObject u = (JSONObject) o;
            if (same(u.get("UserPhone"), req.get("Username")) && pw.equals(byCode ? sms : u.getString("Password"))) {
                return u;
            }
        }
        return null;
    }

    /** "$键" 的取值：请求里的优先，其次是找到的项，最后是登录的学员记录（没有登录时是数据里的 guest） */
    private Map<String, Object> context(AtomicReference<JSONObject> student, JSONObject found,
                                        Map<String, Object> req) {
        Map<String, Object> c = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        c.putAll(student.get() != null ? student.get() : data.getJSONObject("guest"));
        c.putAll(found);
        c.putAll(req);
        return c;
    }

    /** 深拷贝，并替换 "$键"、"$new"、"$now"、"$today"、计算式、"$count(列表)" 和字符串里的 "${键}"；对象里前面的键后面的值也能用 */
    private Object fill(Object v, Map<String, Object> ctx) {
        if (v instanceof JSONObject) {
            JSONObject o = new JSONObject(true);
            Map<String, Object> c = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            c.putAll(ctx);
            for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) {
                Object x = fill(e.getValue(), c);
                o.put(e.getKey(), x);
                c.put(e.getKey(), x);
            }
            return o;
        }
        if (v instanceof JSONArray) {
            JSONArray a = new JSONArray();
            for (Object x : (JSONArray) v) {
                a.add(fill(x, ctx));
            }
            return a;
        }
        // Checked before the plain "$" case, so "${Id} booked" works. Each part is filled as
        // "$key", so ${new} gives the request's id, and a missing key prints as "null".
        // quoteReplacement keeps a "$" in a value from being read as a group reference.
        if (v instanceof String && ((String) v).contains("${")) {
            Matcher part = PART.matcher((String) v);
            StringBuffer text = new StringBuffer();
            while (part.find()) {
                part.appendReplacement(text, Matcher.quoteReplacement(String.valueOf(fill("$" + part.group(1), ctx))));
            }
            return part.appendTail(text).toString();
        }
        // Numbers, booleans, null and plain strings are returned as they are.
        if (!(v instanceof String) || !((String) v).startsWith("$")) {
            return v;
        }
        String k = ((String) v).substring(1);
        // Arguments must be word characters with no spaces, so "$plus(a, b)" fails this pattern
        // and is then looked up as a key, which gives null.
        Matcher m = CALL.matcher(k);
        if (m.matches()) {
            return reckon(m.group(1), ctx.get(m.group(2)), ctx.get(m.group(3)));
        }
        Matcher n = COUNT.matcher(k);
        if (n.matches()) {
            return store.get(n.group(1)).size();
        }
        if (k.equals("new")) {
            fresh = fresh != null ? fresh : nextId++;
            return fresh;
        }
        if (k.equals("today")) {
            return new SimpleDateFormat("yyyyMMdd").format(new Date());
        }
        // An unknown key gives null.
        return k.equals("now") ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) : ctx.get(k);
    }

    private static final Pattern CALL = Pattern.compile("(plus|minus|times|days|covers)\\((\\w+),(\\w+)\\)");
    private static final Pattern COUNT = Pattern.compile("count\\((\\w+)\\)");
    private static final Pattern PART = Pattern.compile("\\$\\{(\\w+)\\}");

    /** 计算式：days 同 App 的 TimeUtils.compareTwoDate 按日期数天数，0 天算 1 天；缺的数按 0；格式不对时为 null */
    private static Object reckon(String op, Object a, Object b) {
        try {
            if (op.equals("days")) {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                long ms = day.parse(String.valueOf(b)).getTime() - day.parse(String.valueOf(a)).getTime();
                long days = ms / 86400000;
                return days == 0 ? 1 : days;
            }
            BigDecimal x = new BigDecimal(a == null ? "0" : String.valueOf(a));
            BigDecimal y = new BigDecimal(b == null ? "0" : String.valueOf(b));
            if (op.equals("covers")) {
                return x.compareTo(y) >= 0;
            }
            return (op.equals("plus") ? x.add(y) : op.equals("minus") ? x.subtract(y) : x.multiply(y)).doubleValue();
        } catch (ParseException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Every "when" entry must equal the map's value for that key. Against a stored item, which is
     * a plain JSONObject, the key case must match exactly.
     */
    private static boolean matches(JSONObject when, Map<String, Object> m) {
        if (when != null) {
            for (Map.Entry<String, Object> e : when.entrySet()) {
                if (!same(e.getValue(), m.get(e.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * null never equals anything, not even null. Values are compared as text, so 5 and "5" are
     * equal, but 5 and 5.0 are not.
     */
    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
        System.out.println("stub server on 127.0.0.1:" + s.getPort());
        // The only server threads are daemons, so main blocks here forever to keep the process
        // running.
        Thread.currentThread().join();
    }
}
