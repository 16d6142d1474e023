// Stand-in server for the app's backend, used by tests and manual runs; it is not the real service.
// StubServer: the HTTP side (JDK com.sun.net.httpserver) and the routing. Api answers the two wrapped API bases,
// Pages everything else (geocoding, card page, version control, web pages, RSS, images, mails).
// Run alone: java -cp <classes>:gson-2.8.5.jar stubserver.StubServer [port]   (default 8089, binds 127.0.0.1 only)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    static final String GENERAL = "/ext/srvw/area/ecosistema/";
    static final String RESIDENTS = "/ext/srvw/area/residents/";
    static final String CARD_PAGE = RESIDENTS + "cardregistration/v1/registerrequest.aspx";

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state = new State();
    private final Api api = new Api(state);
    private final Pages pages = new Pages(state);
    private final String url;
    private final boolean log;

    private StubServer(int port, boolean log) throws IOException {
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), in the seed state. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:port (no trailing slash). */
    public String url() { return url; }

    public State state() { return state; }

    /** Replaces "{base}" (as kept in the State, e.g. Mail.link, Vehicle.imageUrl) with this server's URL. */
    public String resolve(String text) { return text == null ? null : text.replace("{base}", url); }

    /** Back to the seed state. */
    public void reset() { state.reset(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = new StubServer(port, true);
        System.out.println("Stand-in server on " + s.url() + " (Ctrl+C to stop)");
    }

    // ---- request / response ----

    /** One request: method, path (decoded; lower is lower-case), query and form values (keys lower-case), body. */
    static final class Req {
        final String method, path, lower, rawQuery, body, base;
        final Map<String, String> query, form;
        private final HttpExchange ex;

        Req(HttpExchange ex, String base) throws IOException {
            this.ex = ex;
            this.base = base;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            lower = path.toLowerCase(Locale.ROOT);
            rawQuery = ex.getRequestURI().getRawQuery();
            query = parseForm(rawQuery);
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = header("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : new HashMap<>();
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String q(String name) { return query.get(name.toLowerCase(Locale.ROOT)); }

        static Map<String, String> parseForm(String s) {
            Map<String, String> m = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return m;
            for (String part : s.split("&")) {
                int i = part.indexOf('=');
                String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
                m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }
    }

    /** A reply; text bodies get "{base}" replaced by the server's base URL when sent. */
    static final class Resp {
        final int status;
        final String type;
        final String text;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Resp(int status, String type, String text, byte[] bytes) {
            this.status = status; this.type = type; this.text = text; this.bytes = bytes;
        }

        static Resp json(int status, String json) { return new Resp(status, "application/json; charset=UTF-8", json, null); }
        static Resp html(int status, String html) { return new Resp(status, "text/html; charset=UTF-8", html, null); }
        static Resp xml(String xml) { return new Resp(200, "application/rss+xml; charset=UTF-8", xml, null); }
        static Resp bytes(String type, byte[] b) { return new Resp(200, type, null, b); }
        static Resp notFound(String what) { return new Resp(404, "text/plain; charset=UTF-8", "Not found: " + what, null); }

        static Resp redirect(String location) {
            Resp r = new Resp(302, "text/plain; charset=UTF-8", "Redirect to " + location, null);
            r.headers.put("Location", location);
            return r;
        }
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = new Req(ex, url);
            Resp resp;
            synchronized (state) {
                resp = route(r);
            }
            if (log) System.out.println(r.method + " " + ex.getRequestURI() + " -> " + resp.status);
            byte[] out = resp.bytes != null ? resp.bytes : resp.text.replace("{base}", url).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", resp.type);
            resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v.replace("{base}", url)));
            boolean head = r.method.equals("HEAD");
            ex.sendResponseHeaders(resp.status, head ? -1 : out.length == 0 ? -1 : out.length);
            if (!head && out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] out = ("Stand-in server failure: " + t).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, out.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(out); }
            } catch (IOException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    private Resp route(Req r) {
        String p = r.lower;
        if (p.startsWith(CARD_PAGE)) return pages.cardPage(r);
        if (p.startsWith(GENERAL)) return api.handle(r, "g:" + p.substring(GENERAL.length()));
        if (p.startsWith(RESIDENTS)) return api.handle(r, "r:" + p.substring(RESIDENTS.length()));
        if (p.equals("/maps/api/geocode/json")) return pages.geocode(r);
        if (p.startsWith("/versioncontrol/")) return pages.version(r);
        if (p.startsWith("/pages/")) return pages.page(r);
        if (p.startsWith("/news/")) return pages.news(r);
        if (p.startsWith("/images/")) return pages.image(r);
        if (p.equals("/mail/last")) return pages.lastMail(r);
        if (p.equals("/activate")) return pages.activate(r);
        if (p.equals("/reset")) return pages.resetPassword(r);
        if (p.equals("/")) return pages.index(r);
        return Resp.notFound(r.path);
    }
}
