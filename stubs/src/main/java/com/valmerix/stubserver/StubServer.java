/*
 * The backend stand-in: a small JDK com.sun.net.httpserver server in place of the app's ASMX web
 * service, which cannot be had here. Own code. Every API method the app calls is answered at
 * POST (or GET) /<Method>, form fields in, JSON out, in the shapes the app's models read. Answers
 * are built from the seed data (stubserver/seed.json, held by StubStore) and from what the app has
 * posted since the server started: it checks passwords and OTPs, keeps sessions, enrolments,
 * answers, views, saved items, ratings, posts and messages, and computes results, ranks and
 * searches from them. Payments stay unpaid or cancelled; only test code can mark one paid
 * (markPaid; there is no HTTP route for it). A payment posted with a receiver (GiftName, GiftEmail,
 * GiftPhn) is a gift: paid, it issues a gift code instead of a plan, which ApplyReferral redeems
 * once. An unknown method gets HTTP 404 with
 * {"statusCode":404,"message":...} and a log line.
 *
 * Use: StubServer.start(0) returns "http://127.0.0.1:<port>/"; set the system property
 * valmerix.baseUrl to it before the app's RestClient is first used. main runs it standalone.
 */
package com.valmerix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.valmerix.stubserver.StubStore.arr;
import static com.valmerix.stubserver.StubStore.bool;
import static com.valmerix.stubserver.StubStore.dbl;
import static com.valmerix.stubserver.StubStore.has;
import static com.valmerix.stubserver.StubStore.lng;
import static com.valmerix.stubserver.StubStore.matches;
import static com.valmerix.stubserver.StubStore.str;

/**
 * Every HTTP call ends in one of the handlers registered by the static block at the end of the
 * class. serve parses the request, resolves the caller's token and runs the handler while holding
 * the lock on S. The reply is the handler's result as JSON, or an error body built from a Fail or
 * any other RuntimeException. The static test hooks lock S as well, so they and the handlers never
 * interleave.
 */
public final class StubServer {

    /**
     * Serializes only handler results that are not already Gson JsonElements, such as a bare int
     * rating or a plain String reply.
     */
    private static final Gson GSON = new Gson();
    /**
     * The single store shared by every handler and hook. Each access locks on this object, so
     * handlers run one at a time even though the pool has four threads.
     */
    static final StubStore S = new StubStore();
    /**
     * Maps method names to handlers, ignoring case, so "/signin" and "/SignIn" reach the same
     * handler. The static block fills it during class initialisation, which finishes before start
     * can serve a request.
     */
    private static final Map<String, H> ROUTES = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Null means stopped. start and stop switch it, and baseUrl() reads it to decide whether the
     * URL is current.
     */
    private static HttpServer server;
    /**
     * The executor given to the HttpServer. stop shuts it down together with the server.
     */
    private static ExecutorService pool;
    /**
     * Set by start and left unchanged by stop; baseUrl() hides it while stopped. link and the main
     * message read it directly.
     */
    private static String baseUrl;

    private StubServer() {
    }

    // ------------------------------------------------------------------ lifecycle and test hooks

    /** Starts the server on 127.0.0.1 (port 0 = any free port); returns "http://127.0.0.1:<port>/". */
    public static synchronized String start(int port) throws IOException {
        // A second start returns the URL already in use even when it names another port, so
        // repeated test setups share one server.
        if (server != null) return baseUrl;
        // Binds to the loopback address only. A backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Daemon threads, so a running server never keeps the JVM alive after tests or main
        // finish.
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        // Without an executor the HttpServer would run every exchange on its own dispatcher
        // thread.
        server.setExecutor(pool);
        // HttpServer picks the context with the longest matching path prefix. Every path therefore
        // lands here except those under /files/, which the next context takes.
        server.createContext("/", StubServer::serve);
        // Serves the document files named by seed content links (see link and file).
        server.createContext("/files/", StubServer::file);
        server.start();
        // The port is read back from the bound socket because port 0 lets the system choose a free
        // one.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        log("started at " + baseUrl);
        return baseUrl;
    }

    /**
     * For tests: starts the server on a free port (once; later calls return the same URL) and points
     * the app at it by setting the system property valmerix.baseUrl. Call it before the app's
     * RestClient is first used in the JVM (or Robolectric sandbox), e.g. from a @BeforeClass.
     */
    public static synchronized String startForApp() throws IOException {
        // Asks for port 0, but a server that is already running keeps its port and URL.
        String url = start(0);
        // The app reads this property when its RestClient is first used, so a later change has no
        // effect on a client that already exists.
        System.setProperty("valmerix.baseUrl", url);
        return url;
    }

    public static synchronized void stop() {
        // Stopping a server that is not running does nothing.
        if (server == null) return;
        // A delay of 0 closes the listener at once, without waiting for exchanges in progress.
        server.stop(0);
        // shutdownNow interrupts the handler threads that are still running.
        pool.shutdownNow();
        // Only the server is cleared. The data in S stays, so a later start serves everything
        // posted before unless reset is called.
        server = null;
        log("stopped");
    }

    /** The base URL while running, else null. */
    public static synchronized String baseUrl() {
        // Reads under the class lock, so it never sees a half-finished start or stop.
        return server == null ? null : baseUrl;
    }

    /** Drops everything posted since the start: back to the seed data. */
    public static void reset() {
        // Holds the store lock so that no request in flight sees a store that is only half reset.
        synchronized (S) { S.reset(); }
    }

    /** The OTP sent for a security key or (latest) to a phone number, as posted; null if none. */
    public static String otpFor(String securityKeyOrPhone) {
        // Delegates to S.otpFor under the store lock. The argument may be either a security key or
        // a phone number.
        synchronized (S) { return S.otpFor(securityKeyOrPhone); }
    }

    /** The latest OTP the server sent, or null. */
    public static String lastOtp() {
        // lastOtp is an OTP record whose otp field holds the code that was sent.
        synchronized (S) { return S.lastOtp == null ? null : S.lastOtp.otp; }
    }

    /** The latest payment record's transaction id, or null. */
    public static String lastPaymentId() {
        synchronized (S) {
            String id = null;
            // Keeps the last key the payments map iterates. That is the latest payment only in so
            // far as StubStore's map keeps insertion order.
            for (String k : S.payments.keySet()) id = k;
            return id;
        }
    }

    /** Test code only: marks a payment (transaction or order id; null = the latest) paid. */
    public static boolean markPaid(String txnOrOrderId) {
        // A null id means the latest payment. lastPaymentId locks S again, which is allowed
        // because Java monitors are reentrant.
        synchronized (S) { return S.markPaid(txnOrOrderId == null ? lastPaymentId() : txnOrOrderId); }
    }

    /** Test code only: a gift payment's code ("" until it is paid); null when the payment (null = the latest) names no receiver. */
    public static String giftCode(String txnOrOrderId) {
        synchronized (S) {
            // S.payment takes either a transaction id or an order id, and null again means the
            // latest payment.
            StubStore.Payment p = S.payment(txnOrOrderId == null ? lastPaymentId() : txnOrOrderId);
            // Null both for an unknown payment and for one that is not a gift. A gift that is not
            // yet paid gives its giftCode, which the javadoc gives as "".
            return p == null || !p.isGift() ? null : p.giftCode;
        }
    }

    /** Test code only: study time on a past day (yyyy-MM-dd) of a user's (by email, user name or phone); the app posts only today's. */
    public static void recordStudy(String login, String day, long seconds) {
        // The login is resolved the same way as SignIn (email, user name or phone). The seconds
        // are stored for the given day only; learningSeconds is left unchanged.
        synchronized (S) { S.study(lng(S.userByLogin(login), "userId"), day, seconds); }
    }

    /** Test code only: the session token of a seed or signed-up user (by email, user name or phone). */
    public static String tokenOf(String login) {
        synchronized (S) {
            JsonObject u = S.userByLogin(login);
            if (u == null) return null;
            // Reuses the user's first open session if there is one. The Long value is unboxed, so
            // ids are compared by value. Otherwise a new session is opened.
            for (Map.Entry<String, Long> e : S.sessions.entrySet()) if (e.getValue() == lng(u, "userId")) return e.getKey();
            // The token it returns then authenticates requests exactly like one that came from a
            // sign-in.
            return S.openSession(u);
        }
    }

    /** Test code only: the store version and link that checkAppUpdates answers with (a link off the Play Store means a direct download). */
    public static void publishAppVersion(int versionCode, String playStoreVersionUrl) {
        synchronized (S) {
            // Changes S.app in place, so checkAppUpdates answers with these values from the next
            // request on, until reset restores the seed.
            S.app.addProperty("versionCode", versionCode);
            S.app.addProperty("playStoreVersionUrl", playStoreVersionUrl);
        }
    }

    public static void main(String[] args) throws IOException {
        // The port defaults to 8080. A first argument that is not an integer fails with
        // NumberFormatException before the server starts.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + baseUrl + " - run the app with -Dvalmerix.baseUrl=" + baseUrl);
    }

    static void log(String s) {
        // All server output goes to standard output with one fixed prefix, so it can be picked out
        // of test logs.
        System.out.println("[StubServer] " + s);
    }

    // ------------------------------------------------------------------ HTTP

    interface H {
        /**
         * Gets the parsed request and returns either a JsonElement, which is sent as it is, or any
         * other object, which Gson serializes. Throwing Fail chooses the status code.
         */
        Object on(Req r);
    }

    /** An error reply: HTTP code with {"statusCode":code,"message":message}. */
    static final class Fail extends RuntimeException {
        /**
         * Sent as the HTTP status. A negative value instead gives a 200 reply whose body carries
         * the refusal (see serve).
         */
        final int code;

        /**
         * The message becomes the "message" field of the error body.
         */
        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: its form/query fields (names matched ignoring case) and the caller, by token. */
    static final class Req {
        /**
         * The last path segment, URL-decoded and trimmed, which is also the routing key.
         */
        final String method;
        /**
         * Field names ignore case, so "Password" and "password" are the same field. Query fields
         * go in first, body fields overwrite them, and the token header is added only when no
         * token field was posted.
         */
        final Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /**
         * Null for a signed-out caller or an unknown token. serve sets it before the handler runs.
         */
        JsonObject user;
        /**
         * The token exactly as found in the request fields, kept so that TokenLogin and SignOut
         * can refer to the session.
         */
        String token = "";

        Req(String method) {
            this.method = method;
        }

        /** The first non-empty field of these names, trimmed; "" when none. */
        String s(String... names) {
            // Tries the names in order. A value that is blank or the literal text "null" counts as
            // missing. Example: with email "  " and userName "a@b", s("email", "userName") gives
            // "a@b".
            for (String n : names) {
                String v = f.get(n);
                // The literal "null" is skipped because some clients send the text of a null
                // value.
                if (v != null && !v.trim().isEmpty() && !v.equals("null")) return v.trim();
            }
            // Callers test for "" rather than null, so a missing field never raises a
            // NullPointerException here.
            return "";
        }

        int i(String... names) {
            // Parses as a double and then truncates, so "3.9" gives 3, "-2.5" gives -2, and a
            // missing or non-numeric field gives 0.
            try { return (int) Double.parseDouble(s(names)); } catch (NumberFormatException e) { return 0; }
        }

        long uid() {
            // 0 stands for "no caller". Handlers compare stored user ids with it, and rating and
            // highlight keys then begin with "0:".
            return user == null ? 0 : lng(user, "userId");
        }

        /** The signed-in caller; 401 without a valid token. */
        JsonObject me() {
            // Handlers that need a caller go through this, so a missing or expired token answers
            // HTTP 401 before the handler changes anything.
            if (user == null) throw new Fail(401, "Your session has expired. Please log in again.");
            return user;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        // The raw path, still percent-encoded. Only its last segment is decoded, on the next line.
        String path = ex.getRequestURI().getRawPath();
        // Only the last segment counts, so "/api/SignIn" and "/SignIn" both route to SignIn. A
        // trailing slash leaves an empty method name, which gets the 404 reply.
        String method = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8").trim();
        Req r = new Req(method);
        int code = 200;
        String body;
        try {
            // The query string goes in first so that body fields of the same name override it.
            parseForm(ex.getRequestURI().getRawQuery(), r.f);
            // The body is read whatever the HTTP verb, so GET and POST are handled alike.
            byte[] in = ex.getRequestBody().readAllBytes();
            String text = new String(in, StandardCharsets.UTF_8).trim();
            // A JSON object body gives its top-level members as fields. Anything else is read as a
            // URL-encoded form.
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    // Primitives become their text ("12", "true"). Nested objects and arrays are
                    // kept as their JSON text, for handlers to parse themselves.
                    r.f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                // A body that is neither JSON nor a form gives odd field names but no error.
                parseForm(text, r.f);
            }
            // HTTP header names arrive in varying case, so the match on "token" ignores case.
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                // Only the header's first value is used, and only when neither the query nor the
                // body named a token.
                if (h.getKey() != null && h.getKey().equalsIgnoreCase("token") && !r.f.containsKey("token")) r.f.put("token", h.getValue().get(0));
            }
            // Routes are looked up only after the whole request has been parsed, so a malformed
            // body fails with 500 even for an unknown method.
            H h = ROUTES.get(method);
            if (h == null) {
                log("unknown method " + ex.getRequestMethod() + " /" + method + " " + r.f.keySet());
                throw new Fail(404, "Unknown method " + method);
            }
            Object out;
            // Resolving the token, marking the caller active and running the handler form one
            // critical section, so a handler never sees another request's half-made changes.
            synchronized (S) {
                // The first non-empty of the four field names wins. The header value was stored
                // under "token", which the TreeMap also matches case-insensitively.
                r.token = r.s("token", "Token", "userToken", "sessionToken");
                // An unknown or signed-out token leaves user null. Handlers that need a caller
                // then answer 401 through Req.me.
                r.user = S.userByToken(r.token);
                // Runs for every signed-in request, before the handler.
                if (r.user != null) S.markActive(r.uid());
                out = h.on(r);
            }
            // Example: a handler returning the Integer 4 sends 4, the String "Success" sends
            // "Success" in quotes, and a JsonObject is sent as its own text.
            body = out instanceof JsonElement ? out.toString() : GSON.toJson(out);
        } catch (Fail e) {
            // A negative code is a refusal the app reads inside a 200 reply (e.g. 406 for a post).
            code = e.code < 0 ? 200 : e.code;
            // A 4xx or 5xx Fail gets the statusCode/Status/message body. A negative code gets the
            // full refusal body of no(), with the code made positive.
            body = (e.code < 0 ? no(-e.code, e.getMessage()) : o("statusCode", e.code, "Status", "Failure", "message", e.getMessage())).toString();
        } catch (RuntimeException e) {
            // Any other runtime failure becomes HTTP 500 carrying the exception text. Leaving the
            // synchronized block releases the store lock.
            code = 500;
            body = o("statusCode", 500, "Status", "Failure", "message", "Server error: " + e).toString();
            log("error in " + method + ": " + e);
            e.printStackTrace(System.out);
        }
        // 404s were already logged with their field names, and 200 replies are not logged, so only
        // errors and refusals sent with an error status appear here.
        if (code != 200 && code != 404) log(method + " -> " + code + " " + body);
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        // The length is the exact byte count. The body is never empty, since every branch above
        // sets it.
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The seed names its documents' files on files.example; the stand-in serves them under its own <base>/files/. */
    private static final String FILES = "https://files.example/";

    static String link(JsonObject x) {
        // Uses the current baseUrl, so the same content gives a different link after a restart on
        // another port.
        return str(x, "link").replace(FILES, baseUrl + "files/");
    }

