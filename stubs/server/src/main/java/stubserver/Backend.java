/*
 * Replaces the app's backend: the REST API that the service interfaces of
 * com.prisalin.buddycare.model.service talk to (accounts, activation codes, carepaths, consents,
 * timeline, questionnaires, info packages, conversation, pain scale, pedometer, sharing, avatars,
 * push tokens, languages, version check). An okhttp3 MockWebServer dispatcher keeping its state in
 * memory, seeded from stubserver/seed.json. Run alone: java stubserver.Backend [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Serves the API from one in-memory JSON tree (db). Handlers change stored objects in place, and
 * dispatch is synchronized, so only one request runs at a time.
 */
public class Backend extends Dispatcher {

    private static final int PAGE_SIZE = 50;
    /**
     * Matches seed strings such as "now+3h" or "now-2d": a signed count, then h for hours or d for
     * days.
     */
    private static final Pattern RELATIVE_TIME = Pattern.compile("now([+-]\\d+)([hd])");
    /** Comment types (ordinals of Comment.CommentType) written by the subscriber's side. */
    private static final List<Integer> SENT_TYPES = java.util.Arrays.asList(2, 3, 6);

    /**
     * With Gson's default settings, members set to JSON null are left out of response bodies.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final long started = System.currentTimeMillis();
    /**
     * One counter for every generated id (carepaths, subscriptions, comments, images, shares,
     * codes). It starts at 1000, so the first new carepath is "cp-1001".
     */
    private int serial = 1000;

    public Backend() {
        try (Reader in = new InputStreamReader(
                Backend.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        // Relative seed times are resolved once, against the server start, before any request can
        // read them.
        resolveTimes(db);
        routes();
    }

    /** The live state, for callers that set up a case before the app runs. */
    public JsonObject data() {
        return db;
    }

    /** A valid session token of the user with this id, as the login would hand it out. */
    public synchronized String tokenFor(String userId) {
        return sign(userId);
    }

    public static MockWebServer start(int port) throws java.io.IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Backend());
        // Listens on loopback only.
        server.start(InetAddress.getLoopbackAddress(), port);
        return server;
    }

    public static void main(String[] args) throws Exception {
        MockWebServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Backend backend = (Backend) server.getDispatcher();
        String url = server.url("/").toString();
        System.out.println("Backend running at " + url + "  (app: -Dapi.server=" + url + ")");
        // Needs at least one seeded user; prints a ready Authorization value for that user.
        System.out.println("Token of " + backend.s(backend.list("users").get(0).getAsJsonObject(), "email")
                + ": JWT " + backend.tokenFor(backend.s(backend.list("users").get(0).getAsJsonObject(), "id")));
    }

    // ---------------------------------------------------------------- routing

    private interface Handler {
        MockResponse handle(Call c) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            // Each "{}" captures one path segment. Literal groups such as (phone|email) are
            // numbered too, so in "/users/{}/contact/(phone|email)" p(1) is the user id and p(2)
            // is the kind.
            this.path = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** An answer other than 2xx, thrown from anywhere inside a handler. */
    private static final class Reply extends RuntimeException {
        final MockResponse response;

        Reply(MockResponse response) {
            // No message, no suppression and no stack trace: the exception only carries a response
            // out of a handler.
            super(null, null, false, false);
            this.response = response;
        }
    }

    private final class Call {
        final RecordedRequest req;
        final Matcher m;
        final JsonObject user;
        final byte[] body;

        Call(RecordedRequest req, Matcher m, JsonObject user) {
            this.req = req;
            this.m = m;
            this.user = user;
            Buffer b = req.getBody();
            // The request body can be read only once, so it is read here and kept.
            this.body = b == null ? new byte[0] : b.readByteArray();
        }

        String p(int i) {
            return m.group(i);
        }

        String q(String name) {
            return req.getRequestUrl().queryParameter(name);
        }

        String uid() {
            return s(user, "id");
        }

        JsonElement json() {
            try {
                // An empty body parses to JSON null and is answered 400 like malformed text.
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonNull()) throw new IllegalStateException();
                return e;
            } catch (RuntimeException e) {
                throw bad("non_field_errors", "Malformed JSON body.");
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw bad("non_field_errors", "A JSON object is expected.");
            return e.getAsJsonObject();
        }

        JsonArray array() {
            JsonElement e = json();
            if (!e.isJsonArray()) throw bad("non_field_errors", "A JSON list is expected.");
            return e.getAsJsonArray();
        }

        Map<String, String> form() throws java.io.UnsupportedEncodingException {
            Map<String, String> map = new HashMap<>();
            // Pairs without "=" or with an empty name are dropped. A repeated name keeps its last
            // value.
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return map;
        }

        Map<String, byte[]> parts() {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(req.getHeader("Content-Type")));
            if (!b.find()) throw bad("non_field_errors", "A multipart body is expected.");
            Map<String, byte[]> map = new HashMap<>();
            // ISO-8859-1 maps every byte to one char and back, so binary image data survives the
            // split. The preamble and the closing "--" piece have no blank line and are skipped.
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(part.substring(0, head));
                if (!n.find()) continue;
                String content = part.substring(head + 4);
                // Drops the CRLF that comes before the next boundary.
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                map.put(n.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return map;
        }

