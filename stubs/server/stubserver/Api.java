// Stand-in server for the app's backend, used by tests and manual runs; it is not the real service.
// Api: the two wrapped API bases. Every answer is HTTP 200 with {"Data": ..., "Error": null}
// or {"Data": null, "Error": {"Code": ..., "AdditionalInfo": ...}}, computed from the request and the State.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import stubserver.State.Cancellation;
import stubserver.State.Complaint;
import stubserver.State.Refund;
import stubserver.State.Ticket;
import stubserver.State.User;
import stubserver.State.Vehicle;
import stubserver.State.Zone;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter SYNC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private final State s;

    Api(State s) { this.s = s; }

    /** A business error, sent as Error {Code, AdditionalInfo}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code, info;
        ApiError(String code) { this(code, null); }
        ApiError(String code, String info) { super(code); this.code = code; this.info = info; }
    }

    private static final class NoRoute extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    Resp handle(Req r, String key) {
        String[] fail = s.takeFailure(r.lower);
        if (fail != null) return wrap(null, fail[0], fail[1]);
        try {
            return wrap(call(r, key), null, null);
        } catch (ApiError e) {
            return wrap(null, e.code, e.info);
        } catch (NoRoute e) {
            return Resp.notFound(r.path);
        }
    }

    private static Resp wrap(JsonElement data, String code, String info) {
        JsonObject o = new JsonObject();
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        o.add("Error", code == null ? JsonNull.INSTANCE : obj("Code", code, "AdditionalInfo", info));
        return Resp.json(200, GSON.toJson(o));
    }

    private JsonElement call(Req r, String key) {
        switch (key) {
            // ---- GENERAL (ecosistema) ----
            case "g:users/v1/registerwithgdpr": return registerPlatform(body(r));
            case "g:users/v1/loginwithgdpr": return loginPlatform(body(r));
            case "g:users/v1/resendactivationemail": return resendActivation(body(r));
            case "g:users/v1/updatewithgdpr": return updatePlatform(platform(r), body(r));
            case "g:users/v1/changepassword": return changePassword(platform(r), body(r));
            case "g:users/v1/rememberpassword": return rememberPassword(body(r));
            case "g:users/v1/unregisterservice": return unregister(platform(r));
            case "g:services/v1/getall": return apps(r);
            case "g:users/v1/acceptuseconditions": return acceptConditions(platform(r), body(r));
            case "g:users/v1/getlatestgdpr": return latestGdpr();
            case "g:users/v1/acceptgdpr": return acceptGdpr(platform(r), body(r));
            // ---- RESIDENTS ----
            case "r:users/v1/checksyncdatawithgdpr": return checkSync(r.q("lastSync"));
            case "r:users/v1/syncvehicles": return cars(both(r));
            case "r:users/v1/register": return registerResidents(platform(r), body(r));
            case "r:users/v1/login": return loginResidents(platform(r));
            case "r:users/v1/update": return updateResidents(both(r), body(r));
            case "r:users/v1/requestsupportcrm": return support(both(r), body(r));
            case "r:users/v1/attachfiletosupport": return attach(both(r), r);
            case "r:users/v1/getcreditcard": return creditCard(both(r));
            case "r:users/v1/logout": return logout(both(r), r);
            case "r:vehicles/v1/getbyid": return car(vehicle(both(r), intQuery(r, "vehicleId")));
            case "r:vehicles/v1/delete": return deleteVehicle(both(r), body(r));
            case "r:vehicles/v1/preferred": return preferVehicle(both(r), body(r));
            case "r:vehicles/v1/setposition": return positionVehicle(both(r), body(r));
            case "r:vehicles/v1/add": return addVehicle(both(r), body(r));
            case "r:vehicles/v1/update": return updateVehicle(both(r), body(r));
            case "r:configuration/v1/getconfigurationwithgdpr": return configuration();
            case "r:zones/v1/getall": return zones();
            case "r:zones/v1/getbyid": return zoneById(r);
            case "r:procedures/v1/getall": return procedures(both(r));
            case "r:tickets/v1/create": return createTicket(both(r), body(r));
            case "r:tickets/v1/extend": return extendTicket(both(r), body(r));
            case "r:tickets/v1/getcheckout": return checkout(both(r), r);
            case "r:tickets/v1/gethistoricalparking": return historyParking(vehicle(both(r), intQuery(r, "vehicleId")));
            case "r:tickets/v1/gethistoricalanullation": return historyCancellations(vehicle(both(r), intQuery(r, "vehicleId")));
            case "r:tickets/v1/getanullationticketdetail": return cancellationDetail(both(r), intQuery(r, "ticketId"));
            case "r:tickets/v1/getparkingticketdetail": return ticketDetail(both(r), intQuery(r, "ticketId"));
            case "r:tickets/v1/getrefundticketdetail": return refundDetail(both(r), intQuery(r, "ticketId"));
            case "r:tickets/v1/sendbyemail": return sendByEmail(both(r), body(r));
            case "r:anullation/v1/checkcode": return checkComplaint(both(r), r.q("code"));
            case "r:anullation/v1/create": return payComplaint(both(r), r.q("code"));
            default: throw new NoRoute();
        }
    }

    // ---- sessions ----

    private User platform(Req r) {
        User u = s.platformTokens.get(r.header("ServiceSessionToken"));
        if (u == null) throw new ApiError("InvalidSessionToken");
        return u;
    }

    private User both(Req r) {
        User u = platform(r);
        if (s.mobileTokens.get(r.header("MobileSessionToken")) != u || u.resident == null) throw new ApiError("InvalidSessionToken");
        return u;
    }

    // ---- platform users ----

    private JsonElement registerPlatform(JsonObject b) {
        String email = str(b, "Email"), password = str(b, "Password");
        if (blank(email) || !email.contains("@") || blank(password)) throw new ApiError("InvalidRequest", "Email and Password are required");
        if (s.user(email) != null) throw new ApiError("UserAlreadyExists");
        User u = s.addUser(email, password, str(b, "FullName"), false);
        u.locale = str(b, "Locale");
        u.mobilePrefix = str(b, "MobilePrefix");
        u.mobileNumber = str(b, "MobilePhone");
        u.documentTypeId = integer(b, "DocumentTypeId");
        u.documentNumber = str(b, "DocumentNumber");
        u.useConditionsId = integer(b, "UseConditionsId");
        u.gdprId = integer(b, "GDPRId");
        u.gdprType = integer(b, "GDPRType");
        s.sendActivation(u);
        return TRUE;
    }

    private User checkCredentials(JsonObject b) {
        User u = s.user(str(b, "Email"));
        if (u == null) throw new ApiError("UserNotFound");
        if (!u.passwordHash.equalsIgnoreCase(String.valueOf(str(b, "Password")))) throw new ApiError("IncorrectPassword");
        return u;
    }

    private JsonElement loginPlatform(JsonObject b) {
        User u = checkCredentials(b);
        if (u.blocked) throw new ApiError("UserBlocked");
        if (u.disabledUntil != null) throw new ApiError("UserDisabled", u.disabledUntil);
        if (!u.activated) throw new ApiError("UserPendingActivation");
        Integer conditions = integer(b, "UseConditionsId"), gdprId = integer(b, "GDPRId"), gdprType = integer(b, "GDPRType");
        if (conditions != null) u.useConditionsId = conditions;
        if (gdprId != null) u.gdprId = gdprId;
        if (gdprType != null) u.gdprType = gdprType;
        if (u.useConditionsId == null || u.useConditionsId < s.useConditionsId) throw new ApiError("PendingUseConditions");
        if (gdprId == null && u.gdprId != null && u.gdprId < s.gdprId)
            throw new ApiError("PendingUpdatedGDPR", String.valueOf(s.gdprId));
        if (u.gdprType == null) throw new ApiError("PendingGDPR");
        if (u.gdprId == null) u.gdprId = s.gdprId;
        String token = "P" + State.randomCode();
        s.platformTokens.put(token, u);
        return obj("ServiceSessionToken", token, "UserId", u.id, "BSMProfile", profile(u));
    }

    private static JsonObject profile(User u) {
        return obj("Email", u.email, "FullName", u.fullName, "DocumentTypeId", u.documentTypeId,
                "DocumentNumber", u.documentNumber, "MobilePrefix", u.mobilePrefix, "MobileNumber", u.mobileNumber,
                "AvatarURL", u.avatarUrl, "GDPRId", u.gdprId, "GDPRType", u.gdprType == null ? 0 : u.gdprType);
    }

    private JsonElement resendActivation(JsonObject b) {
        User u = checkCredentials(b);
        if (u.activated) throw new ApiError("UserAlreadyActivated");
        s.sendActivation(u);
        return TRUE;
    }

    private JsonElement updatePlatform(User u, JsonObject b) {
        if (has(b, "FullName")) u.fullName = str(b, "FullName");
        if (has(b, "MobilePrefix")) u.mobilePrefix = str(b, "MobilePrefix");
        if (has(b, "MobilePhone")) u.mobileNumber = str(b, "MobilePhone");
        if (has(b, "DocumentTypeId")) u.documentTypeId = integer(b, "DocumentTypeId");
        if (has(b, "DocumentNumber")) u.documentNumber = str(b, "DocumentNumber");
        if (has(b, "GDPRType")) u.gdprType = integer(b, "GDPRType");
        if (has(b, "AvatarData")) u.avatarUrl = storeImage("avatars/" + u.id, str(b, "AvatarData"));
        return profile(u);
    }

    private JsonElement changePassword(User u, JsonObject b) {
        if (!u.passwordHash.equalsIgnoreCase(String.valueOf(str(b, "OldPassword")))) throw new ApiError("IncorrectPassword");
        if (blank(str(b, "NewPassword"))) throw new ApiError("InvalidRequest", "NewPassword is required");
        u.passwordHash = str(b, "NewPassword");
        return TRUE;
    }

    private JsonElement rememberPassword(JsonObject b) {
        User u = s.user(str(b, "Email"));
        if (u == null) throw new ApiError("UserNotFound");
        String code = State.randomCode();
        s.resetCodes.put(code, u);
        s.addMail(u.email, "Password reset", "{base}/reset?code=" + code,
                "A new password was asked for " + u.email + ". Open the link to choose it.", str(b, "Locale"));
        return TRUE;
    }

    private JsonElement unregister(User u) {
        u.resident = null;
        s.mobileTokens.values().removeIf(x -> x == u);
        return TRUE;
    }

    private JsonElement apps(Req r) {
        String lang = r.q("locale") == null ? "es" : r.q("locale");
        Integer self = r.q("serviceId") == null ? null : Integer.valueOf(r.q("serviceId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            int id = a.get("id").getAsInt();
            if (self != null && id == self) continue;
            String pkg = a.get("androidPackage").getAsString(), store = "{base}/pages/store." + lang + ".html?app=" + pkg;
            list.add(obj("ServiceId", id, "Name", a.get("name").getAsString(), "Description", tr(a.getAsJsonObject("description"), lang),
                    "AppIconURL", "{base}/images/static/app-" + id + ".png", "AppleStoreURL", store, "GooglePlayURL", store,
                    "IOSBundle", a.get("iosBundle").getAsString(), "AndroidPackage", pkg));
        }
        return list;
    }

    private JsonElement acceptConditions(User u, JsonObject b) {
        Integer id = integer(b, "UseConditionsId");
        if (id == null || id > s.useConditionsId) throw new ApiError("UnavailableUseConditions");
        u.useConditionsId = id;
        return TRUE;
    }

    private JsonElement latestGdpr() {
        Map<String, String> c = s.configuration;
        return obj("GDPRId", s.gdprId, "UseConditionsId", s.useConditionsId,
                "GDPRURL_ca", c.get("GDPRURL.ca"), "GDPRURL_es", c.get("GDPRURL.es"),
                "UseConditionsURL_ca", c.get("UseConditionsURL.ca"), "UseConditionsURL_es", c.get("UseConditionsURL.es"));
    }

    private JsonElement acceptGdpr(User u, JsonObject b) {
        Integer id = integer(b, "GDPRId");
        if (id == null || id > s.gdprId) throw new ApiError("InvalidRequest", "unknown GDPRId");
        u.gdprId = id;
        if (integer(b, "GDPRType") != null) u.gdprType = integer(b, "GDPRType");
        return TRUE;
    }

    // ---- residents users ----

    private JsonElement checkSync(String lastSync) {
        LocalDateTime last = null;
        try {
            if (lastSync != null) last = LocalDateTime.parse(lastSync, SYNC);
        } catch (RuntimeException ignored) {
            // unknown stamp: everything must be synced
        }
        LocalDateTime config = s.configurationChanged.isAfter(LocalDate.now().atStartOfDay())
                ? s.configurationChanged : LocalDate.now().atStartOfDay();   // MaxTicketDate moves every day
        return obj("LastSync", LocalDateTime.now().format(SYNC),
                "SyncZonesNeeded", last == null || last.isBefore(s.zonesChanged),
                "SyncConfigurationNeeded", last == null || last.isBefore(config));
    }

    private JsonElement residentLogin(User u) {
        String token = "M" + State.randomCode();
        s.mobileTokens.put(token, u);
        return obj("MobileSessionToken", token, "ResidentProfile",
                obj("Vehicles", cars(u), "ActiveCreditCard", cardJson(u), "Locale", u.resident.locale));
    }

    private JsonElement registerResidents(User u, JsonObject b) {
        if (u.resident != null) throw new ApiError("UserAlreadyRegistered");
        JsonElement ve = find(b, "Vehicle");
        if (ve == null || !ve.isJsonObject()) throw new ApiError("InvalidRequest", "Vehicle is required");
        JsonObject v = ve.getAsJsonObject();
        String plate = str(v, "PlateNumber");
        if (blank(plate)) throw new ApiError("InvalidRequest", "PlateNumber is required");
        String locale = str(b, "Locale") != null ? str(b, "Locale") : u.locale;
        s.addResident(u.email, locale);
        newVehicle(u, str(v, "Alias"), plate, str(v, "ImageData"));
        return residentLogin(u);
    }

    private JsonElement loginResidents(User u) {
        if (u.resident == null) throw new ApiError("ServiceNotRegistered");
        return residentLogin(u);
    }

    private JsonElement updateResidents(User u, JsonObject b) {
        if (str(b, "Locale") != null) u.resident.locale = str(b, "Locale");
        return TRUE;
    }

    private JsonElement support(User u, JsonObject b) {
        State.SupportRequest sr = new State.SupportRequest();
        sr.ticketNumber = String.format("SR-%06d", s.nextSupportId());
        sr.email = u.email;
        sr.subjectId = integer(b, "SubjectId");
        sr.message = str(b, "Message");
        sr.platform = str(b, "Platform");
        sr.osVersion = str(b, "OSVersion");
        sr.appVersion = str(b, "AppVersion");
        s.supportRequests.add(sr);
        JsonObject crm = obj("ticketnumber", sr.ticketNumber, "title", "Support request " + sr.subjectId,
                "descripcion", sr.message, "email", u.email, "name", u.fullName, "phone", u.mobileNumber,
                "status", "open", "puntodeentrada", sr.platform, "idorigen", String.valueOf(u.id),
                "origen", obj("nombre_origen", "app", "valor", 1));
        return obj("Response", list(obj("Result", "OK", "Text", "Created " + sr.ticketNumber)), "CrmObj", crm);
    }

    private JsonElement attach(User u, Req r) {
        JsonElement body = parse(r.body);
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : list(body);
        if (items.size() == 0) throw new ApiError("InvalidRequest", "no file");
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject a = e.getAsJsonObject();
            State.SupportRequest sr = s.supportRequests.stream()
                    .filter(x -> x.email.equals(u.email) && x.ticketNumber.equalsIgnoreCase(String.valueOf(str(a, "TicketNumber"))))
                    .findFirst().orElseThrow(() -> new ApiError("TicketNotFound"));
            State.Attachment at = new State.Attachment();
            at.fileName = str(a, "FileName"); at.title = str(a, "Titulo"); at.text = str(a, "Texto");
            at.extension = str(a, "Extension");
            at.size = decode(str(a, "Archivo")).length;
            sr.attachments.add(at);
            out.add(obj("Result", "OK", "Text", at.fileName));
        }
        return obj("Response", out);
    }

    private JsonElement creditCard(User u) { return cardJson(u); }   // Data null = no card

    private static JsonElement cardJson(User u) {
        return u.card == null ? null : obj("PAN", u.card.pan, "ExpirationDate", u.card.expiration, "StatusId", u.card.status);
    }

    private JsonElement logout(User u, Req r) {
        s.platformTokens.remove(r.header("ServiceSessionToken"));
        s.mobileTokens.remove(r.header("MobileSessionToken"));
        return TRUE;
    }

    // ---- vehicles ----

    private JsonArray cars(User u) {
        JsonArray a = new JsonArray();
        for (Vehicle v : u.resident.vehicles) a.add(car(v));
        return a;
    }

    private JsonObject car(Vehicle v) {
        Ticket t = active(v);
        boolean pos = v.latitude != null && v.longitude != null;
        JsonObject o = obj("VehicleId", v.id, "Alias", v.alias, "PlateNumber", v.plate, "ZoneId", v.zoneId,
                "ImageURL", v.imageUrl, "Latitude", pos ? v.latitude : null, "Longitude", pos ? v.longitude : null,
                "Preferred", v.preferred, "VehicleStatusId", v.status,
                "ActiveTicket", t == null ? null : obj("TicketStartDate", fmt(t.start), "TicketEndDate", fmt(t.end),
                        "LastPurchaseDate", fmt(t.lastPurchase)));
        if (v.notification != null) o.addProperty("Notification", v.notification);
        return o;
    }

    private static Vehicle vehicle(User u, Integer id) {
        if (id != null) for (Vehicle v : u.resident.vehicles) if (v.id == id) return v;
        throw new ApiError("VehicleNotFound");
    }

    private Vehicle newVehicle(User u, String alias, String plate, String imageData) {
        if (blank(plate)) throw new ApiError("InvalidRequest", "PlateNumber is required");
        for (Vehicle v : u.resident.vehicles) if (State.samePlate(v.plate, plate)) throw new ApiError("VehicleAlreadyRegistered");
        Vehicle v = s.addVehicle(u.email, alias, plate.trim().toUpperCase(Locale.ROOT));
        if (imageData != null) v.imageUrl = storeImage("vehicles/" + v.id, imageData);
        return v;
    }

    private JsonElement addVehicle(User u, JsonObject b) {
        return car(newVehicle(u, str(b, "Alias"), str(b, "PlateNumber"), str(b, "ImageData")));
    }

    private JsonElement deleteVehicle(User u, JsonObject b) {
        Vehicle v = vehicle(u, integer(b, "VehicleId"));
        List<Vehicle> all = u.resident.vehicles;
        if (all.size() == 1) throw new ApiError("LastVehicleCannotBeDeleted");
        all.remove(v);
        if (v.preferred) all.get(0).preferred = true;
        return cars(u);
    }

    private static void setPreferred(User u, Vehicle v, boolean preferred) {
        if (preferred) for (Vehicle x : u.resident.vehicles) x.preferred = x == v;
        else v.preferred = false;
    }

    private JsonElement preferVehicle(User u, JsonObject b) {
        Vehicle v = vehicle(u, integer(b, "VehicleId"));
        Boolean p = bool(b, "Preferred");
        setPreferred(u, v, p == null || p);
        return cars(u);
    }

    private JsonElement positionVehicle(User u, JsonObject b) {
        Vehicle v = vehicle(u, integer(b, "VehicleId"));
        Double lat = dbl(b, "Latitude"), lng = dbl(b, "Longitude");
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new ApiError("InvalidRequest", "bad position");
        v.latitude = lat;
        v.longitude = lng;
        return car(v);
    }

    private JsonElement updateVehicle(User u, JsonObject b) {
        Vehicle v = vehicle(u, integer(b, "VehicleId"));
        if (str(b, "Alias") != null) v.alias = str(b, "Alias");
        if (str(b, "ImageData") != null) v.imageUrl = storeImage("vehicles/" + v.id, str(b, "ImageData"));
        if (bool(b, "Preferred") != null) setPreferred(u, v, bool(b, "Preferred"));
        return cars(u);
    }

    /** Decodes base64 (MIME-tolerant), stores it under /images/<prefix>-<n>.<jpg|png> and returns its URL. */
    private String storeImage(String prefix, String base64) {
        if (blank(base64)) return null;
        byte[] data = decode(base64);
        String ext = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "png" : "jpg";
        String path = "/images/" + prefix + "-" + s.nextImage() + "." + ext;
        s.images.put(path.toLowerCase(Locale.ROOT), data);
        return "{base}" + path;
    }

    static byte[] decode(String base64) {
        if (base64 == null) return new byte[0];
        String b = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            return Base64.getMimeDecoder().decode(b);
        } catch (IllegalArgumentException e) {
            throw new ApiError("InvalidRequest", "bad base64");
        }
    }

    // ---- settings, zones, procedures ----

    private JsonElement configuration() {
        JsonArray cfg = new JsonArray();
        cfg.add(obj("Key", "GDPRId", "Value", String.valueOf(s.gdprId)));
        cfg.add(obj("Key", "UseConditionsId", "Value", String.valueOf(s.useConditionsId)));
        cfg.add(obj("Key", "MaxTicketDate", "Value", s.maxTicketDate().format(State.DAY)));
        s.configuration.forEach((k, v) -> cfg.add(obj("Key", k, "Value", v)));
        JsonArray holidays = new JsonArray();
        s.holidays.forEach(holidays::add);
        return obj("Holidays", holidays, "Configuration", cfg);
    }

    private static JsonObject zone(Zone z) {
        JsonArray poly = new JsonArray();
        for (double[] p : z.polygon) poly.add(obj("Latitude", p[0], "Longitude", p[1]));
        return obj("ZoneId", z.id, "Code", z.code, "Name", z.name, "DailyTariff", z.tariff,
                "CenterLatitude", z.centerLat(), "CenterLongitude", z.centerLng(), "Color", z.color, "Polygons", poly);
    }

    private JsonElement zones() {
        JsonArray a = new JsonArray();
        for (Zone z : s.zones.values()) a.add(zone(z));
        return a;
    }

    private JsonElement zoneById(Req r) {
        Integer id = intQuery(r, "zoneId");
        if (id == null || !s.zones.containsKey(id)) throw new ApiError("ZoneNotFound");
        return zone(s.zones.get(id));
    }

    private JsonElement procedures(User u) {
        String lang = u.resident.locale == null ? "ca" : u.resident.locale;
        JsonArray a = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("procedures")) {
            JsonObject p = e.getAsJsonObject();
            a.add(obj("Title", tr(p.getAsJsonObject("title"), lang), "URL", p.get("url").getAsString().replace("{lang}", lang)));
        }
        return a;
    }

    // ---- tickets ----

    private static Ticket active(Vehicle v) {
        LocalDateTime now = LocalDateTime.now();
        return v.tickets.stream().filter(t -> t.active(now)).max(Comparator.comparing(t -> t.end)).orElse(null);
    }

    /** Price of a purchase for the vehicle up to endDay (from now, or after the active ticket when extending). */
    private final class Quote {
        final Vehicle v;
        final Zone z;
        final LocalDateTime start, effectiveStart, end;
        final int days, holidays;
        final double total;

        Quote(Vehicle v, LocalDate endDay) {
            this.v = v;
            z = s.zone(v.zoneId);
            Ticket act = active(v);
            LocalDateTime now = LocalDateTime.now().withNano(0);
            LocalDate first = act != null ? act.end.toLocalDate().plusDays(1) : now.toLocalDate();
            if (endDay.isBefore(first) || endDay.isAfter(s.maxTicketDate())) throw new ApiError("NoTicketAllowed");
            start = act != null ? act.end : now;
            effectiveStart = act != null ? first.atStartOfDay() : now;
            end = endDay.atTime(23, 59, 59);
            int[] d = s.countDays(first, endDay);
            days = d[0];
            holidays = d[1];
            total = State.round(z.tariff * days);
        }

        JsonObject json() {
            return obj("Identification", null, "ConfigurationName", z.name, "VehicleName", v.alias, "PlateNumber", v.plate,
                    "ZoneCode", z.code, "ZoneId", z.id, "UserStartDate", fmt(start), "UserEndDate", fmt(end),
                    "EffectiveStartDate", fmt(effectiveStart), "EffectiveEndDate", fmt(end), "ParkingTime", days,
                    "ParkingTimeHoliday", holidays, "BasePrice", z.tariff, "TotalAmount", total,
                    "Modifiers", new JsonArray(), "IsCancelled", false, "CancellationDate", null);
        }
    }

    private JsonElement checkout(User u, Req r) {
        Vehicle v = vehicle(u, intQuery(r, "vehicleId"));
        return new Quote(v, day(r.q("dateEnd"))).json();
    }

    private static LocalDate day(String ddMMyyyy) {
        try {
            return LocalDate.parse(ddMMyyyy, State.DAY);
        } catch (RuntimeException e) {
            throw new ApiError("NoTicketAllowed", "dateEnd must be dd/MM/yyyy");
        }
    }

    private static LocalDateTime dateTime(String s) {
        try {
            return LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s, State.API_DATE);
        } catch (RuntimeException e) {
            throw new ApiError("UnableToCreateTicket", "dates must be yyyy-MM-dd'T'HH:mm:ss");
        }
    }

    private static void needCard(User u) {
        if (u.card == null || u.card.status != 1) throw new ApiError("CreditCardNotFound");
    }

    private JsonElement createTicket(User u, JsonObject b) {
        Vehicle v = vehicle(u, integer(b, "VehicleId"));
        if (v.status != 1) throw new ApiError("VehicleUnregistered");
        if (active(v) != null) throw new ApiError("ExistingActiveTicket");
        LocalDateTime start = dateTime(String.valueOf(str(b, "UserStartDate"))), end = dateTime(String.valueOf(str(b, "UserEndDate")));
        Quote q = new Quote(v, end.toLocalDate());
        if (start.isAfter(q.end)) throw new ApiError("UnableToCreateTicket");
        if (q.total > 0) needCard(u);
        Ticket t = s.addTicket(v, start, q.end);
        t.purchased = t.lastPurchase = LocalDateTime.now().withNano(0);
        t.days = q.days; t.holidayDays = q.holidays; t.amount = q.total;
        return new JsonPrimitive(t.id);
    }

    private JsonElement extendTicket(User u, JsonObject b) {
        Vehicle v = vehicle(u, integer(b, "VehicleId"));
        Ticket t = active(v);
        if (t == null) throw new ApiError("ExistingTicketNotFound");
        Quote q = new Quote(v, dateTime(String.valueOf(str(b, "UserEndDate"))).toLocalDate());
        if (q.total > 0) needCard(u);
        t.end = q.end;
        t.days += q.days;
        t.holidayDays += q.holidays;
        t.amount = State.round(t.amount + q.total);
        t.extended = true;
        t.lastPurchase = LocalDateTime.now().withNano(0);
        return TRUE;
    }

    private JsonElement historyParking(Vehicle v) {
        List<Object[]> rows = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (Ticket t : v.tickets)
            rows.add(new Object[]{t.start, obj("TicketId", t.id, "TicketTypeId", State.TYPE_TICKET, "ChannelId", t.channel,
                    "TotalDays", t.days + t.holidayDays, "TotalAmount", t.amount, "EffectiveStartDate", fmt(t.start), "EffectiveEndDate", fmt(t.end),
                    "Extended", t.extended, "Cancelled", t.cancelledAt != null, "Active", t.active(now))});
        for (Refund f : v.refunds)
            rows.add(new Object[]{f.date, obj("TicketId", f.id, "TicketTypeId", State.TYPE_REFUND, "TotalAmount", f.amount,
                    "RefundDate", fmt(f.date), "Active", false)});
        rows.sort(Comparator.comparing((Object[] x) -> (LocalDateTime) x[0]).reversed());
        JsonArray a = new JsonArray();
        for (Object[] x : rows) a.add((JsonElement) x[1]);
        return a;
    }

    private JsonElement historyCancellations(Vehicle v) {
        JsonArray a = new JsonArray();
        v.cancellations.stream().sorted(Comparator.comparing((Cancellation c) -> c.date).reversed()).forEach(c ->
                a.add(obj("TicketId", c.id, "TicketTypeId", State.TYPE_CANCELLATION, "Code", c.code,
                        "TotalAmount", c.amount, "AnullationDate", fmt(c.date))));
        return a;
    }

    /** Finds a ticket, refund or cancellation of the user's vehicles by id: {vehicle, item}. */
    private static Object[] history(User u, Integer id, int type) {
        if (id != null) for (Vehicle v : u.resident.vehicles) {
            List<?> items = type == State.TYPE_TICKET ? v.tickets : type == State.TYPE_REFUND ? v.refunds : v.cancellations;
            for (Object o : items) {
                int oid = o instanceof Ticket ? ((Ticket) o).id : o instanceof Refund ? ((Refund) o).id : ((Cancellation) o).id;
                if (oid == id) return new Object[]{v, o};
            }
        }
        throw new ApiError("TicketNotFound");
    }

    private JsonElement ticketDetail(User u, Integer id) {
        Object[] h = history(u, id, State.TYPE_TICKET);
        Vehicle v = (Vehicle) h[0];
        Ticket t = (Ticket) h[1];
        return obj("Identification", t.identification, "ConfigurationName", t.tariffName, "VehicleName", v.alias,
                "PlateNumber", v.plate, "ZoneCode", t.zoneCode, "ZoneId", t.zoneId, "UserStartDate", fmt(t.start),
                "UserEndDate", fmt(t.end), "EffectiveStartDate", fmt(t.start), "EffectiveEndDate", fmt(t.end),
                "ParkingTime", t.days, "ParkingTimeHoliday", t.holidayDays, "BasePrice", t.basePrice, "TotalAmount", t.amount,
                "Modifiers", new JsonArray(), "IsCancelled", t.cancelledAt != null, "CancellationDate", fmt(t.cancelledAt));
    }

    private JsonElement refundDetail(User u, Integer id) {
        Refund f = (Refund) history(u, id, State.TYPE_REFUND)[1];
        return obj("Identification", f.identification, "TotalAmount", f.amount, "RefundDate", fmt(f.date), "Reason", f.reason);
    }

    private JsonElement cancellationDetail(User u, Integer id) {
        Cancellation c = (Cancellation) history(u, id, State.TYPE_CANCELLATION)[1];
        return obj("Identification", c.identification, "Code", c.code, "TotalAmount", c.amount,
                "AnullationDate", fmt(c.date), "PlateNumber", c.plate);
    }

    private JsonElement sendByEmail(User u, JsonObject b) {
        JsonElement list = find(b, "Tickets");
        JsonArray items = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        if (items.size() > s.mailTicketLimit) throw new ApiError("TooManyTickets", String.valueOf(s.mailTicketLimit));
        if (items.size() == 0) throw new ApiError("TicketNotFound");
        StringBuilder text = new StringBuilder("Attached documents:");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            Integer type = integer(it, "TicketTypeId");
            Object item = history(u, integer(it, "TicketId"), type == null ? 0 : type)[1];
            text.append(' ').append(item instanceof Ticket ? ((Ticket) item).identification
                    : item instanceof Refund ? ((Refund) item).identification : ((Cancellation) item).identification);
        }
        s.addMail(u.email, items.size() == 1 ? "Your ticket" : "Your tickets (" + items.size() + ")", null,
                text.toString(), u.resident.locale);
        return TRUE;
    }

    // ---- complaints ----

    private Complaint complaint(String code) {
        Complaint c = code == null ? null : s.complaints.get(code.trim().toUpperCase(Locale.ROOT));
        if (c == null) throw new ApiError("IncorrectComplaintCode");
        if ("cancelled".equals(c.state)) throw new ApiError("ComplaintAlreadyCancelled");
        if ("expired".equals(c.state)) throw new ApiError("ComplaintExpired");
        return c;
    }

    private JsonElement checkComplaint(User u, String code) {
        Complaint c = complaint(code);
        return obj("PlateNumber", c.plate, "AnullationAmount", c.amount);
    }

    private JsonElement payComplaint(User u, String code) {
        Complaint c = complaint(code);
        needCard(u);
        c.state = "cancelled";
        for (Vehicle v : u.resident.vehicles)
            if (State.samePlate(v.plate, c.plate)) s.addCancellation(v, c.code, c.amount);
        return TRUE;
    }

    // ---- JSON helpers ----

    private static final JsonPrimitive TRUE = new JsonPrimitive(true);

    /** A JSON object from key/value pairs; null values are written as null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray list(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static String fmt(LocalDateTime t) { return t == null ? null : t.format(State.API_DATE); }

    static String tr(JsonObject texts, String lang) {
        if (texts == null) return null;
        for (String l : new String[]{lang, "es", "ca", "en"})
            if (l != null && texts.has(l)) return texts.get(l).getAsString();
        return null;
    }

    private static JsonElement parse(String body) {
        try {
            JsonElement e = body == null || body.isBlank() ? null : new JsonParser().parse(body);
            return e == null || e.isJsonNull() ? new JsonObject() : e;
        } catch (RuntimeException ex) {
            throw new ApiError("InvalidRequest", "body is not JSON");
        }
    }

    private static JsonObject body(Req r) {
        JsonElement e = parse(r.body);
        if (!e.isJsonObject()) throw new ApiError("InvalidRequest", "body must be a JSON object");
        return e.getAsJsonObject();
    }

    /** Member of o whose name equals key ignoring case (null when absent or JSON null). */
    static JsonElement find(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue().isJsonNull() ? null : e.getValue();
        return null;
    }

    private static boolean has(JsonObject o, String key) { return find(o, key) != null; }

    static String str(JsonObject o, String key) {
        JsonElement e = find(o, key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Integer integer(JsonObject o, String key) {
        try {
            String v = str(o, key);
            return v == null || v.isBlank() ? null : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError("InvalidRequest", key + " must be a number");
        }
    }

    private static Double dbl(JsonObject o, String key) {
        try {
            String v = str(o, key);
            return v == null || v.isBlank() ? null : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError("InvalidRequest", key + " must be a number");
        }
    }

    private static Boolean bool(JsonObject o, String key) {
        String v = str(o, key);
        return v == null ? null : Boolean.parseBoolean(v);
    }

    private static Integer intQuery(Req r, String name) {
        try {
            return r.q(name) == null ? null : Integer.valueOf(r.q(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError("InvalidRequest", name + " must be a number");
        }
    }

    private static boolean blank(String v) { return v == null || v.isBlank(); }
}