    /** GET <base>/files/<path>: the file a content's link names, a PDF of its title or the page of its text. */
    private static void file(HttpExchange ex) throws IOException {
        // The reverse of link: the request path after /files/, put back under the seed's file
        // host, must equal a content's stored link exactly.
        String name = FILES + ex.getRequestURI().getPath().substring("/files/".length());
        JsonObject x = null;
        synchronized (S) {
            // If several contents share the link, the last one in S.contents is served.
            for (JsonObject c : S.contents) if (str(c, "link").equals(name)) x = c;
        }
        // A name ending in .pdf gets a generated one-page PDF of the content's title. Any other
        // name gets the content's text as an HTML page. An unknown name gets an empty body.
        byte[] out = x == null ? new byte[0] : name.endsWith(".pdf") ? pdf(str(x, "title")) : str(x, "text").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8");
        // A length of -1 tells HttpExchange that no body follows, which is needed for the empty
        // 404 because a length of 0 would mean a chunked body.
        ex.sendResponseHeaders(x == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A one-page PDF that shows the given title. */
    static byte[] pdf(String title) {
        // Parentheses and backslashes are removed because they delimit and escape PDF string
        // literals. The text is drawn in 18-point type at 72,720, about an inch from the page's
        // top left.
        String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        // Objects 1 to 5 are numbered by their position here: catalog, page tree, page, content
        // stream and font. The cross references "2 0 R", "4 0 R" and "5 0 R" rely on that order.
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        // Object 0 is the mandatory free entry, and "0 6" declares six entries: that one and the
        // five objects.
        StringBuilder b = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int k = 0; k < objs.length; k++) {
            // Each entry records the object's byte offset, taken before the object is appended.
            // Counting characters works because ISO-8859-1 encodes each character, even a replaced
            // one, as one byte.
            xref.append(String.format(Locale.US, "%010d 00000 n \n", b.length()));
            b.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        // The offset of the xref table, which startxref must point at for readers to find the
        // objects.
        int start = b.length();
        // /Size 6 must equal the entry count declared in the xref header.
        b.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        // ISO-8859-1 keeps one byte per character, so the offsets computed above stay exact.
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        // A missing query or empty body adds nothing.
        if (raw == null || raw.isEmpty()) return;
        // Empty pairs from "a=1&&b=2" or a trailing "&" are skipped.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A pair without "=" is a name whose value is "".
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            // URLDecoder turns "+" into a space and decodes %XX as UTF-8. A malformed escape
            // throws, and serve answers that with 500.
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // When a name repeats, the last value wins.
            into.put(k, v);
        }
    }

    private static void on(H h, String... methods) {
        // Registers one handler under several names. Registering a name again, even in another
        // case, replaces the earlier handler.
        for (String m : methods) ROUTES.put(m, h);
    }

    // ------------------------------------------------------------------ JSON helpers

    /** A JSON object from name/value pairs (null values are left out). */
    static JsonObject o(Object... kv) {
        // Pairs are read two at a time, and a trailing key without a value is ignored.
        JsonObject j = new JsonObject();
        // Every key must be a String, or the cast throws ClassCastException (500). Null values are
        // dropped by put.
        for (int k = 0; k + 1 < kv.length; k += 2) put(j, (String) kv[k], kv[k + 1]);
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        // Null values leave the key out instead of writing a JSON null, which is why fields such
        // as parentId vanish for top-level records.
        if (v == null) return;
        // Collections become JSON arrays through a(). Any other object is written as its toString,
        // as with a LocalDate.
        if (v instanceof JsonElement) j.add(k, (JsonElement) v);
        else if (v instanceof Number) j.addProperty(k, (Number) v);
        else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
        else if (v instanceof Collection) j.add(k, a((Collection<?>) v));
        else j.addProperty(k, v.toString());
    }

    static JsonArray a(Collection<?> items) {
        JsonArray out = new JsonArray();
        // Items that are not JSON, numbers or booleans become strings, and a null item becomes the
        // text "null".
        for (Object x : items) {
            if (x instanceof JsonElement) out.add((JsonElement) x);
            else if (x instanceof Number) out.add((Number) x);
            else if (x instanceof Boolean) out.add((Boolean) x);
            else out.add(String.valueOf(x));
        }
        return out;
    }

    /**
     * Applies f to each item in order and hands the results to a(), so f may return JsonObjects,
     * numbers or strings.
     */
    static <T> JsonArray map(Collection<T> items, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return a(out);
    }

    /** The plain success reply (ApiResponse, ReportResponse, ApiStatusResponse and CommonResponse read it). */
    static JsonObject ok(String message, Object... more) {
        // Carries both status and statusCode, and both isSuccess and isError, so that each of the
        // app's reply readers finds the field it checks.
        JsonObject j = o("status", 200, "statusCode", 200, "Status", "Success", "message", message, "isSuccess", true, "isError", false);
        // Extra pairs may add fields or overwrite message-level fields.
        for (int k = 0; k + 1 < more.length; k += 2) put(j, (String) more[k], more[k + 1]);
        return j;
    }

    /** A refusal inside a 200 reply, as the app's resolvers read it (status/statusCode in the body). */
    static JsonObject no(int status, String message, Object... more) {
        // Same layout as ok but marked as a failure. It is still sent with HTTP 200, so the app
        // reads the refusal from the body.
        JsonObject j = o("status", status, "statusCode", status, "Status", "Failure", "message", message, "isSuccess", false, "isError", true);
        for (int k = 0; k + 1 < more.length; k += 2) put(j, (String) more[k], more[k + 1]);
        return j;
    }

    static int page(Req r) {
        // A missing, zero or negative page number means page 1.
        return Math.max(1, r.i("page", "pageNumber", "PageNo", "pageNo"));
    }

    /** One page (10 a page, pages from 1) of a list. */
    static <T> List<T> pageOf(List<T> all, int page) {
        // Example: 25 items, page 3 gives items 20 to 24. Page 4 gives an empty list because the
        // start is clamped to the size. The result is a view backed by the given list.
        int from = Math.min(all.size(), (page - 1) * 10);
        // Callers compute hasMore separately as size > page * 10.
        return all.subList(from, Math.min(all.size(), from + 10));
    }

    static String fmt(double d) {
        // Whole numbers print without decimals (12.0 gives "12"). Others print with one decimal in
        // the ROOT locale, so always with a dot (12.34 gives "12.3").
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.1f", d);
    }

    // ------------------------------------------------------------------ records in the app's model shapes

    static String name(long userId) {
        // A user id with no record, such as a deleted or unknown author, shows as "Learner".
        JsonObject u = S.user(userId);
        // Reads fullName as it is stored, which may be empty for a phone-only account.
        return u == null ? "Learner" : str(u, "fullName");
    }

    static JsonObject bundleOfCat(String catId) {
        JsonObject c = S.category(catId);
        JsonObject b = S.bundleOfCategory(catId);
        // A sub-category without a bundle of its own uses its parent's. Example: sub-category 51
        // with parent 5 takes bundle(5) when bundle(51) is null. Only one level up is tried.
        return b == null && c != null && has(c, "parentId") ? S.bundleOfCategory(str(c, "parentId")) : b;
    }

    /** UserProfile (and UserData): the caller's own profile; token null for a profile without a session. */
    static JsonObject profile(JsonObject u, String token) {
        // The four arrays the app reads for enrolment, subscriptions and bundle history.
        JsonArray catIds = new JsonArray(), subCats = new JsonArray(), subCourses = new JsonArray(), used = new JsonArray();
        // Enrolled category ids are stored as strings. An id that is no longer a category still
        // appears, with an empty name.
        for (JsonElement e : arr(u, "enrolledCategories")) {
            JsonObject c = S.category(e.getAsString());
            JsonObject b = bundleOfCat(e.getAsString());
            String cn = c == null ? "" : str(c, "name");
            JsonArray bids = new JsonArray();
            // bundleIds holds at most one id: the category's bundle, or its parent's.
            if (b != null) bids.add(lng(b, "bundleId"));
            // Gives the category name under "name" and the category id under "catId".
            catIds.add(o("catId", e.getAsString(), "name", cn, "bundleIds", bids));
            // subscribedCategories: the enrolled categories a live plan covers (the app reads them as paid: no ads, no coupon offers, unlocked docs)
            if (b != null && S.subscribed(u, (int) lng(b, "bundleId"))) subCats.add(o("catId", e.getAsString(), "categoryId", e.getAsString(), "catName", cn, "bundleId", b == null ? "0" : str(b, "bundleId")));
        }
        // The courses the user's live plans cover (each with its bundle), as the app's subscription checks read them
        for (JsonObject c : S.courses) {
            // Skips courses whose bundle has no live subscription for this user.
            if (!S.subscribed(u, (int) lng(c, "bundleId"))) continue;
            JsonArray bids = new JsonArray();
            bids.add(lng(c, "bundleId"));
            // Sub-courses are listed too, not only top-level courses.
            subCourses.add(o("catId", str(c, "catId"), "courseId", str(c, "couId"), "name", str(c, "title"), "bundleIds", bids));
        }
        // Lists every subscription ever stored, including expired ones.
        for (JsonElement e : arr(u, "subscriptions")) {
            JsonObject s = e.getAsJsonObject(), b = S.bundle((int) lng(s, "bundleId"));
            // isActive compares endDate with today's yyyy-MM-dd as strings. That orders correctly
            // only when endDate has the same format.
            used.add(o("catId", b == null ? "0" : str(b, "catId"), "title", b == null ? "" : str(b, "title"), "endDate", str(s, "endDate"),
                    "isRenewed", false, "bundleId", lng(s, "bundleId"), "isActive", str(s, "endDate").compareTo(LocalDate.now().toString()) >= 0));
        }
        // One value serves isSubscribed, hasPaidPlan and isPurchased, so the three always agree.
        boolean sub = S.anySubscription(u);
        // A null token drops the field (see o). isEmailVerified follows has(u, "email") and is
        // never set by a verification step here.
        return o("statusCode", 200, "message", "Success", "userId", lng(u, "userId"), "token", token, "fullName", str(u, "fullName"),
                "userName", str(u, "userName"), "email", str(u, "email"), "isEmailVerified", has(u, "email"), "imageUrl", str(u, "imageUrl"),
                "loginType", lng(u, "loginType"), "isNewUser", lng(u, "isNewUser"), "userInfo", str(u, "userInfo"),
                "isCourseJoined", catIds.size() > 0, "isSubscribed", sub, "hasPaidPlan", sub, "isPurchased", sub,
                "phoneNumber", str(u, "phoneNumber"), "countryCode", str(u, "countryCode"), "isPhoneVerified", bool(u, "isPhoneVerified"),
                "catIds", catIds, "subscribedCourses", subCourses, "subscribedCategories", subCats, "userUsedBundles", used,
                "couponCode", str(u, "couponCode"), "isEducator", bool(u, "isEducator"));
    }

    /** Another user's public profile as the caller sees it. */
    static JsonObject person(JsonObject u, JsonObject viewer) {
        // With no viewer, me is 0, so isFollowing, isFollower and isBlocked are all false.
        long id = lng(u, "userId"), me = viewer == null ? 0 : lng(viewer, "userId");
        int followers = 0;
        for (Set<Long> s : S.follows.values()) if (s.contains(id)) followers++;
        // id and userPhoto repeat userId and imageUrl for readers that use the other names.
        return o("statusCode", 200, "userId", id, "id", id, "fullName", str(u, "fullName"), "name", str(u, "fullName"), "userName", str(u, "userName"),
                "imageUrl", str(u, "imageUrl"), "userPhoto", str(u, "imageUrl"), "userInfo", str(u, "userInfo"), "isEducator", bool(u, "isEducator"),
                "isFollowing", me > 0 && S.followsOf(me).contains(id), "isFollower", me > 0 && S.followsOf(id).contains(me),
                "followersCount", followers, "followingCount", S.followsOf(id).size(), "isBlocked", me > 0 && S.blocked.getOrDefault(me, Set.of()).contains(id));
    }

    /**
     * Counts the category's top-level courses plus those of its direct sub-categories. Deeper
     * levels are not counted.
     */
    static int courseCount(String catId) {
        // topCourses of the category itself.
        int n = S.topCourses(catId).size();
        // One level down only.
        for (JsonObject sc : S.subCategories(catId)) n += S.topCourses(str(sc, "id")).size();
        return n;
    }

    /** Category (also read as CourseCategory, UserEnrolledData, CategoryItem). */
    static JsonObject category(JsonObject c, JsonObject u) {
        // One record answers several app models, which is why the same values appear under several
        // names.
        String id = str(c, "id");
        JsonObject b = bundleOfCat(id);
        // parentId is left out for a main category. categoryType is "sub" or "main" accordingly,
        // and bundleId is "0" when no bundle applies even through the parent.
        return o("id", id, "name", str(c, "name"), "imageUrl", str(c, "imageUrl"), "image", str(c, "imageUrl"), "order", lng(c, "order"),
                "code", str(c, "code"), "parentId", has(c, "parentId") ? str(c, "parentId") : null, "courseCount", courseCount(id),
                "count", String.valueOf(courseCount(id)), "isEnrolled", S.enrolledCategory(u, id), "catId", id, "catName", str(c, "name"),
                "categoryId", id, "categoryName", str(c, "name"), "categoryImage", str(c, "imageUrl"), "title", str(c, "name"),
                "type", "category", "categoryType", has(c, "parentId") ? "sub" : "main", "bundleId", b == null ? "0" : str(b, "bundleId"),
                "hasSubCategories", !S.subCategories(id).isEmpty());
    }

    static boolean isDoc(JsonObject x) {
        // Content types "p" and "t" both count as documents.
        return str(x, "type").equals("p") || str(x, "type").equals("t");
    }

    /** {docs, videos, flash cards, tests} under a course. */
    static int[] counts(String courseId) {
        // Index 0 documents, 1 videos ("v"), 2 every other content type, 3 tests. Only the
        // course's own items count, not those of its sub-courses.
        int[] n = new int[4];
        // Any type that is not a document and not "v" lands in slot 2, the flash-card slot.
        for (JsonObject x : S.contentsOf(courseId)) n[isDoc(x) ? 0 : str(x, "type").equals("v") ? 1 : 2]++;
        // Tests are counted separately because they are held apart from contents.
        n[3] = S.testsOf(courseId).size();
        return n;
    }

    /** Per cent of a course's items the user has viewed or attempted. */
    static int progress(JsonObject u, String courseId) {
        // A signed-out caller always has 0 progress.
        if (u == null) return 0;
        long uid = lng(u, "userId");
        List<String> seen = S.viewed(uid, "c");
        int done = 0, total = 0;
        // Viewed contents count as done. Example: 3 contents with 2 viewed, plus 2 tests with 1
        // completed, gives 3 * 100 / 5 = 60.
        for (JsonObject x : S.contentsOf(courseId)) { total++; if (seen.contains(str(x, "conId"))) done++; }
        // Only completed attempts count. A test that is started but not submitted counts as not
        // done.
        for (JsonObject t : S.testsOf(courseId)) {
            total++;
            StubStore.Attempt at = S.attempt(uid, str(t, "quizId"));
            // S.attempt gives the user's current attempt at that test, and it counts only when
            // completed.
            if (at != null && at.completed) done++;
        }
        // Integer division truncates: 1 of 3 items gives 33. An empty course gives 0, not a
        // division by zero.
        return total == 0 ? 0 : done * 100 / total;
    }

    /** Course. */
    static JsonObject course(JsonObject c, JsonObject u) {
        // Builds the Course record for a caller who may be signed out (u null). Many values repeat
        // under several names for different readers.
        String id = str(c, "couId");
        int[] n = counts(id);
        double price = dbl(c, "price");
        // uid 0 for a signed-out caller. Rating keys then begin with "0:" and find nothing.
        long uid = u == null ? 0 : lng(u, "userId");
        // Rating keys have the form "<userId>:<kind>:<id>", where kind is "c" for content, "s" for
        // a course and "q" for a test.
        Integer mine = S.ratings.get(uid + ":s:" + id);
        // The base of 4.2 and 20 passed to avgRating matches usersRated, which is 20 plus the
        // ratings posted since start. isPurchasable is price > 0, and isLocked is whether
        // S.unlocked refuses this caller.
        return o("couId", id, "courseId", id, "id", id, "title", str(c, "title"), "name", str(c, "title"), "courseName", str(c, "title"),
                "desc", str(c, "desc"), "image", str(c, "image"), "featureImage", str(c, "image"), "featureVideo_YT", str(c, "featureVideoYT"),
                "catId", str(c, "catId"), "catName", str(c, "catName"), "userId", str(c, "userId"), "courseOwner", str(c, "courseOwner"),
                "CategoryIdList", a(List.of(o("id", str(c, "catId"), "name", str(c, "catName"),
                        "image", S.category(str(c, "catId")) == null ? "" : str(S.category(str(c, "catId")), "imageUrl")))),
                "bundleId", lng(c, "bundleId"), "currentbundleId", lng(c, "bundleId"), "price", price, "isInfinity", bool(c, "isInfinity"),
                "isPurchasable", price > 0, "isLocked", !S.unlocked(u, id, price), "enrolled", lng(c, "enrolled"),
                "isEnrolled", S.enrolledCourse(u, id), "isOwner", uid > 0 && str(c, "userId").equals(String.valueOf(uid)),
                "docCount", n[0], "documentCount", n[0], "videoCount", n[1], "vidCount", n[1], "quizCount", n[3], "totalContent", n[0] + n[1] + n[2] + n[3],
                "numberOfSubcourses", S.childCourses(id).size(), "avgRating", S.avgRating("s", id, 4.2, 20), "usersRated", 20 + ratingCount("s", id),
                "rated", mine == null ? 0 : mine, "sortOrder", lng(c, "sortOrder"), "progress", progress(u, id), "completionPercentage", progress(u, id),
                "courseIdDirectParent", has(c, "parentId") ? str(c, "parentId") : null, "parentId", has(c, "parentId") ? str(c, "parentId") : null,
                "baseCourseId", S.rootCourse(id));
    }

    /**
     * The suffix includes the leading colon, so ":s:12" does not match a key for id 112.
     */
    static int ratingCount(String kind, String id) {
        int n = 0;
        // Counts one rating per user, because a user's later rating replaces the entry under the
        // same key.
        for (String k : S.ratings.keySet()) if (k.endsWith(":" + kind + ":" + id)) n++;
        return n;
    }

    /**
     * Every recorded view counts, so repeat views by one user add up.
     */
    static int views(String kind, String id) {
        int n = 0;
        // A view entry is an array whose slots 1 and 2 hold the kind and the id.
        for (String[] v : S.views) if (v[1].equals(kind) && v[2].equals(id)) n++;
        return n;
    }

    /** Content (docs, videos, flash cards): the Content model, read by lists and searches. */
    static JsonObject content(JsonObject x, JsonObject u) {
        // The Content model shared by lists and searches. The course may be missing, in which case
        // the course-based fields are "".
        String id = str(x, "conId"), cid = str(x, "courseId");
        JsonObject c = S.course(cid);
        long uid = u == null ? 0 : lng(u, "userId");
        // The caller's own rating of this content, or 0.
        Integer mine = S.ratings.get(uid + ":c:" + id);
        // isInfinity here means only that the item has a price above 0.
        double price = dbl(x, "price");
        // views is the seed count plus views recorded since start. contentType is always 1, which
        // sets contents apart from tests (2, see testContent).
        return o("conId", lng(x, "conId"), "id", id, "guid", str(x, "guid"), "docId", str(x, "guid"), "link", link(x), "title", str(x, "title"),
                "name", str(x, "title"), "type", str(x, "type"), "contentType", 1, "price", str(x, "price"), "views", lng(x, "views") + views("c", id),
                "avgRating", S.avgRating("c", id, 4.0, 10), "rating", mine == null ? 0 : mine, "iconLink", thumb(x), "imageUrl", thumb(x),
                "sortOrder", lng(x, "sortOrder"), "pagesAndDuration", str(x, "pagesAndDuration"), "isPurchased", S.unlocked(u, cid, price),
                "isLocked", !S.unlocked(u, cid, price), "isEnabled", true, "currentbundleId", S.bundleOfCourse(cid), "isInfinity", price > 0,
                "courseId", cid, "baseCourseId", S.rootCourse(cid), "catId", c == null ? "" : str(c, "catId"), "catName", c == null ? "" : str(c, "catName"),
                "ParentSubCourseTitle", c == null ? "" : str(c, "title"), "courseName", c == null ? "" : str(c, "title"),
                "userName", c == null ? "" : str(c, "courseOwner"), "isSaved", uid > 0 && S.savedOf(uid).contains("c:" + id),
                "isViewed", uid > 0 && S.viewed(uid, "c").contains(id), "videoDuration", lng(x, "videoDuration"));
    }

    static String thumb(JsonObject x) {
        // Videos use the YouTube thumbnail of the video id held in guid. Every other type gets a
        // fixed image URL built from its conId.
        return str(x, "type").equals("v") ? "https://img.youtube.com/vi/" + str(x, "guid") + "/0.jpg" : "https://img.example/content/" + str(x, "conId") + ".png";
    }

    /** A test in the Content model (type "q", contentType 2). */
    static JsonObject testContent(JsonObject t, JsonObject u) {
        // Shapes a test like a content item so that mixed lists can show tests. pagesAndDuration
        // becomes "<n> questions".
        JsonObject c = S.course(str(t, "courseId"));
        // conId carries the quizId, and type "q" with contentType 2 tell tests from contents.
        return o("conId", lng(t, "quizId"), "quizId", lng(t, "quizId"), "guid", str(t, "guid"), "title", str(t, "quizName"), "name", str(t, "quizName"),
                "type", "q", "contentType", 2, "price", str(t, "price"), "ques", arr(t, "questions").size(), "sortOrder", lng(t, "sortOrder"),
                "isPurchased", S.unlocked(u, str(t, "courseId"), dbl(t, "price")), "isEnabled", true, "currentbundleId", S.bundleOfCourse(str(t, "courseId")),
                "courseId", str(t, "courseId"), "baseCourseId", S.rootCourse(str(t, "courseId")), "catId", c == null ? "" : str(c, "catId"),
                "catName", c == null ? "" : str(c, "catName"), "ParentSubCourseTitle", c == null ? "" : str(c, "title"),
                "pagesAndDuration", arr(t, "questions").size() + " questions", "time", str(t, "timeLimit"));
    }

    /** CourseContent: an item of a course page (type 1 content, 2 test; contentType the letter). */
    static JsonObject courseItem(JsonObject x, JsonObject u) {
        // Items of a course page. A record with a quizId field is a test, every other record is a
        // content.
        long uid = u == null ? 0 : lng(u, "userId");
        // Tests come back as type 2 with contentType "q". Contents come back as type 1 with their
        // letter.
        if (has(x, "quizId")) {
            // Attempted and viewedStatus count a completed attempt only.
            StubStore.Attempt at = S.attempt(uid, str(x, "quizId"));
            // ques and viewedStatus are strings here, while the Content model sends numbers,
            // because each record follows the model that reads it.
            return o("type", 2, "contentType", "q", "conId", lng(x, "quizId"), "quizId", str(x, "quizId"), "guid", str(x, "guid"), "title", str(x, "quizName"),
                    "price", str(x, "price"), "ques", String.valueOf(arr(x, "questions").size()), "timeLimit", str(x, "timeLimit"),
                    "isAttempted", at != null && at.completed, "isPractice", false, "sortOrder", lng(x, "sortOrder"), "courseId", str(x, "courseId"),
                    "isLocked", !S.unlocked(u, str(x, "courseId"), dbl(x, "price")), "groupName", "Tests", "viewedStatus", at != null && at.completed ? "1" : "0");
        }
        // A signed-out caller never has viewed content.
        boolean seen = uid > 0 && S.viewed(uid, "c").contains(str(x, "conId"));
        // videoUrl is the raw stored link and is present only for videos. Other links go through
        // link() so they point at this server.
        return o("type", 1, "contentType", str(x, "type"), "conId", lng(x, "conId"), "guid", str(x, "guid"), "title", str(x, "title"), "link", link(x),
                "videoUrl", str(x, "type").equals("v") ? str(x, "link") : null, "imageUrl", thumb(x), "price", str(x, "price"), "sortOrder", lng(x, "sortOrder"),
                "viewedStatus", seen ? "1" : "0", "courseId", str(x, "courseId"), "isLocked", !S.unlocked(u, str(x, "courseId"), dbl(x, "price")),
                "groupName", isDoc(x) ? "Docs" : str(x, "type").equals("v") ? "Videos" : "Flash cards", "pagesAndDuration", str(x, "pagesAndDuration"));
    }

    /** Test (also read as QuizItem and the test lists' items), with the caller's result when attempted. */
    static JsonObject test(JsonObject t, JsonObject u) {
        // q is the test's own id, and cid is the course the test is stored under, which may be a
        // sub-course.
        String q = str(t, "quizId"), cid = str(t, "courseId");
        JsonObject c = S.course(cid);
        // courseId and baseCourseId give the root course, while subCourseId and chapterId give the
        // test's own course. isAttempted starts false and is overwritten below.
        JsonObject j = o("quizId", q, "testId", q, "id", q, "quizGuid", str(t, "guid"), "guid", str(t, "guid"), "quizName", str(t, "quizName"),
                "testName", str(t, "quizName"), "title", str(t, "quizName"), "name", str(t, "quizName"), "courseId", S.rootCourse(cid), "subCourseId", cid,
                "chapterId", cid, "baseCourseId", S.rootCourse(cid), "catName", c == null ? "" : str(c, "catName"), "catId", c == null ? "" : str(c, "catId"),
                "bundleId", S.bundleOfCourse(cid), "url", str(S.app, "webBase") + "test/" + str(t, "guid"), "price", str(t, "price"),
                "isPaid", dbl(t, "price") > 0, "isLocked", !S.unlocked(u, cid, dbl(t, "price")), "timeLimit", str(t, "timeLimit"),
                "duration", str(t, "timeLimit"), "questionCount", String.valueOf(arr(t, "questions").size()), "ques", arr(t, "questions").size(),
                "description", str(t, "description"), "contentType", 2, "type", "q", "isAttempted", false);
        // Only a signed-in caller with a completed attempt gets result fields. Others get the
        // plain test record.
        StubStore.Attempt at = u == null ? null : S.attempt(lng(u, "userId"), q);
        // An attempt in progress gives no score, so a running test shows as not attempted.
        if (at != null && at.completed) {
            // The score array is read as: 0 marks scored, 1 maximum marks, 2 right answers, 3
            // wrong answers, 4 skipped (see detail).
            double[] s = S.score(at);
            j.addProperty("isAttempted", true);
            j.addProperty("score", fmt(s[0]));
            j.addProperty("maxScore", fmt(s[1]));
            j.addProperty("rank", String.valueOf(S.rank(at)));
            j.addProperty("percentile", fmt(S.percentile(at)));
            // Example: 6 of 10 marks with 7 right and 3 wrong gives percentage 60, accuracy 70 and
            // isLowScore false.
            j.addProperty("percentage", fmt(pct(s[0], s[1])));
            j.addProperty("scorepercentage", fmt(pct(s[0], s[1])));
            // Accuracy counts only answered questions, so skipped ones do not lower it.
            j.addProperty("accuracy", fmt(pct(s[2], s[2] + s[3])));
            // Below 40 per cent counts as a low score, the same share Test_Result uses for cutOff.
            j.addProperty("isLowScore", pct(s[0], s[1]) < 40);
            // The finish stamp is re-formatted as US 12-hour time, for example "03/07/2024
            // 02:05:09 PM". The raw stamp goes to timestamp.
            j.addProperty("attemptDate", java.time.LocalDateTime.parse(at.finished, StubStore.STAMP).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US)));
            j.addProperty("timestamp", at.finished);
            j.addProperty("time", at.timeTakenSeconds);
        }
        return j;
    }

    static double pct(double part, double whole) {
        // Rounds to one decimal. Example: 2 of 3 gives round(666.67) / 10 = 66.7. A zero or
        // negative whole gives 0 instead of dividing.
        return whole <= 0 ? 0 : Math.round(1000.0 * part / whole) / 10.0;
    }

    /** Question; the right answer and solution only when reveal is set. */
    static JsonObject question(JsonObject q, JsonObject t, String answer, boolean reveal, boolean marked, int number) {
        // The same answer goes under savedAnswer, userAnswer and selectedAnswer. attempted is "0"
        // for a null or empty answer. optionE appears only when the question has one.
        JsonObject j = o("questionId", str(q, "questionId"), "id", str(q, "questionId"), "quizId", str(t, "quizId"), "quizName", str(t, "quizName"),
                "questionText", str(q, "questionText"), "optionA", str(q, "optionA"), "optionB", str(q, "optionB"), "optionC", str(q, "optionC"),
                "optionD", str(q, "optionD"), "optionE", has(q, "optionE") ? str(q, "optionE") : null, "type", lng(q, "type"),
                "positiveMarks", str(q, "positiveMarks"), "negativeMarks", str(q, "negativeMarks"), "maxMarks", str(q, "positiveMarks"),
                "difficultyLevel", lng(q, "difficultyLevel"), "topic", str(q, "topic"), "subject", str(q, "subject"), "sectionName", str(q, "subject"),
                "sectionCode", str(q, "subject"), "number", number, "markedForReview", marked ? "1" : "0",
                "savedAnswer", answer, "userAnswer", answer, "selectedAnswer", answer, "attempted", answer == null || answer.isEmpty() ? "0" : "1");
        // Without reveal, as while a test is running, the correct answer, solution and marks are
        // left out.
        if (reveal) {
            // grade's sign chooses the outcome: above 0 correct, below 0 incorrect, 0 not
            // attempted. The status codes below follow it.
            int g = StubStore.grade(q, answer);
            j.addProperty("correctAnswer", str(q, "correctAnswer"));
            j.addProperty("solution", str(q, "solution"));
            // Marks come from StubStore.marks, which may be negative for a wrong answer, since
            // questions carry negativeMarks.
            j.addProperty("marksObtained", StubStore.marks(q, answer));
            // the app's result codes: 5 correct, 55 incorrect, 9 not attempted
            j.addProperty("status", g > 0 ? 5 : g < 0 ? 55 : 9);
            j.addProperty("practiseStatus", g > 0 ? 5 : g < 0 ? 55 : 9);
            j.addProperty("correctText", g > 0 ? "Correct" : g < 0 ? "Incorrect" : "Not attempted");
        }
        return j;
    }

    /** ContentItem2: a forum post or reply. */
    static JsonObject post(JsonObject p, JsonObject u) {
        long uid = u == null ? 0 : lng(u, "userId");
        // Upvotes are stored as an array of user ids.
        JsonArray up = arr(p, "upvotes");
        JsonObject author = S.user(lng(p, "userId"));
        boolean upvoted = false;
        // The result stays false for a signed-out caller unless an upvote id is 0.
        for (JsonElement e : up) if (e.getAsLong() == uid) upvoted = true;
        // A root post is its own rootPostId. replyCount is counted only for root posts, and
        // replies always show 0. An author who no longer exists shows an empty name.
        return o("postId", str(p, "postId"), "id", str(p, "postId"), "rootPostId", has(p, "rootPostId") ? str(p, "rootPostId") : str(p, "postId"),
                "content", str(p, "content"), "title", str(p, "content"), "userId", str(p, "userId"), "userName", author == null ? "" : str(author, "fullName"),
                "fullName", author == null ? "" : str(author, "fullName"), "imageUrl", author == null ? "" : str(author, "imageUrl"),
                "postType", lng(p, "postType"), "upvoteCount", String.valueOf(up.size()), "upvoted", upvoted, "link", str(p, "link"),
                "date", str(p, "date"), "tags", str(p, "tags"), "catId", str(p, "catId"), "courseId", str(p, "courseId"),
                "replyCount", has(p, "rootPostId") ? 0 : S.replies(str(p, "postId")).size(), "isOwner", uid > 0 && lng(p, "userId") == uid,
                "isSaved", uid > 0 && S.savedOf(uid).contains("f:" + str(p, "postId")), "questionId", str(p, "questionId"));
    }

    /** FeedItem: an entry of a feed, a timeline or the saved list. */
    static JsonObject feed(int type, String letter, long id, String title, String link, String image, String description) {
        // The same id goes out as a number under conId and as a string under referenceId and
        // questionId, for the various feed readers.
        return o("type", type, "viewType", type, "contentType", letter, "conId", id, "referenceId", String.valueOf(id), "questionId", String.valueOf(id),
                "title", title, "link", link, "imageUrl", image, "description", description);
    }

    static JsonObject feedOf(JsonObject x) {
        // Content feed entries are type 1 and keep their content letter.
        return feed(1, str(x, "type"), lng(x, "conId"), str(x, "title"), link(x), thumb(x), str(x, "pagesAndDuration"));
    }

    static JsonObject feedOfPost(JsonObject p) {
        // Post entries are type 2 with letter "d". The description reads "<author> - <date>", and
        // the link and image are empty.
        return feed(2, "d", lng(p, "postId"), str(p, "content"), "", "", name(lng(p, "userId")) + " - " + str(p, "date"));
    }

    // ------------------------------------------------------------------ sign-in, sign-up, OTP, profile

    /** A failed login inside a 200 reply: the app's login observers read userId 0 / no token as failure. */
    static JsonObject loginFailed(int status, String message) {
        // Sent in an HTTP 200 reply. The app treats userId 0 with an empty token as a failed
        // login.
        return o("statusCode", status, "status", status, "message", message, "userId", 0, "token", "");
    }

    static JsonObject login(Req r, JsonObject u) {
        // The device id is optional.
        String device = r.s("androidId", "DeviceId", "deviceId");
        // The latest login on a device replaces the earlier owner, which
        // UserDeviceDetailsByAndroidId then reports.
        if (!device.isEmpty()) S.devices.put(device, lng(u, "userId"));
        // Each login opens another session, so several tokens of one user may be valid at once.
        return profile(u, S.openSession(u));
    }