        String baseUrl() {
            okhttp3.HttpUrl u = req.getRequestUrl();
            // Media URLs are built from the host and port the client used, so they point back at
            // this server.
            return u.scheme() + "://" + u.host() + ":" + u.port();
        }
    }

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, "/api/v1" + path, auth, handler));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        // "/x/" is routed as "/x"; the root "/" is kept as it is.
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            // Routes are tried in registration order. If any route matches the path but none
            // matches the method, the answer is 405 rather than 404.
            known = true;
            if (!route.method.equals(request.getMethod())) continue;
            try {
                JsonObject user = null;
                // The token is checked before the handler runs, so protected handlers always see a
                // non-null user.
                if (route.auth && (user = authenticate(request.getHeader("Authorization"))) == null)
                    return error(401, "non_field_errors", "Invalid or missing token.");
                return route.handler.handle(new Call(request, m, user));
            } catch (Reply r) {
                return r.response;
            } catch (Exception e) {
                e.printStackTrace();
                return error(500, "non_field_errors", "Server error: " + e);
            }
        }
        return known ? error(405, "non_field_errors", "Method not allowed.")
                : error(404, "non_field_errors", "Not found.");
    }

    private void routes() {
        // accounts
        on("POST", "/auth/login/email", false, c -> login(c, "email"));
        on("POST", "/auth/login/phone", false, c -> login(c, "phone_number"));
        on("POST", "/auth/login/id", false, c -> login(c, "id"));
        // Issues a fresh token for a token that is still valid.
        on("POST", "/auth/login/token", true, c -> ok(obj("status", "ok", "token", sign(c.uid()), "user", userView(c.user))));
        on("POST", "/auth/token/refresh", false, this::refresh);
        on("POST", "/auth/signup", false, this::signUp);
        on("POST", "/auth/password/recover", false, this::recover);
        on("POST", "/auth/password/reset", false, this::reset);
        on("PATCH", "/me/preferences", true, this::preferences);
        on("POST", "/me/contact/(phone|email)", true, c -> bindContact(c, c.p(1)));
        on("POST", "/users/{}/contact/(phone|email)", true, c -> {
            // Another user's id answers 404, the same as an unknown path.
            if (!c.p(1).equals(c.uid())) throw notFound();
            return bindContact(c, c.p(2));
        });
        on("DELETE", "/users/{}", true, this::removeAccount);
        on("DELETE", "/carepaths/{}/patient", true, this::removePatientData);
        on("PUT", "/users/{}/avatar", true, this::userAvatar);
        on("PUT", "/carepaths/{}/patients/{}/avatar", true, c -> patientAvatar(c, true));
        on("DELETE", "/carepaths/{}/patients/{}/avatar", true, c -> patientAvatar(c, false));
        // codes, subscriptions, carepaths
        on("GET", "/hospital-codes/{}", false, c -> ok(hospital(c.p(1))));
        on("GET", "/hospitals/{}/templates", false, this::templates);
        on("POST", "/hospitals/{}/carepaths", true, this::createSolo);
        on("GET", "/subscription-codes/{}", false, this::checkCode);
        on("POST", "/subscription-codes/{}/redeem", true, this::redeem);
        on("PATCH", "/subscription-codes/{}", true, this::updateSubscription);
        on("GET", "/subscriptions", true, this::subscriptions);
        on("GET", "/carepaths/{}", true, c -> ok(carepathView(carepath(c, 1), c.user)));
        // consents
        on("GET", "/consents/{}", false, this::appConsent);
        on("GET", "/carepaths/{}/consents", true, this::hospitalConsents);
        on("POST", "/carepaths/{}/consents/records", true, this::consentRecord);
        // timeline
        on("GET", "/carepaths/{}/timeline", true, this::timeline);
        on("POST", "/carepaths/{}/timeline/images", true, this::timelineImage);
        on("POST", "/carepaths/{}/date-proposals/{}/accept", true, this::acceptDate);
        on("POST", "/events/acknowledge", true, this::acknowledgeMany);
        on("POST", "/events/{}/acknowledge", true, this::acknowledge);
        on("GET", "/carepaths/{}/events/{}/questions", true, this::questions);
        on("POST", "/carepaths/{}/events/{}/answers", true, this::answers);
        // info packages
        on("GET", "/carepaths/{}/packs", true, c -> ok(sorted(where("packs", "carepath", carepath(c, 1).get("id").getAsString()), "index")));
        on("GET", "/carepaths/{}/packs/{}", true, c -> ok(owned("packs", c.p(2), carepath(c, 1))));
        on("GET", "/carepaths/{}/info-packages", true, this::infoPackages);
        // conversation
        on("GET", "/carepaths/{}/comments/count", true, this::unreadCount);
        on("POST", "/carepaths/{}/comments/read", true, this::markRead);
        on("POST", "/carepaths/{}/comments/images", true, c -> {
            JsonObject cp = carepath(c, 1);
            return ok(addComment(c, cp, null, image(c, c.parts().get("image")), null));
        });
        on("GET", "/carepaths/{}/comments", true, this::commentPage);
        on("POST", "/carepaths/{}/comments", true, c -> {
            JsonObject cp = carepath(c, 1);
            String text = s(c.obj(), "body");
            if (blank(text)) throw bad("body", "This field may not be blank.");
            return ok(addComment(c, cp, text, null, null));
        });
        on("GET", "/carepaths/{}/comments/{}", true, c -> ok(owned("comments", c.p(2), carepath(c, 1))));
        on("DELETE", "/carepaths/{}/comments/{}", true, this::deleteComment);
        // pain scale, pedometer
        on("POST", "/carepaths/{}/pain-values", true, this::recordPain);
        on("GET", "/carepaths/{}/pain-values", true, c -> {
            JsonArray out = new JsonArray();
            // Newest first: the app shows the first value as the previous level.
            List<JsonObject> values = sorted(where("pain_values", "carepath", carepath(c, 1).get("id").getAsString()), "created_at");
            // Walked backwards to turn the ascending sort into newest first.
            for (int i = values.size() - 1; i >= 0; i--)
                out.add(obj("painValue", s(values.get(i), "painValue"), "created_at", s(values.get(i), "created_at")));
            return ok(out);
        });
        on("GET", "/carepaths/{}/steps", true, c -> ok(steps(c)));
        on("GET", "/carepaths/{}/steps/latest", true, c -> {
            JsonArray all = steps(c), out = new JsonArray();
            JsonElement latest = null;
            for (JsonElement e : all)
                if (latest == null || s(e.getAsJsonObject(), "read_out_at").compareTo(s(latest.getAsJsonObject(), "read_out_at")) > 0)
                    latest = e;
            if (latest != null) out.add(latest);
            return ok(out);
        });
        on("POST", "/carepaths/{}/steps", true, this::postSteps);
        // sharing
        on("GET", "/carepaths/{}/shares", true, c -> ok(where("shares", "carepath", carepath(c, 1).get("id").getAsString())));
        on("POST", "/carepaths/{}/shares", true, this::share);
        // devices, languages, versions
        on("POST", "/devices", true, this::registerDevice);
        on("DELETE", "/devices/{}", true, c -> {
            JsonObject d = find("devices", "registration_id", c.p(1));
            // A device of another user is answered 404 and stays registered.
            if (d == null || !c.uid().equals(s(d, "user"))) throw notFound();
            list("devices").remove(d);
            return ok(status());
        });
        on("GET", "/me/languages", true, this::languages);
        on("PUT", "/me/language", true, c -> {
            // A missing field arrives as the text "null" and is looked up like any other code.
            String code = languageCode(String.valueOf(c.form().get("language")));
            if (code == null) throw bad("language", "Unknown language.");
            c.user.addProperty("preferred_communication_language", code);
            // The language of the user's carepaths follows, as the launch applies the carepath language.
            for (JsonObject sub : where("subscriptions", "user", c.uid()))
                find("carepaths", "id", s(sub, "carepath")).addProperty("language", code);
            return ok(obj("status", "ok", "new_language", code));
        });
        on("GET", "/versions/{}", false, this::version);
        // Added without the /api/v1 prefix and without auth, so the image URLs handed out can be
        // fetched directly.
        routes.add(new Route("GET", "/media/{}", false, c -> {
            byte[] data = media.get(c.p(1));
            if (data == null) throw notFound();
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(data));
        }));
    }

    // ---------------------------------------------------------------- accounts

    private MockResponse login(Call c, String field) throws Exception {
        JsonObject body = c.obj();
        String value = s(body, field), password = s(body, "password");
        JsonObject user = null;
        // Email and phone match ignoring case. For "id", user_id also matches exactly. The loop
        // has no break, so the last matching user wins.
        for (JsonObject u : all("users"))
            if (value != null && (value.equalsIgnoreCase(s(u, field)) || field.equals("id") && value.equals(s(u, "user_id"))))
                user = u;
        // Unknown user and wrong password get the same answer. Passwords are compared as stored
        // text.
        if (user == null || password == null || !password.equals(s(user, "password")))
            throw bad("non_field_errors", "Unable to log in with provided credentials.");
        String token = sign(s(user, "id")), key = s(body, "rsa_public_key");
        // The token is encrypted only when the client sends a public key; otherwise it is returned
        // plain.
        if (key != null) token = encrypt(token, key);
        return ok(obj("status", "ok", "token", token, "user", userView(user)));
    }

    /** Encrypts for the client's public key (PEM, X.509) the way the app decrypts: RSA OAEP, URL-safe Base64. */
    private String encrypt(String token, String pem) {
        try {
            // Strips the PEM armour lines. The MIME decoder skips the line breaks in between.
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(token.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw bad("rsa_public_key", "Invalid public key.");
        }
    }

    private MockResponse refresh(Call c) {
        // Refreshing accepts a token that has expired within the refresh window. The user must
        // still exist.
        JsonObject claims = verify(s(c.obj(), "token"), true);
        JsonObject user = claims == null ? null : find("users", "id", s(claims, "user_id"));
        if (user == null) throw new Reply(error(401, "non_field_errors", "Signature has expired or is invalid."));
        return ok(obj("status", "ok", "token", sign(s(user, "id")), "user", userView(user)));
    }

    private MockResponse signUp(Call c) {
        String id = UUID.randomUUID().toString();
        // The generated password is returned only in this answer. userView strips passwords, so it
        // is added back to the view.
        String password = UUID.randomUUID().toString().replace("-", "");
        JsonObject user = obj("id", id, "user_id", id, "password", password, "full_name", "Anonymous",
                "preferred_communication_language", "en-us", "ext_countly_id", "cly-" + id, "ext_sentry_id", "sentry-" + id);
        list("users").add(user);
        JsonObject view = userView(user);
        view.addProperty("password", password);
        return ok(obj("status", "ok", "user", view));
    }

    private MockResponse recover(Call c) {
        JsonObject body = c.obj();
        String contact = s(body, "email_or_phone_number"), field = "phone_number".equals(s(body, "method")) ? "phone_number" : "email";
        if (blank(contact)) throw bad("email_or_phone_number", "This field may not be blank.");
        JsonObject user = null;
        for (JsonObject u : all("users")) if (contact.equalsIgnoreCase(s(u, field))) user = u;
        if (user != null) {
            // uidb64 is the user id in unpadded URL-safe Base64. The token is the first 13
            // characters of a random UUID.
            JsonObject r = obj("uidb64", b64(s(user, "id").getBytes(StandardCharsets.UTF_8)),
                    "token", UUID.randomUUID().toString().substring(0, 13), "user", s(user, "id"));
            list("password_resets").add(r);
            // The link is printed instead of being sent.
            System.out.println("Password reset link for " + contact + ": https://api.example/api/v1/auth/password/reset?uidb64="
                    + s(r, "uidb64") + "&token=" + s(r, "token"));
        }
        // The answer does not tell whether the contact is known.
        return ok(status());
    }

    private MockResponse reset(Call c) {
        JsonObject body = c.obj();
        List<JsonObject> rows = where("password_resets", "uidb64", s(body, "uidb64"));
        // An unknown uidb64 and a wrong token give different field errors.
        if (rows.isEmpty()) throw new Reply(json(400, obj("uidb64", arr("Invalid value."))));
        rows.removeIf(o -> !s(o, "token").equals(s(body, "token")));
        if (rows.isEmpty()) throw new Reply(json(400, obj("token", arr("Invalid value."))));
        JsonObject r = rows.get(0);
        String password = s(body, "password");
        // At least 8 characters. The reset row is consumed only on success, so a failed attempt
        // can be retried.
        if (password == null || password.length() < 8)
            throw new Reply(json(400, obj("password", arr("This password is too short. It must contain at least 8 characters."))));
        JsonObject user = find("users", "id", s(r, "user"));
        if (user == null) throw new Reply(json(400, obj("uidb64", arr("Invalid value."))));
        user.addProperty("password", password);
        list("password_resets").remove(r);
        return ok(status());
    }

    private MockResponse preferences(Call c) throws Exception {
        Map<String, String> form = c.form();
        String lang = form.get("preferred_communication_language");
        if (lang != null && languageCode(lang) == null) throw bad("preferred_communication_language", "Unknown language.");
        // The language is stored before the timezone is checked, so a bad timezone still leaves a
        // new language in place.
        if (lang != null) c.user.addProperty("preferred_communication_language", languageCode(lang));
        if (form.get("timezone") != null) {
            if (!java.util.Arrays.asList(TimeZone.getAvailableIDs()).contains(form.get("timezone")))
                throw bad("timezone", "Unknown time zone.");
            c.user.addProperty("timezone", form.get("timezone"));
        }
        return ok(status());
    }

    private MockResponse bindContact(Call c, String kind) throws Exception {
        Map<String, String> form = c.form();
        String field = kind.equals("phone") ? "phone_number" : "email", value = form.get(field);
        if (blank(value)) throw bad(field, "This field may not be blank.");
        // Phone: an optional "+", then 6 to 20 digits or spaces. Email: exactly one "@" with a dot
        // after it.
        if (kind.equals("phone") ? !value.matches("\\+?[0-9 ]{6,20}") : !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw bad(field, kind.equals("phone") ? "Enter a valid phone number." : "Enter a valid email address.");
        // Uniqueness ignores case and skips the caller's own record.
        for (JsonObject u : all("users"))
            if (u != c.user && value.equalsIgnoreCase(s(u, field)))
                throw bad(field, "A user with this " + (kind.equals("phone") ? "phone number" : "email") + " already exists.");
        String password = form.get("password");
        // A password that is sent but empty is rejected as too short. A missing password leaves
        // the stored one unchanged.
        if (form.containsKey("password") && password.length() < 8)
            throw bad("password", "This password is too short. It must contain at least 8 characters.");
        c.user.addProperty(field, value);
        if (password != null) c.user.addProperty("password", password);
        for (String name : new String[]{"first_names", "last_name"})
            if (form.get(name) != null) c.user.addProperty(name, form.get(name));
        if (form.get("first_names") != null)
            c.user.addProperty("full_name", (form.get("first_names") + " " + form.getOrDefault("last_name", "")).trim());
        return ok(obj("status", "ok", "user", userView(c.user)));
    }

    private MockResponse removeAccount(Call c) {
        if (!c.p(1).equals(c.uid())) throw notFound();
        // Removes the user, their subscriptions and their devices. Comments and other carepath
        // data stay. Later tokens of this user then find no user and get 401.
        list("users").remove(c.user);
        for (JsonObject sub : where("subscriptions", "user", c.uid())) list("subscriptions").remove(sub);
        for (JsonObject d : where("devices", "user", c.uid())) list("devices").remove(d);
        return ok(status());
    }

    private MockResponse removePatientData(Call c) {
        JsonObject cp = carepath(c, 1);
        String id = s(cp, "id");
        for (String name : new String[]{"subscriptions", "comments", "pain_values", "steps", "answers", "consent_records", "shares"})
            for (JsonObject o : where(name, "carepath", id)) list(name).remove(o);
        cp.addProperty("status", "REMOVED");
        cp.getAsJsonObject("patient").remove("avatar");
        return ok(status());
    }

    private MockResponse userAvatar(Call c) {
        if (!c.p(1).equals(c.uid())) throw notFound();
        String url = image(c, c.parts().get("avatar")).get("original_image").getAsString();
        c.user.addProperty("avatar", url);
        // The patient of the carepaths this user is patient in shows the same picture.
        for (JsonObject sub : where("subscriptions", "user", c.uid()))
            if ("PATIENT".equals(s(sub, "subscription_role")))
                find("carepaths", "id", s(sub, "carepath")).getAsJsonObject("patient").addProperty("avatar", url);
        return ok(obj("status", "ok", "avatar", url));
    }

    private MockResponse patientAvatar(Call c, boolean set) {
        JsonObject patient = carepath(c, 1).getAsJsonObject("patient");
        // The patient id in the path must be this carepath's patient.
        if (!c.p(2).equals(s(patient, "id"))) throw notFound();
        if (!set) {
            patient.remove("avatar");
            // Deleting answers 204 with no body.
            return new MockResponse().setResponseCode(204);
        }
        String url = image(c, c.parts().get("avatar")).get("original_image").getAsString();
        patient.addProperty("avatar", url);
        return ok(obj("status", "ok", "avatar", url));
    }

    // ---------------------------------------------------------------- codes, subscriptions, carepaths

    private JsonObject hospital(String idOrCode) {
        // Accepts either a hospital code (mapped through hospital_codes) or a hospital id.
        JsonElement byCode = db.getAsJsonObject("hospital_codes").get(idOrCode);
        JsonObject h = find("hospitals", "id", byCode != null ? byCode.getAsString() : idOrCode);
        if (h == null) throw notFound();
        return h;
    }

    private MockResponse templates(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject t : where("templates", "hospital", s(hospital(c.p(1)), "id"))) out.add(obj("id", s(t, "id"), "name", s(t, "name")));
        return ok(out);
    }

    private MockResponse createSolo(Call c) {
        JsonObject h = hospital(c.p(1)), body = c.obj();
        JsonObject template = find("templates", "id", s(body, "template"));
        if (template == null || !s(h, "id").equals(s(template, "hospital"))) throw bad("template", "Unknown template.");
        String op = s(body, "operation_datetime");
        if (op == null || time(op) == null) throw bad("operation_datetime", "Datetime has wrong format. Use yyyy-MM-ddTHH:mm:ssZ.");
        if (blank(s(body, "first_names"))) throw bad("first_names", "This field may not be blank.");
        if (blank(s(body, "last_name"))) throw bad("last_name", "This field may not be blank.");
        JsonObject source = find("carepaths", "id", s(template, "source"));
        // serial is raised once and reused for the patient, the subscription and the copied items.
        // With serial 1001: cp-1001, pat-1001, sub-1001, and event "e1" becomes "e1-1001".
        String id = "cp-" + (++serial);
        JsonObject cp = source.deepCopy();
        cp.addProperty("id", id);
        cp.addProperty("name", s(template, "name"));
        cp.addProperty("template_id", s(template, "id"));
        cp.addProperty("hospital", s(h, "id"));
        cp.addProperty("status", "ACTIVE");
        String full = s(body, "first_names") + " " + s(body, "last_name");
        cp.add("patient", obj("id", "pat-" + serial, "person_id", c.uid(), "first_names", s(body, "first_names"),
                "last_name", s(body, "last_name"), "full_name", full, "preferred_name", s(body, "first_names"),
                "birth_year", 0, "is_nurse", false, "fuzzy_name", full));
        // The template's dates and items, moved to the new carepath; the surgery takes the chosen date.
        String from = s(source, "id");
        for (JsonElement d : cp.getAsJsonArray("important_datetimes")) {
            JsonObject date = d.getAsJsonObject();
            // Date ids that begin with the source id get the new prefix, e.g. "cp-1-op" becomes
            // "cp-1001-op".
            date.addProperty("id", s(date, "id").replace(from + "-", id + "-"));
            date.addProperty("carepath", id);
            if ("op".equals(s(date, "phase_in_carepath"))) date.addProperty("datetime", op);
        }
        list("carepaths").add(cp);
        for (String name : new String[]{"events", "packs"})
            for (JsonObject o : where(name, "carepath", from)) {
                JsonObject copy = o.deepCopy();
                copy.addProperty("id", s(o, "id") + "-" + serial);
                copy.addProperty("carepath", id);
                if (copy.has("timeline")) copy.addProperty("timeline", s(o, "timeline").replace(from + "-", id + "-"));
                if (s(o, "timeline_id") != null) copy.addProperty("timeline_id", s(o, "timeline_id").replace(from + "-", id + "-"));
                JsonObject action = copy.getAsJsonObject("action");
                if (action != null && s(action, "info_id") != null) action.addProperty("info_id", s(action, "info_id") + "-" + serial);
                // Stored progress is dropped, so the copies start with status derived from their
                // dates.
                copy.remove("status_code");
                copy.remove("acknowledged_at");
                list(name).add(copy);
            }
        // No code to answer a consent through (PATCH /subscription-codes/{code}): created accepted.
        list("subscriptions").add(obj("id", "sub-" + serial, "user", c.uid(), "carepath", id, "subscription_role", "PATIENT",
                "hospital_id", s(h, "id"), "created_at", now(), "updated_at", now(), "consent_accepted_at", now(),
                "permission_allowed", true, "requires_patient_birth_year", false));
        return ok(carepathView(cp, c.user));
    }

    private JsonObject code(String code) {
        JsonObject ac = find("activation_codes", "code", code);
        if (ac == null) throw new Reply(error(404, "non_field_errors", "Invalid code."));
        return ac;
    }

    private MockResponse checkCode(Call c) {
        JsonObject ac = code(c.p(1));
        // A code with no attempts left is answered 404, like an unknown code.
        if (ac.get("attempts_remaining").getAsInt() <= 0) throw new Reply(error(404, "non_field_errors", "This code is blocked."));
        JsonObject cp = find("carepaths", "id", s(ac, "carepath"));
        return ok(obj("status", "ok", "subscription_code", s(ac, "code"), "subscription_role", s(ac, "role"),
                "hospital_id", s(cp, "hospital"), "requires_patient_birth_year", true, "permission_allowed", true));
    }

    private MockResponse redeem(Call c) {
        JsonObject ac = code(c.p(1));
        JsonElement year = c.obj().get("patient_birth_year");
        int left = ac.get("attempts_remaining").getAsInt();
        JsonObject cp = find("carepaths", "id", s(ac, "carepath"));
        int expected = cp.getAsJsonObject("patient").get("birth_year").getAsInt();
        // A wrong or missing year uses up one attempt. With 3 left, two wrong years leave 1. The
        // third wrong year leaves 0 and already answers "This code is blocked.". At 0 even the
        // right year is refused.
        if (left > 0 && (year == null || year.isJsonNull() || year.getAsInt() != expected))
            ac.addProperty("attempts_remaining", --left);
        else if (left > 0) {
            // Redeeming again returns the existing subscription instead of adding a second one.
            for (JsonObject sub : where("subscriptions", "user", c.uid()))
                if (s(cp, "id").equals(s(sub, "carepath"))) return ok(subscriptionView(sub, c.user));
            JsonObject sub = obj("id", "sub-" + (++serial), "user", c.uid(), "carepath", s(cp, "id"),
                    "subscription_code", s(ac, "code"), "subscription_role", s(ac, "role"),
                    "hospital_id", s(cp, "hospital"), "created_at", now(), "updated_at", now(),
                    "permission_allowed", true, "requires_patient_birth_year", true);
            list("subscriptions").add(sub);
            return ok(subscriptionView(sub, c.user));
        }
        JsonObject err = obj("status", "error", "error", left > 0 ? "Wrong year of birth." : "This code is blocked.",
                "patient_birth_year", year == null || year.isJsonNull() ? 0 : year.getAsInt(), "attempts_remaining", left);
        return json(400, err);
    }

    private MockResponse updateSubscription(Call c) {
        JsonObject sub = null;
        for (JsonObject o : where("subscriptions", "user", c.uid()))
            if (c.p(1).equals(s(o, "subscription_code")) || c.p(1).equals(s(o, "carepath")) || c.p(1).equals(s(o, "id"))) sub = o;
        if (sub == null) throw notFound();
        JsonObject body = c.obj();
        for (String field : new String[]{"consent_viewed_at", "consent_accepted_at", "consent_rejected_at"})
            if (body.has(field) && !body.get(field).isJsonNull()) {
                if (time(s(body, field)) == null) throw bad(field, "Datetime has wrong format. Use yyyy-MM-ddTHH:mm:ssZ.");
                sub.addProperty(field, s(body, field));
            }
        JsonElement year = body.get("patient_birth_year");
        // The year is only checked, never stored. An empty string skips the check.
        if (year != null && !year.isJsonNull() && !year.getAsString().isEmpty()) {
            int expected = find("carepaths", "id", s(sub, "carepath")).getAsJsonObject("patient").get("birth_year").getAsInt();
            if (!year.getAsString().equals(String.valueOf(expected))) throw bad("patient_birth_year", "Wrong year of birth.");
        }
        sub.addProperty("updated_at", now());
        return ok(subscriptionView(sub, c.user));
    }

    private MockResponse subscriptions(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject sub : where("subscriptions", "user", c.uid()))
            if (c.q("id") == null || c.q("id").equals(s(sub, "id"))) out.add(subscriptionView(sub, c.user));
        return ok(out);
    }

    /** The carepath of path group i, if the caller subscribes to it; 404 otherwise. */
    private JsonObject carepath(Call c, int i) {
        // Access rule: the caller needs a subscription to the carepath id in the path.
        for (JsonObject sub : where("subscriptions", "user", c.uid()))
            if (c.p(i).equals(s(sub, "carepath"))) return find("carepaths", "id", c.p(i));
        throw notFound();
    }

    private JsonObject owned(String list, String id, JsonObject cp) {
        JsonObject o = find(list, "id", id);
        if (o == null || !s(cp, "id").equals(s(o, "carepath"))) throw notFound();
        return o;
    }

    private JsonObject subscriptionView(JsonObject sub, JsonObject user) {
        // Views are deep copies, so adding fields never changes the stored record.
        JsonObject v = sub.deepCopy();
        v.remove("user");
        v.addProperty("status", "ok");
        v.add("carepath", carepathView(find("carepaths", "id", s(sub, "carepath")), user));
        v.add("consent", consent("tos", s(user, "preferred_communication_language")));
        v.add("subscriber", userView(user));
        return v;
    }

    private JsonObject carepathView(JsonObject cp, JsonObject user) {
        JsonObject v = cp.deepCopy();
        String id = s(cp, "id");
        // Badges come from derived statuses at the time of the request. Unread counts only
        // comments received and not yet read.
        int now = 0, progress = 0, missed = 0, unread = 0;
        for (JsonObject e : where("events", "carepath", id)) {
            String st = status(e);
            if (st.equals("NOW") || st.equals("ACTIVE")) now++;
            if (st.equals("PROGRESS")) progress++;
            if (st.equals("MISS_DEADLINE")) missed++;
        }
        for (JsonObject m : where("comments", "carepath", id)) if (unreadReceived(m)) unread++;
        v.add("hospital", find("hospitals", "id", s(cp, "hospital")));
        v.add("badges", obj("app_event_now", now, "app_event_progress", progress, "app_event_miss_deadline", missed, "app_chat_unread", unread));
        // Clamped at 0 when the seed has more shares than max_sharings.
        v.addProperty("sharings_available", Math.max(0, cp.get("max_sharings").getAsInt() - where("shares", "carepath", id).size()));
        return v;
    }

    // ---------------------------------------------------------------- consents

    private JsonObject consent(String type, String language) {
        JsonObject c = db.getAsJsonObject("app_consents").getAsJsonObject(type);
        if (c == null) return null;
        JsonObject texts = c.getAsJsonObject("localizations");
        // Language fallback: the exact key, then the first key with the same base (for example
        // "nl-be" matches "nl-nl"), then en-us, then whatever key comes first.
        String lang = texts.has(String.valueOf(language)) ? language : null;
        for (String key : texts.keySet())
            if (lang == null && language != null && key.startsWith(language.split("-")[0])) lang = key;
        if (lang == null) lang = texts.has("en-us") ? "en-us" : texts.keySet().iterator().next();
        JsonObject t = texts.getAsJsonObject(lang);
        return obj("id", s(c, "id"), "title", s(t, "title"), "body", s(t, "body"), "agreed", false);
    }

    private MockResponse appConsent(Call c) {
        JsonObject consent = consent(c.p(1), c.q("language"));
        if (consent == null) throw notFound();
        return ok(consent);
    }

    private MockResponse hospitalConsents(Call c) {
        JsonObject cp = carepath(c, 1);
        JsonArray out = new JsonArray();
        for (JsonObject hc : where("hospital_consents", "hospital", s(cp, "hospital"))) {
            JsonObject v = hc.deepCopy();
            v.remove("hospital");
            boolean agreed = false;
            for (JsonObject r : where("consent_records", "consent", s(hc, "id")))
                if (s(cp, "id").equals(s(r, "carepath")) && c.uid().equals(s(r, "user"))) agreed = r.get("agreed").getAsBoolean();
            v.addProperty("agreed", agreed);
            out.add(v);
        }
        return ok(out);
    }

    private MockResponse consentRecord(Call c) {
        JsonObject cp = carepath(c, 1), body = c.obj();
        JsonObject hc = find("hospital_consents", "id", s(body, "consent"));
        if (hc == null || !s(cp, "hospital").equals(s(hc, "hospital"))) throw bad("consent", "Unknown consent.");
        if (!body.has("agreed")) throw bad("agreed", "This field is required.");
        list("consent_records").add(obj("consent", s(hc, "id"), "agreed", body.get("agreed").getAsBoolean(),
                "viewed_at", s(body, "viewed_at") != null ? s(body, "viewed_at") : now(), "carepath", s(cp, "id"), "user", c.uid()));
        return ok(status());
    }

    // ---------------------------------------------------------------- timeline and questionnaires

    /**
     * Stored state (DONE, PROGRESS, or one fixed by the seed), else derived from the item's dates; an
     * open date proposal (a hospital tour) waits as NOT_ANSWERED until a choice is accepted.
     */
    private String status(JsonObject event) {
        // Order matters. A stored status beats dates, and no active_at means PENDING. Expiry is
        // checked before deadline, so an item past both is MISS_EXPIRY. An item with choices waits
        // as NOT_ANSWERED only while it is active and before its deadline.
        if (event.has("status_code")) return s(event, "status_code");
        Long active = time(s(event, "active_at")), deadline = time(s(event, "deadline_at")), expires = time(s(event, "expires_at"));
        long now = System.currentTimeMillis();
        if (active == null) return "PENDING";
        if (now < active) return "INACTIVE";
        if (expires != null && now > expires) return "MISS_EXPIRY";
        if (deadline != null && now > deadline) return "MISS_DEADLINE";
        if (event.getAsJsonObject("action").has("choices")) return "NOT_ANSWERED";
        return deadline != null ? "ACTIVE" : "NOW";
    }

    private JsonObject eventView(JsonObject event) {
        JsonObject v = event.deepCopy();
        v.addProperty("status_code", status(event));
        for (String kind : new String[]{"done", "progress", "expired", "missed", "active", "inactive", "generic"}) {
            // Each state's subtitle and body fall back to the generic ones when the seed gives
            // none.
            if (!v.has("subtitle_" + kind)) v.add("subtitle_" + kind, event.get("subtitle"));
            if (!v.has("body_" + kind)) v.add("body_" + kind, event.get("body"));
        }
        return v;
    }

    private MockResponse timeline(Call c) {
        // Sorted by active_at as text. An item without active_at sorts first and is listed as
        // pending.
        List<JsonObject> events = sorted(where("events", "carepath", s(carepath(c, 1), "id")), "active_at");
        // A carepath without items answers 404 rather than two empty lists.
        if (events.isEmpty()) throw new Reply(error(404, "non_field_errors", "This carepath has no timeline yet."));
        JsonArray scheduled = new JsonArray(), pending = new JsonArray();
        for (JsonObject e : events) (status(e).equals("PENDING") ? pending : scheduled).add(eventView(e));
        return ok(obj("scheduled", scheduled, "pending", pending));
    }

    /** The event with this id in a carepath the caller subscribes to; 404 otherwise. */
    private JsonObject event(Call c, String id) {
        JsonObject e = find("events", "id", id);
        if (e != null)
            for (JsonObject sub : where("subscriptions", "user", c.uid()))
                if (s(e, "carepath").equals(s(sub, "carepath"))) return e;
        throw notFound();
    }

    /** A durative item (done again and again, like the daily pain meter) stays in PROGRESS. */
    private void markDone(JsonObject e, String at) {
        boolean durative = e.has("durative") && e.get("durative").getAsBoolean();
        e.addProperty("status_code", durative ? "PROGRESS" : "DONE");
        e.addProperty("acknowledged_at", at != null ? at : now());
    }

    private MockResponse acknowledge(Call c) {
        JsonObject e = event(c, c.p(1));
        // Only DONE is refused with 409. A durative item in PROGRESS can be acknowledged again.
        if ("DONE".equals(status(e))) return error(409, "non_field_errors", "This event is already acknowledged.");
        markDone(e, null);
        return ok(status());
    }

    private MockResponse acknowledgeMany(Call c) {
        JsonElement events = c.obj().get("events");
        if (events == null || !events.isJsonArray()) throw bad("events", "This field is required.");
        // Items already DONE are skipped without error. An unknown id answers 404, but the items
        // before it stay acknowledged.
        for (JsonElement item : events.getAsJsonArray()) {
            JsonObject e = event(c, s(item.getAsJsonObject(), "event"));
            if (!"DONE".equals(status(e))) markDone(e, s(item.getAsJsonObject(), "acknowledged_at"));
        }
        return ok(status());
    }

    private MockResponse acceptDate(Call c) {
        // Searches the choices of every item in the carepath. The first item holding the choice id
        // is accepted and set to DONE.
        for (JsonObject e : where("events", "carepath", s(carepath(c, 1), "id"))) {
            JsonElement choices = e.getAsJsonObject("action").get("choices");
            if (choices != null && choices.isJsonArray())
                for (JsonElement choice : choices.getAsJsonArray())
                    if (c.p(2).equals(s(choice.getAsJsonObject(), "id"))) {
                        e.getAsJsonObject("action").addProperty("accepted_choice", c.p(2));
                        e.addProperty("status_code", "DONE");
                        return ok(status());
                    }
        }
        throw notFound();
    }

    private MockResponse timelineImage(Call c) {
        JsonObject cp = carepath(c, 1);
        Map<String, byte[]> parts = c.parts();
        // The event id is sent as a text part and trimmed of whitespace.
        String eventId = parts.containsKey("event") ? new String(parts.get("event"), StandardCharsets.UTF_8).trim() : null;
        JsonObject e = eventId == null ? null : find("events", "id", eventId);
        if (e == null || !s(cp, "id").equals(s(e, "carepath"))) throw bad("event", "Unknown event.");
        return ok(addComment(c, cp, null, image(c, parts.get("image")), eventId));
    }

    private List<JsonObject> questionnaire(Call c) {
        JsonObject e = owned("events", c.p(2), carepath(c, 1));
        // Looked up by the item's questionnaire key. A missing key looks up "null" and answers
        // 404.
        JsonElement items = db.getAsJsonObject("questionnaires").get(String.valueOf(s(e, "questionnaire")));
        if (items == null) throw notFound();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement i : items.getAsJsonArray()) out.add(i.getAsJsonObject());
        return out;
    }

    private JsonObject answer(String event, String question) {
        for (JsonObject a : where("answers", "event", event)) if (question.equals(s(a, "question"))) return a;
        return null;
    }

    private MockResponse questions(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject q : questionnaire(c)) {
            JsonObject v = q.deepCopy(), a = answer(c.p(2), s(q, "id"));
            if (a != null) v.add("latest_answer", obj("question", s(q, "id"), "content", a.get("content")));
            out.add(v);
        }
        return ok(out);
    }

    private MockResponse answers(Call c) {
        List<JsonObject> quiz = questionnaire(c);
        JsonArray errors = new JsonArray();
        Map<String, JsonArray> contents = new LinkedHashMap<>();
        // Every item is checked first, and answers are stored only when none fails, so a bad item
        // stores nothing. A question repeated in one request keeps its last content.
        for (JsonElement element : c.array()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject q = null;
            for (JsonObject candidate : quiz) if (candidate.get("id").getAsString().equals(s(item, "question"))) q = candidate;
            String problem = q == null ? "Unknown question." : null;
            JsonArray content = new JsonArray();
            JsonElement answer = item.get("answer");
            if (q != null && answer != null && answer.isJsonArray()) {
                for (JsonElement part : answer.getAsJsonArray()) {
                    JsonObject p = part.getAsJsonObject();
                    // Parts with a "name" are medication entries and are stored as sent. Other
                    // parts are checked as plain answers.
                    if (!p.has("name")) {
                        content.add(obj("val", s(p, "answer"), "selection_id", s(p, "selection_id"), "explain", s(p, "explain")));
                        if (problem == null) problem = checkAnswer(q, s(p, "answer"), s(p, "selection_id"));
                    } else {
                        if (blank(s(p, "name")) && problem == null) problem = "A medication name is required.";
                        content.add(p.deepCopy());
                    }
                }
            } else if (q != null) {
                String val = answer == null || answer.isJsonNull() ? null : answer.getAsString();
                problem = checkAnswer(q, val, s(item, "selection_id"));
                content.add(obj("val", val, "selection_id", s(item, "selection_id"), "explain", s(item, "explain")));
            }
            // The explanation is checked only for single-value answers.
            String explainProblem = q == null ? null : checkExplain(q, answer != null && answer.isJsonPrimitive() ? answer.getAsString() : null, s(item, "explain"));
            if (problem != null || explainProblem != null)
                errors.add(obj("question", s(item, "question"), "answer", problem == null ? null : arr(problem),
                        "explain", explainProblem == null ? null : arr(explainProblem)));
            else contents.put(s(q, "id"), content);
        }
        if (errors.size() > 0) return json(400, errors);
        String cp = s(carepath(c, 1), "id");
        for (Map.Entry<String, JsonArray> entry : contents.entrySet()) {
            JsonObject a = answer(c.p(2), entry.getKey());
            if (a == null) list("answers").add(a = obj("event", c.p(2), "question", entry.getKey(), "carepath", cp));
            a.add("content", entry.getValue());
            a.addProperty("answered_at", now());
        }
        boolean complete = true;
        // The item becomes DONE once every required question has a stored answer, including
        // answers from earlier posts; until then it stays PROGRESS.
        for (JsonObject q : quiz)
            if (q.has("required") && q.get("required").getAsBoolean() && answer(c.p(2), s(q, "id")) == null) complete = false;
        find("events", "id", c.p(2)).addProperty("status_code", complete ? "DONE" : "PROGRESS");
        return ok(status());
    }

    private String checkAnswer(JsonObject q, String val, String selection) {
        String type = String.valueOf(s(q, "answer_type"));
        // The text "Null" means "don't know" and skips the number checks.
        boolean dunno = "Null".equals(val);
        if (selection != null && q.has("answer_choices")) {
            boolean known = false;
            for (JsonElement choice : q.getAsJsonObject("answer_choices").getAsJsonArray("choices"))
                known |= selection.equals(s(choice.getAsJsonObject(), "id"));
            if (!known) return "Unknown choice.";
        }
        // A blank value with no selection is an error only for required questions.
        if (blank(val) && selection == null) return q.has("required") && q.get("required").getAsBoolean() ? "This field is required." : null;
        if (type.equals("INTEGER") && val != null && !dunno && !val.trim().matches("-?\\d+")) return "A valid integer is required.";
        if (type.matches("FLOAT|POSITIVE_FLOAT_DUNNO|WEIGHT|HEIGHT") && val != null && !dunno) {
            try {
                // A comma counts as the decimal point ("72,5" is 72.5). Negative numbers are
                // allowed only for FLOAT.
                if (Double.parseDouble(val.trim().replace(',', '.')) < 0 && !type.equals("FLOAT")) return "The value must not be negative.";
            } catch (NumberFormatException e) {
                return "A valid number is required.";
            }
        }
        return null;
    }

    private String checkExplain(JsonObject q, String val, String explain) {
        String type = String.valueOf(s(q, "answer_type"));
        // WITH_TRUE types need an explanation for "true", WITH_FALSE types for "false" (ignoring
        // case).
        boolean needs = type.startsWith("WITH_TRUE") && "true".equalsIgnoreCase(val) || type.startsWith("WITH_FALSE") && "false".equalsIgnoreCase(val);
        return needs && blank(explain) ? "Please explain your answer." : null;
    }

    // ---------------------------------------------------------------- info packages

    private MockResponse infoPackages(Call c) {
        // pack_type may be repeated. When it is absent, all types are listed.
        List<String> types = c.req.getRequestUrl().queryParameterValues("pack_type");
        String timelineId = c.q("timeline_id");
        JsonArray out = new JsonArray();
        for (JsonObject p : sorted(where("packs", "carepath", s(carepath(c, 1), "id")), "index")) {
            if (!types.isEmpty() && !types.contains(s(p, "pack_type"))) continue;
            // timeline_id matches either a pack's timeline_id or its own id.
            if (timelineId == null || timelineId.equals(s(p, "timeline_id")) || timelineId.equals(s(p, "id"))) out.add(p);
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- conversation

    private boolean unreadReceived(JsonObject m) {
        return !SENT_TYPES.contains(m.get("comment_type").getAsInt()) && !m.get("read_by_patient").getAsBoolean();
    }

    private JsonObject addComment(Call c, JsonObject cp, String text, JsonObject image, String event) {
        // A carepath with a closed conversation refuses new messages with 400.
        if (cp.has("conversation_disable") && cp.get("conversation_disable").getAsBoolean())
            throw bad("non_field_errors", "The conversation of this carepath is closed.");
        String name = s(c.user, "full_name");
        // Type 3 and read_by_patient true: the caller's own messages never count as unread.
        JsonObject m = obj("id", "msg-" + (++serial), "carepath", s(cp, "id"), "comment_type", 3, "event", event,
                "created_at", now(), "body", text == null ? "" : text, "read_by_patient", true, "image", image,
                "comment_by", obj("id", c.uid(), "person_id", c.uid(), "first_names", s(c.user, "first_names"),
                        "last_name", s(c.user, "last_name"), "full_name", name, "preferred_name", s(c.user, "preferred_name"),
                        "fuzzy_name", name, "is_nurse", false, "avatar", s(c.user, "avatar")));
        list("comments").add(m);
        return m;
    }

    private MockResponse commentPage(Call c) {
        List<JsonObject> messages = sorted(where("comments", "carepath", s(carepath(c, 1), "id")), "created_at");
        java.util.Collections.reverse(messages);
        int page;
        try {
            page = c.q("page") == null ? 1 : Integer.parseInt(c.q("page"));
        } catch (NumberFormatException e) {
            throw bad("page", "A valid integer is required.");
        }
        // 50 per page, newest first. 120 messages give 3 pages, and page 3 holds the 20 oldest. No
        // messages still gives one empty page 1.
        int pages = Math.max(1, (messages.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (page < 1 || page > pages) throw new Reply(error(404, "non_field_errors", "Invalid page."));
        JsonArray data = new JsonArray();
        for (JsonObject m : messages.subList((page - 1) * PAGE_SIZE, Math.min(messages.size(), page * PAGE_SIZE))) data.add(m);
        return ok(obj("current_page", page, "total_amount", messages.size(), "total_pages", pages, "data", data));
    }

    private MockResponse markRead(Call c) {
        JsonObject cp = carepath(c, 1);
        JsonElement ids = c.obj().get("message_ids");
        if (ids == null || !ids.isJsonArray()) throw bad("message_ids", "This field is required.");
        // An unknown or foreign id answers 404, and the ids before it stay marked.
        for (JsonElement id : ids.getAsJsonArray()) owned("comments", id.getAsString(), cp).addProperty("read_by_patient", true);
        return ok(status());
    }

    private MockResponse unreadCount(Call c) {
        int count = 0;
        // Each filter applies only when its parameter is exactly "true". Both together count
        // received unread messages.
        for (JsonObject m : where("comments", "carepath", s(carepath(c, 1), "id")))
            if ((!"true".equals(c.q("unread")) || !m.get("read_by_patient").getAsBoolean())
                    && (!"true".equals(c.q("received")) || !SENT_TYPES.contains(m.get("comment_type").getAsInt()))) count++;
        return ok(obj("status", "ok", "count", count));
    }

    private MockResponse deleteComment(Call c) {
        JsonObject m = owned("comments", c.p(2), carepath(c, 1));
        // Only the author can delete. Anyone else gets 404.
        if (!c.uid().equals(s(m.getAsJsonObject("comment_by"), "id"))) throw notFound();
        list("comments").remove(m);
        return ok(status());
    }

    // ---------------------------------------------------------------- pain scale, pedometer, sharing, devices

    private MockResponse recordPain(Call c) {
        JsonObject cp = carepath(c, 1);
        double level;
        try {
            // Read from the query, not the body. A missing value parses "null" and gets 400.
            level = Double.parseDouble(String.valueOf(c.q("pain_level")));
        } catch (NumberFormatException e) {
            throw bad("pain_level", "A valid number is required.");
        }
        // Range 0 to 10 inclusive; fractions are allowed. Stored as text, so 7 becomes "7.0".
        if (level < 0 || level > 10) throw bad("pain_level", "Ensure this value is between 0 and 10.");
        String at = c.q("read_out_at") != null ? c.q("read_out_at") : now();
        if (time(at) == null) throw bad("read_out_at", "Datetime has wrong format. Use yyyy-MM-ddTHH:mm:ssZ.");
        list("pain_values").add(obj("carepath", s(cp, "id"), "user", c.uid(), "painValue", String.valueOf(level), "created_at", at));
        return ok(status());
    }

    private JsonArray steps(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject v : sorted(where("steps", "carepath", s(carepath(c, 1), "id")), "read_out_since"))
            if (c.q("submit_device") == null || c.q("submit_device").equals(s(v, "submit_device"))) out.add(v);
        return out;
    }

    private MockResponse postSteps(Call c) {
        String cp = s(carepath(c, 1), "id");
        JsonArray stored = new JsonArray();
        for (JsonElement e : c.array()) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            if (time(s(v, "read_out_since")) == null) throw bad("read_out_since", "Datetime has wrong format. Use yyyy-MM-ddTHH:mm:ssZ.");
            if (time(s(v, "read_out_at")) == null) throw bad("read_out_at", "Datetime has wrong format. Use yyyy-MM-ddTHH:mm:ssZ.");
            if (!v.has("step_value") || v.get("step_value").getAsInt() < 0) throw bad("step_value", "Ensure this value is at least 0.");
            v.addProperty("carepath", cp);
            // A reading with the same read_out_since and device replaces the old one. Missing
            // devices compare as "null". Items before a rejected one are already stored.
            for (JsonObject old : where("steps", "carepath", cp))
                if (s(old, "read_out_since").equals(s(v, "read_out_since")) && String.valueOf(s(old, "submit_device")).equals(String.valueOf(s(v, "submit_device"))))
                    list("steps").remove(old);
            list("steps").add(v);
            stored.add(v);
        }
        return ok(stored);
    }

    private MockResponse share(Call c) {
        JsonObject cp = carepath(c, 1);
        JsonArray targets = c.array(), errors = new JsonArray();
        // Worked example: max 3 with 2 existing shares leaves 1 free. The first target passes, and
        // the second gets "maximum reached".
        int free = cp.get("max_sharings").getAsInt() - where("shares", "carepath", s(cp, "id")).size();
        for (JsonElement e : targets) {
            JsonObject t = e.getAsJsonObject();
            String email = s(t, "email"), phone = s(t, "phone_number"), to = email != null ? email : phone;
            JsonObject err = null;
            if (free-- <= 0) err = obj(email != null ? "email" : "phone_number", arr("The maximum number of shares is reached."));
            else if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) err = obj("email", arr("Enter a valid email address."));
            else if (email == null && (phone == null || !phone.matches("\\+?[0-9 ]{6,20}"))) err = obj("phone_number", arr("Enter a valid phone number."));
            else if (t.has("sso_identification_value") && blank(s(t, "sso_identification_value")))
                err = obj("sso_identification_value", arr("This field may not be blank."));
            else for (JsonObject old : where("shares", "carepath", s(cp, "id")))
                if (to.equalsIgnoreCase(s(old, "to"))) err = obj("already_exsists", arr(to));
            if (err != null) errors.add(err);
        }
        // All targets are checked before any is created, so one error creates none.
        if (errors.size() > 0) return json(400, errors);
        JsonArray out = new JsonArray();
        for (JsonElement e : targets) {
            JsonObject t = e.getAsJsonObject();
            String email = s(t, "email"), to = email != null ? email : s(t, "phone_number");
            // With serial 1005 the code is "400001005". Each share gets its own code with 3
            // attempts and the RELATIVE role.
            String code = String.valueOf(400000000 + (++serial));
            list("activation_codes").add(obj("code", code, "carepath", s(cp, "id"), "attempts_remaining", 3, "role", "RELATIVE"));
            JsonArray methods = new JsonArray();
            methods.add(obj("to", to, "type", email != null ? "email" : "sms", "success", true));
            JsonArray statuses = new JsonArray();
            statuses.add(obj("datetime_issued", now(), "methods", methods));
            JsonObject result = obj("id", "share-" + serial, "activation_code", code, "created_by", c.uid(),
                    "delivery_statuses", statuses, "carepath", s(cp, "id"), "to", to);
            list("shares").add(result);
            out.add(result);
        }
        return ok(out);
    }

    private MockResponse registerDevice(Call c) {
        JsonObject body = c.obj();
        String id = s(body, "registration_id");
        if (blank(id)) throw bad("registration_id", "This field may not be blank.");
        JsonObject d = find("devices", "registration_id", id);
        // registration_id is unique. Registering it again moves the device to the caller and
        // reactivates it.
        if (d == null) list("devices").add(d = obj("registration_id", id, "device_id", "dev-" + (++serial), "date_created", now()));
        d.addProperty("user", c.uid());
        d.addProperty("name", s(body, "name"));
        d.addProperty("active", true);
        return ok(d);
    }

    private String languageCode(String code) {
        // An exact match ignoring case comes first. Then a bare base code matches the first listed
        // variant, e.g. "nl" gives "nl-be". The stored spelling is returned.
        for (JsonObject l : all("languages")) if (s(l, "code").equalsIgnoreCase(code)) return s(l, "code");
        for (JsonObject l : all("languages")) if (s(l, "code").startsWith(code.toLowerCase(Locale.ROOT) + "-")) return s(l, "code");
        return null;
    }

    private MockResponse languages(Call c) {
        List<String> codes = new ArrayList<>();
        for (JsonObject sub : where("subscriptions", "user", c.uid()))
            for (JsonElement code : find("carepaths", "id", s(sub, "carepath")).getAsJsonArray("languages"))
                if (!codes.contains(code.getAsString())) codes.add(code.getAsString());
        JsonArray out = new JsonArray();
        // Only the languages of the caller's carepaths are listed. With no subscriptions, every
        // language is.
        for (JsonObject l : all("languages")) if (codes.isEmpty() || codes.contains(s(l, "code"))) out.add(l);
        return ok(obj("carepath_languages", out));
    }

    private MockResponse version(Call c) {
        String min = db.get("android_min_version").getAsString();
        // Only numeric versions are compared. Any other text passes with 200.
        if (c.p(1).matches("v?\\d+(\\.\\d+)*") && compareVersions(c.p(1), min) < 0)
            return error(410, "non_field_errors", "This app version is no longer supported. Please update.");
        return ok(obj("android_min_version", min));
    }

    private static int compareVersions(String a, String b) {
        // Missing parts count as 0, so "2" equals "2.0". Parts compare as numbers, so "v2.3" is
        // older than "2.10".
        String[] x = a.replace("v", "").split("\\."), y = b.replace("v", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---------------------------------------------------------------- tokens

    private String sign(String userId) {
        long now = System.currentTimeMillis() / 1000;
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        // iat and exp are in seconds. A 24-hour lifetime adds 86400.
        String claims = b64(gson.toJson(obj("user_id", userId, "iat", now,
                "exp", now + db.get("token_lifetime_hours").getAsLong() * 3600)).getBytes(StandardCharsets.UTF_8));
        return head + "." + claims + "." + b64(hmac(head + "." + claims));
    }

    /** The claims of a token signed here and not expired (or expired within the refresh window). */
    private JsonObject verify(String token, boolean refreshing) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        try {
            // Any malformed token, or one whose signature does not match, gives null rather than
            // an exception.
            if (parts.length != 3 || !MessageDigest.isEqual(hmac(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2])))
                return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            // The grace period applies only to refreshing. Example: with a 24-hour window, a token
            // expired 23 hours ago can still be refreshed.
            long grace = refreshing ? db.get("refresh_window_hours").getAsLong() * 3600 : 0;
            return claims.get("exp").getAsLong() + grace < System.currentTimeMillis() / 1000 ? null : claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject authenticate(String header) {
        if (header == null) return null;
        // Strips a "JWT " or "Bearer " prefix. Any other scheme is left in place and fails
        // verification.
        JsonObject claims = verify(header.replaceFirst("^(JWT|Bearer) ", ""), false);
        return claims == null ? null : find("users", "id", s(claims, "user_id"));
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is read from the tree on every call, so changing jwt_secret through data()
            // invalidates tokens already issued.
            mac.init(new SecretKeySpec(db.get("jwt_secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        // URL-safe and unpadded, as JWT parts are.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject image(Call c, byte[] data) {
        if (data == null || data.length == 0) throw bad("image", "No file was submitted.");
        // Served as JPEG whatever was uploaded. The compressed image is the same file as the
        // original.
        String name = "img" + (++serial) + ".jpg";
        media.put(name, data);
        String url = c.baseUrl() + "/media/" + name;
        int w = 0, h = 0;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (java.io.IOException ignored) {
            // not an image the JDK reads: sizes stay unknown
        }
        return obj("original_image", url, "compressed_image", url, "original_image_width", w, "original_image_height", h,
                "compressed_image_width", w, "compressed_image_height", h);
    }

    private JsonObject userView(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        return v;
    }

    private JsonArray list(String name) {
        // Creates a missing collection, so the seed may leave it out.
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        // A null value matches nothing. The result is a new list, so callers may remove from the
        // stored array while walking it.
        for (JsonObject o : all(name)) if (value != null && value.equals(s(o, key))) out.add(o);
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> sorted(List<JsonObject> items, String key) {
        // Sorts in place. A missing key sorts as "". "index" is compared as a number with "" as 0;
        // other keys as text, which keeps UTC times in time order.
        items.sort(Comparator.comparing((JsonObject o) -> o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString(),
                key.equals("index") ? Comparator.comparingInt((String v) -> v.isEmpty() ? 0 : Integer.parseInt(v)) : Comparator.<String>naturalOrder()));
        return items;
    }

    private MockResponse ok(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) out.add(o);
        return ok(out);
    }

    private String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // Primitives come back as text, objects and arrays as their JSON, and a missing or null
        // member as null.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static SimpleDateFormat iso() {
        // A new formatter each call, because SimpleDateFormat keeps mutable state. Only the UTC
        // form with a literal Z parses, e.g. "…T08:00:00Z".
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    private static String now() {
        return iso().format(new java.util.Date());
    }

    private static Long time(String text) {
        if (text == null) return null;
        try {
            return iso().parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** Seed strings "now+Nh" / "now-Nd" become times relative to the server's start. */
    private JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(resolveTimes(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveTimes(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long unit = m.group(2).equals("h") ? 3600_000L : 86400_000L;
                // The base is the start time rounded down to the minute. A start at 10:37:45 makes
                // "now+3h" 13:37:00Z.
                return new JsonPrimitive(iso().format(new java.util.Date(started / 60000 * 60000 + Long.parseLong(m.group(1)) * unit)));
            }
        }
        return e;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value. A null value is stored as JSON null; any other type
        // must be a String.
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String k = (String) pairs[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, (String) v);
        }
        return o;
    }

    private static JsonArray arr(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static JsonObject status() {
        return obj("status", "ok");
    }

    private MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    private MockResponse ok(JsonElement body) {
        return json(200, body);
    }

    /** The error body the app reads: BaseResponse with errors_list/errors, plus the field's own list. */
    private MockResponse error(int code, String key, String message) {
        // Repeats the message under every key the app may read, plus a list under the field's own
        // key.
        JsonObject body = obj("status", "error", "error", message, "ui_message", message,
                "errors", obj("value", arr(message), "non_field_errors", arr(message)),
                key, arr(message));
        JsonArray list = new JsonArray();
        list.add(obj("key", key, "value", arr(message)));
        body.add("errors_list", list);
        return json(code, body);
    }

    private Reply bad(String key, String message) {
        return new Reply(error(400, key, message));
    }

    private Reply notFound() {
        return new Reply(error(404, "non_field_errors", "Not found."));
    }
}
