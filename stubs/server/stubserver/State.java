// Stand-in server for the app's backend, used by tests and manual runs; it is not the real service.
// State: the in-memory model (users, tokens, vehicles, tickets, complaints, settings...), seeded from seed.json.
// Every method is synchronized on this object, and the server handles each request while holding the same lock,
// so tests may also read or change the public fields inside synchronized (state) { ... }.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class State {
    public static final DateTimeFormatter API_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** TicketTypeId values used in the history lists and in sendbyemail. */
    public static final int TYPE_TICKET = 1, TYPE_REFUND = 2, TYPE_CANCELLATION = 3;

    public static final class User {
        public int id;
        public String email, passwordHash, fullName, documentNumber, mobilePrefix, mobileNumber, avatarUrl, locale;
        public Integer documentTypeId, useConditionsId, gdprId, gdprType;
        public boolean activated, blocked;
        /** When set, login answers UserDisabled with this date (yyyy-MM-dd'T'HH:mm:ss) as AdditionalInfo. */
        public String disabledUntil;
        /** Null while the user has no residents profile (login answers ServiceNotRegistered). */
        public Resident resident;
        public Card card;
    }

    public static final class Resident {
        public String locale;
        public int zoneId;
        public final List<Vehicle> vehicles = new ArrayList<>();
    }

    public static final class Vehicle {
        public int id, zoneId, status = 1;
        public String alias, plate, imageUrl, notification;
        public Double latitude, longitude;
        public boolean preferred;
        public final List<Ticket> tickets = new ArrayList<>();
        public final List<Refund> refunds = new ArrayList<>();
        public final List<Cancellation> cancellations = new ArrayList<>();
    }

    public static final class Ticket {
        public int id, channel = 1, days, holidayDays, zoneId;
        public String identification, tariffName, zoneCode;
        public LocalDateTime start, end, purchased, lastPurchase, cancelledAt;
        public double amount, basePrice;
        public boolean extended;

        public boolean active(LocalDateTime now) { return cancelledAt == null && end.isAfter(now); }
    }

    public static final class Refund {
        public int id;
        public String identification, reason;
        public double amount;
        public LocalDateTime date;
    }

    public static final class Cancellation {
        public int id;
        public String identification, code, plate;
        public double amount;
        public LocalDateTime date;
    }

    public static final class Card {
        public String pan, expiration;
        public int status = 1;
    }

    /** state: "pending", "cancelled" or "expired". */
    public static final class Complaint {
        public String code, plate, state;
        public double amount;
    }

    public static final class Zone {
        public int id;
        public String code, name, color;
        public double tariff;
        public final List<double[]> polygon = new ArrayList<>();

        public double centerLat() { return polygon.stream().mapToDouble(p -> p[0]).average().orElse(0); }
        public double centerLng() { return polygon.stream().mapToDouble(p -> p[1]).average().orElse(0); }
    }

    public static final class Mail {
        public String to, subject, link, body, locale;
        public LocalDateTime sent;
    }

    public static final class SupportRequest {
        public String ticketNumber, email, message, platform, osVersion, appVersion;
        public Integer subjectId;
        public final List<Attachment> attachments = new ArrayList<>();
    }

    public static final class Attachment {
        public String fileName, title, text, extension;
        public int size;
    }

    public static final class Address {
        public double lat, lng;
        public String text;
    }

    // ---- the model (public for tests; hold the lock when touching it from outside a request) ----
    public Map<String, User> users;                 // by lower-case email
    public Map<String, User> platformTokens, mobileTokens, activationCodes, resetCodes;
    public Map<String, Complaint> complaints;       // by upper-case code
    public Map<Integer, Zone> zones;
    public List<Address> addresses;
    public List<String> holidays;                   // dd/MM/yyyy
    public List<Mail> mails;
    public List<SupportRequest> supportRequests;
    public Map<String, byte[]> images;              // uploaded images by lower-case path (/images/...)
    public Map<String, String> configuration;       // seed keys/values ({base} kept)
    public int gdprId, useConditionsId, maxTicketDays, mailTicketLimit, defaultZoneId;
    public String latestVersion, minimumVersion, storeUrl;
    public LocalDateTime zonesChanged, configurationChanged;
    /** Read-only seed parts served as they are: versionMessages, procedures, apps, news, pages. */
    public JsonObject seed;
    private final Map<String, String[]> failures = new LinkedHashMap<>();
    private int nextUserId, nextVehicleId, nextHistoryId, nextSupportId, nextImage;
    private static final SecureRandom RANDOM = new SecureRandom();

    State() { reset(); }

    /** Back to the seed state: forgets users, tokens, mails, images and pending failures. */
    public synchronized void reset() {
        seed = new JsonParser().parse(seedText()).getAsJsonObject();
        users = new LinkedHashMap<>();
        platformTokens = new HashMap<>();
        mobileTokens = new HashMap<>();
        activationCodes = new HashMap<>();
        resetCodes = new HashMap<>();
        complaints = new LinkedHashMap<>();
        zones = new LinkedHashMap<>();
        addresses = new ArrayList<>();
        holidays = new ArrayList<>();
        mails = new ArrayList<>();
        supportRequests = new ArrayList<>();
        images = new HashMap<>();
        configuration = new LinkedHashMap<>();
        failures.clear();
        nextUserId = 1; nextVehicleId = 1; nextHistoryId = 1000; nextSupportId = 1; nextImage = 1;
        gdprId = seed.get("gdprId").getAsInt();
        useConditionsId = seed.get("useConditionsId").getAsInt();
        maxTicketDays = seed.get("maxTicketDays").getAsInt();
        mailTicketLimit = seed.get("mailTicketLimit").getAsInt();
        defaultZoneId = seed.get("defaultZoneId").getAsInt();
        latestVersion = seed.get("latestVersion").getAsString();
        minimumVersion = seed.get("minimumVersion").getAsString();
        storeUrl = seed.get("storeUrl").getAsString();
        zonesChanged = configurationChanged = LocalDateTime.now();
        int year = LocalDate.now().getYear();
        for (int y = year - 1; y <= year + 1; y++)
            for (JsonElement h : seed.getAsJsonArray("holidays")) holidays.add(h.getAsString() + "/" + y);
        for (JsonElement e : seed.getAsJsonArray("configuration")) {
            JsonObject o = e.getAsJsonObject();
            configuration.put(o.get("Key").getAsString(), o.get("Value").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("zones")) {
            JsonObject o = e.getAsJsonObject();
            Zone z = new Zone();
            z.id = o.get("id").getAsInt(); z.code = str(o, "code"); z.name = str(o, "name");
            z.color = str(o, "color"); z.tariff = o.get("tariff").getAsDouble();
            for (JsonElement p : o.getAsJsonArray("polygon"))
                z.polygon.add(new double[]{p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()});
            zones.put(z.id, z);
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            JsonObject o = e.getAsJsonObject();
            Address a = new Address();
            a.lat = o.get("lat").getAsDouble(); a.lng = o.get("lng").getAsDouble(); a.text = str(o, "text");
            addresses.add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("complaints")) {
            JsonObject o = e.getAsJsonObject();
            Complaint c = new Complaint();
            c.code = str(o, "code").toUpperCase(Locale.ROOT); c.plate = str(o, "plate");
            c.amount = o.get("amount").getAsDouble(); c.state = str(o, "state");
            complaints.put(c.code, c);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) seedUser(e.getAsJsonObject());
    }

    private void seedUser(JsonObject o) {
        User u = addUser(str(o, "email"), str(o, "password"), str(o, "fullName"), bool(o, "activated"));
        u.useConditionsId = integer(o, "useConditionsId");
        u.gdprId = integer(o, "gdprId");
        u.gdprType = integer(o, "gdprType");
        u.documentTypeId = integer(o, "documentTypeId");
        u.documentNumber = str(o, "documentNumber");
        u.mobilePrefix = str(o, "mobilePrefix");
        u.mobileNumber = str(o, "mobileNumber");
        u.avatarUrl = str(o, "avatar");
        u.locale = str(o, "locale");
        u.blocked = bool(o, "blocked");
        u.disabledUntil = str(o, "disabledUntil");
        if (o.has("card")) {
            JsonObject c = o.getAsJsonObject("card");
            setCard(u.email, str(c, "pan"), str(c, "expiration")).status = c.get("status").getAsInt();
        }
        if (!o.has("resident")) return;
        JsonObject r = o.getAsJsonObject("resident");
        addResident(u.email, str(r, "locale")).zoneId = r.get("zoneId").getAsInt();
        LocalDate today = LocalDate.now();
        for (JsonElement ve : r.getAsJsonArray("vehicles")) {
            JsonObject vo = ve.getAsJsonObject();
            Vehicle v = addVehicle(u.email, str(vo, "alias"), str(vo, "plate"));
            v.zoneId = vo.get("zoneId").getAsInt();
            v.preferred = bool(vo, "preferred");
            v.imageUrl = str(vo, "image");
            v.notification = str(vo, "notification");
            if (vo.has("latitude")) { v.latitude = vo.get("latitude").getAsDouble(); v.longitude = vo.get("longitude").getAsDouble(); }
            if (vo.has("tickets")) for (JsonElement te : vo.getAsJsonArray("tickets")) {
                JsonObject to = te.getAsJsonObject();
                LocalDate first = today.plusDays(to.get("startDay").getAsInt()), last = today.plusDays(to.get("endDay").getAsInt());
                Ticket t = addTicket(v, first.atTime(9, 0), last.atTime(23, 59, 59));
                if (to.has("channel")) t.channel = to.get("channel").getAsInt();
                t.extended = bool(to, "extended");
            }
            if (vo.has("refunds")) for (JsonElement fe : vo.getAsJsonArray("refunds")) {
                JsonObject fo = fe.getAsJsonObject();
                Refund f = new Refund();
                f.id = nextHistoryId(); f.identification = String.format("R-%06d", f.id);
                f.amount = fo.get("amount").getAsDouble(); f.reason = str(fo, "reason");
                f.date = today.plusDays(fo.get("day").getAsInt()).atTime(12, 0);
                v.refunds.add(f);
            }
            if (vo.has("cancellations")) for (JsonElement ce : vo.getAsJsonArray("cancellations")) {
                JsonObject co = ce.getAsJsonObject();
                addCancellation(v, str(co, "code"), co.get("amount").getAsDouble()).date =
                        today.plusDays(co.get("day").getAsInt()).atTime(10, 30);
            }
        }
    }

    // ---- helpers for tests and for the server ----

    /** Lowercase hex SHA-256 of the UTF-8 text: what the app sends as a password. */
    public static String hash(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public static String randomCode() { return String.format("%016x", RANDOM.nextLong()); }

    public synchronized User user(String email) { return email == null ? null : users.get(email.trim().toLowerCase(Locale.ROOT)); }

    /** Issues a platform token and, when the user has a residents profile, a mobile token: {platform, mobile}. */
    public synchronized String[] login(String email) {
        User u = user(email);
        String platform = "P" + randomCode();
        platformTokens.put(platform, u);
        String mobile = null;
        if (u.resident != null) {
            mobile = "M" + randomCode();
            mobileTokens.put(mobile, u);
        }
        return new String[]{platform, mobile};
    }

    /** Adds a platform user; when activated it has also accepted the current use conditions and GDPR (type 1). */
    public synchronized User addUser(String email, String passwordHash, String fullName, boolean activated) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email.trim();
        u.passwordHash = passwordHash;
        u.fullName = fullName;
        u.activated = activated;
        if (activated) { u.useConditionsId = useConditionsId; u.gdprId = gdprId; u.gdprType = 1; }
        users.put(u.email.toLowerCase(Locale.ROOT), u);
        return u;
    }

    public synchronized Resident addResident(String email, String locale) {
        User u = user(email);
        u.resident = new Resident();
        u.resident.locale = locale;
        u.resident.zoneId = defaultZoneId;
        return u.resident;
    }

    /** Adds a vehicle (zone = the resident's zone, status 1, preferred when it is the first one). */
    public synchronized Vehicle addVehicle(String email, String alias, String plate) {
        Resident r = user(email).resident;
        Vehicle v = new Vehicle();
        v.id = nextVehicleId++;
        v.alias = alias;
        v.plate = plate;
        v.zoneId = r.zoneId;
        v.preferred = r.vehicles.isEmpty();
        r.vehicles.add(v);
        return v;
    }

    public synchronized List<Vehicle> vehicles(String email) {
        User u = user(email);
        return u == null || u.resident == null ? new ArrayList<>() : new ArrayList<>(u.resident.vehicles);
    }

    public synchronized Vehicle vehicle(String email, String plate) {
        for (Vehicle v : vehicles(email)) if (samePlate(v.plate, plate)) return v;
        return null;
    }

    /** All parking tickets of the user's vehicles. */
    public synchronized List<Ticket> tickets(String email) {
        List<Ticket> list = new ArrayList<>();
        for (Vehicle v : vehicles(email)) list.addAll(v.tickets);
        return list;
    }

    /** Stores a ticket priced with the vehicle's zone tariff (working days only). */
    public synchronized Ticket addTicket(Vehicle v, LocalDateTime start, LocalDateTime end) {
        Zone z = zone(v.zoneId);
        Ticket t = new Ticket();
        t.id = nextHistoryId();
        t.identification = String.format("T-%06d", t.id);
        t.start = start; t.end = end; t.purchased = t.lastPurchase = start;
        t.zoneId = z.id; t.zoneCode = z.code; t.tariffName = z.name; t.basePrice = z.tariff;
        int[] d = countDays(start.toLocalDate(), end.toLocalDate());
        t.days = d[0]; t.holidayDays = d[1];
        t.amount = round(z.tariff * d[0]);
        v.tickets.add(t);
        return t;
    }

    public synchronized Cancellation addCancellation(Vehicle v, String code, double amount) {
        Cancellation c = new Cancellation();
        c.id = nextHistoryId();
        c.identification = String.format("A-%06d", c.id);
        c.code = code; c.plate = v.plate; c.amount = amount; c.date = LocalDateTime.now().withNano(0);
        v.cancellations.add(c);
        return c;
    }

    public synchronized Card card(String email) { User u = user(email); return u == null ? null : u.card; }

    /** Stores an active card; pan is stored as given (the card page stores it masked). */
    public synchronized Card setCard(String email, String pan, String expiration) {
        Card c = new Card();
        c.pan = pan; c.expiration = expiration;
        user(email).card = c;
        return c;
    }

    public synchronized Complaint addComplaint(String code, String plate, double amount, String state) {
        Complaint c = new Complaint();
        c.code = code.toUpperCase(Locale.ROOT); c.plate = plate; c.amount = amount; c.state = state;
        complaints.put(c.code, c);
        return c;
    }

    public synchronized Mail lastMail(String to) {
        for (int i = mails.size() - 1; i >= 0; i--) if (mails.get(i).to.equalsIgnoreCase(to)) return mails.get(i);
        return null;
    }

    public synchronized Mail addMail(String to, String subject, String link, String body, String locale) {
        Mail m = new Mail();
        m.to = to; m.subject = subject; m.link = link; m.body = body; m.locale = locale;
        m.sent = LocalDateTime.now().withNano(0);
        mails.add(m);
        return m;
    }

    /** Keeps an activation mail for the user; its link (/activate?code=...) activates the account. */
    public synchronized Mail sendActivation(User u) {
        String code = randomCode();
        activationCodes.put(code, u);
        return addMail(u.email, "Activate your account", "{base}/activate?code=" + code,
                "Open the link to activate the account of " + u.email + ".", u.locale);
    }

    public synchronized String latestVersion() { return latestVersion; }
    public synchronized void setLatestVersion(String v) { latestVersion = v; }
    public synchronized void setMinimumVersion(String v) { minimumVersion = v; }

    /** Raises the current GDPR id (users who accepted an older one get PendingUpdatedGDPR). */
    public synchronized void setGdprId(int id) { gdprId = id; configurationChanged = LocalDateTime.now(); }
    public synchronized void setUseConditionsId(int id) { useConditionsId = id; configurationChanged = LocalDateTime.now(); }
    public synchronized void touchZones() { zonesChanged = LocalDateTime.now(); }
    public synchronized void touchConfiguration() { configurationChanged = LocalDateTime.now(); }

    /** The next API call whose path ends with pathSuffix (case-insensitive) answers Error {code, info}. */
    public synchronized void failNext(String pathSuffix, String code) { failNext(pathSuffix, code, null); }
    public synchronized void failNext(String pathSuffix, String code, String info) {
        failures.put(pathSuffix.toLowerCase(Locale.ROOT), new String[]{code, info});
    }

    synchronized String[] takeFailure(String lowerPath) {
        for (String suffix : failures.keySet())
            if (lowerPath.endsWith(suffix)) return failures.remove(suffix);
        return null;
    }

    public synchronized Zone zone(int id) {
        Zone z = zones.get(id);
        return z != null ? z : zones.values().iterator().next();
    }

    public synchronized boolean isHoliday(LocalDate d) {
        return d.getDayOfWeek().getValue() == 7 || holidays.contains(d.format(DAY));
    }

    /** {working days, Sundays and holidays} from first to last, both included. */
    public synchronized int[] countDays(LocalDate first, LocalDate last) {
        int work = 0, free = 0;
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) if (isHoliday(d)) free++; else work++;
        return new int[]{work, free};
    }

    public synchronized LocalDate maxTicketDate() { return LocalDate.now().plusDays(maxTicketDays); }

    synchronized int nextHistoryId() { return nextHistoryId++; }
    synchronized int nextSupportId() { return nextSupportId++; }
    synchronized int nextImage() { return nextImage++; }

    public static boolean samePlate(String a, String b) {
        return a != null && b != null && normPlate(a).equals(normPlate(b));
    }

    public static String normPlate(String p) { return p.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT); }

    public static double round(double x) { return Math.round(x * 100) / 100.0; }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
    private static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }
    private static Integer integer(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : null; }

    /**
     * The seed file: system property stubserver.seed, else stubs/server/seed.json under the working directory
     * (or a parent), else seed.json on the class path, else next to the compiled classes' source folder.
     */
    static String seedText() {
        try {
            String prop = System.getProperty("stubserver.seed");
            if (prop != null) return Files.readString(Paths.get(prop));
            for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
                Path p = d.resolve("stubs/server/seed.json");
                if (Files.isRegularFile(p)) return Files.readString(p);
            }
            for (String name : new String[]{"/seed.json", "/stubserver/seed.json"})
                try (InputStream in = State.class.getResourceAsStream(name)) {
                    if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            Path classes = Paths.get(State.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = classes; d != null; d = d.getParent()) {
                Path p = d.resolve("stubs/server/seed.json");
                if (Files.isRegularFile(p)) return Files.readString(p);
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        throw new IllegalStateException("seed.json not found (set -Dstubserver.seed=/path/to/seed.json)");
    }

    static JsonArray arr(JsonObject o, String k) { return o.has(k) ? o.getAsJsonArray(k) : new JsonArray(); }
}