    static void auth() {
        // SignIn.
        on(r -> {
            // The login may be given as userName, email or UserName, and it is resolved like every
            // other login (email, user name or phone).
            JsonObject u = S.userByLogin(r.s("userName", "email", "UserName"));
            // An unknown account and a wrong password both answer a 200 reply with userId 0, told
            // apart by status 400 or 401.
            if (u == null) return loginFailed(400, "No account found with this email. Please sign up.");
            // The password is read straight from the fields, untrimmed and exact. Accounts without
            // a stored password, such as social or phone sign-ups, can never pass this step.
            if (!has(u, "password") || !str(u, "password").equals(r.f.getOrDefault("Password", "")))
                return loginFailed(401, "The email or password is incorrect.");
            // A successful sign-in registers the device and answers the full profile with a new
            // token.
            return login(r, u);
        }, "SignIn");
        on(r -> {
            // SocialLogin. The account is found by email first, then by the provider's user id.
            String email = r.s("email"), social = r.s("socialUserID");
            // Needs at least an email or a social id.
            if (email.isEmpty() && social.isEmpty()) return loginFailed(400, "Could not read your account from " + r.s("userType"));
            // Without an email the lookup goes straight to the social id.
            JsonObject u = email.isEmpty() ? null : S.userByLogin(email);
            // When several users share the social id, the last one in S.users wins.
            if (u == null) for (JsonObject x : S.users) if (!social.isEmpty() && social.equals(str(x, "socialUserID"))) u = x;
            // An unknown account is created on the spot from the provider's fields.
            if (u == null) {
                // Created without a password, so this account can only come back through social
                // login, phone OTP or a token.
                u = S.newUser((r.s("first_name") + " " + r.s("last_name")).trim(), email, null, null, r.s("ER_CountryCode"));
                u.addProperty("imageUrl", r.s("pic_big"));
                // Login type 2 for a "g+" provider, 3 for any other.
                u.addProperty("loginType", r.s("userType").equals("g+") ? 2 : 3);
            } else {
                // A returning user is no longer new.
                u.addProperty("isNewUser", 0);
            }
            // The social id is stored, or updated, so a later login without an email still finds
            // the account.
            if (!social.isEmpty()) u.addProperty("socialUserID", social);
            return login(r, u);
        }, "SocialLogin");
        on(r -> {
            // TokenLogin: the token itself identifies the caller, and no password is involved.
            JsonObject u = r.user;
            // An unknown or signed-out token answers HTTP 401.
            if (u == null) throw new Fail(401, "Your session has expired. Please log in again.");
            u.addProperty("isNewUser", 0);
            return profile(u, r.token);
        }, "TokenLogin");
        on(r -> {
            // Looks up the last account that logged in from this device (see login).
            Long id = S.devices.get(r.s("androidId", "DeviceId", "deviceId"));
            JsonObject u = id == null ? null : S.user(id);
            // An unknown device answers statusCode 404 inside an HTTP 200 reply with userId 0, so
            // the app reads "no account here".
            return u == null ? o("statusCode", 404, "message", "No account used on this device", "userId", 0)
                    : o("statusCode", 200, "userId", lng(u, "userId"), "fullName", str(u, "fullName"), "userName", str(u, "userName"),
                    "email", str(u, "email"), "imageUrl", str(u, "imageUrl"), "loginType", lng(u, "loginType"));
        }, "UserDeviceDetailsByAndroidId");
        on(r -> {
            // Signup. The checks run in order: email pattern, password length, existing account,
            // accounts per device.
            String email = r.s("email"), pw = r.s("Password", "password"), device = r.s("DeviceId", "androidId");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid email address.");
            // The password, unlike the one SignIn reads, is taken trimmed.
            if (pw.length() < 6) throw new Fail(400, "The password must have at least 6 characters.");
            // 402 tells the app to send the user to log in instead.
            if (S.userByLogin(email) != null) throw new Fail(402, "An account with this email already exists. Please log in.");
            // Counts accounts created from this device.
            int onDevice = 0;
            // Only sign-ups that posted a device id are counted. Without one the limit never
            // applies.
            for (JsonObject x : S.users) if (!device.isEmpty() && device.equals(str(x, "deviceId"))) onDevice++;
            // Example: two accounts already carry deviceId "d1", so a third sign-up from "d1" is
            // refused. Accounts created through social or phone login carry no deviceId and do not
            // count.
            if (onDevice >= 2) throw new Fail(402, "Two or more accounts have already been created from this device. Please login using your previously created account.");
            // The name is first_name, name or fullName, followed by last_name, trimmed.
            JsonObject u = S.newUser((r.s("first_name", "name", "fullName") + " " + r.s("last_name")).trim(), email, pw, r.s("phoneNumber"), r.s("countryCode"));
            // The device is stored on the user so that the per-device count above can find it.
            if (!device.isEmpty()) u.addProperty("deviceId", device);
            u.addProperty("loginType", 1);
            return login(r, u);
        }, "Signup");
        on(r -> {
            // GenerateOTP_Login: only the digits of the number are kept, so "+91 98765-43210" and
            // "919876543210" name the same phone.
            String phone = StubStore.digits(r.s("phoneNumber", "phone"));
            // Fewer than 6 digits is refused inside a 200 reply.
            if (phone.length() < 6) return no(400, "Please enter a valid phone number.");
            JsonObject u = S.userByPhone(phone);
            // An unknown number still gets an OTP, with userId 0. The account is created when the
            // OTP is checked.
            StubStore.Otp otp = S.newOtp(phone, r.s("countryCode", "c_code"), u == null ? 0 : lng(u, "userId"), "login");
            // The security key goes out as the message, the data and securityKey, and the app must
            // send it back with the OTP.
            return ok(otp.securityKey, "data", otp.securityKey, "securityKey", otp.securityKey);
        }, "GenerateOTP_Login");
        on(r -> {
            String phone = StubStore.digits(r.s("phoneNumber", "phone"));
            // The key, the digits of the phone and the code must all fit the stored OTP, or the
            // result is null.
            StubStore.Otp otp = S.checkOtp(r.s("securityKey"), phone, r.s("otp", "OTP"));
            // A wrong OTP answers like a failed login: userId 0 and no token.
            if (otp == null) return loginFailed(402, "The OTP is incorrect.");
            // A request without a phone number uses the number the OTP was sent to.
            if (phone.isEmpty()) phone = otp.phone;
            JsonObject u = S.userByPhone(phone);
            // A new account is created with no name, email or password: just the phone and country
            // code.
            if (u == null) u = S.newUser(null, null, null, phone, r.s("c_code", "countryCode"));
            else u.addProperty("isNewUser", 0);
            // A passed OTP proves ownership, so the number is marked verified.
            u.addProperty("isPhoneVerified", true);
            return login(r, u);
        }, "LoginWithPhone_OTP");
        on(r -> {
            // GenerateCode needs a signed-in caller, and the OTP is tied to that user's id.
            JsonObject u = r.me();
            // The app sends the number encoded under ab_aa/ab_bb; it is kept as sent (shown in the log), not decoded.
            String phone = r.s("phoneNumber", "phone", "ab_aa");
            // The number is stored as sent, not reduced to digits, unlike the login OTP.
            StubStore.Otp otp = S.newOtp(phone, r.s("countryCode", "ab_bb"), lng(u, "userId"), "verify");
            return ok(otp.securityKey, "data", otp.securityKey, "securityKey", otp.securityKey);
        }, "GenerateCode");
        on(r -> {
            JsonObject u = r.me();
            // Checked by key and code only. No phone is compared.
            StubStore.Otp otp = S.checkOtp(r.s("securityKey"), null, r.s("otp", "OTP"));
            // A login OTP, whose userId is 0, is accepted from any signed-in caller. A
            // verification OTP must belong to the caller.
            if (otp == null || (otp.userId != 0 && otp.userId != lng(u, "userId"))) return no(402, "The OTP is incorrect.");
            u.addProperty("isPhoneVerified", true);
            // Only a plain 6 to 15 digit number replaces the stored phone. Any other value sent
            // with GenerateCode verifies the flag but leaves the number unchanged.
            if (otp.phone.matches("[0-9]{6,15}")) u.addProperty("phoneNumber", otp.phone);
            return ok("Your phone number is verified.");
        }, "ValidateOTP");
        on(r -> {
            JsonObject u = r.me();
            // UpdateUserPhone stores digits only.
            String phone = StubStore.digits(r.s("phoneNumber", "phone", "mobile"));
            if (phone.length() < 6) return no(400, "Please enter a valid phone number.");
            JsonObject owner = S.userByPhone(phone);
            // Refused only when another account has this number verified. An unverified duplicate
            // number is allowed.
            if (owner != null && owner != u && bool(owner, "isPhoneVerified")) throw new Fail(400, "This number is already verified with another account.");
            u.addProperty("phoneNumber", phone);
            if (!r.s("countryCode").isEmpty()) u.addProperty("countryCode", StubStore.digits(r.s("countryCode")));
            // A changed number always needs verifying again, even when it is the same as before.
            u.addProperty("isPhoneVerified", false);
            return ok("Phone number updated.", "phoneNumber", phone, "countryCode", str(u, "countryCode"));
        }, "UpdateUserPhone");
        on(r -> {
            // Only the token of this request is removed. Other sessions of the user stay open, and
            // a signed-out caller still gets "Signed out."
            if (r.user != null) S.sessions.remove(r.token);
            return ok("Signed out.");
        }, "SignOut");
        on(r -> {
            // GetUserInfo. Another user's id gets their public view, while the caller's own id or
            // none gets the full profile.
            String id = r.s("userid", "UserId", "otherUserId");
            // The id is reduced to digits, and a value without digits is looked up as user 0.
            JsonObject other = id.isEmpty() ? null : S.user(Long.parseLong(StubStore.digits(id).isEmpty() ? "0" : StubStore.digits(id)));
            // The comparison is by object identity, which works because users are looked up from
            // the same store objects.
            if (other != null && (r.user == null || other != r.user)) return person(other, r.user);
            // Falling through here needs a signed-in caller, so an unknown id while signed out
            // answers 401.
            return profile(r.me(), r.token);
        }, "GetUserInfo");
        on(r -> {
            // The stored preferences object is returned as it is, not a copy.
            JsonObject p = S.prefs.get(lng(r.me(), "userId"));
            // Without stored preferences only the caller's id is returned.
            return p == null ? o("userId", r.uid()) : p;
        }, "GetSharedPreference");
    }

    // ------------------------------------------------------------------ categories, courses, enrolment, searches

    static List<JsonObject> mains() {
        // Main categories are those without a parentId, in seed order.
        List<JsonObject> out = new ArrayList<>();
        // Order follows S.categories.
        for (JsonObject c : S.categories) if (!has(c, "parentId")) out.add(c);
        return out;
    }

    static JsonArray cats(List<JsonObject> list, JsonObject u) {
        // Each category record is built for the given caller, so isEnrolled reflects that user.
        return map(list, c -> category(c, u));
    }

    static JsonArray courses(List<JsonObject> list, JsonObject u) {
        // Builds course records for the given caller.
        return map(list, c -> course(c, u));
    }

    /** Category ids named by a request ("CategoryIds" comma list, or one id); a main category brings its subs. */
    static List<String> catIds(Req r, String... names) {
        // Example: "5,7", where 5 is a main category with sub-categories 51 and 52, gives [5, 51,
        // 52, 7]. Unknown ids are skipped.
        List<String> out = new ArrayList<>();
        // Only the first non-empty of the given field names is split.
        for (String id : r.s(names).split(",")) {
            id = id.trim();
            // Blank pieces from ",," or unknown ids are left out silently.
            if (id.isEmpty() || S.category(id) == null) continue;
            out.add(id);
            // Only direct sub-categories are added, not deeper levels.
            for (JsonObject sc : S.subCategories(id)) out.add(str(sc, "id"));
        }
        // The catName fallback is used only when every named field was empty, not when the ids
        // given were all unknown.
        if (out.isEmpty() && r.s(names).isEmpty()) {
            JsonObject byName = S.categoryByName(r.s("catName"));
            if (byName != null) out.add(str(byName, "id"));
        }
        return out;
    }

    static List<JsonObject> coursesOfCats(List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        // The same category named twice lists its courses twice.
        for (String id : ids) out.addAll(S.topCourses(id));
        return out;
    }

    /** The caller's categories, else (signed out / none) every sub-category. */
    static List<String> myCats(Req r) {
        // Only the categories the caller joined, in joining order. A signed-out caller gets an
        // empty list, which callers read as their own fallback.
        List<String> out = new ArrayList<>();
        // Ids are returned even when the category no longer exists. Callers look each one up.
        if (r.user != null) for (JsonElement e : arr(r.user, "enrolledCategories")) out.add(e.getAsString());
        return out;
    }

    static JsonObject categoryCourses(Req r) {
        // Courses of the category and its sub-categories. MainCategoryId is read too, so a main id
        // brings every sub-category's courses.
        List<String> ids = catIds(r, "CategoryId", "catId", "MainCategoryId");
        List<JsonObject> subs = new ArrayList<>();
        // The sub-category list prefers MainCategoryId, and otherwise uses CategoryId or catId.
        String main = r.s("MainCategoryId");
        // An empty id gives whatever S.subCategories answers for "".
        for (JsonObject c : S.subCategories(main.isEmpty() ? r.s("CategoryId", "catId") : main)) subs.add(c);
        // hasMore is true while more courses follow the current page of 10.
        return o("categories", map(subs, c -> courseCategory(c, r.user)), "courses", courses(pageOf(coursesOfCats(ids), page(r)), r.user),
                "hasMore", coursesOfCats(ids).size() > page(r) * 10, "statusCode", 200);
    }

    /** CourseCategory: a sub-category, or a course, on the enrol screens. */
    static JsonObject courseCategory(JsonObject x, JsonObject u) {
        // A record with a couId is a course, listed among sub-categories on the enrol screens.
        if (has(x, "couId")) {
            int[] n = counts(str(x, "couId"));
            JsonObject j = course(x, u);
            j.addProperty("type", "course");
            j.addProperty("courseTitle", str(x, "title"));
            j.addProperty("courseImage", str(x, "image"));
            // The course page link on the seed's web base.
            j.addProperty("courseLink", str(S.app, "webBase") + "course/" + str(x, "couId"));
            // contentCount covers documents, videos and flash cards, with tests given apart as
            // testCount.
            j.addProperty("contentCount", n[0] + n[1] + n[2]);
            j.addProperty("testCount", n[3]);
            j.addProperty("enrolledCount", lng(x, "enrolled"));
            j.addProperty("subtitle", str(x, "courseOwner"));
            j.addProperty("viewCount", views("s", str(x, "couId")));
            j.addProperty("categoryId", str(x, "catId"));
            j.addProperty("categoryName", str(x, "catName"));
            j.addProperty("statusCode", 200);
            return j;
        }
        // Otherwise the record is a category, with a subtitle such as "12 courses".
        JsonObject j = category(x, u);
        j.addProperty("statusCode", 200);
        // Uses the same one-level course count as courseCount.
        j.addProperty("subtitle", courseCount(str(x, "id")) + " courses");
        return j;
    }

    static List<JsonObject> findContents(String q) {
        List<JsonObject> out = new ArrayList<>();
        // A content matches on its title, its text, or the title and category of its course.
        for (JsonObject x : S.contents) if (matches(str(x, "title") + " " + str(x, "text") + " " + courseTitle(str(x, "courseId")), q)) out.add(x);
        return out;
    }

