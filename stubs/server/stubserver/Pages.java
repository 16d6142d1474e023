// Stand-in server for the app's backend, used by tests and manual runs; it is not the real service.
// Pages: what the app fetches outside the two wrapped API bases: geocoding (plain JSON), the card registration
// page, the version-control answer, web pages, the news RSS feed, images, and the mail stand-in (/mail/last,
// /activate, /reset).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.State.Address;
import stubserver.State.Mail;
import stubserver.State.User;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.Api.obj;

final class Pages {
    private final State s;

    Pages(State s) { this.s = s; }

    // ---- geocoding (plain JSON, maps-API shape): nearest address of the seed list ----

    Resp geocode(Req r) {
        // Any non-blank key is accepted in this stub, unlike the public Google Geocoding API,
        // which answers REQUEST_DENIED for a key it does not recognise; only a missing or blank
        // key is refused here.
        String key = r.q("key");
        if (key == null || key.isBlank())
            return Resp.json(200, Api.GSON.toJson(obj("status", "REQUEST_DENIED", "results", new JsonArray(),
                    "error_message", "The provided API key is invalid.")));
        double lat, lng;
        try {
            String[] p = r.q("latlng").split(",");
            if (p.length != 2) throw new IllegalArgumentException();
            lat = Double.parseDouble(p[0].trim());
            lng = Double.parseDouble(p[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            return Resp.json(200, Api.GSON.toJson(obj("status", "INVALID_REQUEST", "results", new JsonArray())));
        }
        Address best = null;
        double bestD = Double.MAX_VALUE, k = Math.cos(Math.toRadians(lat));
        for (Address a : s.addresses) {
            double dx = (a.lng - lng) * k, dy = a.lat - lat, d = dx * dx + dy * dy;
            if (d < bestD) { bestD = d; best = a; }
        }
        JsonArray results = new JsonArray();
        // At most one result is returned: the nearest seed address, however far it is from the
        // asked point, with only formatted_address and geometry.location. The public Geocoding API
        // can return several results, and they carry further fields such as address_components,
        // place_id and types.
        if (best != null)
            results.add(obj("formatted_address", best.text, "geometry", obj("location", obj("lat", best.lat, "lng", best.lng))));
        return Resp.json(200, Api.GSON.toJson(obj("status", best == null ? "ZERO_RESULTS" : "OK", "results", results)));
    }

    // ---- card registration page: a form; POST stores the card and redirects to ok://PAN;MM/YY or ko:// ----

    Resp cardPage(Req r) {
        User u = s.platformTokens.get(r.q("servicesessiontoken"));
        if (r.method.equals("POST")) {
            String pan = r.form.getOrDefault("pan", "").replaceAll("[\\s-]", ""), date = r.form.getOrDefault("date", "").trim();
            if (u == null || !pan.matches("\\d{12,19}") || !date.matches("(0[1-9]|1[0-2])/\\d\\d")) return Resp.redirect("ko://");
            String masked = "*".repeat(pan.length() - 4) + pan.substring(pan.length() - 4);
            s.setCard(u.email, masked, date);
            return Resp.redirect("ok://" + masked + ";" + date);
        }
        String action = StubServer.CARD_PAGE + (r.rawQuery == null ? "" : "?" + r.rawQuery);
        String note = u == null ? "<p id=\"error\">Unknown session: the card cannot be saved.</p>" : "<p>Card for " + esc(u.email) + "</p>";
        return Resp.html(200, html("Card registration", note
                + "<form method=\"post\" action=\"" + esc(action) + "\">"
                + "<label>Card number <input name=\"pan\" id=\"pan\" inputmode=\"numeric\" autocomplete=\"cc-number\"></label><br>"
                + "<label>Expiry (MM/YY) <input name=\"date\" id=\"date\" placeholder=\"MM/YY\"></label><br>"
                + "<button type=\"submit\" id=\"submit\">Save card</button></form>"));
    }

    // ---- version control: {"update", "force", "message", "url"} for the asked version ----

    Resp version(Req r) {
        String v = r.q("version");
        if (v == null || !v.trim().matches("\\d+(\\.\\d+)*"))
            return Resp.json(400, Api.GSON.toJson(obj("error", "version=<dotted number> is required")));
        String lang = lang(r.q("locale"));
        boolean force = compare(v.trim(), s.minimumVersion) < 0, update = force || compare(v.trim(), s.latestVersion) < 0;
        JsonObject texts = s.seed.getAsJsonObject("versionMessages").getAsJsonObject(force ? "force" : "update");
        String message = update ? Api.tr(texts, lang).replace("{version}", s.latestVersion) : "";
        return Resp.json(200, Api.GSON.toJson(obj("update", update, "force", force, "message", message,
                "url", s.storeUrl.replace("{lang}", lang))));
    }

    /** Numeric comparison of dotted versions (1.10 > 1.9; missing parts count as 0). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static String lang(String locale) {
        if (locale == null || locale.isBlank()) return "es";
        String l = locale.toLowerCase(Locale.ROOT);
        return l.startsWith("cat") ? "ca" : l.length() > 2 ? l.substring(0, 2) : l;
    }

    // ---- web pages: /pages/<name>.<lang>.html ----

    Resp page(Req r) {
        String file = r.lower.substring("/pages/".length());
        if (!file.endsWith(".html")) return Resp.notFound(r.path);
        String[] parts = file.substring(0, file.length() - 5).split("\\.");
        JsonObject pages = s.seed.getAsJsonObject("pages");
        if (!pages.has(parts[0])) return Resp.notFound(r.path);
        JsonObject byLang = pages.getAsJsonObject(parts[0]);
        String lang = parts.length > 1 ? parts[1] : "es";
        JsonObject p = byLang.has(lang) ? byLang.getAsJsonObject(lang) : byLang.getAsJsonObject("es");
        return Resp.html(200, html(p.get("title").getAsString(), p.get("body").getAsString(), lang));
    }

    // ---- news: /news/<lang>.rss (RSS 2.0) and /news/<n>.<lang>.html (an item) ----

    Resp news(Req r) {
        String file = r.lower.substring("/news/".length());
        JsonArray items = s.seed.getAsJsonArray("news");
        if (file.endsWith(".rss")) {
            String lang = file.substring(0, file.length() - 4);
            StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n")
                    .append("<title>News</title><link>{base}/news/").append(esc(lang)).append(".rss</link>")
                    .append("<description>Service news</description><language>").append(esc(lang)).append("</language>\n");
            for (int i = 0; i < items.size(); i++) {
                JsonObject n = items.get(i).getAsJsonObject();
                String link = "{base}/news/" + (i + 1) + "." + lang + ".html";
                x.append("<item><title>").append(esc(Api.tr(n.getAsJsonObject("title"), lang))).append("</title>")
                        .append("<link>").append(link).append("</link><guid>").append(link).append("</guid>")
                        .append("<description><![CDATA[<img src=\"").append(n.get("image").getAsString()).append("\"/><p>")
                        .append(esc(Api.tr(n.getAsJsonObject("text"), lang))).append("</p>]]></description>")
                        .append("<pubDate>").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(
                                LocalDate.now().plusDays(n.get("day").getAsInt()).atTime(9, 0).atZone(ZoneId.systemDefault())))
                        .append("</pubDate></item>\n");
            }
            return Resp.xml(x.append("</channel></rss>\n").toString());
        }
        String[] parts = file.replace(".html", "").split("\\.");
        try {
            JsonObject n = items.get(Integer.parseInt(parts[0]) - 1).getAsJsonObject();
            String lang = parts.length > 1 ? parts[1] : "es";
            return Resp.html(200, html(Api.tr(n.getAsJsonObject("title"), lang), "<img src=\"" + n.get("image").getAsString()
                    + "\"><p>" + esc(Api.tr(n.getAsJsonObject("text"), lang)) + "</p>"));
        } catch (RuntimeException e) {
            return Resp.notFound(r.path);
        }
    }

    // ---- images: uploaded ones as stored; /images/static/<name>.png drawn here ----

    Resp image(Req r) {
        byte[] b = s.images.get(r.lower);
        if (b != null) return Resp.bytes(b.length > 1 && (b[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", b);
        if (r.lower.startsWith("/images/static/")) return Resp.bytes("image/png", png(48, 48, r.lower.hashCode()));
        return Resp.notFound(r.path);
    }

    /** A small valid PNG: a square of one colour (from seed) with a lighter frame. */
    static byte[] png(int w, int h, int seed) {
        try {
            int rgb = (seed & 0x7f7f7f) | 0x202020, light = rgb | 0x808080;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int c = x < 4 || y < 4 || x >= w - 4 || y >= h - 4 ? light : rgb;
                    raw.write(c >> 16 & 0xff); raw.write(c >> 8 & 0xff); raw.write(c & 0xff);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                    .put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- mail stand-in ----

    Resp lastMail(Req r) {
        Mail m = r.q("to") == null ? null : s.lastMail(r.q("to"));
        if (m == null) return Resp.json(404, Api.GSON.toJson(obj("error", "no mail for " + r.q("to"))));
        return Resp.json(200, Api.GSON.toJson(obj("to", m.to, "subject", m.subject, "link", m.link, "body", m.body,
                "locale", m.locale, "sent", Api.fmt(m.sent))));
    }

    Resp activate(Req r) {
        User u = r.q("code") == null ? null : s.activationCodes.remove(r.q("code"));
        if (u == null) return Resp.html(404, html("Activation", "<p id=\"result\">Unknown or already used activation link.</p>"));
        u.activated = true;
        return Resp.html(200, html("Activation", "<p id=\"result\">Account " + esc(u.email) + " activated.</p>"));
    }

    /** GET shows a form for a new password; POST (password=...) stores its SHA-256, as the app would send it. */
    Resp resetPassword(Req r) {
        String code = r.q("code");
        User u = code == null ? null : s.resetCodes.get(code);
        if (u == null) return Resp.html(404, html("Password", "<p id=\"result\">Unknown or already used link.</p>"));
        String password = r.form.get("password");
        if (r.method.equals("POST") && password != null && !password.isEmpty()) {
            s.resetCodes.remove(code);
            u.passwordHash = State.hash(password);
            return Resp.html(200, html("Password", "<p id=\"result\">New password saved for " + esc(u.email) + ".</p>"));
        }
        return Resp.html(200, html("Password", "<p>New password for " + esc(u.email) + "</p><form method=\"post\" action=\"/reset?code="
                + esc(code) + "\"><input type=\"password\" name=\"password\"><button type=\"submit\">Save</button></form>"));
    }

    Resp index(Req r) {
        StringBuilder b = new StringBuilder("<p>Stand-in server for tests and manual runs.</p><ul>");
        for (User u : s.users.values())
            b.append("<li>").append(esc(u.email)).append(u.activated ? "" : " (not activated)")
                    .append(u.resident == null ? "" : " - " + u.resident.vehicles.size() + " vehicle(s)").append("</li>");
        return Resp.html(200, html("Stand-in server", b.append("</ul>").toString()));
    }

    // ---- HTML helpers ----

    private static String html(String title, String body) {
        return html(title, body, "en");
    }

    private static String html(String title, String body, String lang) {
        return "<!DOCTYPE html>\n<html lang=\"" + esc(lang) + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head>\n<body><h1>" + esc(title) + "</h1>\n" + body + "\n</body></html>\n";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
