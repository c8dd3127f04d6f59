// Stands in for the app's backend server, which cannot be had: in-memory data behind the JDK's HTTP server.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.qiniu.android.storage.UploadManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    private final Store store = new Store();
    private final HttpServer http;

    private Backend(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        store.base = baseUrl();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    /** The base URL of the API; uploaded files (see the Qiniu stand-in) are served under file/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to the mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    /** What the payment service's notification does: sets the order (id, order number or payment number) paid. */
    public void setPaid(String orderId) {
        synchronized (store) {
            store.paid(orderId);
        }
    }

    /** What the operator's side does: adds a banner advert, shown in the feeds from then on (link type 0 web page, 1 goods, 2 article, 3 video, 4 user; target its address or id). */
    public void addAdvert(String linkType, String target, String img) {
        synchronized (store) {
            store.add("advert", new Store.Row("link_type", linkType, "h5_url", target, "img", img));
        }
    }

    /** What the reviewer's side does: approves (status 3) or rejects (2) the user's submitted real-name authentication. */
    public void reviewAuth(String userId, boolean approve) {
        synchronized (store) {
            if (store.one("auth", a -> a.s("user_id").equals(userId)) == null) throw new IllegalStateException("nothing submitted");
            store.need("user", userId).put("open_status", approve ? "3" : "2");
        }
    }

    /** Runs an endpoint's handler as the app would call it (params as ApiParams builds them) and gives its result. */
    public Object call(String path, Map<String, String> params) {
        synchronized (store) {
            return store.handle(path, params);
        }
    }

    /** Registers an account; gives its record (id, token...). */
    public Store.Row register(String mobile, String password) {
        synchronized (store) {
            return store.register(mobile, password);
        }
    }

    /** Publishes as the user with that token (type 1 goods, 2 article, 3 video; fields keyed as ApiParams keys them); gives the stored item. */
    public Store.Row publish(String token, String type, Map<String, String> fields) {
        synchronized (store) {
            return store.publish(store.one("user", u -> u.s("token").equals(token)), type, fields);
        }
    }

    /** Makes a new app version known to appupdate/check. */
    public void release(int versionCode, String versionName, String url, String info) {
        synchronized (store) {
            store.add("release", new Store.Row("version_code", versionCode, "version_name", versionName, "url", url, "info", info));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        form(q, p);
        form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        Map<String, Object> env = new HashMap<>();
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        int code = 200;
        if (path.startsWith("file/")) {
            File f = UploadManager.stored(path.substring(5));
            byte[] out = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            ex.sendResponseHeaders(f.isFile() ? 200 : 404, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
            return;
        }
        if (path.startsWith("item/")) { // the page that a shared link (share_url) opens
            Store.Row g;
            synchronized (store) {
                g = store.find("item", path.substring(5));
            }
            String name = g == null ? "内容不存在" : html(g.s("name"));
            byte[] out = ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                    + (g == null ? "" : "<img src=\"" + html(g.s("img")) + "\">") + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(g == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
            return;
        }
        try {
            Object result;
            synchronized (store) {
                result = store.handle(path, p);
            }
            env.put("status", "success");
            env.put("message", "ok");
            env.put("result", result);
        } catch (Store.Fail e) {
            env.put("status", "error");
            env.put("message", e.getMessage());
            code = e.http;
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.put("status", "error");
            env.put("message", "服务器错误: " + e);
        }
        byte[] out = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
