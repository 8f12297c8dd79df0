package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server and door service (test code, not app code).
 * Routes "METHOD path-template" (the templates of the Retrofit annotations in net/Api.java, such
 * as "PhoneBook/{thirdAreaId}/Type/{type}") to handlers. Paths are case-sensitive, as on the
 * real server ("Login" and "login" are two routes). Answers are JSON with HTTP 200; an unknown
 * route gets HTTP 404. A handler that needs the caller calls {@link Req#member()}: a missing or
 * stale token is answered with HTTP 401 and returnCode "401", which net.RestApi turns into a
 * ResultException, the app's "log in again" (MySubscriber → goLogin). The relative "Upload/"
 * picture paths in answers are made full addresses on this server (Pictures.full).
 */
public class Router implements HttpHandler {

    public interface Handler {
        JsonElement handle(Req req);
    }

    /** Thrown by {@link Req#member()}; the router turns it into a "401" answer. */
    static class Relogin extends RuntimeException {
    }

    private static class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.segs = template.split("/");
            this.handler = handler;
        }

        /** Path params if the route matches, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segs.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{") && segs[i].endsWith("}")) {
                    params.put(segs[i].substring(1, segs[i].length() - 1), path[i]);
                } else if (!segs[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final String prefix;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    /** prefix: the path part of the base URL, e.g. "/Api/v1/" or "/". */
    Router(String prefix, Store store) {
        this.prefix = prefix;
        this.store = store;
    }

    public Router get(String template, Handler h) { return add("GET", template, h); }

    public Router post(String template, Handler h) { return add("POST", template, h); }

    public Router put(String template, Handler h) { return add("PUT", template, h); }

    public Router patch(String template, Handler h) { return add("PATCH", template, h); }

    public Router delete(String template, Handler h) { return add("DELETE", template, h); }

    /** One handler a route: a second one for the same method and template is refused. */
    public Router add(String method, String template, Handler h) {
        for (Route r : routes) {
            if (r.method.equals(method) && String.join("/", r.segs).equals(template)) {
                throw new IllegalStateException("route registered twice: " + method + " " + template);
            }
        }
        routes.add(new Route(method, template, h));
        return this;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!path.startsWith(prefix)) {
                send(ex, 404, null);
                return;
            }
            String[] segs = path.substring(prefix.length()).split("/");
            for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
            // Literal routes win over templates with the same shape ("Mall/Goods/Categories"
            // before "Mall/Goods/{id}"), whatever the order they were added in.
            Route best = null;
            Map<String, String> bestParams = null;
            for (Route r : routes) {
                Map<String, String> p = r.match(ex.getRequestMethod(), segs);
                if (p != null && (best == null || p.size() < bestParams.size())) {
                    best = r;
                    bestParams = p;
                }
            }
            if (best == null) {
                send(ex, 404, null);
                return;
            }
            Req req = new Req(ex, bestParams, readAll(ex.getRequestBody()), store);
            JsonElement answer;
            int status = 200;
            synchronized (store) {
                try {
                    answer = Pictures.full(best.handler.handle(req), "http://" + req.header("Host") + "/");
                } catch (Relogin e) {
                    status = 401;
                    answer = Reply.fail("401", "登录已失效，请重新登录");
                }
            }
            send(ex, status, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Reply.fail("500", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: path params, query/form params, headers, and the body as JSON or parts. */
    public static class Req {
        public final String method;
        public final Map<String, String> path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Headers headers;
        public final byte[] body;
        public final Store store;
        private final String contentType;

        Req(HttpExchange ex, Map<String, String> path, byte[] body, Store store) {
            this.method = ex.getRequestMethod();
            this.path = path;
            this.headers = ex.getRequestHeaders();
            this.body = body;
            this.store = store;
            String ct = headers.getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct;
            parseForm(ex.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) params.put(decode(pair), "");
                else params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }

        /** Path param by its template name. */
        public String path(String name) {
            return path.get(name);
        }

        /** Query or form field, null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as a JSON object (ParamsBuilder maps and the request beans); empty if none. */
        public JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A string field of the JSON body (numbers are given as text), null when absent. */
        public String field(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The member named by "Authorization: Basic base64(userName:dynamicToken)", else "401". */
        public JsonObject member() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) throw new Relogin();
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.ISO_8859_1);
            } catch (IllegalArgumentException e) {
                throw new Relogin();
            }
            int colon = pair.indexOf(':');
            if (colon < 0) throw new Relogin();
            JsonObject m = store.memberByToken(pair.substring(0, colon), pair.substring(colon + 1));
            if (m == null) throw new Relogin();
            return m;
        }

        /** multipart/form-data parts (upLoadImg and the like). */
        public List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) return parts;
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 maps bytes 1:1, so the file bytes survive the round trip.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = chunk.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = chunk.substring(0, headEnd);
                String data = chunk.substring(headEnd + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Part p = new Part();
                for (String line : head.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                p.bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                parts.add(p);
            }
            return parts;
        }

        private static String attr(String line, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }
    }

    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