    static List<JsonObject> findCourses(String q, boolean topOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : S.courses) {
            // With topOnly set, sub-courses are skipped, leaving only top-level courses.
            if (topOnly && has(c, "parentId")) continue;
            if (matches(str(c, "title") + " " + str(c, "desc") + " " + str(c, "catName") + " " + str(c, "courseOwner"), q)) out.add(c);
        }
        return out;
    }

    static List<JsonObject> findTests(String q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : S.tests) {
            // A test matches on its name, its description, its course's title and category, or any
            // question's topic.
            StringBuilder text = new StringBuilder(str(t, "quizName") + " " + str(t, "description") + " " + courseTitle(str(t, "courseId")));
            // Topics are appended one by one, so a query for a topic finds every test with a
            // question on it.
            for (JsonElement e : arr(t, "questions")) text.append(' ').append(str(e.getAsJsonObject(), "topic"));
            if (matches(text.toString(), q)) out.add(t);
        }
        return out;
    }

    static List<JsonObject> findPosts(String q) {
        List<JsonObject> out = new ArrayList<>();
        // Replies are searched too, since a reply has content and (empty) tags.
        for (JsonObject p : S.posts) if (matches(str(p, "content") + " " + str(p, "tags"), q)) out.add(p);
        return out;
    }

    static List<JsonObject> findPeople(String q) {
        List<JsonObject> out = new ArrayList<>();
        // People are found by name, user name or the profile text in userInfo.
        for (JsonObject u : S.users) if (matches(str(u, "fullName") + " " + str(u, "userName") + " " + str(u, "userInfo"), q)) out.add(u);
        return out;
    }

    static String courseTitle(String id) {
        JsonObject c = S.course(id);
        // An unknown course adds nothing to the searched text.
        return c == null ? "" : str(c, "title") + " " + str(c, "catName");
    }

    /** The search text of a request, remembered for the caller's top queries. */
    static String query(Req r) {
        // The first non-empty of the many field names that the various search screens use.
        String q = r.s("query", "searchText", "searchtext", "searchData", "search", "text");
        // Each non-empty query of a signed-in caller is stored lowercased, repeats included.
        // GetTopSearchQueries reads these.
        if (!q.isEmpty() && r.user != null) S.searches.computeIfAbsent(r.uid(), k -> new ArrayList<>()).add(q.toLowerCase(Locale.ROOT));
        return q;
    }

    static JsonObject person(JsonObject u, Req r) {
        // Adds the "name" field that the search people lists read.
        JsonObject j = person(u, r.user);
        // "name" is already set to the full name by person(JsonObject, JsonObject), so this only
        // writes it again.
        j.addProperty("name", str(u, "fullName"));
        return j;
    }

    static void catalogue() {
        // getMainCategories: every main category, built for the caller.
        on(r -> cats(mains(), r.user), "getMainCategories");
        // ExploreScreenCategories: one group per main category holding its sub-categories, plus
        // the flat main list and the exams.
        on(r -> {
            JsonArray groups = new JsonArray();
            // Each group has the main category's title and id.
            for (JsonObject m : mains()) groups.add(o("title", str(m, "name"), "id", str(m, "id"), "categories", cats(S.subCategories(str(m, "id")), r.user)));
            // exam() records are listed as stored, without the id change the exam search makes.
            return o("statusCode", 200, "groups", groups, "categories", cats(mains(), r.user), "exams", map(S.exams, StubServer::exam));
        }, "ExploreScreenCategories");
        // GetSubCategoriesListDivided: the same groups, limited to one main category when
        // MainCategoryId is given.
        on(r -> {
            JsonArray groups = new JsonArray();
            for (JsonObject m : mains()) {
                // An unknown MainCategoryId gives an empty array.
                if (!r.s("MainCategoryId").isEmpty() && !r.s("MainCategoryId").equals(str(m, "id"))) continue;
                groups.add(o("title", str(m, "name"), "id", str(m, "id"), "categories", cats(S.subCategories(str(m, "id")), r.user)));
            }
            return groups;
        }, "GetSubCategoriesListDivided");
        on(r -> {
            // The level below a category: its sub categories (an empty id: the main ones). A category
            // with none below it is the user's choice: it is joined (for a signed-in caller) and the
            // answer is the finished status [{statusCode 200}] (JoinCourseSubCategoryResolver,
            // SubCategoryResolver).
            String id = r.s("CategoryId", "MainCategoryId", "catId");
            // An empty id lists the main categories.
            List<JsonObject> subs = id.isEmpty() ? mains() : S.subCategories(id);
            // A known category with nothing below it is a leaf, which ends the choosing.
            if (subs.isEmpty() && S.category(id) != null) {
                // Signed-out callers get the same finished reply, but nothing is joined.
                if (r.user != null) S.enrolCategory(r.user, id);
                // A one-element array with both status and statusCode 200, as the existing note
                // says the resolvers read it.
                return a(List.of(o("statusCode", 200, "status", 200, "message", "Enrolled in " + str(S.category(id), "name"))));
            }
            // When the id has no sub-categories but is not a known category either, its top-level
            // courses are listed instead, which may be empty.
            List<JsonObject> items = subs.isEmpty() ? S.topCourses(id) : subs;
            return map(items, x -> courseCategory(x, r.user));
        }, "Enroll_GetSubCategoriesOrCoursesList");
        // The three names share categoryCourses, with paging, sub-categories and hasMore.
        on(StubServer::categoryCourses, "ExploreCourseSubCategories", "ExploreCourseSubCategories_Pagination", "GetCategoriesCoursesList_Pagination");
        on(r -> {
            // GetCategoriesCoursesList: the named categories with their sub-categories.
            List<String> ids = catIds(r, "CategoryIds", "CategoryId", "catId");
            // Without ids the caller's own categories are used, and a signed-out caller then gets
            // an empty array.
            if (ids.isEmpty()) ids = myCats(r);
            return courses(coursesOfCats(ids), r.user);
        }, "GetCategoriesCoursesList", "GetCategoriesPartnerCoursesList_Pagination");
        on(r -> {
            // GetCatCoursesForUser: the same choice of categories, wrapped as bundlecourselist.
            List<String> ids = catIds(r, "catId", "CategoryId");
            // The same fallback to the caller's categories.
            if (ids.isEmpty()) ids = myCats(r);
            return o("bundlecourselist", courses(coursesOfCats(ids), r.user), "statusCode", 200);
        }, "GetCatCoursesForUser");
        on(r -> {
            // TopClasses: the named categories, else topCourses with no category.
            List<String> ids = catIds(r, "catId", "CategoryId");
            // The list is copied on the next line so that sorting never reorders the store's own
            // list.
            List<JsonObject> list = ids.isEmpty() ? S.topCourses(null) : coursesOfCats(ids);
            list = new ArrayList<>(list);
            // Ordered by seed enrolments plus live ones, highest first. A negated key gives
            // descending order, and ties keep their previous order because List.sort is stable.
            list.sort(Comparator.comparingLong(c -> -(lng(c, "enrolled") + enrolments(str(c, "couId")))));
            return courses(list, r.user);
        }, "TopClasses");
        on(r -> {
            // StudyPackages: one record per bundle, optionally limited to the named categories and
            // their sub-categories.
            List<JsonObject> list = new ArrayList<>();
            List<String> ids = catIds(r, "catId");
            // Without a category every bundle is listed.
            for (JsonObject b : S.bundles) if (ids.isEmpty() || ids.contains(str(b, "catId"))) list.add(b);
            return map(list, b -> o("title", str(b, "title"), "text", str(b, "description"), "type", "bundle", "bundleId", str(b, "bundleId"),
                    "image", str(b, "image"), "catId", str(b, "catId"), "catName", str(b, "catName"), "courseCount", coursesOfBundle((int) lng(b, "bundleId")).size()));
        }, "StudyPackages");
        on(r -> {
            // BundlesBoughtTogether: every bundle, copied before sorting.
            List<JsonObject> list = new ArrayList<>(S.bundles);
            String cat = r.s("catId");
            // Bundles of the given category come first. The sort is stable, so both groups keep
            // seed order, and an empty catId keeps the whole seed order.
            list.sort(Comparator.comparing(b -> str(b, "catId").equals(cat) ? 0 : 1));
            return o("data", map(list, b -> bundleItem(b)), "statusCode", 200);
        }, "BundlesBoughtTogether");
        // CourseListWithBundleId: the bundle's top-level courses. An unknown or zero id matches
        // courses whose bundleId equals it.
        on(r -> o("courses", courses(coursesOfBundle(r.i("bundleId", "bundleId_main")), r.user), "statusCode", 200), "CourseListWithBundleId");
        on(r -> {
            // GetBundleDetails.
            JsonObject b = S.bundle(r.i("bundleId", "bundleid"));
            // Unknown id answers HTTP 400.
            if (b == null) throw new Fail(400, "No such package");
            return o("title", str(b, "title"), "imageUrl", str(b, "image"), "bannerUrl", str(b, "image"), "studentCount", lng(b, "studentCount"),
                    "description", str(b, "description"), "courses", courses(coursesOfBundle((int) lng(b, "bundleId")), r.user));
        }, "GetBundleDetails");
        on(r -> {
            JsonObject u = r.me();
            // Course_Enrolled: optionally limited to one category and its sub-categories.
            String cat = r.s("catId", "CategoryId");
            List<JsonObject> list = new ArrayList<>();
            // catIds is worked out again for every course. It gives the same list each time,
            // because the request does not change.
            for (JsonObject c : S.enrolledCourses(u)) if (cat.isEmpty() || catIds(r, "catId", "CategoryId").contains(str(c, "catId"))) list.add(c);
            JsonArray interest = new JsonArray();
            for (JsonElement e : arr(u, "enrolledCategories")) {
                JsonObject c = S.category(e.getAsString());
                if (c != null) interest.add(o("categoryId", str(c, "id"), "categoryName", str(c, "name")));
            }
            // The category reported back is the one asked for, or else the first one the caller
            // joined.
            JsonObject c = S.category(cat.isEmpty() && arr(u, "enrolledCategories").size() > 0 ? arr(u, "enrolledCategories").get(0).getAsString() : cat);
            JsonObject b = c == null ? null : bundleOfCat(str(c, "id"));
            return o("courses", courses(list, u), "userCategoriesOfInterest", interest, "catId", c == null ? "" : str(c, "id"),
                    "catName", c == null ? "" : str(c, "name"), "bundleId", b == null ? "0" : str(b, "bundleId"), "statusCode", 200);
        }, "Course_Enrolled");
        on(r -> {
            JsonArray out = new JsonArray();
            // User_EnrolledCategory: enrolled ids that no longer exist are skipped.
            for (JsonElement e : arr(r.me(), "enrolledCategories")) {
                JsonObject c = S.category(e.getAsString());
                if (c != null) out.add(category(c, r.user));
            }
            return out;
        }, "User_EnrolledCategory");
        on(r -> {
            // Enroll_CategoryCourses joins a category directly, whether or not it has
            // sub-categories.
            String cat = r.s("catId", "CategoryId");
            // An unknown id is refused inside a 200 reply, before the caller is checked.
            if (S.category(cat) == null) return no(400, "No such category.");
            S.enrolCategory(r.me(), cat);
            return ok("Enrolled in " + str(S.category(cat), "name"), "id", cat);
        }, "Enroll_CategoryCourses");
        on(r -> {
            JsonObject u = r.me();
            int n = 0;
            // Comma-separated course ids, with unknown ones skipped. n counts the courses that
            // exist, even ones the caller had already joined.
            for (String id : r.s("CourseIdListCommaSeprated", "CourseIds", "courseId").split(",")) {
                if (S.course(id.trim()) == null) continue;
                S.enrolCourse(u, id.trim());
                n++;
            }
            // CategoryId is joined as well when it exists, through the same list helper used
            // elsewhere.
            if (S.category(r.s("CategoryId")) != null) StubStore.addTo(u, "enrolledCategories", r.s("CategoryId"));
            // Refused only when neither a course nor the category was valid. A valid category
            // alone still answers ok.
            if (n == 0 && S.category(r.s("CategoryId")) == null) return no(400, "No courses chosen.");
            u.addProperty("isNewUser", 0);
            return ok(n + " courses added", "data", String.valueOf(n));
        }, "enrollMultipleCourses");
        on(r -> {
            JsonObject u = r.me();
            // removeall "true" (any case) or "1" leaves every joined category. Otherwise the comma
            // list given is used.
            List<String> cats = r.s("removeall").equalsIgnoreCase("true") || r.s("removeall").equals("1")
                    ? new ArrayList<>(StubStore.listOf(arr(u, "enrolledCategories"))) : List.of(r.s("catId", "CategoryId").split(","));
            int n = 0;
            for (String cat : cats) {
                // n counts only the categories the caller was actually in.
                if (StubStore.removeFrom(u, "enrolledCategories", cat)) n++;
                // Also drops enrolled courses whose catId equals the category exactly. Courses
                // filed under a sub-category of a removed main category stay.
                for (JsonObject c : S.enrolledCourses(u)) if (str(c, "catId").equals(cat)) StubStore.removeFrom(u, "enrolledCourses", str(c, "couId"));
            }
            // A leaving reason, as message or rating, is kept in the records.
            if (!r.s("message", "rating").isEmpty()) S.record("leaveCategory", r.uid(), r.f);
            return n == 0 ? no(400, "You are not enrolled in this category.") : ok("Category removed");
        }, "removeEnrolledCategoryCourse");
        on(r -> {
            // RemovePurchaseCourse: enrolment is held on root courses, so a sub-course id is first
            // mapped to its root.
            String id = S.rootCourse(r.s("CourseId", "courseId"));
            // Nothing to remove is refused inside a 200 reply.
            return StubStore.removeFrom(r.me(), "enrolledCourses", id) ? ok("Course removed") : no(400, "You are not enrolled in this course.");
        }, "RemovePurchaseCourse");
        on(r -> {
            String q = query(r);
            List<JsonObject> list = new ArrayList<>();
            // GetUserCategoryList: no query gives the caller's own categories. A query searches
            // category names and codes across all categories.
            if (q.isEmpty()) { for (String id : myCats(r)) if (S.category(id) != null) list.add(S.category(id)); }
            else for (JsonObject c : S.categories) if (matches(str(c, "name") + " " + str(c, "code"), q)) list.add(c);
            return cats(list, r.user);
        }, "GetUserCategoryList");
        on(r -> {
            String q = query(r);
            List<JsonObject> list = new ArrayList<>();
            // GetExamWithText_search: no query lists every exam.
            for (JsonObject e : S.exams) if (q.isEmpty() || matches(str(e, "name") + " " + str(e, "description"), q)) list.add(e);
            // The app takes an exam's id as the category to join (ExamSearchActivity, ExamSearchResolver).
            return map(list, e -> { JsonObject j = exam(e); j.addProperty("id", str(e, "catId")); return j; });
        }, "GetExamWithText_search");
        on(r -> {
            // GetTopSearchQueries, optionally limited to categories.
            List<String> cats = catIds(r, "catId");
            LinkedHashSet<String> out = new LinkedHashSet<>();
            if (r.user != null) {
                // Up to three of the caller's own recent searches come first, newest first.
                List<String> mine = S.searches.getOrDefault(r.uid(), List.of());
                // Walks the caller's searches backwards. The set drops repeats, so three different
                // queries are kept.
                for (int k = mine.size() - 1; k >= 0 && out.size() < 3; k--) out.add(mine.get(k));
            }
            // Seed top queries follow. A query already listed keeps its first place, because the
            // LinkedHashSet ignores it.
            for (JsonObject t : S.topQueries) if (cats.isEmpty() || cats.contains(str(t, "catId"))) out.add(str(t, "query"));
            return a(out);
        }, "GetTopSearchQueries");
        on(r -> {
            // Search_Course_AutoComplete: with a courseId the search stays inside that course.
            String q = query(r), in = r.s("courseId");
            // Within a course, its contents, tests and sub-courses are matched by title.
            if (!in.isEmpty()) {
                List<JsonObject> out = new ArrayList<>();
                // Only the contents stored under the course id itself are checked here.
                // Sub-courses are matched by title below.
                for (JsonObject x : S.contentsOf(in)) if (matches(str(x, "title"), q))
                    out.add(o("title", str(x, "title"), "courseId", str(x, "courseId"), "baseCourseId", S.rootCourse(str(x, "courseId")),
                            "conId", str(x, "conId"), "contentType", str(x, "type")));
                // Tests come back with contentType "q" and their quizId under conId.
                for (JsonObject t : S.testsOf(in)) if (matches(str(t, "quizName"), q))
                    out.add(o("title", str(t, "quizName"), "courseId", str(t, "courseId"), "baseCourseId", S.rootCourse(str(t, "courseId")),
                            "conId", str(t, "quizId"), "quizId", str(t, "quizId"), "contentType", "q"));
                // The course itself is left out, and each sub-course in its tree is matched by
                // title with contentType "s".
                for (String id : S.courseTree(in)) if (!id.equals(in) && matches(str(S.course(id), "title"), q))
                    out.add(o("title", str(S.course(id), "title"), "courseId", id, "baseCourseId", S.rootCourse(id), "contentType", "s"));
                return a(out);
            }
            List<JsonObject> out = new ArrayList<>();
            // Without a course: matching courses, sub-courses included, then matching exams.
            for (JsonObject c : findCourses(q, false)) out.add(o("title", str(c, "title"), "courseId", str(c, "couId"), "catName", str(c, "catName")));
            // Exams give their catId so that the app can join that category.
            for (JsonObject e : S.exams) if (matches(str(e, "name"), q)) out.add(o("title", str(e, "name"), "catId", str(e, "catId")));
            return a(out);
        }, "Search_Course_AutoComplete");
        on(r -> {
            String q = query(r);
            // Search_All_updated_v1: contents, tests and courses. v2 below adds posts and people.
            return o("contents", map(findContents(q), x -> searchContent(x)), "tests", map(findTests(q), t -> test(t, r.user)),
                    "courses", courses(findCourses(q, false), r.user), "statusCode", 200);
        }, "Search_All_updated_v1");
        on(r -> {
            String q = query(r);
            // v2 adds forum posts and people to the v1 lists.
            return o("contents", map(findContents(q), x -> searchContent(x)), "tests", map(findTests(q), t -> test(t, r.user)),
                    "courses", courses(findCourses(q, false), r.user), "questions", map(findPosts(q), p -> post(p, r.user)),
                    "people", map(findPeople(q), u -> person(u, r)), "statusCode", 200);
        }, "Search_All_updated_v2");
        // Both names give full Content records.
        on(r -> map(findContents(query(r)), x -> content(x, r.user)), "Search_Content", "Search_Content_QuestionPage");
        // The main search lists only top-level courses.
        on(r -> courses(findCourses(query(r), true), r.user), "Search_Course_MainSearch");
        // The sub-course search includes courses at every level.
        on(r -> courses(findCourses(query(r), false), r.user), "Search_SubCourse");
        on(r -> {
            String q = query(r);
            return o("subCourses", courses(findCourses(q, false), r.user), "contents", map(findContents(q), x -> content(x, r.user)));
        }, "Search_SubCourse_And_Content");
        // Search_People, with the "name" field added for each person.
        on(r -> map(findPeople(query(r)), u -> person(u, r)), "Search_People");
        // Search_Test: test records, with results where the caller completed them.
        on(r -> map(findTests(query(r)), t -> test(t, r.user)), "Search_Test");
        on(r -> {
            String q = query(r);
            // getUserViewedDetails_search: searches only what the caller has viewed. A signed-out
            // caller gets empty lists.
            List<JsonObject> seenCourses = new ArrayList<>();
            JsonArray contents = new JsonArray();
            // Goes through viewed content ids in the order S.viewed gives them.
            if (r.user != null) for (String id : S.viewed(r.uid(), "c")) {
                JsonObject x = S.content(id);
                // A viewed content matches on its title or its course's title and category.
                if (x == null || !matches(str(x, "title") + " " + courseTitle(str(x, "courseId")), q)) continue;
                contents.add(content(x, r.user));
                JsonObject c = S.course(str(x, "courseId"));
                // Each course of a matched content is listed once, compared by identity.
                if (c != null && !seenCourses.contains(c)) seenCourses.add(c);
            }
            return o("results", courses(seenCourses, r.user), "contents", contents);
        }, "getUserViewedDetails_search");
        on(r -> {
            // SimilarQuestions: the text comes from the fields, or else the tags of the given
            // post.
            String q = r.s("query", "QuestionText", "text");
            JsonObject p = S.post(r.s("PostId", "postId", "QuestionId"));
            // With no text and no known post the query stays empty and nothing matches.
            if (q.isEmpty() && p != null) q = str(p, "tags");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : S.posts) {
                // Replies and the asked post itself are never listed.
                if (has(x, "rootPostId") || x == p) continue;
                // Words longer than 3 letters count. A root post matches if its content has any of
                // them. Example: "What is photosynthesis" matches on "what" or "photosynthesis",
                // but not on "is".
                for (String w : q.toLowerCase(Locale.ROOT).split("\\W+")) if (w.length() > 3 && str(x, "content").toLowerCase(Locale.ROOT).contains(w)) { out.add(x); break; }
            }
            return map(out, x -> post(x, r.user));
        }, "SimilarQuestions");
    }

    static int enrolments(String courseId) {
        // Live enrolments only. The seed's own "enrolled" figure is added by callers.
        int n = 0;
        // Goes through every user, so the cost grows with the number of users.
        for (JsonObject u : S.users) if (S.enrolledCourse(u, courseId)) n++;
        return n;
    }

    static JsonObject exam(JsonObject e) {
        // catId is the category an exam belongs to, and the exam search puts it under "id" as
        // well.
        return o("id", str(e, "id"), "name", str(e, "name"), "image", str(e, "image"), "description", str(e, "description"), "catId", str(e, "catId"));
    }

    static JsonObject searchContent(JsonObject x) {
        // The short content record of the search lists, with its course title.
        JsonObject c = S.course(str(x, "courseId"));
        return o("conId", lng(x, "conId"), "title", str(x, "title"), "contentType", str(x, "type"), "iconLink", thumb(x),
                "courseName", c == null ? "" : str(c, "title"), "courseId", str(x, "courseId"), "link", link(x));
    }

    static List<JsonObject> coursesOfBundle(int bundleId) {
        List<JsonObject> out = new ArrayList<>();
        // Top-level courses only. Sub-courses are reached through their root.
        for (JsonObject c : S.courses) if (!has(c, "parentId") && lng(c, "bundleId") == bundleId) out.add(c);
        return out;
    }

    static JsonObject bundleItem(JsonObject b) {
        // The course field is a count text such as "3 courses", not a list.
        return o("title", str(b, "title"), "color", lng(b, "color"), "bundleId", str(b, "bundleId"), "catId", str(b, "catId"), "catName", str(b, "catName"),
                "image", str(b, "image"), "description", str(b, "description"), "showAllCourses", true,
                "course", coursesOfBundle((int) lng(b, "bundleId")).size() + " courses");
    }

    // ------------------------------------------------------------------ course pages, content, home feed, progress

    /** Contents and tests of a course tree, in course order. */
    static List<JsonObject> items(String courseId) {
        List<JsonObject> out = new ArrayList<>();
        // Goes through the course and its sub-courses in the order courseTree gives them.
        for (String id : S.courseTree(courseId)) {
            List<JsonObject> here = new ArrayList<>();
            // Scans every content and every test for each course, so the cost grows with the size
            // of the catalogue.
            for (JsonObject x : S.contents) if (str(x, "courseId").equals(id)) here.add(x);
            for (JsonObject t : S.tests) if (str(t, "courseId").equals(id)) here.add(t);
            // Sorted within each course only. The sort is stable, so at equal sortOrder contents
            // stay ahead of tests.
            here.sort(Comparator.comparingLong(x -> lng(x, "sortOrder")));
            out.addAll(here);
        }
        return out;
    }

    static List<JsonObject> enrolledContents(JsonObject u, String type) {
        List<JsonObject> out = new ArrayList<>();
        // A signed-out caller sees the contents of every top-level course. A signed-in caller sees
        // only enrolled courses.
        List<JsonObject> cs = u == null ? S.topCourses(null) : S.enrolledCourses(u);
        // type is a string of letters: "pt" keeps documents and "v" videos, and null keeps
        // everything. Only the course's own contents are read.
        for (JsonObject c : cs) for (JsonObject x : S.contentsOf(str(c, "couId"))) if (type == null || type.contains(str(x, "type"))) out.add(x);
        return out;
    }

    static List<JsonObject> enrolledTests(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        // Tests stored under the enrolled or top courses themselves.
        for (JsonObject c : u == null ? S.topCourses(null) : S.enrolledCourses(u)) out.addAll(S.testsOf(str(c, "couId")));
        return out;
    }

    static JsonObject pageItem(JsonObject x, JsonObject u) {
        // A record with a quizId is a test. Its conId and quizId then carry the quiz id.
        boolean test = has(x, "quizId");
        String cid = str(x, "courseId");
        // open decides isLocked. The link is given even for a locked item.
        boolean open = S.unlocked(u, cid, dbl(x, "price"));
        return o("type", test ? "q" : str(x, "type"), "docId", str(x, "guid"), "conId", test ? lng(x, "quizId") : lng(x, "conId"),
                "quizId", test ? str(x, "quizId") : null, "courseId", cid, "title", test ? str(x, "quizName") : str(x, "title"),
                "isPaid", dbl(x, "price") > 0, "isLocked", !open, "link", link(x));
    }

    static JsonObject streak(long uid) {
        // Active days are yyyy-MM-dd strings in a sorted set.
        java.util.TreeSet<String> days = S.activeDays.getOrDefault(uid, new java.util.TreeSet<>());
        int run = 0;
        LocalDate d = LocalDate.now();
        // When today has no activity yet, counting starts from yesterday, so the streak shown does
        // not drop to 0 before the user studies today.
        if (!days.contains(d.toString())) d = d.minusDays(1);
        // Example: active on the 3rd, 4th and 5th, and today is the 6th with no activity, gives
        // run 3. A gap of one day stops the count.
        while (days.contains(d.toString())) { run++; d = d.minusDays(1); }
        long secs = 0;
        JsonObject u = S.user(uid);
        // Total learning time, not today's.
        if (u != null) secs = lng(u, "learningSeconds");
        // Minutes are truncated (119 s gives "1"). updateDate is the latest active day, or "" when
        // there are none.
        return o("streakCount", String.valueOf(run), "totalLearningDays", String.valueOf(days.size()), "duration", String.valueOf(secs / 60),
                "durationWeb", String.valueOf(secs / 60), "updateDate", days.isEmpty() ? "" : days.last());
    }

    static int longest(long uid) {
        int best = 0, run = 0;
        LocalDate prev = null;
        // String order is date order here, because every entry is yyyy-MM-dd.
        for (String s : S.activeDays.getOrDefault(uid, new java.util.TreeSet<>())) {
            LocalDate d = LocalDate.parse(s);
            // Example: days 1, 2, 3, 5, 6 give runs 1, 2, 3, 1, 2, so longest is 3. A day after a
            // gap starts over at 1.
            run = prev != null && prev.plusDays(1).equals(d) ? run + 1 : 1;
            best = Math.max(best, run);
            prev = d;
        }
        return best;
    }

    /** {docs, videos, flash cards viewed, tests completed, questions answered, right answers} */
    static int[] activity(long uid) {
        int[] n = new int[6];
        // Each viewed content is counted once per entry in S.viewed, and deleted contents are
        // skipped.
        for (String id : S.viewed(uid, "c")) {
            JsonObject x = S.content(id);
            // The same slot scheme as counts(): documents 0, videos 1, others 2.
            if (x != null) n[isDoc(x) ? 0 : str(x, "type").equals("v") ? 1 : 2]++;
        }
        // Completed attempts, one per test the store keeps as completed.
        n[3] = S.completedAttempts(uid).size();
        // Each answered row is [question, test, answer]. Slot 4 counts answers and slot 5 the
        // right ones, graded above 0.
        for (Object[] a : S.answered(uid)) { n[4]++; if (StubStore.grade((JsonObject) a[0], (String) a[2]) > 0) n[5]++; }
        return n;
    }

    static void learning() {
        on(r -> {
            // Course_AllDetails accepts a course at any level, and unknown ids answer HTTP 400.
            JsonObject c = S.course(r.s("courseId", "CourseId", "subCourseId"));
            if (c == null) throw new Fail(400, "No such course.");
            String id = str(c, "couId");
            JsonObject u = r.user;
            // A signed-in visit is recorded as an "s" view.
            if (u != null) S.view(r.uid(), "s", id);
            JsonArray related = new JsonArray(), next = new JsonArray();
            // Related courses are the other top-level courses of the same category. The root of
            // this course is left out.
            for (JsonObject o2 : S.topCourses(str(c, "catId"))) if (!str(o2, "couId").equals(S.rootCourse(id))) related.add(course(o2, u));
            // A signed-out caller has viewed nothing.
            List<String> seen = u == null ? List.of() : S.viewed(r.uid(), "c");
            // The next up to three unviewed contents, in course order. Tests are never suggested.
            for (JsonObject x : items(id)) if (next.size() < 3 && !has(x, "quizId") && !seen.contains(str(x, "conId"))) next.add(courseItem(x, u));
            JsonObject cj = course(c, u);
            int[] n = counts(id);
            // Subscription is checked on the course's bundle. A signed-out caller is passed as
            // null.
            boolean sub = S.subscribed(u, S.bundleOfCourse(id));
            // contentCount counts only the course's own items. enrolledCount adds live enrolments
            // to the seed figure, and the rating pair uses the same base as course().
            return o("course", cj, "courseData", cj, "selectedCourse", cj, "contents", map(items(id), x -> courseItem(x, u)),
                    "subCourses", courses(S.childCourses(id), u), "relatedCourses", related, "nextContents", next,
                    "courseType", has(c, "parentId") ? "subcourse" : "course", "isPurchased", sub, "isSubscribed", sub,
                    "isEnrolled", S.enrolledCourse(u, id), "subtitle", str(c, "courseOwner"), "description", str(c, "desc"),
                    "contentCount", n[0] + n[1] + n[2] + n[3], "status", 200, "enrolledCount", lng(c, "enrolled") + enrolments(id),
                    "rating", S.avgRating("s", id, 4.2, 20), "ratingCount", 20 + ratingCount("s", id), "isVisited", u != null,
                    "visitedDate", StubStore.now(), "isInfinity", bool(c, "isInfinity"), "bundleId", S.bundleOfCourse(id),
                    "message", "Success", "lastUpdateDateTime", StubStore.now());
        }, "Course_AllDetails");
        on(r -> {
            // SaveCourseScreenVisit: records an "s" view for a signed-in caller and accepts any
            // signed-out call.
            String id = r.s("courseId", "CourseId");
            if (S.course(id) == null) return no(400, "No such course.");
            // Signed-out visits are accepted but not stored.
            if (r.user != null) S.view(r.uid(), "s", id);
            return ok("Visit saved");
        }, "SaveCourseScreenVisit");
        on(r -> {
            // getContentDetails: unknown ids answer HTTP 400.
            JsonObject x = S.content(r.s("ContentId", "conId", "contentId"));
            if (x == null) throw new Fail(400, "This content is not available.");
            String cid = str(x, "courseId");
            // Locked content is answered with an empty text and link and isLimitReached set, and
            // no view is recorded.
            boolean open = S.unlocked(r.user, cid, dbl(x, "price"));
            // Only signed-in callers who can open the content get a view recorded.
            if (r.user != null && open) S.view(r.uid(), "c", str(x, "conId"));
            Integer mine = S.ratings.get(r.uid() + ":c:" + str(x, "conId"));
            // Flash cards send their slides array as JSON text in "text".
            String text = str(x, "type").equals("f") ? arr(x, "slides").toString() : str(x, "text");
            // numberOfPages is the digits of pagesAndDuration, so "12 pages" gives "12".
            return o("conId", lng(x, "conId"), "title", str(x, "title"), "contentType", str(x, "type"), "courseId", cid, "text", open ? text : "",
                    "numberOfPages", StubStore.digits(str(x, "pagesAndDuration")), "isSaved", r.user != null && S.savedOf(r.uid()).contains("c:" + str(x, "conId")),
                    "rating", mine == null ? 0 : mine, "price", str(x, "price"), "isLimitReached", !open,
                    "limitMessage", open ? "" : "Join Infinity to open this " + (str(x, "type").equals("v") ? "video" : "document"),
                    "docId", str(x, "guid"), "link", open ? link(x) : "", "videoDuration", lng(x, "videoDuration"), "timeMarkers", new JsonArray(),
                    "avgRating", S.avgRating("c", str(x, "conId"), 4.0, 10), "views", lng(x, "views") + views("c", str(x, "conId")));
        }, "getContentDetails");
        on(r -> {
            JsonObject u = r.me();
            // Negative or missing time counts as 0.
            long secs = Math.max(0, r.i("timeSpent", "TimeSpent", "duration"));
            // The total grows with each call, so the same session sent twice is counted twice.
            u.addProperty("learningSeconds", lng(u, "learningSeconds") + secs);
            // Also credited to today's study time, which GetStreakUserData reports per day.
            S.study(r.uid(), LocalDate.now().toString(), secs);
            // A view is recorded for a valid content id without checking whether it is locked.
            if (S.content(r.s("ContentId", "id")) != null) S.view(r.uid(), "c", r.s("ContentId", "id"));
            return ok("Time saved", "data", String.valueOf(lng(u, "learningSeconds")));
        }, "saveContentTimeSpent");
        on(r -> {
            int rating = r.i("rating", "Rating");
            String id = r.s("ContentId", "conId", "contentId");
            // The range is checked before the caller, so a bad rating answers 400 even when signed
            // out.
            if (rating < 1 || rating > 5) throw new Fail(400, "Rating must be 1 to 5.");
            // Called only for its 401 check.
            r.me();
            // Stored only for existing content, one per user and content. The reply is the bare
            // number either way.
            if (S.content(id) != null) S.ratings.put(r.uid() + ":c:" + id, rating);
            if (!r.s("message").isEmpty()) S.record("studyRating", r.uid(), r.f);
            // Gson sends the Integer as a bare JSON number, which is what this endpoint answers.
            return rating;
        }, "UpdateStudyRating");
        on(r -> {
            int rating = r.i("rating", "Rating");
            String id = r.s("courseId", "CourseId");
            // Unknown course or out-of-range rating is refused inside a 200 reply.
            if (S.course(id) == null || rating < 1 || rating > 5) return no(400, "Please choose a rating from 1 to 5.");
            r.me();
            // A user's later rating replaces the earlier one, and the new average is sent back.
            S.ratings.put(r.uid() + ":s:" + id, rating);
            if (!r.s("message").isEmpty()) S.record("courseRating", r.uid(), r.f);
            return ok("Thanks for rating", "data", fmt(S.avgRating("s", id, 4.2, 20)));
        }, "UpdateCourseRating");
        on(r -> {
            int rating = r.i("rating");
            String id = r.s("quizid", "QuizId");
            // updateTestRating: the test id is looked up by quizid or QuizId.
            if (S.test(id) == null || rating < 1 || rating > 5) return no(400, "Please choose a rating from 1 to 5.");
            r.me();
            S.ratings.put(r.uid() + ":q:" + id, rating);
            return ok("Thanks for rating");
        }, "updateTestRating");
        on(r -> {
            // Only stored in the records. No average is kept.
            S.record("appRating", lng(r.me(), "userId"), r.f);
            return ok("Thanks for your rating");
        }, "saveUserRating");
        on(r -> {
            // GetCourseNextContent.
            String course = r.s("CourseId", "courseId"), cur = r.s("ContentId", "conId");
            // A known course id is used as it is, and an unknown one is first passed through
            // S.rootCourse.
            List<JsonObject> all = items(S.course(course) == null ? S.rootCourse(course) : course);
            int at = -1;
            // at is the last position of the current item. An unknown or empty id leaves -1, so
            // the list starts from the first item.
            for (int k = 0; k < all.size(); k++) if (cur.equals(str(all.get(k), has(all.get(k), "quizId") ? "quizId" : "conId"))) at = k;
            // Everything after the current item.
            List<JsonObject> next = all.subList(Math.min(all.size(), at + 1), all.size());
            // At most three items. Tests may be among them, unlike Course_AllDetails.
            return map(next.subList(0, Math.min(3, next.size())), x -> pageItem(x, r.user));
        }, "GetCourseNextContent");
        H unread = r -> {
            // A method name containing "video" lists unread videos ("v"). The other name lists
            // documents ("p" and "t").
            String types = r.method.toLowerCase(Locale.ROOT).contains("video") ? "v" : "pt";
            List<String> seen = r.user == null ? List.of() : S.viewed(r.uid(), "c");
            List<JsonObject> out = new ArrayList<>();
            String cid = r.s("courseId", "CourseId");
            // Without a course id it uses the caller's enrolled contents (all top courses when
            // signed out). With one it uses that course's own contents.
            for (JsonObject x : cid.isEmpty() ? enrolledContents(r.user, types) : S.contentsOf(cid))
                if (types.contains(str(x, "type")) && !seen.contains(str(x, "conId"))) out.add(x);
            // The same list is sent in three shapes for different readers. statusCode is a string
            // here.
            return o("statusCode", "200", "message", "Success", "content", map(out, x -> content(x, r.user)), "list", map(out, StubServer::feedOf),
                    "chapterList", map(out, x -> content(x, r.user)), "totalCount", out.size(), "isLoadMore", false, "showMore", false);
        };
        on(unread, "Testing_UnreadContentWithCourseId", "Testing_UnreadVideoWithCourseId");
        on(r -> {
            String id = r.s("ContentId", "conId");
            if (S.content(id) == null) return o("statusCode", "400", "message", "No such content.");
            // The highlight text is kept raw, not trimmed, under "<userId>:<contentId>". A new
            // save replaces the old one.
            S.highlights.put(lng(r.me(), "userId") + ":" + id, r.f.getOrDefault("highlightedText", ""));
            return o("statusCode", "200", "Status", "Success", "message", "Highlights saved");
        }, "SaveAppContentHighlightData");
        // A signed-out caller reads under user 0, which nobody can write to.
        on(r -> o("highlightedText", S.highlights.getOrDefault(r.uid() + ":" + r.s("ContentId", "conId"), ""), "statusCode", 200),
                "GetAppContentHighlightData_Content");
        on(r -> {
            JsonArray out = new JsonArray();
            // Viewed contents in the order S.viewed gives, with deleted ones skipped.
            if (r.user != null) for (String id : S.viewed(r.uid(), "c")) if (S.content(id) != null) out.add(content(S.content(id), r.user));
            return out;
        }, "getRecentlyViewedContent");
        on(r -> {
            List<String> seen = r.user == null ? List.of() : S.viewed(r.uid(), "c");
            List<JsonObject> out = new ArrayList<>();
            // Enrolled contents the caller has not viewed. Signed out, that is every top course's
            // content.
            for (JsonObject x : enrolledContents(r.user, null)) if (!seen.contains(str(x, "conId"))) out.add(x);
            return map(out, x -> content(x, r.user));
        }, "getRecommendedContent");
        on(r -> {
            List<JsonObject> out = new ArrayList<>();
            // Recommendations: enrolled tests not yet completed, plus every enrolled content.
            for (JsonObject t : enrolledTests(r.user)) {
                StubStore.Attempt at = S.attempt(r.uid(), str(t, "quizId"));
                if (at == null || !at.completed) out.add(t);
            }
            // A test with an attempt still running is recommended too, since only completed ones
            // are skipped.
            return o("tests", map(out, t -> test(t, r.user)), "contents", map(enrolledContents(r.user, null), x -> content(x, r.user)), "statusCode", 200);
        }, "Recommendations", "Recommendations_Old");
        on(r -> {
            // getBannerList: the named categories, else the caller's own.
            List<String> cats = catIds(r, "catId");
            // A signed-out caller without catId gets only banners that have no category.
            if (cats.isEmpty()) cats = myCats(r);
            List<JsonObject> out = new ArrayList<>();
            // Copies are changed, so the seed banners never gain an endDate.
            for (JsonObject b : S.banners) if (str(b, "catId").isEmpty() || cats.contains(str(b, "catId"))) out.add(b.deepCopy());
            // an offer (a coupon) ends a day from now: the app hides the pager of a banner with no end date, and times one within 48 hours
            for (JsonObject b : out) if (!str(b, "couponData").isEmpty())
                b.addProperty("endDate", java.time.LocalDateTime.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            // Banners without a coupon keep whatever the seed gave them.
            return a(out);
        }, "getBannerList");
        on(r -> {
            long uid = r.uid();
            // A signed-out caller gets all-zero counts.
            int[] n = r.user == null ? new int[6] : activity(uid);
            // The explore step counts as done once any category has been joined.
            boolean enrolled = r.user != null && arr(r.user, "enrolledCategories").size() > 0;
            JsonArray blocks = new JsonArray();
            // the app's step types: 1 read a document, 2 attempt a test, 3 watch a video, 4 a course, 5 dynamic tests, 6 explore courses
            Object[][] steps = {{1, "Read a document", n[0], "doc"}, {2, "Attempt a test", n[3], "test"}, {3, "Watch a video", n[1], "video"},
                    {4, "Start your course", r.user == null ? 0 : S.enrolledCourses(r.user).size(), "course"},
                    {5, "Take a dynamic test", dynamicTestsTaken(uid), "dynamic"}, {6, "Explore courses", enrolled ? 1 : 0, "explore"}};
            // A step counts as completed from its first time.
            for (Object[] s : steps) blocks.add(o("type", s[0], "name", s[1], "completedCount", s[2], "completed", (int) s[2] > 0, "url", s[3]));
            JsonArray videos = new JsonArray();
            // The first two videos in the store, whatever the caller's courses.
            for (JsonObject x : S.contents) if (str(x, "type").equals("v") && videos.size() < 2) videos.add(content(x, r.user));
            return o("blockdata", blocks, "tutorialvideos", videos);
        }, "getStartedBlock");
        on(r -> {
            JsonArray list = new JsonArray();
            // A notification with userId 0 is for everyone. A signed-out caller, being uid 0, gets
            // only those.
            for (JsonObject x : S.notifications) if (lng(x, "userId") == 0 || lng(x, "userId") == r.uid()) list.add(x);
            return o("notifications", list, "count", list.size());
        }, "getOfflineNotifications");
        on(r -> {
            int n = 0;
            // Counts the same set that getOfflineNotifications lists.
            for (JsonObject x : S.notifications) if (lng(x, "userId") == 0 || lng(x, "userId") == r.uid()) n++;
            return n;
        }, "GetNotificationCount");
        on(r -> {
            // Get_UserStaticContent_CatId: a feed of every content in the named categories'
            // top-level courses.
            List<String> cats = catIds(r, "CategoryIds", "catId");
            // The caller's categories are the fallback, and a signed-out caller gets an empty
            // feed.
            if (cats.isEmpty()) cats = myCats(r);
            JsonArray feed = new JsonArray();
            // Only contents stored directly under those courses.
            for (JsonObject c : coursesOfCats(cats)) for (JsonObject x : S.contentsOf(str(c, "couId"))) feed.add(feedOf(x));
            return o("feedList", feed);
        }, "Get_UserStaticContent_CatId");
        on(r -> {
            // Defaults to the last 7 days up to today. Only the first 10 characters of each date
            // are read, and an unreadable date uses the default.
            LocalDate from = date(r.s("startDate"), LocalDate.now().minusDays(6)), to = date(r.s("endDate"), LocalDate.now());
            java.util.TreeSet<String> days = S.activeDays.getOrDefault(r.uid(), new java.util.TreeSet<>());
            JsonArray out = new JsonArray();
            // At most 400 days per reply, however wide the range. An end before the start gives an
            // empty array.
            for (LocalDate d = from; !d.isAfter(to) && out.size() < 400; d = d.plusDays(1))
                out.add(o("date", d.toString(), "isActive", days.contains(d.toString()), "streak", days.contains(d.toString()) ? 1 : 0,
                        "totalSeconds", String.valueOf(S.studySeconds(r.uid(), d.toString()))));
            return out;
        }, "GetStreakUserData");
        on(r -> {
            JsonObject s = streak(r.uid());
            List<JsonObject> board = new ArrayList<>();
            // Each user's score is their number of active days, as a string.
            for (JsonObject u : S.users) board.add(o("userId", String.valueOf(lng(u, "userId")), "fullName", str(u, "fullName"), "userName", str(u, "userName"),
                    "imageUrl", str(u, "imageUrl"), "score", String.valueOf(S.activeDays.getOrDefault(lng(u, "userId"), new java.util.TreeSet<>()).size())));
            // Highest first. Users with equal scores keep their order in S.users.
            board.sort(Comparator.comparingInt(b -> -Integer.parseInt(str(b, "score"))));
            // Ranks follow list position, so tied users still get different ranks.
            for (int k = 0; k < board.size(); k++) board.get(k).addProperty("rank", String.valueOf(k + 1));
            // Added to the caller's own streak record.
            s.addProperty("longestStreak", longest(r.uid()));
            s.add("leaderboard", a(board));
            return s;
        }, "GetStreakUserData_LeaderboardWithBadges");
        // Both names answer the caller's current streak, and need a sign-in.
        on(r -> streak(lng(r.me(), "userId")), "getDailyStreakData", "getLastStreakData");
        on(r -> {
            int[] n = activity(lng(r.me(), "userId"));
            // Example: 4 documents, 2 videos, 1 test and 3 right answers give 1 + (4 + 2 + 3 + 3)
            // / 10 = 2, since each test weighs 3.
            int level = 1 + (n[0] + n[1] + n[3] * 3 + n[5]) / 10;
            // Rewards are worked out from the counts. Nothing is stored.
            return o("contentCount", n[0] + n[1] + n[2], "testCount", n[3], "correctAnswers", n[5], "correctAnswerReward", n[5] * 2,
                    "joiningBonus", 10, "learningLevel", level, "learningMinutes", lng(r.user, "learningSeconds") / 60, "upvoteReward", 1, "upvotesPerReward", 5);
        }, "UserLevelDetails_V2");
        on(r -> {
            int[] n = activity(lng(r.me(), "userId"));
            return o("docCount", n[0], "videoCount", n[1], "testCount", n[3]);
        }, "GetUserAnalyticsCounts");
        on(r -> {
            // GetOtherProfileBasicCounts: another user by id, or the caller when none is given.
            String id = StubStore.digits(r.s("userId", "userid"));
            // A given id that matches no user answers 400.
            JsonObject u = id.isEmpty() ? r.me() : S.user(Long.parseLong(id));
            if (u == null) throw new Fail(400, "No such user.");
            int[] n = activity(lng(u, "userId"));
            long min = lng(u, "learningSeconds") / 60;
            // minutes and learningTime are the same total, in minutes and in seconds.
            return o("minutes", String.valueOf(min), "learningTime", String.valueOf(lng(u, "learningSeconds")), "count", String.valueOf(n[3]), "docCount", n[0], "videoCount", n[1], "testCount", n[3]);
        }, "GetOtherProfileBasicCounts");
        on(r -> {
            String id = StubStore.digits(r.s("userid", "userId"));
            // UserProfile_Analysis_v1 chooses the user the same way.
            JsonObject u = id.isEmpty() ? r.me() : S.user(Long.parseLong(id));
            if (u == null) throw new Fail(400, "No such user.");
            long uid = lng(u, "userId");
            int[] n = activity(uid);
            JsonArray items = new JsonArray();
            items.add(o("title", "Learning time", "value", lng(u, "learningSeconds") / 60 + " min", "type", "time"));
            items.add(o("title", "Docs read", "value", String.valueOf(n[0]), "type", "doc"));
            items.add(o("title", "Videos watched", "value", String.valueOf(n[1]), "type", "video"));
            items.add(o("title", "Tests attempted", "value", String.valueOf(n[3]), "type", "test"));
            // Accuracy is right answers over all answered rows. It shows "0%" when nothing was
            // answered.
            items.add(o("title", "Accuracy", "value", fmt(pct(n[5], n[4])) + "%", "type", "accuracy"));
            // Reuses streak() for the day count.
            items.add(o("title", "Current streak", "value", str(streak(uid), "streakCount") + " days", "type", "streak"));
            return o("items", items, "longestStreak", longest(uid));
        }, "UserProfile_Analysis_v1");
        on(r -> {
            JsonObject u = r.me();
            String cid = r.s("courseId", "CourseId");
            if (cid.equals("0")) cid = "";   // the analysis time filter sends courseId 0 for all courses
            // A missing days field means no time limit.
            int days = r.i("days");
            // since is a yyyy-MM-dd string. Finish stamps compare against it as strings. The empty
            // string, used for no limit, is below every stamp.
            String since = days > 0 ? LocalDate.now().minusDays(days).toString() : "";
            List<JsonObject> tests = new ArrayList<>(), docs = new ArrayList<>();
            // Without a course every enrolled course counts. With one, the first enrolled course
            // whose tree holds it supplies that id's own tests and documents, and the loop stops.
            for (JsonObject c : S.enrolledCourses(u)) if (cid.isEmpty() || S.courseTree(str(c, "couId")).contains(cid)) {
                tests.addAll(S.testsOf(cid.isEmpty() ? str(c, "couId") : cid));
                for (JsonObject x : S.contentsOf(cid.isEmpty() ? str(c, "couId") : cid)) if (isDoc(x)) docs.add(x);
                // Stops after the first match, so the chosen course's items are never added twice.
                if (!cid.isEmpty()) break;
            }
            int right = 0, wrong = 0, attempted = 0, total = 0, done = 0, docsSeen = 0;
            long time = 0;
            double pctSum = 0;
            int ranks = 0;
            JsonArray results = new JsonArray();
            for (JsonObject t : tests) {
                // The total counts the questions of every test here, whether attempted or not.
                total += arr(t, "questions").size();
                StubStore.Attempt at = S.attempt(r.uid(), str(t, "quizId"));
                // Tests that are not completed, or finished before the window, add nothing but
                // their question count.
                if (at == null || !at.completed || at.finished.compareTo(since) < 0) continue;
                double[] s = S.score(at);
                done++;
                right += (int) s[2];
                wrong += (int) s[3];
                attempted += (int) (s[2] + s[3]);
                time += at.timeTakenSeconds;
                pctSum += S.percentile(at);
                ranks += S.rank(at);
                results.add(test(t, u));
            }
            for (JsonObject x : docs) if (S.viewed(r.uid(), "c").contains(str(x, "conId"))) docsSeen++;
            // averageTime is seconds per answered question, and rank the mean of the ranks. Both
            // use integer division, and both are 0 when nothing was done.
            return o("correct", String.valueOf(right), "incorrect", String.valueOf(wrong), "attemptedQuestions", attempted, "totalQuestions", total,
                    "testsAttempted", done, "totalTests", tests.size(), "averageTime", attempted == 0 ? "0" : String.valueOf(time / attempted),
                    "totalTime", String.valueOf(time), "learningTime", String.valueOf(lng(u, "learningSeconds") / 60), "accuracy", fmt(pct(right, attempted)),
                    "avPercentile", fmt(done == 0 ? 0 : pctSum / done), "rank", done == 0 ? 0 : ranks / done, "docsViewed", docsSeen, "totalDocs", docs.size(),
                    "results", results);
        }, "Course_stats");
        on(r -> {
            List<JsonObject> list = new ArrayList<>();
            // Each root course is listed once, in the order completed attempts give them.
            for (StubStore.Attempt at : S.completedAttempts(lng(r.me(), "userId"))) {
                JsonObject t = S.test(at.quizId);
                // Attempts whose test was removed are skipped.
                JsonObject c = t == null ? null : S.course(S.rootCourse(str(t, "courseId")));
                if (c != null && !list.contains(c)) list.add(c);
            }
            // Both the full course records and a short id/name list for the filter.
            return o("courses", courses(list, r.user), "courseList", map(list, c -> o("id", str(c, "couId"), "courseId", str(c, "couId"), "name", str(c, "title"))));
        }, "coursesListForStatsFilter");
        on(r -> {
            // Learning analysis of the caller (AnalysisViewModel.getAnalysisViewModelNew): totals over every completed attempt.
            JsonObject u = r.me();
            // The same totals as Course_stats, over every completed attempt and with no course or
            // date filter.
            int right = 0, wrong = 0, attempted = 0, total = 0, done = 0, ranks = 0;
            long time = 0;
            double pctSum = 0;
            for (StubStore.Attempt at : S.completedAttempts(lng(u, "userId"))) {
                JsonObject t = S.test(at.quizId);
                // Attempts at tests that no longer exist are left out of every total.
                if (t == null) continue;
                double[] s = S.score(at);
                done++;
                right += (int) s[2];
                wrong += (int) s[3];
                attempted += (int) (s[2] + s[3]);
                total += arr(t, "questions").size();
                time += at.timeTakenSeconds;
                pctSum += S.percentile(at);
                ranks += S.rank(at);
            }
            // Minutes are truncated.
            long min = lng(u, "learningSeconds") / 60;
            JsonArray good = new JsonArray(), bad = new JsonArray();
            // Insights appear only once a test has been completed.
            if (done > 0) {
                if (pct(right, attempted) >= 50) good.add("Your accuracy is " + fmt(pct(right, attempted)) + "%");
                else bad.add("Your accuracy is below 50%");
                // Example: 40 questions in the tests taken with 32 answered gives "You left 8
                // questions unanswered".
                if (attempted < total) bad.add("You left " + (total - attempted) + " questions unanswered");
            }
            return o("learningTime", String.valueOf(min), "totalTime", String.valueOf(time), "learningTimeDescription", min + " minutes of learning",
                    "testsAttempted", String.valueOf(done), "accuracy", done == 0 ? "" : fmt(pct(right, attempted)),
                    "correctAnswers", String.valueOf(right), "incorrectAnswers", String.valueOf(wrong), "totalQuestions", String.valueOf(total),
                    "totalAvailableQuestions", String.valueOf(total), "attemptedQuestions", String.valueOf(attempted),
                    "attemptPercentage", done == 0 ? "" : fmt(pct(attempted, total)), "correctIncorrect", right + ":" + wrong,
                    "percentile", done == 0 ? "" : fmt(pctSum / done), "rank", done == 0 ? "" : String.valueOf(ranks / done),
                    "averageTime", attempted == 0 ? "" : String.valueOf(time / attempted), "insightsGood", good, "insightsBad", bad);
        }, "getAnalysisNew");
        on(r -> {
            // The caller's completed tests, newest first (AnalysisViewModel.getAttemptTestVm).
            JsonObject u = r.me();
            // The caller's completed attempts.
            List<StubStore.Attempt> list = S.completedAttempts(lng(u, "userId"));
            // Finish stamps sort as text, and reversed gives the newest first.
            list.sort(Comparator.comparing((StubStore.Attempt a) -> a.finished).reversed());
            // Each entry is the test record with its result fields.
            return map(list, a -> test(S.test(a.quizId), u));
        }, "getAttemptedTestList");
        H levels = r -> {
            // One handler for three names. The id may name a test or a course.
            String id = r.s("subCourseId", "courseId", "chapterId", "ChapterId", "quizId", "QuizId", "testId");
            // A known test id counts that test's questions. Otherwise the id is read as a course,
            // with its own tests only.
            List<JsonObject> tests = S.test(id) != null ? List.of(S.test(id)) : S.testsOf(id);
            int[] n = new int[3];
            // Levels are clamped to 1 to 3, so a missing or 0 level counts as easy and anything
            // above 3 as hard.
            for (JsonObject t : tests) for (JsonElement e : arr(t, "questions")) n[Math.max(1, Math.min(3, (int) lng(e.getAsJsonObject(), "difficultyLevel"))) - 1]++;
            JsonObject j = o("statusCode", "200", "message", "Success");
            j.addProperty("easy", n[0]);
            j.addProperty("medium", n[1]);
            j.addProperty("hard", n[2]);
            return j;
        };
        // All three names share the count.
        on(levels, "getQuestionTypeCount", "Course_Chapters_Question_Easy_Medium_Hard", "Tests_Question_Easy_Medium_Hard");
    }

    static LocalDate date(String s, LocalDate fallback) {
        // Only the first 10 characters are parsed, so "2024-03-05T10:00" works. Anything
        // unreadable, empty included, gives the fallback.
        try { return LocalDate.parse(s.length() >= 10 ? s.substring(0, 10) : s); } catch (RuntimeException e) { return fallback; }
    }

    // ------------------------------------------------------------------ tests: attempts, answers, results, practice

    static JsonObject quiz(Req r) {
        // Looks up the test by the first non-empty of these id and guid fields. Unknown answers
        // HTTP 400.
        JsonObject t = S.test(r.s("QuizId", "quizId", "quizid", "quizguid", "QuizGuid", "testId"));
        if (t == null) throw new Fail(400, "This test is not available.");
        return t;
    }

    static JsonObject questions(JsonObject t, StubStore.Attempt at, boolean reveal) {
        JsonArray qs = new JsonArray();
        // Questions are numbered from 1 in stored order.
        int n = 0;
        for (JsonElement e : arr(t, "questions")) {
            JsonObject q = e.getAsJsonObject();
            String id = str(q, "questionId");
            // With no attempt, answers and marks are null and false.
            qs.add(question(q, t, at == null ? null : at.answers.get(id), reveal, at != null && at.marked.contains(id), ++n));
        }
        // testData is built for the attempt's user, so its result fields appear once the attempt
        // is completed.
        return o("questions", qs, "testData", test(t, at == null ? null : S.user(at.userId)), "statusCode", 200);
    }

    /** Every question of the tests under a course (all tests when none), with its test. */
    static List<JsonObject[]> pool(String courseId) {
        List<JsonObject[]> out = new ArrayList<>();
        // A known course gives only that course's own tests. An unknown or empty id gives every
        // test.
        for (JsonObject t : S.course(courseId) == null ? S.tests : S.testsOf(courseId))
            for (JsonElement e : arr(t, "questions")) out.add(new JsonObject[]{e.getAsJsonObject(), t});
        return out;
    }

    static List<String> topics() {
        // A sorted set, so topic ids stay stable while the seed stays the same. Each topic appears
        // once.
        java.util.TreeSet<String> set = new java.util.TreeSet<>();
        for (JsonObject t : S.tests) for (JsonElement e : arr(t, "questions")) set.add(str(e.getAsJsonObject(), "topic"));
        // Position plus one is the topic id that weak topics send and TopicId reads.
        return new ArrayList<>(set);
    }

    /** The caller's latest answer to each question they answered, in any attempt. */
    static Map<String, Object[]> lastAnswers(long uid) {
        // Rows for the same question overwrite each other, so the latest one S.answered gives
        // wins.
        Map<String, Object[]> out = new LinkedHashMap<>();
        // Keyed by question id, with the same [question, test, answer] row as the value.
        for (Object[] a : S.answered(uid)) out.put(str((JsonObject) a[0], "questionId"), a);
        return out;
    }

    static int dynamicTestsTaken(long uid) {
        int n = 0;
        // Counts the dynamic tests the user was given. Free-test limits are checked against this
        // count.
        for (JsonObject x : S.records) if (str(x, "type").equals("dynamicTest") && lng(x, "userId") == uid) n++;
        return n;
    }

    static JsonObject practice(Req r, List<JsonObject[]> pool, boolean dynamic) {
        // The count defaults to 10 when missing or not positive.
        int count = r.i("Count", "count", "noOfQuestions");
        // A count of 0 or less also means 10.
        if (count <= 0) count = 10;
        // A level outside 1 to 3 means every level. A negative offset counts as 0.
        int level = r.i("QuesLevel", "level"), offset = Math.max(0, r.i("Offset", "offset"));
        Map<String, Object[]> mine = lastAnswers(r.uid());
        List<JsonObject[]> list = new ArrayList<>();
        // Keeps only questions of the chosen difficulty.
        for (JsonObject[] p : pool) if (level < 1 || level > 3 || lng(p[0], "difficultyLevel") == level) list.add(p);
        // Questions never answered come first. The sort is stable, so each group keeps its pool
        // order.
        list.sort(Comparator.comparingInt(p -> mine.containsKey(str(p[0], "questionId")) ? 1 : 0));
        JsonArray qs = new JsonArray();
        int n = offset;
        // Takes count questions from offset. Answers are revealed at once, since practice checks
        // as you go, and numbering goes on from offset + 1.
        for (JsonObject[] p : list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + count))) qs.add(question(p[0], p[1], null, true, false, ++n));
        // testData: the set's own test record (DynamicQuestionsResolver requires it)
        return o("questions", qs, "statusCode", 200, "isDynamic", dynamic,
                "testData", o("quizId", "", "quizName", dynamic ? "Dynamic test" : "Practice set", "questionCount", String.valueOf(qs.size()), "isPaid", false));
    }

    static JsonObject quizStats(Req r, JsonObject t) {
        // Every attempt on the test, from S.board. A missing test gives an empty board.
        List<StubStore.Attempt> board = t == null ? List.of() : S.board(str(t, "quizId"));
        // CurrentScore must be a number when given, or the parse answers 500.
        double score = Double.parseDouble(r.s("CurrentScore").isEmpty() ? "0" : r.s("CurrentScore"));
        int rank = 1, below = 0;
        double pSum = 0, aSum = 0;
        long tSum = 0;
        for (StubStore.Attempt a : board) {
            double[] s = S.score(a);
            // The caller's own attempts are left out of the comparison.
            if (a.userId == r.uid()) continue;
            // Example: others scored 8, 5 and 5 and CurrentScore is 5, giving rank 2, below 0,
            // percentile 0 and totalStudents 4.
            if (s[0] > score) rank++;
            else if (s[0] < score) below++;
            pSum += pct(s[0], s[1]);
            aSum += pct(s[2], s[2] + s[3]);
            tSum += a.timeTakenSeconds;
        }
        // The number of other attempts, which divides the averages.
        int others = (int) board.stream().filter(a -> a.userId != r.uid()).count();
        // The free allowance comes from the app settings.
        int free = (int) lng(S.app, "freeDynamicTests");
        int taken = dynamicTestsTaken(r.uid());
        // With nobody else the caller is the 100th percentile. testCount -1 means unlimited, for
        // subscribers.
        return o("rank", String.valueOf(rank), "totalStudents", String.valueOf(others + 1), "percentile", fmt(others == 0 ? 100 : pct(below, others)),
                "averagePercentage", fmt(others == 0 ? 0 : pSum / others), "averageAccuracy", fmt(others == 0 ? 0 : aSum / others),
                "averageTimeTaken", String.valueOf(others == 0 ? 0 : tSum / others), "freeTestCount", Math.max(0, free - taken),
                "attemptCount", taken, "testCount", S.anySubscription(r.user) ? -1 : free);
    }

    static JsonObject entry(StubStore.Attempt a, int rank) {
        JsonObject u = S.user(a.userId);
        double[] s = S.score(a);
        // One leaderboard row. Score is the marks, rank is given by the caller.
        return o("rank", String.valueOf(rank), "score", fmt(s[0]), "fullName", u == null ? "" : str(u, "fullName"), "userName", u == null ? "" : str(u, "userName"),
                "imageUrl", u == null ? "" : str(u, "imageUrl"), "userPhoto", u == null ? "" : str(u, "imageUrl"), "userId", String.valueOf(a.userId));
    }

    static JsonObject detail(double[] s, long seconds) {
        // Example: 125 seconds gives "2 min 5 sec" and 125000 milliseconds.
        return o("score", s[0], "marks", s[0], "correct", s[2], "incorrect", s[3], "skipped", s[4], "accuracy", pct(s[2], s[2] + s[3]),
                "timeTaken", seconds / 60 + " min " + seconds % 60 + " sec", "timeTakenMillis", seconds * 1000);
    }

    static void tests() {
        on(r -> {
            JsonObject t = quiz(r), u = r.me();
            String cid = str(t, "courseId");
            // Only an unlocked test starts an attempt.
            boolean open = S.unlocked(u, cid, dbl(t, "price")), sub = S.subscribed(u, S.bundleOfCourse(cid));
            // A locked test is answered with statusCode 402 inside a 200 reply, and no attempt is
            // made.
            if (open) S.startAttempt(r.uid(), str(t, "quizId"));
            // isInfinity here only means the test has a price above 0.
            return o("quizId", str(t, "quizId"), "courseId", S.rootCourse(cid), "description", str(t, "description"), "isPurchased", open,
                    "isPaid", dbl(t, "price") > 0, "isSubscribed", sub, "bundleId", S.bundleOfCourse(cid), "isInfinity", dbl(t, "price") > 0,
                    "statusCode", open ? 200 : 402, "message", open ? "Test started" : "Join Infinity to attempt this test.",
                    "quizName", str(t, "quizName"), "timeLimit", str(t, "timeLimit"), "questionCount", arr(t, "questions").size());
        }, "Test_StartQuiz");
        on(r -> {
            JsonObject t = quiz(r);
            StubStore.Attempt at = S.attempt(lng(r.me(), "userId"), str(t, "quizId"));
            // No current attempt means a first attempt, unless a past attempt at this test is
            // found below.
            boolean first = at == null;
            // Any earlier attempt kept in pastAttempts makes this not the first.
            for (StubStore.Attempt p : S.pastAttempts) if (p.userId == r.uid() && p.quizId.equals(str(t, "quizId"))) first = false;
            // A current attempt that is not completed still counts as a first attempt.
            return o("isFirstAttempt", first || !at.completed, "statusCode", 200, "quizId", str(t, "quizId"));
        }, "CheckOneTimeAttempt");
        on(r -> {
            JsonObject t = quiz(r), u = r.me();
            // A locked test answers HTTP 402 before anything starts.
            if (!S.unlocked(u, str(t, "courseId"), dbl(t, "price"))) throw new Fail(402, "This test is part of Infinity. Join Infinity to attempt it.");
            // Loading the questions starts, or resumes, the caller's attempt.
            StubStore.Attempt at = S.startAttempt(r.uid(), str(t, "quizId"));
            // Answers are hidden while the test runs.
            return questions(t, at, false);
        }, "Test_GetAllQuestionsList");
        on(r -> {
            JsonObject t = quiz(r);
            StubStore.Attempt at = S.attempt(lng(r.me(), "userId"), str(t, "quizId"));
            // Saves are refused with no attempt, or when the attempt finished more than 5 seconds
            // ago, so answers sent just after the finish are still kept.
            if (at == null || (at.completed && System.currentTimeMillis() - at.finishMillis > 5000)) return no(400, "This test is not in progress.");
            String qid = r.s("QuestionId", "questionId");
            boolean inTest = false;
            // The question must belong to this test.
            for (JsonElement e : arr(t, "questions")) if (str(e.getAsJsonObject(), "questionId").equals(qid)) inTest = true;
            // Checked before anything is stored.
            if (!inTest) return no(400, "No such question in this test.");
            String ans = r.s("Answer", "answer", "selectedValue");
            // An empty answer clears the question, so it counts as unanswered again.
            if (ans.isEmpty()) at.answers.remove(qid); else at.answers.put(qid, ans);
            return ok("Answer saved", "result", ans);
        }, "Test_OneTime_SaveQuestionsAnswer");
        on(r -> {
            JsonObject t = quiz(r);
            StubStore.Attempt at = S.attempt(lng(r.me(), "userId"), str(t, "quizId"));
            String qid = r.s("QuestionId", "questionId");
            // Marking starts an attempt when none exists.
            if (at == null) at = S.startAttempt(r.uid(), str(t, "quizId"));
            // selectedValue is the mark itself (1 mark, 0 unmark), as every caller of markForReview sends it
            String v = r.s("selectedValue");
            // Empty selectedValue toggles: remove() answers true, so marked is false, or add()
            // answers true, so marked is true. "1" always marks and any other value always
            // unmarks, with || true and && false fixing the result.
            boolean marked = v.isEmpty() ? (at.marked.contains(qid) ? !at.marked.remove(qid) : at.marked.add(qid))
                    : v.equals("1") ? at.marked.add(qid) || true : at.marked.remove(qid) && false;
            // result is "1" when the question ends up marked.
            return ok(marked ? "Marked" : "Unmarked", "result", marked ? "1" : "0");
        }, "Test_OneTime_SaveQuestionsAnswerMarkForReview");
        on(r -> {
            JsonObject t = quiz(r);
            // The attempt key joins the user and the quiz.
            String key = StubStore.key(lng(r.me(), "userId"), str(t, "quizId"));
            StubStore.Attempt at = S.attempts.get(key);
            // Only a running attempt can be closed this way.
            if (at == null || at.completed) return o("statusCode", "400", "message", "No test in progress.");
            // Drops the running attempt together with its answers.
            S.attempts.remove(key);
            // Walks back from the newest past attempt.
            for (int k = S.pastAttempts.size() - 1; k >= 0; k--) {
                StubStore.Attempt p = S.pastAttempts.get(k);
                // The newest past attempt at this test becomes current again, so an earlier result
                // stays visible.
                if (p.userId == r.uid() && p.quizId.equals(str(t, "quizId"))) { S.attempts.put(key, S.pastAttempts.remove(k)); break; }
            }
            return o("statusCode", "200", "Status", "Success", "message", "Test closed without saving");
        }, "ResetUserTestWithOutSaving");
        on(r -> {
            JsonObject t = quiz(r);
            StubStore.Attempt at = S.attempt(lng(r.me(), "userId"), str(t, "quizId"));
            // Needs a current attempt, whether completed or not.
            if (at == null) throw new Fail(400, "You have not attempted this test.");
            // Submitting closes the attempt. Results, ranks and solutions are read from it from
            // now on.
            S.finish(at);
            double[] s = S.score(at);
            // Every attempt at this test, for the averages and the participant count.
            List<StubStore.Attempt> board = S.board(at.quizId);
            double pSum = 0, aSum = 0;
            long tSum = 0;
            for (StubStore.Attempt b : board) {
                double[] x = S.score(b);
                pSum += pct(x[0], x[1]);
                aSum += pct(x[2], x[2] + x[3]);
                tSum += b.timeTakenSeconds;
            }
            // n includes the caller, since the board holds their finished attempt.
            int n = board.size();
            int rank = S.rank(at);
            JsonArray items = new JsonArray();
            Map<String, double[]> bySubject = new LinkedHashMap<>();
            for (JsonElement e : arr(t, "questions")) {
                JsonObject q = e.getAsJsonObject();
                // Marks are summed per subject, with the maximum as the sum of positive marks.
                double[] v = bySubject.computeIfAbsent(str(q, "subject"), k -> new double[2]);
                v[0] += StubStore.marks(q, at.answers.get(str(q, "questionId")));
                v[1] += dbl(q, "positiveMarks");
            }
            // Example: Physics 6 of 8 marks gives percentage 75.
            for (Map.Entry<String, double[]> e : bySubject.entrySet())
                items.add(o("title", e.getKey(), "percentage", fmt(pct(e.getValue()[0], e.getValue()[1])), "score", fmt(e.getValue()[0]), "maxScore", fmt(e.getValue()[1])));
            // cutOff is 40 per cent of the maximum. resultDate and resultTime split the finish
            // stamp at positions 10 and 11, so the stamp has the form "yyyy-MM-dd HH:mm:ss".
            return o("resultStatus", true, "resultInfo", "Scored from your saved answers", "primaryMessage", "You scored " + fmt(s[0]) + " out of " + fmt(s[1]),
                    "secondaryMessage", "Rank " + rank + " of " + n, "infoTitle", str(t, "quizName"), "infoText", str(t, "description"),
                    "courseId", S.rootCourse(str(t, "courseId")), "correctAnswers", fmt(s[2]), "incorrectAnswers", fmt(s[3]),
                    "unattempted", fmt(s[4]), "totalQuestions", String.valueOf(arr(t, "questions").size()), "totalScore", fmt(s[0]), "maxMarks", fmt(s[1]),
                    "rank", String.valueOf(rank), "isResultPending", false, "isResultDeclared", true, "resultTime", at.finished.substring(11),
                    "resultDate", at.finished.substring(0, 10), "scoreItems", items, "percentile", fmt(S.percentile(at)), "percentage", fmt(pct(s[0], s[1])),
                    "averagePercentage", fmt(n == 0 ? 0 : pSum / n), "examName", str(t, "quizName"), "totalParticipants", String.valueOf(n),
                    "timeTaken", String.valueOf(at.timeTakenSeconds), "averageTimeTaken", String.valueOf(n == 0 ? 0 : tSum / n),
                    "accuracy", fmt(pct(s[2], s[2] + s[3])), "averageAccuracy", fmt(n == 0 ? 0 : aSum / n),
                    "isRated", S.ratings.containsKey(r.uid() + ":q:" + str(t, "quizId")), "cutOff", fmt(s[1] * 0.4), "quizId", str(t, "quizId"));
        }, "Test_Result");
        on(r -> {
            JsonObject t = quiz(r);
            // Test_TopScorers. The board order is taken as it comes, and its first entry is the
            // topper.
            List<StubStore.Attempt> board = S.board(str(t, "quizId"));
            JsonArray all = new JsonArray(), friends = new JsonArray();
            // A signed-out caller has no friends list.
            Set<Long> follow = r.user == null ? Set.of() : S.followsOf(r.uid());
            StubStore.Attempt mine = null;
            double[] sum = new double[5];
            long tSum = 0;
            // Every attempt is ranked by S.rank.
            for (StubStore.Attempt a : board) {
                int rank = S.rank(a);
                all.add(entry(a, rank));
                // The caller's own row is in the friends list too.
                if (a.userId == r.uid() || follow.contains(a.userId)) friends.add(entry(a, rank));
                if (a.userId == r.uid()) mine = a;
                double[] s = S.score(a);
                for (int k = 0; k < 5; k++) sum[k] += s[k];
                tSum += a.timeTakenSeconds;
            }
            // Dividing by at least 1 keeps an empty board from dividing by zero.
            int n = Math.max(1, board.size());
            for (int k = 0; k < 5; k++) sum[k] /= n;
            // userScore is left out when the caller has no attempt, and topperScore when the board
            // is empty.
            JsonObject breakdown = o("userScore", mine == null ? null : detail(S.score(mine), mine.timeTakenSeconds),
                    "topperScore", board.isEmpty() ? null : detail(S.score(board.get(0)), board.get(0).timeTakenSeconds), "averageScore", detail(sum, tSum / n));
            return o("leaderboard", all, "friendsLeaderboard", friends, "scoreBreakdown", breakdown, "statusCode", 200);
        }, "Test_TopScorers");
        on(r -> {
            JsonObject t = quiz(r);
            StubStore.Attempt at = S.attempt(lng(r.me(), "userId"), str(t, "quizId"));
            // Solutions come only after submitting.
            if (at == null || !at.completed) throw new Fail(400, "Submit the test to see its solutions.");
            // Answers are revealed with the caller's own answers.
            return questions(t, at, true);
        }, "getQuizSolutions");
        on(r -> {
            String qid = r.s("QuestionId", "questionId");
            // S.question answers [test, question], the reverse order of the pool rows.
            JsonObject[] q = S.question(qid);
            if (q == null) throw new Fail(400, "No such question.");
            StubStore.Attempt at = r.user == null ? null : S.attempt(r.uid(), str(q[0], "quizId"));
            // Refused while the caller's attempt at that test is still running. Without an attempt
            // the solution is shown.
            if (at != null && !at.completed) throw new Fail(400, "Finish the test to see this solution.");
            // The caller's latest answer to this question from any attempt.
            Object[] last = lastAnswers(r.uid()).get(qid);
            // The question number is always 1 because a single question is shown.
            return question(q[1], q[0], last == null ? null : (String) last[2], true, at != null && at.marked.contains(qid), 1);
        }, "Test_Solutions_PerQuestion");
        on(r -> {
            // Only known questions can be reported.
            if (S.question(r.s("QuestionId", "questionId")) == null) return no(400, "No such question.");
            // The report keeps every posted field.
            S.record("questionReport", lng(r.me(), "userId"), r.f);
            return ok("Thanks! We will review this question.");
        }, "Test_ReportQuestion");
        // Compares a posted CurrentScore with the test's board.
        on(r -> quizStats(r, S.test(r.s("QuizId", "quizId"))), "quizResultPracticeStats");
        on(r -> {
            // Both fields must be numbers when given, or the parse answers 500.
            double score = Double.parseDouble(r.s("CurrentScore").isEmpty() ? "0" : r.s("CurrentScore"));
            double max = Double.parseDouble(r.s("MaxScore").isEmpty() ? "0" : r.s("MaxScore"));
            double mine = pct(score, max);
            int rank = 1, below = 0, others = 0;
            double sum = 0;
            // Compares with the dynamic scores other users posted earlier, as percentages.
            for (JsonObject x : S.records) if (str(x, "type").equals("dynamicScore") && lng(x, "userId") != r.uid()) {
                double p = pct(dbl(x, "CurrentScore"), dbl(x, "MaxScore"));
                others++;
                sum += p;
                // Ties count neither above nor below.
                if (p > mine) rank++; else if (p < mine) below++;
            }
            // The caller's score is recorded after the comparison, so it is never measured against
            // itself.
            if (r.user != null) S.record("dynamicScore", r.uid(), r.f);
            // With nobody to compare against, the caller's own percentage stands in for the
            // averages.
            return o("rank", String.valueOf(rank), "totalStudents", String.valueOf(others + 1), "percentile", fmt(others == 0 ? 100 : pct(below, others)),
                    "averagePercentage", fmt(others == 0 ? mine : sum / others), "averageAccuracy", fmt(others == 0 ? mine : sum / others), "averageTimeTaken", "0");
        }, "quizResultDynamicStats");
        on(r -> {
            JsonObject u = r.me();
            String cid = r.s("SubCourseId", "subCourseId", "CourseId", "courseId");
            // Without a subscription, reaching the free allowance refuses the test with HTTP 400
            // naming the allowance.
            if (!S.anySubscription(u) && dynamicTestsTaken(r.uid()) >= lng(S.app, "freeDynamicTests"))
                throw new Fail(400, "You have used your " + lng(S.app, "freeDynamicTests") + " free dynamic tests. Join Infinity for unlimited dynamic tests.");
            // Questions come from every test when the course id is unknown or missing.
            JsonObject out = practice(r, pool(cid), true);
            // Only a set that has questions uses up a free test.
            if (out.getAsJsonArray("questions").size() > 0) S.record("dynamicTest", r.uid(), r.f);
            return out;
        }, "Test_Dynamic_Course");
        on(r -> {
            // Topic practice: the pool is a chapter or course, narrowed to one topic.
            String topic = r.s("TopicId", "topicId");
            // The first non-empty of these fields names the chapter or course.
            String cid = r.s("ChapterId", "ChapterIdPracticeTest", "SubCourseId", "CourseId", "courseId");
            List<JsonObject[]> pool = pool(cid);
            if (!topic.isEmpty()) {
                List<String> names = topics();
                // Digits of the topic id, minus 1, give an index into the sorted topics. Example:
                // "3" picks the third topic.
                int k = (int) Double.parseDouble(StubStore.digits(topic).isEmpty() ? "0" : StubStore.digits(topic)) - 1;
                // An id out of range is compared with topic names directly.
                String name = k >= 0 && k < names.size() ? names.get(k) : topic;
                // Topic names are compared without regard to case.
                pool.removeIf(p -> !str(p[0], "topic").equalsIgnoreCase(name));
            }
            // Practice sets never use up a free dynamic test.
            return practice(r, pool, false);
        }, "Test_GetAllQuestionsListDynamic");
        on(r -> {
            String cid = r.s("courseId", "CourseId"), quiz = r.s("QuizId", "quizId");
            // QuizId "0" means every test.
            if (quiz.equals("0")) quiz = "";
            JsonArray qs = new JsonArray();
            int n = 0;
            for (Object[] a : lastAnswers(lng(r.me(), "userId")).values()) {
                JsonObject q = (JsonObject) a[0], t = (JsonObject) a[1];
                // Keeps only questions whose latest answer was wrong. Unanswered and right ones
                // are skipped.
                if (StubStore.grade(q, (String) a[2]) >= 0) continue;
                // A course limit keeps questions whose test sits anywhere in that course's tree.
                if (!cid.isEmpty() && !S.courseTree(cid).contains(str(t, "courseId"))) continue;
                if (!quiz.isEmpty() && !quiz.equals(str(t, "quizId"))) continue;
                StubStore.Attempt at = S.attempt(r.uid(), str(t, "quizId"));
                // Tests with a running attempt are skipped so that solutions don't leak mid-test.
                if (at != null && !at.completed) continue;
                // The wrong answer is shown with the solution.
                qs.add(question(q, t, (String) a[2], true, false, ++n));
            }
            // testData: the quiz's test record, or the set's own (DynamicQuestionsResolver requires it)
            JsonObject of = S.test(quiz);
            // The Count name answers only whether there are wrong questions and how many.
            return r.method.endsWith("Count") ? o("hasIncorrectQuestions", n > 0, "count", n) : o("questions", qs, "statusCode", 200, "testData", of != null ? test(of, r.user)
                    : o("quizId", "", "quizName", "Incorrect questions", "questionCount", String.valueOf(n), "isPaid", false));
        }, "Test_InCorrectQues", "Test_InCorrectQuesCount");
        on(r -> {
            JsonObject u = r.me();
            // Only the _Quiz name with a quiz field narrows the list to one test. An unknown quiz
            // there answers 400.
            String only = r.method.endsWith("_Quiz") && !r.s("QuizId", "quizId", "quizid", "quizguid", "QuizGuid", "testId").isEmpty() ? str(quiz(r), "quizId") : null;
            JsonArray qs = new JsonArray();
            int n = 0;
            // Goes through current attempts only, not past ones.
            for (StubStore.Attempt at : S.attempts.values()) {
                if (at.userId != r.uid() || (only != null && !only.equals(at.quizId))) continue;
                JsonObject t = S.test(at.quizId);
                for (JsonElement e : arr(t, "questions")) {
                    String id = str(e.getAsJsonObject(), "questionId");
                    // Answers and solutions are revealed only for completed attempts.
                    if (at.marked.contains(id)) qs.add(question(e.getAsJsonObject(), t, at.answers.get(id), at.completed, true, ++n));
                }
            }
            // Questions from every attempt come in one list.
            return o("questions", qs, "statusCode", 200, "userId", lng(u, "userId"));
        }, "Test_MarkedForReview", "Test_MarkedForReview_Quiz");
        on(r -> {
            // TestAttempted and Test_AllResult may show another user's results when a UserId is
            // given.
            JsonObject u = whose(r);
            List<StubStore.Attempt> list = S.completedAttempts(lng(u, "userId"));
            // Newest first, by finish stamp.
            list.sort(Comparator.comparing((StubStore.Attempt a) -> a.finished).reversed());
            // Pages of 10 from page 1.
            JsonArray tests = map(pageOf(list, page(r)), a -> test(S.test(a.quizId), u));
            // TestAttempted answers a paged object. Test_AllResult answers the full list as a bare
            // array.
            return r.method.equals("TestAttempted") ? o("statusCode", "200", "message", "Success", "test", tests,
                    "isLoadMore", list.size() > page(r) * 10, "showMore", list.size() > page(r) * 10) : map(list, a -> test(S.test(a.quizId), u));
        }, "TestAttempted", "Test_AllResult");
        on(r -> {
            JsonObject u = r.me();
            String cid = r.s("courseId", "CourseId");
            // Without a course, the caller's enrolled tests.
            List<JsonObject> tests = cid.isEmpty() ? enrolledTests(u) : S.testsOf(cid);
            JsonArray out = new JsonArray();
            for (JsonObject t : tests) {
                StubStore.Attempt at = S.attempt(r.uid(), str(t, "quizId"));
                // Completed tests are left out. Tests with a running attempt stay.
                if (at != null && at.completed) continue;
                JsonObject j = test(t, u);
                JsonObject sc = S.course(str(t, "courseId"));
                j.addProperty("parentSubCourseId", str(t, "courseId"));
                j.addProperty("parentSubCourseName", sc == null ? "" : str(sc, "title"));
                out.add(j);
            }
            // With no course id, the bundle is looked up for "".
            return o("testList", out, "currentBundleId", String.valueOf(S.bundleOfCourse(cid)));
        }, "Testing_UnAttemptedTestWithCourseIdWithObject");
        on(r -> {
            List<JsonObject> list = new ArrayList<>();
            // Enrolled courses with at least one test of their own.
            for (JsonObject c : S.enrolledCourses(r.me())) if (!S.testsOf(str(c, "couId")).isEmpty()) list.add(c);
            return courses(list, r.user);
        }, "Testing_CourseHasTest");
        on(r -> {
            List<JsonObject> popular = new ArrayList<>(S.tests);
            // Popularity is the number of attempts on each test's board, most first.
            popular.sort(Comparator.comparingInt(t -> -S.board(str(t, "quizId")).size()));
            List<JsonObject> rec = new ArrayList<>();
            // Recommends enrolled tests the caller has never attempted. A running attempt counts
            // as attempted.
            for (JsonObject t : enrolledTests(r.user)) if (S.attempt(r.uid(), str(t, "quizId")) == null) rec.add(t);
            return o("popularTests", map(popular, t -> { JsonObject j = test(t, r.user); j.addProperty("attempts", S.board(str(t, "quizId")).size()); return j; }),
                    "recommendedTests", map(rec, t -> test(t, r.user)));
        }, "Testing_Dynamic_Course_data");
        on(r -> {
            boolean any = false;
            // Visible once any enrolled test has questions.
            for (JsonObject t : enrolledTests(r.user)) any |= arr(t, "questions").size() > 0;
            int free = (int) lng(S.app, "freeDynamicTests");
            // The free count never goes below 0.
            return o("visible", r.user != null && any, "freeTestCount", Math.max(0, free - dynamicTestsTaken(r.uid())), "isSubscribed", S.anySubscription(r.user));
        }, "DynamicTest_Show");
        on(r -> {
            JsonObject u = r.me();
            String cid = r.s("courseId", "CourseId");
            if (cid.equals("0")) cid = "";   // the tests screens send courseId 0 for all courses
            int days = r.i("days");
            // since is compared with finish stamps as text, as in Course_stats.
            String since = days > 0 ? LocalDate.now().minusDays(days).toString() : "";
            // Counts per topic and per test: right, wrong, unanswered.
            Map<String, int[]> byTopic = new LinkedHashMap<>(), byTest = new LinkedHashMap<>();
            // The test chosen for practising a weak topic.
            Map<String, String> topicQuiz = new LinkedHashMap<>();   // a topic's practice: a test where it was answered wrong (else left)
            List<String> names = topics();
            for (StubStore.Attempt at : S.completedAttempts(r.uid())) {
                JsonObject t = S.test(at.quizId);
                if (t == null || (!cid.isEmpty() && !S.courseTree(cid).contains(str(t, "courseId"))) || at.finished.compareTo(since) < 0) continue;
                for (JsonElement e : arr(t, "questions")) {
                    JsonObject q = e.getAsJsonObject();
                    int g = StubStore.grade(q, at.answers.get(str(q, "questionId")));
                    // Example: a topic answered wrong in test 7 and left unanswered in test 3
                    // points to test 7. A wrong answer always replaces the choice, and an
                    // unanswered one fills it only when none is set.
                    if (g < 0) topicQuiz.put(str(q, "topic"), at.quizId); else if (g == 0) topicQuiz.putIfAbsent(str(q, "topic"), at.quizId);
                    // Each answer counts once toward its topic and once toward its test.
                    for (int[] v : List.of(byTopic.computeIfAbsent(str(q, "topic"), k -> new int[3]), byTest.computeIfAbsent(at.quizId, k -> new int[3])))
                        v[g > 0 ? 0 : g < 0 ? 1 : 2]++;
                }
            }
            JsonArray weak = new JsonArray(), tests = new JsonArray(), wrong = new JsonArray();
            // A weak topic is one with any wrong or unanswered question. Its id is its position
            // among all topics plus one.
            for (Map.Entry<String, int[]> e : byTopic.entrySet()) if (e.getValue()[1] + e.getValue()[2] > 0)
                weak.add(o("id", names.indexOf(e.getKey()) + 1, "topicId", names.indexOf(e.getKey()) + 1, "name", e.getKey(), "quizId", Long.parseLong(topicQuiz.get(e.getKey())),
                        "correct", e.getValue()[0], "inCorrect", e.getValue()[1], "unAttempted", e.getValue()[2], "baseCourseId", cid));
            for (Map.Entry<String, int[]> e : byTest.entrySet()) {
                JsonObject t = S.test(e.getKey());
                JsonObject item = o("id", lng(t, "quizId"), "quizId", lng(t, "quizId"), "name", str(t, "quizName"), "baseCourseId", S.rootCourse(str(t, "courseId")),
                        "correct", e.getValue()[0], "inCorrect", e.getValue()[1], "unAttempted", e.getValue()[2]);
                tests.add(item);
                // Tests with at least one wrong answer are listed again as incorrectQuestions.
                if (e.getValue()[1] > 0) wrong.add(item);
            }
            JsonArray recent = new JsonArray();
            // Up to five recently viewed contents, in S.viewed order.
            for (String id : S.viewed(r.uid(), "c")) {
                JsonObject x = S.content(id);
                if (x != null && recent.size() < 5) recent.add(o("id", lng(x, "conId"), "name", str(x, "title"), "baseCourseId", S.rootCourse(str(x, "courseId"))));
            }
            return o("weakTopics", weak, "testList", tests, "incorrectQuestions", wrong, "recentlyViewed", recent, "hasMore", false, "userId", lng(u, "userId"));
        }, "User_WeakTopicAndTests_Pagination_v1");
        on(r -> {
            JsonArray items = new JsonArray();
            // Quiz ids are sent as numbers, so they must be numeric strings.
            for (StubStore.Attempt at : S.completedAttempts(lng(r.me(), "userId"))) items.add(o("id", Long.parseLong(at.quizId), "title", str(S.test(at.quizId), "quizName")));
            return o("items", items);
        }, "Test_GetAttemptedQuizListId");
    }

    /** The user a list is for: the UserId/userid field, else the caller. */
    static JsonObject whose(Req r) {
        // Only the digits of the field are used.
        String id = StubStore.digits(r.s("UserId", "userid", "userId"));
        JsonObject u = id.isEmpty() ? null : S.user(Long.parseLong(id));
        // An unknown or missing id means the caller, which then needs a sign-in.
        return u != null ? u : r.me();
    }

    // ------------------------------------------------------------------ saved lists, history, ratings

    /** "c:<conId>" for content (Type 1, 3 or none), "f:<postId>" for a forum doubt (Type 2). */
    static String savedKey(Req r) {
        // Returns null for an unknown id, which callers refuse.
        String id = r.s("ContentId", "conId", "PostId", "postId"), type = r.s("Type", "type");
        // Type "2" or "doubt" names a forum post. Any other type names a content.
        if (type.equals("2") || type.equalsIgnoreCase("doubt")) return S.post(id) == null ? null : "f:" + id;
        // Content keys are "c:" plus the id.
        return S.content(id) == null ? null : "c:" + id;
    }

    static JsonObject history(Req r, List<JsonObject> list) {
        // Pages of 10 from page 1.
        int p = page(r);
        List<JsonObject> one = pageOf(list, p);
        // showMore and isLoadMore say whether a later page exists.
        boolean more = list.size() > p * 10;
        return o("statusCode", "200", "Status", "Success", "message", "Success", "list", map(one, StubServer::feedOf),
                "content", map(one, x -> content(x, r.user)), "showMore", more, "isLoadMore", more, "total_activity", list.size());
    }

    static void lists() {
        on(r -> {
            String key = savedKey(r);
            if (key == null) return no(400, "Nothing to save.");
            // Saved keys form a set, so saving twice keeps one entry and says so.
            boolean added = S.savedOf(lng(r.me(), "userId")).add(key);
            // isAlreadyExist tells a repeat apart from a first save.
            return ok(added ? "Saved" : "Already saved", "isAlreadyExist", !added);
        }, "addToSavedList");
        on(r -> {
            String key = savedKey(r);
            if (key == null) return no(400, "Nothing to remove.");
            // Removing something that was never saved is refused inside a 200 reply.
            return S.savedOf(lng(r.me(), "userId")).remove(key) ? ok("Removed from saved") : no(400, "This item is not saved.");
        }, "removeFromSavedList");
        on(r -> {
            // A copy, so reversing never touches the stored set.
            List<String> keys = new ArrayList<>(S.savedOf(lng(r.me(), "userId")));
            // Reverses the set's iteration order, which is newest first when the set keeps
            // insertion order.
            java.util.Collections.reverse(keys);
            JsonArray out = new JsonArray();
            // Saved contents that were deleted are skipped.
            for (String k : keys) if (k.startsWith("c:") && S.content(k.substring(2)) != null) out.add(feedOf(S.content(k.substring(2))));
            return out;
        }, "SavedList_ContentOnly");
        on(r -> {
            List<String> keys = new ArrayList<>(S.savedOf(lng(r.me(), "userId")));
            java.util.Collections.reverse(keys);
            JsonArray out = new JsonArray();
            for (String k : keys) {
                // Only forum keys whose post still exists.
                JsonObject p = k.startsWith("f:") ? S.post(k.substring(2)) : null;
                if (p == null) continue;
                JsonObject c = S.category(str(p, "catId"));
                JsonObject j = post(p, r.user);
                j.addProperty("questionText", str(p, "content"));
                j.addProperty("catName", c == null ? "" : str(c, "name"));
                out.add(j);
            }
            return out;
        }, "SavedList_ForumOnly");
        on(r -> {
            List<JsonObject> list = new ArrayList<>();
            String cat = r.s("catName");
            // Another user's history is readable by id, and a catName limits it to one category of
            // courses.
            for (String id : S.viewed(lng(whose(r), "userId"), "c")) {
                JsonObject x = S.content(id);
                JsonObject c = x == null ? null : S.course(str(x, "courseId"));
                // Compares the course's catName without regard to case.
                if (x != null && (cat.isEmpty() || (c != null && str(c, "catName").equalsIgnoreCase(cat)))) list.add(x);
            }
            return history(r, list);
        }, "ContentViewed", "ContentViewed_Pagination");
        on(r -> {
            long uid = lng(whose(r), "userId");
            List<JsonObject> list = new ArrayList<>();
            for (String k : S.ratings.keySet()) {
                // Rating keys split into user, kind and id.
                String[] p = k.split(":");
                // Adding at the front reverses the key order. Deleted contents are skipped.
                if (p.length == 3 && p[0].equals(String.valueOf(uid)) && p[1].equals("c") && S.content(p[2]) != null) list.add(0, S.content(p[2]));
            }
            return history(r, list);
        }, "ContentRated");
        on(r -> {
            long uid = lng(whose(r), "userId");
            List<JsonObject> courses = new ArrayList<>(), contents = new ArrayList<>();
            // Viewed courses go into data.results, and viewed contents into the paged list.
            for (String id : S.viewed(uid, "s")) if (S.course(id) != null) courses.add(S.course(id));
            for (String id : S.viewed(uid, "c")) if (S.content(id) != null) contents.add(S.content(id));
            JsonObject j = history(r, contents);
            // data holds one object with the course list.
            j.add("data", a(List.of(o("results", courses(courses, r.user)))));
            return j;
        }, "getUserViewedDetails");
    }

    // ------------------------------------------------------------------ community: forum, groups, chat, people

    static JsonObject newPost(long uid, String text, String rootId, Map<String, String> f) {
        // Post ids come from the store's shared counter, so they never collide with message or
        // upload ids.
        JsonObject p = o("postId", String.valueOf(++S.nextId), "userId", uid, "content", text, "date", StubStore.now(), "upvotes", new JsonArray());
        // A reply takes its category and course from its root post.
        if (rootId != null) {
            JsonObject root = S.post(rootId);
            p.addProperty("rootPostId", rootId);
            p.addProperty("postType", 3);
            p.addProperty("catId", str(root, "catId"));
            p.addProperty("courseId", str(root, "courseId"));
        } else {
            // Root questions are postType 1 and replies 3.
            p.addProperty("postType", 1);
            p.addProperty("tags", f.getOrDefault("Tags", ""));
            // ChatForumCategoryId is preferred over catId.
            String cat = f.getOrDefault("ChatForumCategoryId", f.getOrDefault("catId", ""));
            JsonObject u = S.user(uid);
            // An unknown category falls back to the author's first joined category. Without one it
            // stays as given.
            if (S.category(cat) == null && u != null && arr(u, "enrolledCategories").size() > 0) cat = arr(u, "enrolledCategories").get(0).getAsString();
            p.addProperty("catId", cat);
            p.addProperty("courseId", f.getOrDefault("courseId", ""));
        }
        // New posts go at the end of the list, so S.posts is oldest first.
        S.posts.add(p);
        return p;
    }

    /** The post text, or a 406 refusal when it is too short to be a question or answer. */
    static String postText(Req r, String... names) {
        String text = r.s(names);
        // Only non-whitespace characters count. Example: "a b" has 2, so it is refused with 406
        // inside a 200 reply.
        if (text.replaceAll("\\s+", "").length() < 3) throw new Fail(-406, "Please write a little more before posting.");
        return text;
    }

    static JsonObject mine(Req r, String... names) {
        JsonObject p = S.post(r.s(names));
        // A missing post is refused inside a 200 reply.
        if (p == null) throw new Fail(-400, "This post no longer exists.");
        // Only the author may edit or delete a post.
        if (lng(p, "userId") != lng(r.me(), "userId")) throw new Fail(-406, "You can only change your own posts.");
        return p;
    }

    static JsonObject group(Req r) {
        // Groups are looked up by any of these id fields. Unknown answers HTTP 400.
        JsonObject g = S.group(r.s("classId", "ClassId", "groupId", "GroupId", "id"));
        if (g == null) throw new Fail(400, "No such group.");
        return g;
    }

    static boolean member(JsonObject g, long uid) {
        // Membership is a scan of the member ids.
        for (JsonElement e : arr(g, "members")) if (e.getAsLong() == uid) return true;
        return false;
    }

    static JsonObject groupJson(JsonObject g, long uid) {
        JsonObject last = null;
        // The group's last message is the last one in S.groupMessages, since messages are only
        // appended.
        for (JsonObject m : S.groupMessages) if (str(m, "groupId").equals(str(g, "id"))) last = m;
        return o("id", str(g, "id"), "classId", lng(g, "classId"), "name", str(g, "name"), "className", str(g, "name"), "groupName", str(g, "name"),
                "description", str(g, "description"), "catId", str(g, "catId"), "memberCount", arr(g, "members").size(), "isMember", member(g, uid),
                "inviteToken", str(g, "inviteToken"), "inviteLink", str(S.app, "webBase") + "class/" + str(g, "inviteToken"),
                "lastMessage", last == null ? "" : str(last, "message"), "lastMessageTime", last == null ? "" : str(last, "date"));
    }

    static JsonObject message(JsonObject m) {
        // Direct messages store "from", while group messages store "userId". The sender's name is
        // looked up from whichever is present.
        return o("id", str(m, "id"), "groupId", str(m, "groupId"), "userId", lng(m, has(m, "from") ? "from" : "userId"), "toUserId", has(m, "to") ? lng(m, "to") : null,
                "userName", name(lng(m, has(m, "from") ? "from" : "userId")), "message", str(m, "message"), "postType", lng(m, "postType"),
                "contentId", str(m, "contentId"), "date", str(m, "date"));
    }

    static List<JsonObject> conversation(long a, long b) {
        List<JsonObject> out = new ArrayList<>();
        // Both directions between the two users, in stored order.
        for (JsonObject m : S.directMessages) if ((lng(m, "from") == a && lng(m, "to") == b) || (lng(m, "from") == b && lng(m, "to") == a)) out.add(m);
        return out;
    }

    static JsonObject other(Req r) {
        // The other user by any of these fields, digits only. Unknown answers HTTP 400.
        String id = StubStore.digits(r.s("userId", "UserId", "otherUserId", "chatUserId", "ToUserId", "toUserId", "followUserId", "id"));
        JsonObject u = id.isEmpty() ? null : S.user(Long.parseLong(id));
        if (u == null) throw new Fail(400, "No such user.");
        return u;
    }

    static void community() {
        on(r -> {
            // SaveForumPost posts a root question.
            JsonObject p = newPost(lng(r.me(), "userId"), postText(r, "Post", "post", "QuestionText"), null, r.f);
            String answer = str(p, "content");
            // an Ask-AI post that quotes a seed question (the solutions' Ask AI) is answered with that question's solution
            if (r.s("Tags").equals("AskAI")) for (JsonObject t : S.tests) for (JsonElement e : arr(t, "questions")) {
                JsonObject q = e.getAsJsonObject();
                // The last matching question in test order wins.
                if (!str(q, "questionText").isEmpty() && str(p, "content").contains(str(q, "questionText"))) answer = str(q, "solution");
            }
            // The link is to the post on the seed's web base.
            return ok("Your question is posted", "id", str(p, "postId"), "answerText", answer, "link", str(S.app, "webBase") + "forum/" + str(p, "postId"));
        }, "SaveForumPost");
        on(r -> {
            // A reply targets a post. A reply to a reply is attached to its root.
            JsonObject root = S.post(r.s("RootPostId", "PostId", "postId", "rootPostId"));
            if (root == null) throw new Fail(400, "This question no longer exists.");
            // Only one level of nesting is kept.
            if (has(root, "rootPostId")) root = S.post(str(root, "rootPostId"));
            // The first non-empty of these fields is the reply text, which must pass the length
            // check.
            JsonObject p = newPost(lng(r.me(), "userId"), postText(r, "Post", "ForumComment", "reply", "answer", "message"), str(root, "postId"), r.f);
            return ok("Reply posted", "id", str(p, "postId"));
        }, "Forum_SavePostReply");
        on(r -> {
            JsonObject p = S.post(r.s("PostId", "postId", "RootPostId", "id"));
            if (p == null) throw new Fail(400, "This question no longer exists.");
            // The details always start with the root, followed by its replies.
            JsonObject root = has(p, "rootPostId") ? S.post(str(p, "rootPostId")) : p;
            JsonArray out = new JsonArray();
            out.add(post(root, r.user));
            for (JsonObject x : S.replies(str(root, "postId"))) out.add(post(x, r.user));
            return out;
        }, "GetForumPostDetails");
        on(r -> {
            // Only the author may edit, and the new text must pass the same length check.
            JsonObject p = mine(r, "PostId", "postId");
            // The content field is replaced in place.
            p.addProperty("content", postText(r, "ForumComment", "Post", "content"));
            return ok("Post updated", "content", str(p, "content"));
        }, "Forum_UpdatePost", "Forum_EditDetails");
        on(r -> {
            JsonObject p = mine(r, "PostId", "postId", "id");
            // Deleting a post also deletes every reply whose rootPostId names it.
            S.posts.remove(p);
            // Replies are removed by rootPostId. A root post has none and stays unmatched.
            S.posts.removeIf(x -> str(x, "rootPostId").equals(str(p, "postId")));
            return ok("Post deleted");
        }, "Forum_Delete");
        on(r -> {
            JsonObject p = S.post(r.s("PostId", "postId", "id"));
            if (p == null) throw new Fail(400, "This post no longer exists.");
            long uid = lng(r.me(), "userId");
            // The upvote ids of the post.
            JsonArray up = arr(p, "upvotes");
            boolean removed = false;
            // A second upvote by the same user takes the first one back.
            for (int k = 0; k < up.size(); k++) if (up.get(k).getAsLong() == uid) { up.remove(k); removed = true; break; }
            // When the post has no upvotes array yet, it is attached before the id is added, so
            // the upvote is stored.
            if (!removed) { if (!p.has("upvotes")) p.add("upvotes", up); up.add(uid); }
            // The reply carries the new count.
            return ok(removed ? "Upvote removed" : "Upvoted", "data", String.valueOf(up.size()));
        }, "Forum_Upvote");
        on(r -> {
            JsonObject x = S.content(r.s("ContentId", "conId"));
            if (x == null) return no(400, "No such content.");
            // Copies the fields so that the course and category of the content can be filled in.
            Map<String, String> f = new TreeMap<>(r.f);
            f.put("courseId", str(x, "courseId"));
            f.put("catId", str(S.course(str(x, "courseId")), "catId"));
            // The post text ends with the content's title in parentheses.
            JsonObject p = newPost(lng(r.me(), "userId"), postText(r, "QuestionText", "Post") + " (" + str(x, "title") + ")", null, f);
            return ok("Your doubt is posted", "id", str(p, "postId"));
        }, "Forum_DiscussContent");
        on(r -> {
            // A question posted for discussion carries its test's course and the question's topic
            // as tags.
            JsonObject[] q = S.question(r.s("QuestionId", "questionId"));
            if (q == null) return no(400, "No such question.");
            Map<String, String> f = new TreeMap<>(r.f);
            f.put("courseId", str(q[0], "courseId"));
            f.put("catId", str(S.course(str(q[0], "courseId")), "catId"));
            f.put("Tags", str(q[1], "topic"));
            // The post reads "Doubt in <test>: <question>". It is built directly, so no length
            // check applies.
            JsonObject p = newPost(lng(r.me(), "userId"), "Doubt in " + str(q[0], "quizName") + ": " + str(q[1], "questionText"), null, f);
            // Links the post to its question.
            p.addProperty("questionId", str(q[1], "questionId"));
            return ok("Question posted for discussion", "id", str(p, "postId"), "result", str(p, "postId"), "link", str(S.app, "webBase") + "forum/" + str(p, "postId"));
        }, "Forum_DiscussQuestion");
        on(r -> {
            // Stored as a "demand" record.
            S.record("demand", lng(r.me(), "userId"), r.f);
            return ok("Thanks! We will add this soon.");
        }, "Forum_SaveDemand");
        on(r -> {
            JsonObject u = whose(r);
            long uid = lng(u, "userId");
            // Type "20" lists the user's answers and "22" what they upvoted. Any other type lists
            // their questions.
            String type = r.s("type").toLowerCase(Locale.ROOT);
            // Numeric types are turned into words first.
            if (type.equals("20")) type = "answer";
            else if (type.equals("22")) type = "upvote";
            List<JsonObject> list = new ArrayList<>();
            // Walks backwards, so the newest posts come first.
            for (int k = S.posts.size() - 1; k >= 0; k--) {
                JsonObject p = S.posts.get(k);
                boolean root = !has(p, "rootPostId"), upvoted = false;
                for (JsonElement e : arr(p, "upvotes")) upvoted |= e.getAsLong() == uid;
                // Upvoted lists every post the user upvoted. Answers are the user's replies, and
                // questions the user's root posts.
                if (type.contains("upvote") ? upvoted : type.contains("answer") ? !root && lng(p, "userId") == uid : root && lng(p, "userId") == uid) list.add(p);
            }
            // the profile's three lists ask for page 0 first
            int page = r.i("page") + 1;
            // Pages of 10. hasMore says whether a later page exists.
            return o("feedList", map(pageOf(list, page), StubServer::feedOfPost), "hasMore", list.size() > page * 10);
        }, "UserProfile_TimeLine_Pagination");
        on(r -> {
            List<String> cats = catIds(r, "catId", "CategoryId");
            if (cats.isEmpty()) cats = myCats(r);
            // A signed-out caller with no category sees every unanswered question.
            JsonArray out = new JsonArray();
            for (JsonObject p : S.posts)
                if (!has(p, "rootPostId") && S.replies(str(p, "postId")).isEmpty() && (cats.isEmpty() || cats.contains(str(p, "catId")))) out.add(feedOfPost(p));
            return out;
        }, "Get_Recent_UnAnsweredQuestionsListWith_CatId");
        on(r -> {
            List<String> cats = catIds(r, "catId", "CategoryId");
            // Only the CatId_page name falls back to the caller's categories.
            if (cats.isEmpty() && r.method.endsWith("CatId_page")) cats = myCats(r);
            // a study group's screen asks with the group's id: its category's answers
            JsonObject group = S.group(r.s("catId", "CategoryId"));
            // A group id given as the category selects the group's category.
            if (cats.isEmpty() && group != null) cats = List.of(str(group, "catId"));
            List<JsonObject> answers = new ArrayList<>();
            // Only replies count as answers. With no categories every answer is listed.
            for (JsonObject p : S.posts) if (has(p, "rootPostId") && (cats.isEmpty() || cats.contains(str(p, "catId")))) answers.add(p);
            // Most upvoted first. The sort is stable, so ties keep post order.
            answers.sort(Comparator.comparingInt(p -> -arr(p, "upvotes").size()));
            boolean more = answers.size() > page(r) * 10;
            JsonArray list = map(pageOf(answers, page(r)), StubServer::feedOfPost);
            return o("statusCode", "200", "message", "Success", "list", list, "feedList", list, "showMore", more, "isLoadMore", more);
        }, "Get_TopAnswersListWith_CatId_page", "Get_TopAnswersListWith_CatSpecific_page");
        on(r -> {
            List<String> ids = new ArrayList<>();
            // Each course id brings its whole tree.
            for (String id : r.s("courseIds", "CourseIds", "courseId", "CourseId").split(",")) ids.addAll(S.courseTree(id.trim()));
            List<JsonObject> list = new ArrayList<>();
            // Root questions only. With no course ids every question is listed.
            for (JsonObject p : S.posts) if (!has(p, "rootPostId") && (ids.isEmpty() || ids.contains(str(p, "courseId")))) list.add(p);
            return o("questions", map(list, p -> post(p, r.user)), "list", map(list, StubServer::feedOfPost), "statusCode", 200);
        }, "GetForumQuestionWithCourseIds", "ForumListWithCourseId");
        on(r -> {
            JsonObject x = S.content(r.s("ContentId", "conId"));
            // Related posts are found by the content's title, or else by the posted query.
            String q = x == null ? r.s("query", "QuestionText") : str(x, "title");
            List<JsonObject> rel = new ArrayList<>();
            // The other contents of the same course, compared by identity.
            if (x != null) for (JsonObject y : S.contentsOf(str(x, "courseId"))) if (y != x) rel.add(y);
            return o("contents", map(rel, y -> content(y, r.user)), "questions", map(findPosts(q), p -> post(p, r.user)));
        }, "related_ContentData_QuestionPage");
        on(r -> {
            String text = r.s("text", "Text", "content", "document", "Post");
            // Empty uploads answer HTTP 400.
            if (text.isEmpty()) throw new Fail(400, "Nothing to upload.");
            // The upload is only recorded. The URL is built from the id and is never served.
            String id = String.valueOf(++S.nextId);
            S.record("upload", lng(r.me(), "userId"), Map.of("id", id, "text", text));
            return o("id", id, "url", str(S.app, "webBase") + "uploads/" + id + ".txt");
        }, "UploadTextDocument");
        on(r -> {
            String vid = r.s("VideoId", "videoId");
            // A video id is 6 to 20 letters, digits, underscores or dashes. Anything else is
            // refused inside a 200 reply.
            if (!vid.matches("[A-Za-z0-9_-]{6,20}")) return no(400, "This is not a YouTube video link.");
            String title = "YouTube video " + vid;
            // A known video uses its content title. Otherwise a generic title is made.
            for (JsonObject x : S.contents) if (str(x, "guid").equals(vid)) title = str(x, "title");
            return o("status", 200, "statusCode", 200, "message", "", "title", title, "data", title, "id", vid);
        }, "YouTubeVideoTitle");
        // study groups (classes)
        on(r -> {
            long uid = lng(r.me(), "userId");
            JsonArray out = new JsonArray();
            // Chat_GroupList lists every group. The other names list only the caller's groups.
            for (JsonObject g : S.groups) if (r.method.equals("Chat_GroupList") || member(g, uid)) out.add(groupJson(g, uid));
            return out;
        }, "Chat_GroupList", "Chat_UserGroupList", "Class_GetAllMyClasses");
        on(r -> {
            // Finds a group by invite token or code. Signed-out callers may look it up.
            JsonObject g = S.group(r.s("inviteToken", "classToken", "ClassToken", "groupToken", "code", "InviteCode"));
            // An unknown invite answers statusCode 400 inside a 200 reply.
            if (g == null) return o("statusCode", 400, "message", "This invite link is not valid any more.");
            JsonObject j = groupJson(g, r.uid());
            j.addProperty("statusCode", 200);
            j.addProperty("message", "You are invited to join");
            return j;
        }, "Class_GetClassInfoByToken");
        on(r -> {
            // Joins by token, code or class id.
            JsonObject g = S.group(r.s("inviteToken", "classToken", "ClassToken", "code", "classId"));
            if (g == null) return no(400, "This invite link is not valid any more.");
            long uid = lng(r.me(), "userId");
            // Joining twice answers ok with isAlreadyExist set.
            if (member(g, uid)) return ok("You are already in " + str(g, "name"), "id", str(g, "id"), "isAlreadyExist", true);
            // A group without a members array gets one before the first member is added.
            if (!g.has("members")) g.add("members", new JsonArray());
            g.getAsJsonArray("members").add(uid);
            return ok("You joined " + str(g, "name"), "id", str(g, "id"), "data", str(g, "id"));
        }, "Class_JoinClass");
        on(r -> {
            JsonObject g = group(r);
            long uid = lng(r.me(), "userId");
            // Only members may post.
            if (!member(g, uid)) throw new Fail(400, "Join the group to post in it.");
            String text = r.s("message", "Message");
            // A message needs text or a linked content or forum post.
            if (text.isEmpty() && r.s("contentId", "forum_id").isEmpty()) return no(400, "Type a message first.");
            JsonObject m = o("id", String.valueOf(++S.nextId), "groupId", str(g, "id"), "userId", uid, "message", text, "postType", r.i("postType"),
                    "contentId", r.s("contentId", "forum_id"), "date", StubStore.now());
            S.groupMessages.add(m);
            return ok("Message sent", "id", str(m, "id"));
        }, "Class_SaveClassMessage");
        on(r -> {
            JsonObject g = group(r);
            if (!member(g, lng(r.me(), "userId"))) throw new Fail(400, "Join the group to read it.");
            JsonArray out = new JsonArray();
            for (JsonObject m : S.groupMessages) if (str(m, "groupId").equals(str(g, "id"))) out.add(message(m));
            return out;
        }, "Class_GetClassMessages");
        // one-to-one chat
        on(r -> {
            long uid = lng(r.me(), "userId");
            // The newest message per partner. The map keeps partners in the order they first
            // appear.
            Map<Long, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : S.directMessages) {
                // put on an existing key keeps its position, so later messages do not reorder
                // partners.
                if (lng(m, "from") == uid) last.put(lng(m, "to"), m);
                else if (lng(m, "to") == uid) last.put(lng(m, "from"), m);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Long, JsonObject> e : last.entrySet()) {
                JsonObject u = S.user(e.getKey());
                // Partners whose account is gone are skipped.
                if (u == null) continue;
                JsonObject j = person(u, r.user);
                j.addProperty("lastMessage", str(e.getValue(), "message"));
                j.addProperty("lastMessageTime", str(e.getValue(), "date"));
                out.add(j);
            }
            return out;
        }, "Chat_PeopleList");
        on(r -> {
            JsonObject to = other(r);
            long uid = lng(r.me(), "userId"), tid = lng(to, "userId");
            // Blocking in either direction stops messages.
            if (S.blocked.getOrDefault(tid, Set.of()).contains(uid) || S.blocked.getOrDefault(uid, Set.of()).contains(tid))
                return no(400, "You cannot message this user.");
            String text = r.s("message", "Message");
            // Empty messages are refused inside a 200 reply.
            if (text.isEmpty()) return no(400, "Type a message first.");
            S.directMessages.add(o("id", String.valueOf(++S.nextId), "from", uid, "to", tid, "message", text, "date", StubStore.now()));
            return ok("Message sent");
        }, "Chat_SaveMessage");
        // Messages in stored order, for both directions.
        on(r -> map(conversation(lng(r.me(), "userId"), lng(other(r), "userId")), StubServer::message), "Chat_MessageList");
        on(r -> {
            JsonObject u = other(r);
            // The blocked set is made on first use.
            S.blocked.computeIfAbsent(lng(r.me(), "userId"), k -> new LinkedHashSet<>()).add(lng(u, "userId"));
            return ok(str(u, "fullName") + " is blocked");
        }, "Chat_BlockIndividualUserForChat");
        on(r -> {
            JsonObject u = other(r);
            // Unblocking someone who was not blocked answers statusCode 400 inside the person
            // record.
            boolean was = S.blocked.getOrDefault(lng(r.me(), "userId"), new LinkedHashSet<>()).remove(lng(u, "userId"));
            JsonObject j = person(u, r.user);
            j.addProperty("statusCode", was ? 200 : 400);
            j.addProperty("message", was ? str(u, "fullName") + " is unblocked" : "This user is not blocked.");
            return j;
        }, "Chat_UnBlockIndividualUserForChat");
        on(r -> {
            JsonObject u = other(r);
            // Clears the whole conversation in both directions for both users.
            List<JsonObject> c = conversation(lng(r.me(), "userId"), lng(u, "userId"));
            S.directMessages.removeAll(c);
            return ok(c.size() + " messages cleared");
        }, "Chat_RemoveOldMessage");
        on(r -> {
            long uid = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject u : S.users) {
                // Leaves out the caller and anyone they already follow.
                if (lng(u, "userId") == uid || (uid > 0 && S.followsOf(uid).contains(lng(u, "userId")))) continue;
                // The featured list shows educators only.
                if (r.method.equals("RecomendedFeaturedPeople") && !bool(u, "isEducator")) continue;
                out.add(person(u, r));
            }
            return out;
        }, "RecomendedPeople", "RecomendedFeaturedPeople");
        on(r -> {
            JsonObject u = other(r);
            long me = lng(r.me(), "userId"), id = lng(u, "userId");
            // The plain text reply is serialized by Gson as a JSON string.
            if (me == id) return "You cannot follow yourself";
            Set<Long> f = S.followsOf(me);
            // Following toggles: a second call unfollows.
            if (!f.remove(id)) f.add(id);
            // Both following and unfollowing answer "Success".
            return "Success";
        }, "FollowUnFollow");
        on(r -> {
            // Followers (api_type 1) or followed users (api_type 2) of userid (FollowActivity).
            String id = StubStore.digits(r.s("userid", "userId"));
            long uid = id.isEmpty() ? lng(r.me(), "userId") : Long.parseLong(id);
            JsonArray out = new JsonArray();
            for (JsonObject u : S.users) {
                long other = lng(u, "userId");
                // api_type "2" lists those the user follows. Anything else lists the user's
                // followers.
                boolean in = "2".equals(r.s("api_type")) ? S.followsOf(uid).contains(other) : S.followsOf(other).contains(uid);
                if (in) out.add(person(u, r.user));
            }
            return out;
        }, "getFollowList");
        on(r -> {
            JsonObject u = other(r);
            S.record("userReport", lng(r.me(), "userId"), r.f);
            return ok("Thanks, we will review " + str(u, "fullName") + "'s profile.");
        }, "reportUser");
        on(r -> {
            // Counts the comma-separated contacts. Only the fields are stored.
            int n = r.s("contacts").isEmpty() ? 0 : r.s("contacts").split(",").length;
            S.record("facebookContacts", lng(r.me(), "userId"), r.f);
            return ok(n + " contacts saved", "data", String.valueOf(n));
        }, "saveFacebookContacts");
    }

    // ------------------------------------------------------------------ plans, coupons, payments (never paid over HTTP)

    static JsonObject currency(String code) {
        // Currency codes are compared without regard to case.
        for (JsonObject c : S.currencies) if (str(c, "currency").equalsIgnoreCase(code)) return c;
        // An unknown or empty code falls back to the caller's located currency.
        return located();
    }

    /** The country of the user's IP: the seed currency whose countryCode is the system property valmerix.stub.country (e.g. US); India when unset. */
    static JsonObject located() {
        // The country comes from a system property, defaulting to "IN".
        String country = System.getProperty("valmerix.stub.country", "IN");
        // Country codes are compared without regard to case.
        for (JsonObject c : S.currencies) if (str(c, "countryCode").equalsIgnoreCase(country)) return c;
        // With no match, the first seed currency is used.
        return S.currencies.get(0);
    }

    /** Per cent off for a coupon or another user's referral code on a bundle; -1 when not valid. */
    static double discount(String code, int bundleId, JsonObject u) {
        // An empty code is 0 per cent off and counts as valid. Only -1 means invalid.
        if (code == null || code.isEmpty()) return 0;
        // A coupon fits when it names no bundle, when no bundle is known, or when its bundle
        // matches.
        for (JsonObject c : S.coupons)
            if (str(c, "couponCode").equalsIgnoreCase(code) && (!has(c, "bundleId") || bundleId <= 0 || lng(c, "bundleId") == bundleId)) return dbl(c, "discount");
        // Another user's referral code gives 10 per cent. The caller's own code, compared by
        // identity, does not apply and falls through to -1.
        for (JsonObject x : S.users) if (str(x, "couponCode").equalsIgnoreCase(code) && x != u) return 10;
        // -1 marks an invalid code. Callers clamp it to 0 when pricing.
        return -1;
    }

    static int bundleOf(Req r) {
        // The bundle from any of these fields, 0 when none is given.
        int b = r.i("bundleId", "bundleid", "BundleId", "bundleId_main");
        // Then from the category, through bundleOfCat.
        if (b <= 0) {
            JsonObject bc = bundleOfCat(r.s("catId", "CatId", "catid", "categoryId"));
            if (bc != null) b = (int) lng(bc, "bundleId");
        }
        // Then from the plan id. It stays 0 or less when none of the three is known.
        if (b <= 0 && S.plan(r.s("PlanId", "planId")) != null) b = (int) lng(S.plan(r.s("PlanId", "planId")), "bundleId");
        return b;
    }

    static JsonObject plan(JsonObject p, double off, String code, String cur, JsonObject u) {
        JsonObject c = currency(cur);
        // Prices are converted by the currency's rate and rounded to cents.
        double rate = dbl(c, "rate"), price = Math.round(dbl(p, "price") * rate * 100) / 100.0, orig = Math.round(dbl(p, "originalPrice") * rate * 100) / 100.0;
        // Example: price 1000 at rate 1 with 20 per cent off gives 800.0. A negative discount
        // counts as 0.
        double fin = Math.round(price * (100 - Math.max(0, off))) / 100.0;
        // The count covers top-level courses only.
        int courses = coursesOfBundle((int) lng(p, "bundleId")).size();
        long days = lng(p, "validityDays");
        // monthlyPlan is the final price spread over 30-day months: 800 over 365 days gives
        // round(65.75) = 66. discount is the saving against the original price, and selectedOption
        // marks the bundle's longest plan.
        return o("planId", str(p, "planId"), "title", str(p, "title"), "plantype", lng(p, "plantype"), "message", str(p, "message"), "shortMessage", str(p, "shortMessage"),
                "sTypeMessage", str(p, "shortMessage"), "amount", fmt(fin), "showingprice", fmt(orig), "price", price, "totalPrice", fin,
                "offerPrice", fin, "originalPrice", orig, "minPrice", fin, "finalPriceAfterUseEmoney", fmt(fin), "usedEmoney", "0", "isEmoneyUsable", false,
                "couponSavings", fmt(price - fin), "couponDiscount", Math.max(0, off), "discount", fmt(pct(orig - fin, orig)) + "%",
                "appliedCoupon", off > 0 ? code : "", "couponApplied", off > 0, "disableCoupon", 0, "monthlyPlan", fmt(Math.round(fin * 30.0 / Math.max(1, days))),
                "courseCount", courses, "coursesCount", courses, "courseInfo", courses + " courses", "bundleId", lng(p, "bundleId"), "validityDays", days,
                "bundleEndDate", LocalDate.now().plusDays(days).toString(), "isBestValue", days >= 365, "selected", false,
                "selectedOption", p == plansOf((int) lng(p, "bundleId")).stream().max(Comparator.comparingLong(x -> lng(x, "validityDays"))).orElse(null),
                "currency", str(c, "currency"), "currencySymbol", str(c, "symbol"),
                "courseCategories", a(List.of(o("bundleId", lng(p, "bundleId"), "title", S.bundle((int) lng(p, "bundleId")) == null ? "" : str(S.bundle((int) lng(p, "bundleId")), "catName")))));
    }

    static List<JsonObject> plansOf(int bundleId) {
        List<JsonObject> out = new ArrayList<>();
        // A bundle of 0 or less means every plan.
        for (JsonObject p : S.plans) if (bundleId <= 0 || lng(p, "bundleId") == bundleId) out.add(p);
        return out;
    }

    /** The plan a request names: its id, else the bundle's plan of its type, else the bundle's first; null when neither is named. */
    static JsonObject planOf(Req r, int b) {
        // The plan id wins when it is known.
        JsonObject p = S.plan(r.s("PlanId", "planId"));
        // Otherwise the first plan of the bundle whose plantype matches the purchase type.
        for (JsonObject x : plansOf(b)) if (p == null && b > 0 && lng(x, "plantype") == r.i("PurchasedType", "purchaseType")) p = x;
        // Otherwise the bundle's first plan. Without a bundle the result is null.
        if (p == null && !plansOf(b).isEmpty() && b > 0) p = plansOf(b).get(0);
        return p;
    }

    /** A new payment record (unpaid) for the plan (its id, else the bundle's plan of its type) or bundle in the request; amount after any coupon; a gift when it names a receiver. */
    static StubStore.Payment pay(Req r, String gateway) {
        JsonObject u = r.me();
        int b = bundleOf(r);
        JsonObject p = planOf(r, b);
        // A payment needs at least a plan or a bundle.
        if (p == null && b <= 0) throw new Fail(400, "Choose a plan first.");
        // The bundle may come from the plan.
        if (b <= 0) b = (int) lng(p, "bundleId");
        // An invalid coupon counts as 0 per cent off rather than failing the payment.
        double off = Math.max(0, discount(r.s("ReferralCode", "RefferalCode", "couponCode"), b, u));
        String cur = r.s("currencyType", "currency", "CURRENCY");
        // Without a plan the posted amount is used, and it must then be a number. With a plan the
        // price is the plan's after the coupon.
        double amount = p == null ? Double.parseDouble(r.s("amount").isEmpty() ? "0" : r.s("amount")) : dbl(plan(p, off, "", cur, u), "totalPrice");
        // The payment is recorded unpaid, with the currency resolved to a known code.
        return giftOf(S.newPayment(lng(u, "userId"), gateway, b, p == null ? "" : str(p, "planId"), amount, str(currency(cur), "currency")), r);
    }

    /** The receiver a payment's post names (GiftName, GiftEmail, GiftPhn), kept on its record: the payment is a gift. */
    static StubStore.Payment giftOf(StubStore.Payment p, Req r) {
        // Any one receiver field makes the payment a gift.
        if (r.s("GiftName", "GiftEmail", "GiftPhn").isEmpty()) return p;
        p.giftName = r.s("GiftName");
        p.giftEmail = r.s("GiftEmail");
        p.giftPhone = r.s("GiftPhn");
        return p;
    }

    static JsonObject payData(StubStore.Payment p, JsonObject u) {
        JsonObject b = S.bundle(p.bundleId);
        String web = str(S.app, "webBase");
        // The hash is the hex of String.hashCode over the txnId and amount. surl and furl point at
        // the seed's web base.
        return o("amount", fmt(p.amount), "key", str(S.app, "payuKey"), "productInfo", b == null ? "" : str(b, "title"), "txnId", p.txnId, "txnid", p.txnId,
                "orderId", p.orderId, "phone", str(u, "phoneNumber"), "email", str(u, "email"), "firstName", str(u, "fullName"),
                "surl", web + "payment/success", "furl", web + "payment/failure", "udf1", String.valueOf(p.bundleId), "udf2", p.planId, "udf3", "", "udf4", "", "udf5", "",
                "hashInput", p.txnId + "|" + fmt(p.amount), "hash", Integer.toHexString((p.txnId + p.amount).hashCode()), "paymentLink", web + "pay/" + p.txnId,
                "currency", p.currency, "statusCode", 200, "message", "Payment created");
    }

    static StubStore.Payment record(Req r) {
        // Looks up by any transaction or order id field.
        StubStore.Payment p = S.payment(r.s("transactionId", "txnid", "txnId", "TransactionId", "OrderId", "orderId", "ORDERID", "TXNID"));
        if (p == null) throw new Fail(400, "No such payment.");
        // Another user's payment answers the same as a missing one.
        if (p.userId != lng(r.me(), "userId")) throw new Fail(400, "No such payment.");
        return p;
    }

    /** A payment the gateway reports back: only a record marked paid by test code counts as paid. */
    static boolean settle(StubStore.Payment p, String why) {
        // A paid record stays paid.
        if (p.status.equals("success")) return true;
        // A cancelled record stays cancelled. Any other record becomes failed with the given
        // reason.
        if (!p.status.equals("cancelled")) { p.status = "failed"; p.message = why; }
        return false;
    }

    /** A payment's state as the plans screen reads it; a paid gift answers message "success" with its plan, receiver and code. */
    static JsonObject paymentStatus(StubStore.Payment p) {
        // Only "success" counts as paid.
        boolean paid = p.status.equals("success");
        JsonObject u = S.user(p.userId), b = S.bundle(p.bundleId);
        JsonObject pl = S.plan(p.planId);
        // An unpaid record without a reason reads "Payment not received".
        String failed = p.message.isEmpty() ? "Payment not received" : p.message;
        // A paid gift's message is "success". The profile is included only when paid.
        return o("status", paid ? "success" : p.status.equals("cancelled") ? "cancelled" : "failure", "message", !paid ? failed : p.isGift() ? "success" : "Payment received",
                "result", paid ? "success" : "failure", "isSuccess", paid, "isFailed", !paid, "isPaid", paid, "bundleTitle", b == null ? "" : str(b, "title"),
                "bundleImage", b == null ? "" : str(b, "image"), "bundleId", p.bundleId, "bundlePurchase", p.bundleId > 0, "contentPurchase", false,
                "isInfinity", p.bundleId > 0, "isTrial", false, "isGift", p.isGift(), "currency", p.currency, "currencySymbol", str(currency(p.currency), "symbol"),
                "amount", fmt(p.amount), "userId", String.valueOf(p.userId), "validity", pl == null ? "" : str(pl, "shortMessage"),
                "recipientName", p.giftName, "recipientEmail", p.giftEmail, "recipientPhone", p.giftPhone, "giftCode", p.giftCode,
                "giftLink", p.giftCode.isEmpty() ? "" : str(S.app, "webBase") + "gift/" + p.giftCode, "giftPlanTitle", pl == null ? "" : str(pl, "title"),
                "giftPlanDuration", pl == null ? "" : "Valid for " + str(pl, "shortMessage"),
                "courses", courses(coursesOfBundle(p.bundleId), u), "hideCourses", false, "logPurchase", paid, "transactionId", p.txnId, "orderId", p.orderId,
                "userProfile", paid && u != null ? profile(u, null) : null);
    }

    /** The app's record of a payment (Subscription_PayUBiz_background) adds its receiver, and its plan when the pay call named none (PhonePe's names only the amount). */
    static StubStore.Payment details(StubStore.Payment p, Req r) {
        // The bundle is worked out from the request.
        int b = bundleOf(r);
        // Only a payment with no bundle yet takes a plan from this request.
        JsonObject pl = p.bundleId > 0 ? null : planOf(r, b);
        if (pl != null) {
            p.bundleId = (int) lng(pl, "bundleId");
            p.planId = str(pl, "planId");
        }
        return giftOf(p, r);
    }

    static void payments() {
        on(r -> {
            int b = bundleOf(r);
            // viewmorepurchaseplans prices each plan of the bundle with the coupon applied.
            String code = r.s("couponCode", "ReferralCode"), cur = r.s("currencyType", "currency");
            // A signed-out caller can still use another user's referral code.
            double off = discount(code, b, r.user);
            JsonArray plans = new JsonArray();
            for (JsonObject p : plansOf(b)) plans.add(plan(p, off, code, cur, r.user));
            JsonArray filter = new JsonArray();
            for (JsonObject x : S.bundles) filter.add(o("bundleId", lng(x, "bundleId"), "title", str(x, "catName")));
            // An empty code is valid. A code with 0 per cent off is valid but changes nothing.
            return o("plans", plans, "filterforcourse", filter, "isCouponValid", code.isEmpty() || off >= 0,
                    "message", code.isEmpty() ? "" : off >= 0 ? "Coupon applied" : "This coupon is not valid");
        }, "viewmorepurchaseplans");
        H details = r -> {
            int b = bundleOf(r);
            JsonObject x = S.bundle(b);
            String cur = r.s("currencyType", "currency");
            JsonObject c = currency(cur);
            JsonArray faqs = new JsonArray();
            // FAQs of the bundle, or all of them when none is given.
            for (JsonObject f : S.faqs) if (b <= 0 || lng(f, "bundleId") == b) faqs.add(o("question", str(f, "question"), "answer", str(f, "answer")));
            JsonArray plans = new JsonArray();
            for (JsonObject p : plansOf(b)) plans.add(plan(p, 0, "", cur, r.user));
            // isIndianIP is true when the located currency is INR.
            return o("offerTitle", x == null ? "" : str(x, "title"), "planName", x == null ? "" : str(x, "title"), "isCardPaymentEnabled", true, "isCouponValid", true,
                    "currencyType", str(c, "currency"), "currencySymbol", str(c, "symbol"), "totalEmoney", "0", "emoneyAmount", "0", "bundleId", String.valueOf(b),
                    "supportNumber", str(S.app, "supportNumber"), "contactNumber", str(S.app, "supportNumber"), "alternateNumber", "",
                    "referralCode", r.user == null ? "" : str(r.user, "couponCode"), "showPaymentOptions", true, "isShowCourses", true,
                    "courseCount", coursesOfBundle(b).size(), "activeUserCount", x == null ? 0 : lng(x, "studentCount"), "razorPayKey", str(S.app, "razorPayKey"),
                    "bundleImage", x == null ? "" : str(x, "image"), "isIndianIP", str(c, "currency").equals("INR"),
                    "defaultPaymentGateway", o("upi", 1, "phonePe", 1, "paytm", 1, "googlePay", 1, "netBanking", 1), "faqs", faqs, "plans", plans,
                    "isSubscribed", S.subscribed(r.user, b));
        };
        on(details, "GetSubscriptionDetails", "GetBundleFAQForUser");
        on(r -> {
            int b = bundleOf(r);
            JsonObject c = currency(r.s("currentCurrencyType", "currencyType"));
            JsonArray out = new JsonArray();
            // Coupons that fit the bundle.
            for (JsonObject x : S.coupons) if (!has(x, "bundleId") || b <= 0 || lng(x, "bundleId") == b) {
                // Each coupon is priced on its bundle's first plan.
                JsonObject p = plansOf((int) lng(x, "bundleId")).isEmpty() ? null : plansOf((int) lng(x, "bundleId")).get(0);
                // The price is in the caller's currency, with the symbol first.
                out.add(o("couponCode", str(x, "couponCode"), "discount", dbl(x, "discount"), "description", str(x, "description"),
                        "price", p == null ? "" : str(c, "symbol") + fmt(dbl(p, "price") * dbl(c, "rate") * (100 - dbl(x, "discount")) / 100)));
            }
            return out;
        }, "getAvailableCouponsDetails");
        on(r -> {
            String code = r.s("couponCode", "CouponCode", "code", "ReferralCode");
            // ApplyUserSpecificCouponCode.
            double off = discount(code, bundleOf(r), r.user);
            // A code must give more than 0 per cent off to count as applied.
            return off > 0 ? ok("Coupon applied: " + fmt(off) + "% off", "couponCode", code.toUpperCase(Locale.ROOT), "data", fmt(off))
                    : no(400, "This coupon code is not valid.");
        }, "ApplyUserSpecificCouponCode");
        on(r -> {
            String code = r.s("ReferralCode", "couponCode");
            // A gift code is tried first.
            StubStore.Payment gift = S.gift(code);
            if (gift != null) {
                // A code a paid gift issued: whoever applies it gets the gifted plan, once.
                S.redeem(gift, r.me());
                // The gifted bundle's title, or "" when the bundle is gone.
                String title = S.bundle(gift.bundleId) == null ? "" : str(S.bundle(gift.bundleId), "title");
                return o("isApplied", true, "isCouponValid", true, "isGiftCode", true, "isBundleOffer", false, "code", gift.giftCode,
                        "membershipName", title, "bundleName", title, "subsPaymentPlans", new JsonArray(), "message", "Gift code applied", "statusCode", 200);
            }
            // Otherwise it is a coupon or referral code for the bundle.
            int b = bundleOf(r);
            double off = discount(code, b, r.user);
            JsonObject x = S.bundle(b);
            JsonArray plans = new JsonArray();
            // The discounted plans are listed only when the code applies.
            if (off > 0) for (JsonObject p : plansOf(b)) plans.add(plan(p, off, code, r.s("currencyType"), r.user));
            // statusCode 400 for an invalid code, inside a 200 reply.
            return o("isApplied", off > 0, "isCouponValid", off > 0, "isGiftCode", false, "isBundleOffer", off > 0 && x != null, "code", code.toUpperCase(Locale.ROOT),
                    "membershipName", x == null ? "" : str(x, "title"), "bundleName", x == null ? "" : str(x, "title"), "subsPaymentPlans", plans,
                    "message", off > 0 ? fmt(off) + "% off applied" : "This code is not valid.", "statusCode", off > 0 ? 200 : 400);
        }, "ApplyReferral");
        on(r -> {
            JsonObject u = r.me();
            // The invite link carries the caller's own referral code.
            String link = "https://play.google.com/store/apps/details?id=com.valmerix&referrer=utm_source%3D" + str(u, "couponCode");
            return ok(str(u, "couponCode"), "couponCode", str(u, "couponCode"), "data", str(u, "couponCode"), "link", link, "url", link);
        }, "getUserSpecificCouponCode", "getUserSpecificCouponInstallLink");
        on(r -> {
            JsonObject from = currency(r.s("oldcurrencyType")), to = currency(r.s("newcurrencyType"));
            // k converts from the old currency to the new one. Example: rate 1 to 0.012 turns 1000
            // into 12.
            double k = dbl(to, "rate") / dbl(from, "rate");
            // Amounts that are missing or not numbers count as 0.
            double show = parse(r.s("showingAmount", "finalAmount")) * k, extra = parse(r.s("additionalDiscount")) * k;
            JsonArray options = new JsonArray();
            // Lists every currency with the amount converted into it.
            for (JsonObject c : S.currencies) options.add(o("currency", str(c, "currency"), "symbol", str(c, "symbol"), "currencyName", str(c, "currencyName"),
                    "currencyCode", str(c, "currency"), "paypalSupport", bool(c, "paypalSupport"), "razorPaySupport", bool(c, "razorPaySupport"),
                    "amount", fmt(Math.round(parse(r.s("finalAmount", "showingAmount")) * dbl(c, "rate") / dbl(from, "rate") * 100) / 100.0), "selected", c == to));
            // Amounts are rounded to cents.
            JsonObject j = o("showingAmount", fmt(Math.round(show * 100) / 100.0), "additionalDiscount", fmt(Math.round(extra * 100) / 100.0),
                    "finalAmount", fmt(Math.round(parse(r.s("finalAmount")) * k * 100) / 100.0), "currency", str(to, "currency"), "symbol", str(to, "symbol"),
                    "currencyList", options);
            // The older name answers a one-element array.
            return r.method.equals("GetConvertionAmount") ? a(List.of(j)) : j;
        }, "GetConvertionAmount", "GetConvertionAmountv1");
        on(r -> {
            // Defaults to INR when no currency is given.
            JsonObject c = currency(r.s("currencyType", "currency").isEmpty() ? "INR" : r.s("currencyType", "currency"));
            return o("currency", str(c, "currency"), "symbol", str(c, "symbol"), "conversionamount", String.valueOf(dbl(c, "rate")));
        }, "GetCurrencyTypeAndSymbol");
        // Every seed currency's country.
        on(r -> map(S.currencies, c -> o("countryName", str(c, "name"), "countryCode", str(c, "countryCode"), "dialCode", str(c, "dialCode"),
                "currency", str(c, "currency"), "symbol", str(c, "symbol"))), "GetInternationalCountries");
        // Uses the located country.
        on(r -> o("statusCode", "200", "Status", "Success", "countryCode", str(located(), "countryCode"), "country", str(located(), "name"),
                "currency", str(located(), "currency")), "get_location_from_IP");
        on(r -> {
            // Creates an unpaid record for the razorpay gateway.
            StubStore.Payment p = pay(r, "razorpay");
            JsonObject u = r.user, b = S.bundle(p.bundleId);
            // The reply carries the key and order for the app's payment SDK.
            return o("amount", fmt(p.amount), "txnId", p.txnId, "orderId", p.orderId, "razorPayKey", str(S.app, "razorPayKey"),
                    "keyId", str(S.app, "razorPayKey"), "packageId", String.valueOf(p.bundleId), "description", b == null ? "" : str(b, "title"),
                    "email", str(u, "email"), "contact", str(u, "phoneNumber"), "currency", p.currency, "packages", new JsonArray());
        }, "Subscription_RazorPay");
        on(r -> {
            StubStore.Payment p = pay(r, "paytm");
            // The merchant id and token are fixed or derived values. Nothing checks them.
            return o("orderId", p.orderId, "mid", "STANDIN00000000000000", "amount", fmt(p.amount), "currency", p.currency, "txnId", p.txnId,
                    "callbackUrl", str(S.app, "webBase") + "payment/paytm?ORDER_ID=" + p.orderId,
                    "PaytmResponse", o("body", o("txnToken", Integer.toHexString(p.orderId.hashCode()), "resultInfo", o("resultStatus", "S"))));
        }, "Subscription_PayTmSDK");
        on(r -> payData(pay(r, "payu"), r.user), "Subscription_PayUBiz", "PayUBizHashForPay", "GetPayUBiz_transactiondata");
        on(r -> payData(pay(r, "paypal"), r.user), "Subscription_PayPal");
        on(r -> {
            // PhonePe's pay call names only the amount; with no plan or bundle the payment is for that amount (until the app's record names them).
            StubStore.Payment p = bundleOf(r) > 0 ? pay(r, "phonepe")
                    : S.newPayment(lng(r.me(), "userId"), "phonepe", 0, "", Double.parseDouble(r.s("amount").isEmpty() ? "0" : r.s("amount")), "INR");
            // The redirect points at the seed web base.
            return o("success", true, "code", "PAYMENT_INITIATED", "message", "Payment initiated", "transactionId", p.txnId, "merchantTransactionId", p.txnId,
                    "redirectUrl", str(S.app, "webBase") + "pay/" + p.txnId);
        }, "pay");
        on(r -> {
            // Creates an unpaid record for a link.
            StubStore.Payment p = pay(r, "link");
            return o("link", str(S.app, "webBase") + "pay/" + p.txnId, "txnId", p.txnId, "statusCode", 200);
        }, "CreateDirectPaymentLink");
        on(r -> {
            // Reports the razorpay result.
            StubStore.Payment p = record(r);
            // An unpaid record answers 402 inside a 200 reply.
            return settle(p, "Payment could not be verified") ? ok("Payment received", "statusCode", 200) : no(402, p.message, "statusCode", 402);
        }, "Subscription_RazorPay_Complete");
        on(r -> {
            StubStore.Payment p = record(r);
            // The gateway's response message becomes the failure reason.
            boolean paid = settle(p, r.s("RESPMSG").isEmpty() ? "Payment not received" : r.s("RESPMSG"));
            // Failure carries STATUS TXN_FAILURE.
            return paid ? ok("Payment received") : no(402, p.message, "STATUS", "TXN_FAILURE");
        }, "SubscriptionResponseFromPayTmSDK", "SubscriptionResponseFromPayTm");
        on(r -> {
            // Fills in the plan and receiver first.
            StubStore.Payment p = details(record(r), r);
            // Settles the record.
            boolean paid = settle(p, "Payment not received");
            JsonObject j = paymentStatus(p);
            // statusCode is 200 when paid, else 402.
            j.addProperty("statusCode", paid ? 200 : 402);
            return j;
        }, "Subscription_PayUBiz_background");
        on(r -> {
            StubStore.Payment p = record(r);
            // Settles the record.
            boolean paid = settle(p, "Payment not received");
            return o("statusCode", paid ? "200" : "402", "Status", paid ? "Success" : "Failure", "message", paid ? "Payment received" : p.message);
        }, "completeStripePayment");
        on(r -> {
            StubStore.Payment p = record(r);
            // Cancelling a paid record changes nothing. Otherwise the reason is stored.
            if (!p.status.equals("success")) { p.status = "cancelled"; p.message = r.s("Message").isEmpty() ? "Cancelled by user" : r.s("Message"); }
            return ok("Payment cancelled");
        }, "CancelledPaymentByUser");
        // Reads the state without changing it.
        on(r -> paymentStatus(record(r)), "GetTransactionDetailsAfterPayment");
        on(r -> {
            // Stores the complaint.
            S.record("paymentProblem", lng(r.me(), "userId"), r.f);
            return ok("We have noted the problem and will call you back.");
        }, "FacingProblemDuringPayment");
        // Lists every bundle.
        on(r -> o("packages", map(S.bundles, StubServer::bundleItem), "statusCode", 200), "getPackageForPartner");
        on(r -> {
            // Stored even when the caller is signed out.
            S.record("subscriptionPageEvent", r.uid(), r.f);
            return ok("Saved");
        }, "saveSubscriptionPageEvents");
    }

    static double parse(String s) {
        // An unreadable number gives 0 instead of an error.
        try { return Double.parseDouble(s); } catch (RuntimeException e) { return 0; }
    }

    // ------------------------------------------------------------------ the rest: updates, feedback, links, support

    static void misc() {
        on(r -> {
            // A missing or unreadable version gives 0.
            int v = r.i("AppVersion", "appVersion", "versionCode");
            // forceUpdate applies only when a version was sent and it is below the minimum.
            return o("versionCode", lng(S.app, "versionCode"), "forceUpdate", v > 0 && v < lng(S.app, "minVersionCode"),
                    "playStoreVersionUrl", str(S.app, "playStoreVersionUrl"), "downloadUrl", str(S.app, "downloadUrl"));
        }, "checkAppUpdates");
        on(r -> {
            // Feedback needs a message or a rating.
            if (r.s("message", "rating").isEmpty()) return no(400, "Please write your feedback.");
            S.record("feedback", r.uid(), r.f);
            return ok("Thanks for your feedback");
        }, "AddFeedback");
        // The link carries the caller's id and the subscription flag.
        on(r -> o("link", "https://feedback.example?userId=" + r.uid() + (r.s("isSubscribed").isEmpty() ? "" : "&subscribed=" + r.s("isSubscribed"))),
                "GetFeedbackLink");
        on(r -> {
            // Needs a phone number or an email.
            if (r.s("contactNumber", "emailId").isEmpty()) return no(400, "Please give a phone number or email.");
            S.record("courseCreation", r.uid(), r.f);
            return ok("Thanks! Our team will contact you.");
        }, "ApplyForCourseCreation");
        on(r -> {
            // Needs a name and a phone of at least 6 digits.
            if (r.s("name").isEmpty() || StubStore.digits(r.s("phone")).length() < 6) return no(400, "Please give your name and phone number.");
            S.record("callback", r.uid(), r.f);
            // The id is the number of records after this one is added.
            return ok("Your call is scheduled" + (r.s("calldate").isEmpty() ? "" : " for " + r.s("calldate") + " " + r.s("slot")), "id", String.valueOf(S.records.size()));
        }, "scheduleCallApi");
        // Lists the schedule topics.
        on(r -> o("topics", map(S.scheduleTopics, t -> o("id", str(t, "id"), "name", str(t, "name")))), "TopEducators");
        on(r -> {
            // The link type and the id come from the fields.
            String type = r.s("type", "linkType").toLowerCase(Locale.ROOT), id = r.s("Id", "id", "courseId", "userId", "UserId", "catId");
            if (id.isEmpty()) return no(400, "Nothing to share.");
            // The link is "<webBase><type>/<id>", with "share" when no type is given.
            String link = str(S.app, "webBase") + (type.isEmpty() ? "share" : type) + "/" + id;
            return ok(link, "link", link, "url", link, "data", link);
        }, "CreateWebUrl");
        on(r -> {
            // Signed-out callers get "Saved" too, but nothing is stored.
            if (r.user != null) r.user.addProperty("advertiserId", r.s("AndroidAdvertiserId", "advertiserId"));
            return ok("Saved");
        }, "UpdateAndroidAdvertiserId");
    }

    static {
        // Registration happens once, in this order. A name registered twice keeps the later
        // handler.
        auth();
        catalogue();
        learning();
        tests();
        lists();
        community();
        payments();
        misc();
    }
}
