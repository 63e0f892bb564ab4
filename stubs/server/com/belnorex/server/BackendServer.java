// Stand-in for the app's backend server (test classpath only): answers every endpoint the app calls from data.json.
package com.belnorex.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * POST form → {"code":0 ok | 1 refused | 10 login needed, "tips", "data"}; GET img/*.png → a solid
 * PNG, GET file/* → a few bytes. "@/" in data.json becomes http://(request Host)/.
 */
public class BackendServer implements HttpHandler {

    private static final String KEY = "backend.server";
    private static HttpServer server;
    private static JsonObject db;
    /** "kind:userId:id" for kind buy, collect, follow, dbuy, thumb, sign (id = yyyyMMdd) */
    private static Set<String> rel;

    /** One server per JVM; each Robolectric sandbox loads its own copy of this class, so the caller's copy answers. */
    public static synchronized void start(int port) {
        if (server == null) {
            reset();
            server = (HttpServer) System.getProperties().get(KEY);
        }
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.start();
            System.getProperties().put(KEY, server);
        } else {
            server.removeContext("/");
        }
        server.createContext("/", new BackendServer());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.getProperties().remove(KEY);
        }
    }

    /** Reloads data.json; users' relation lists and signToday move into rel. */
    public static synchronized void reset() {
        db = JsonParser.parseReader(new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), UTF_8))
                .getAsJsonObject();
        rel = new HashSet<String>();
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            String uid = u.get("userId").getAsString();
            for (String k : new String[]{"buy", "collect", "follow", "dbuy", "thumb"}) {
                if (u.has(k)) {
                    for (JsonElement id : u.remove(k).getAsJsonArray())
                        rel.add(k + ":" + uid + ":" + id.getAsString());
                }
            }
            if (u.remove("signToday") != null)
                rel.add("sign:" + uid + ":" + today());
        }
    }

    /** Whether rel holds key ("kind:userId:id", or "paypoint:id:type" once reported) */
    public static synchronized boolean has(String key) {
        return rel.contains(key);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        if (path.startsWith("img/")) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[48 * 48];
            Arrays.fill(px, (path.hashCode() & 0x7f7f7f) + 0x808080);
            img.setRGB(0, 0, 48, 48, px, 0, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            body = out.toByteArray();
        } else if (path.startsWith("file/")) {
            body = ("kubo " + path).getBytes(UTF_8);
        } else {
            String q = ex.getRequestURI().getRawQuery();
            Map<String, String> p = new HashMap<String, String>();
            for (String kv : (new String(ex.getRequestBody().readAllBytes(), UTF_8) + "&" + q).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0)
                    p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            JsonObject env = new JsonObject();
            synchronized (BackendServer.class) {
                try {
                    JsonElement data = answer(path, p);
                    env.addProperty("code", 0);
                    env.addProperty("tips", "");
                    env.add("data", data);
                } catch (RuntimeException e) {
                    env.addProperty("code", e instanceof Fail ? ((Fail) e).code : 1);
                    env.addProperty("tips", e instanceof Fail ? e.getMessage() : "请求无效");
                }
            }
            body = env.toString().replace("@/", "http://" + ex.getRequestHeaders().getFirst("Host") + "/")
                    .getBytes(UTF_8);
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static JsonElement answer(String path, Map<String, String> p) {
        String id = p.get("id");
        String uid = p.getOrDefault("userId", "0");
        String text = p.getOrDefault("text", "");
        JsonArray out = new JsonArray();
        JsonObject u;
        switch (path) {
            case "user/login":
                u = find("users", "phone", p.get("phone"));
                if (u == null)
                    throw new Fail(1, "用户不存在");
                if (!u.get("password").getAsString().equals(p.get("password")))
                    throw new Fail(1, "密码错误");
                return self(u);
            case "user/info":
                u = find("users", "userId", id).deepCopy();
                u.remove("password");
                u.remove("phone");
                u.remove("gold");
                u.addProperty("focus", rel.contains("follow:" + uid + ":" + id));
                return u;
            case "user/follow":
                return flag("focus", set("follow:" + me(p) + ":" + id, !"true".equals(p.get("focus"))));
            case "tag/list":
                for (JsonElement e : arr("tags")) {
                    if (eq(e, "type", p.get("type")))
                        out.add(e);
                }
                return out;
            case "album/user":
                uid = me(p);
            case "album/list":
            case "album/search":
                String kind = "1".equals(p.get("requestType")) ? "buy:" : "collect:";
                String sign = p.getOrDefault("sign", "");
                for (JsonElement e : arr("albums")) {
                    JsonObject a = album(e.getAsJsonObject(), uid);
                    String hay = a.get("title").getAsString() + a.get("dsc").getAsString() + a.get("nick").getAsString()
                            + find("tags", "id", a.get("tagId").getAsString()).get("name").getAsString();
                    if (path.equals("album/list") ? eq(a, "tagId", p.get("tagId")) && eq(a, "type", p.get("type"))
                            : path.equals("album/user") ? eq(a, "type", p.get("type")) && rel.contains(kind + uid + ":" + a.get("id"))
                            : eq(a, "type", p.get("key")) && (num(p, "albumId", 0) > 0 ? eq(a, "id", p.get("albumId"))
                            : hay.contains(text) && hay.contains(sign))) {
                        out.add(a);
                    }
                }
                return page(out, p);
            case "album/get":
                return album(find("albums", "id", id), uid);
            case "album/buy":
                u = find("users", "userId", me(p));
                if (rel.contains("buy:" + uid + ":" + id))
                    throw new Fail(1, "已购买该专辑");
                int gold = find("albums", "id", id).get("gold").getAsInt();
                pay(u, vip(u) ? (int) (gold * 0.8) : gold);
                rel.add("buy:" + uid + ":" + id);
                return self(u);
            case "album/collect":
                return flag("collect", set("collect:" + me(p) + ":" + id, !"true".equals(p.get("collect"))));
            case "album/download":
                if (!vip(find("users", "userId", me(p))) || !rel.contains("buy:" + uid + ":" + id))
                    throw new Fail(1, "购买专辑的VIP才能下载高清大图");
                return album(find("albums", "id", id), uid).get("urls");
            case "sign/info":
                return flag("sign", rel.contains("sign:" + me(p) + ":" + today()));
            case "search/words":
                for (JsonElement e : arr("hot")) {
                    if (e.getAsJsonObject().get("title").getAsString().contains(text))
                        out.add(e);
                }
                return out;
            case "search/hot":
                return arr("hot");
            case "pay/items":
                return arr("payItems");
            case "paypoint":
                rel.add("paypoint:" + id + ":" + p.get("type"));
                return JsonNull.INSTANCE;
            case "dynamic/list":
                for (JsonElement e : arr("dynamics"))
                    out.add(dynamic(e.getAsJsonObject(), uid));
                return page(out, p);
            case "dynamic/thumb":
                boolean on = set("thumb:" + me(p) + ":" + id, !rel.contains("thumb:" + uid + ":" + id));
                JsonObject d = find("dynamics", "id", id);
                d.addProperty("thumbCount", d.get("thumbCount").getAsInt() + (on ? 1 : -1));
                JsonObject r = flag("thumb", on);
                r.add("thumbCount", d.get("thumbCount"));
                return r;
            case "dynamic/buy":
                u = find("users", "userId", me(p));
                d = find("dynamics", "id", id);
                if (rel.contains("dbuy:" + uid + ":" + id))
                    throw new Fail(1, "已购买该动态");
                pay(u, d.get("gold").getAsInt());
                d.addProperty("buyCount", d.get("buyCount").getAsInt() + 1);
                rel.add("dbuy:" + uid + ":" + id);
                return self(u);
            case "comment/list":
                for (JsonElement e : arr("comments")) {
                    if (eq(e, "dynamicId", p.get("dynamicId"))) {
                        JsonObject c = e.getAsJsonObject().deepCopy();
                        author(c, find("users", "userId", c.get("userId").getAsString()));
                        if (c.has("toUserId"))
                            c.add("toNick", find("users", "userId", c.get("toUserId").getAsString()).get("nick"));
                        out.add(c);
                    }
                }
                return out;
            case "advert/list":
                return arr("ads");
            default:
                throw new Fail(1, "未知接口 " + path);
        }
    }

    /** 专辑 with its author, urls (type 1: images, type 2: the video) and the user's buy/collect/focus */
    private static JsonObject album(JsonObject a, String uid) {
        JsonObject o = a.deepCopy();
        String id = a.get("id").getAsString();
        JsonArray urls = new JsonArray();
        for (int i = 0; i < (a.has("images") ? a.get("images").getAsInt() : 0); i++)
            urls.add("@/img/a" + id + "_" + i + ".png");
        if (urls.size() == 0)
            urls.add("@/file/v" + id + ".mp4");
        o.add("urls", urls);
        o.add("url", urls.get(0));
        author(o, find("users", "userId", a.get("userId").getAsString()));
        o.addProperty("buy", rel.contains("buy:" + uid + ":" + id));
        o.addProperty("collect", rel.contains("collect:" + uid + ":" + id));
        o.addProperty("focus", rel.contains("follow:" + uid + ":" + a.get("userId")));
        return o;
    }

    private static JsonObject dynamic(JsonObject d, String uid) {
        JsonObject o = d.deepCopy();
        String id = d.get("id").getAsString();
        JsonObject u = find("users", "userId", d.get("userId").getAsString());
        author(o, u);
        o.add("sex", u.get("sex"));
        o.add("birth", u.get("birth"));
        JsonArray res = new JsonArray();
        for (JsonElement f : o.remove("fuzzy").getAsJsonArray()) {
            JsonObject r = new JsonObject();
            r.addProperty("url", "@/img/d" + id + "_" + res.size() + ".png");
            r.add("fuzzy", f);
            res.add(r);
        }
        o.add("dynamicResources", res);
        o.addProperty("buyTotalGold", d.get("gold").getAsInt() * d.get("buyCount").getAsInt());
        int comments = 0;
        for (JsonElement e : arr("comments"))
            comments += eq(e, "dynamicId", id) ? 1 : 0;
        o.addProperty("commentCount", comments);
        o.addProperty("thumb", rel.contains("thumb:" + uid + ":" + id));
        o.addProperty("buy", rel.contains("dbuy:" + uid + ":" + id));
        return o;
    }

    private static void author(JsonObject o, JsonObject u) {
        o.add("nick", u.get("nick"));
        o.add("face", u.get("face"));
        o.addProperty("hasCertification", u.has("hasCertification"));
    }

    /** The logged-in user's own UserModel */
    private static JsonObject self(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.addProperty("usersig", "sig" + u.get("userId"));
        o.addProperty("me", true);
        return o;
    }

    /** userId of the request's user, or code 10 */
    private static String me(Map<String, String> p) {
        if (find("users", "userId", p.get("userId")) == null)
            throw new Fail(10, "请先登录");
        return p.get("userId");
    }

    private static boolean vip(JsonObject u) {
        return u.get("vipEndTime").getAsLong() > System.currentTimeMillis();
    }

    private static void pay(JsonObject u, int gold) {
        int left = u.get("gold").getAsInt() - gold;
        if (left < 0)
            throw new Fail(1, "猫币不足，请先充值");
        u.addProperty("gold", left);
    }

    private static boolean set(String key, boolean on) {
        if (on) {
            rel.add(key);
        } else {
            rel.remove(key);
        }
        return on;
    }

    private static JsonObject flag(String name, boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    /** page (1-based) of count items */
    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int count = num(p, "count", 20);
        JsonArray r = new JsonArray();
        for (int i = (num(p, "page", 1) - 1) * count; i >= 0 && i < all.size() && r.size() < count; i++)
            r.add(all.get(i));
        return r;
    }

    private static int num(Map<String, String> p, String key, int def) {
        return p.containsKey(key) ? Integer.parseInt(p.get(key)) : def;
    }

    private static JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    private static JsonObject find(String name, String key, String value) {
        for (JsonElement e : arr(name)) {
            if (eq(e, key, value))
                return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean eq(JsonElement e, String key, String value) {
        JsonObject o = e.getAsJsonObject();
        return o.has(key) && o.get(key).getAsString().equals(value);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String tips) {
            super(tips);
            this.code = code;
        }
    }
}
