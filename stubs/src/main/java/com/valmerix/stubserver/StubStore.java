/*
 * Part of the backend stand-in (see StubServer): the data the stand-in serves. It holds the seed
 * records (stubserver/seed.json on the classpath) and everything the app has posted since the
 * last reset: sessions, OTPs, enrolments, test attempts, views, saved items, ratings, forum posts,
 * messages and payment records. Own code; nothing here talks to the real service.
 */
package com.valmerix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps the seed catalogue and users as mutable JSON lists, plus in-memory maps for sessions,
 * OTPs, attempts, views, ratings, payments and the like. Most lookups scan these lists in order
 * and compare string ids, so the first matching record wins. Enrolments and subscriptions live
 * inside each user's JSON object as arrays. Test answers flow through grade, marks and score,
 * which in turn feed board, rank and percentile. A payment starts unpaid; markPaid either grants a
 * subscription or issues a gift code that redeem later turns into one. One counter, nextId,
 * numbers new users, ids and transactions until reset.
 */
final class StubStore {

    /**
     * Minute precision ("yyyy-MM-dd HH:mm"), used for attempt, view, record and payment stamps.
     */
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /**
     * One shared source for session tokens, OTP codes, security keys, order ids and gift codes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- seed records (copied on every reset, then changed by what the app posts) ----
    JsonObject app;
    /**
     * Every element is a deep copy of the seed (see list), so what the app posts changes only
     * these copies and reset discards it.
     */
    List<JsonObject> users, categories, exams, bundles, courses, contents, tests, plans, coupons,
            currencies, faqs, posts, groups, groupMessages, directMessages, banners, topQueries,
            scheduleTopics, notifications;

    // ---- state ----
    final Map<String, Long> sessions = new HashMap<>();          // token -> userId
    /**
     * Insertion order matters: otpFor and checkOtp keep the last match in a scan, so the most
     * recently sent OTP for a phone wins.
     */
    final Map<String, Otp> otps = new LinkedHashMap<>();         // securityKey -> OTP sent
    /**
     * Set by newOtp and cleared to null by reset.
     */
    Otp lastOtp;
    /**
     * At most one attempt per user and test, keyed by key(); startAttempt moves a completed one
     * into pastAttempts before replacing it.
     */
    final Map<String, Attempt> attempts = new LinkedHashMap<>(); // userId:quizId -> current attempt
    /**
     * Superseded attempts; answered reads them, but board, rank and completedAttempts do not.
     */
    final List<Attempt> pastAttempts = new ArrayList<>();
    /**
     * test() falls back to this map by exact key after the seed tests, and question() searches it
     * after them.
     */
    final Map<String, JsonObject> dynamicTests = new LinkedHashMap<>();
    /**
     * view() keeps one entry per user, kind and id and moves it to the end on each view, so list
     * order is recency.
     */
    final List<String[]> views = new ArrayList<>();              // {userId, kind(c=content,s=course), id, stamp}
    /**
     * avgRating finds entries by the ":kind:id" suffix of the key.
     */
    final Map<String, Integer> ratings = new LinkedHashMap<>();  // userId:kind:id -> 1..5
    /**
     * The linked set drops duplicate saves and keeps the order items were saved in.
     */
    final Map<Long, LinkedHashSet<String>> saved = new HashMap<>(); // userId -> "type:id"
    final Map<String, String> highlights = new HashMap<>();      // userId:conId -> text
    final Map<Long, List<String>> searches = new HashMap<>();    // userId -> queries, newest last
    /**
     * Keyed by txnId; payment() can also find a record by orderId with a linear scan.
     */
    final Map<String, Payment> payments = new LinkedHashMap<>(); // txnId -> record
    /**
     * record() appends to this list with the type, userId and date.
     */
    final List<JsonObject> records = new ArrayList<>();          // feedback, demands, reports, calls...
    /**
     * reset fills this from both the "following" and "followers" seed arrays; the set holds a
     * relation named on both sides once.
     */
    final Map<Long, Set<Long>> follows = new HashMap<>();        // follower -> followed
    final Map<Long, Set<Long>> blocked = new HashMap<>();
    /**
     * Sorted sets of ISO day strings, which sort in calendar order; filled by markActive and
     * study.
     */
    final Map<Long, TreeSet<String>> activeDays = new HashMap<>();
    final Map<String, Long> studySeconds = new HashMap<>();      // userId:yyyy-MM-dd -> seconds studied that day
    final Map<String, Long> devices = new HashMap<>();           // androidId -> last userId
    final Map<Long, JsonObject> prefs = new HashMap<>();
    /**
     * Pre-incremented, so the first value handed out after a reset is 1001; newId, newUser and
     * newPayment share it.
     */
    int nextId = 1000;

    /**
     * A sent code; checkOtp sets used, so each code passes only once.
     */
    static final class Otp {
        String otp, securityKey, phone, countryCode, purpose;
        long userId;
        boolean used;
    }

    /**
     * started and startMillis are taken when the object is built; reset overwrites started for
     * seeded attempts but leaves startMillis at reset time.
     */
    static final class Attempt {
        long userId;
        String quizId;
        final LinkedHashMap<String, String> answers = new LinkedHashMap<>();
        final Set<String> marked = new LinkedHashSet<>();
        String started = LocalDateTime.now().format(STAMP);
        String finished;
        long startMillis = System.currentTimeMillis();
        long finishMillis;
        /**
         * Ties on board are broken by the lower time.
         */
        long timeTakenSeconds;
        boolean completed;
    }

    /**
     * status stays "created" until markPaid sets it to "success".
     */
    static final class Payment {
        String txnId, orderId, gateway, planId, status = "created", message = "";
        long userId;
        int bundleId;
        double amount;
        String currency = "INR";
        String created = LocalDateTime.now().format(STAMP);
        // A gift: the receiver as posted (GiftName, GiftEmail, GiftPhn); once paid, the code issued for the plan and who redeemed it.
        String giftName = "", giftEmail = "", giftPhone = "", giftCode = "";
        /**
         * 0 means not redeemed; gift() only returns a payment while this is 0.
         */
        long redeemedBy;

        /**
         * Any one of the three receiver fields being non-empty makes the payment a gift.
         */
        boolean isGift() {
            return !giftName.isEmpty() || !giftEmail.isEmpty() || !giftPhone.isEmpty();
        }
    }

    /**
     * The seed loads at once, so a missing or unreadable seed makes construction throw
     * IllegalStateException.
     */
    StubStore() {
        reset();
    }

    /** Back to the seed: every posted change is dropped. */
    synchronized void reset() {
        JsonObject seed;
        // The resource is looked up from the classpath root; an IOException is wrapped in
        // IllegalStateException.
        try (InputStream in = StubStore.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the classpath");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // app is not deep-copied, but the seed is parsed afresh on each reset, so earlier changes
        // to it are still dropped.
        app = seed.getAsJsonObject("app");
        // A key absent from the seed gives an empty list (see list).
        users = list(seed, "users");
        categories = list(seed, "categories");
        exams = list(seed, "exams");
        bundles = list(seed, "bundles");
        courses = list(seed, "courses");
        contents = list(seed, "contents");
        tests = list(seed, "tests");
        plans = list(seed, "plans");
        coupons = list(seed, "coupons");
        currencies = list(seed, "currencies");
        faqs = list(seed, "faqs");
        // Here the seed key names differ from the field names: forumPosts, chatGroups,
        // chatMessages and topSearchQueries.
        posts = list(seed, "forumPosts");
        groups = list(seed, "chatGroups");
        groupMessages = list(seed, "chatMessages");
        directMessages = list(seed, "directMessages");
        banners = list(seed, "banners");
        topQueries = list(seed, "topSearchQueries");
        scheduleTopics = list(seed, "scheduleTopics");
        notifications = list(seed, "notifications");
        // All posted state is cleared before the seed-derived state is rebuilt below.
        sessions.clear(); otps.clear(); lastOtp = null; attempts.clear(); pastAttempts.clear();
        dynamicTests.clear(); views.clear(); ratings.clear(); saved.clear(); highlights.clear();
        searches.clear(); payments.clear(); records.clear(); follows.clear(); blocked.clear();
        activeDays.clear(); studySeconds.clear(); devices.clear(); prefs.clear();
        nextId = 1000;
        // Seeded users that carry a token get a ready session, so they count as signed in straight
        // after a reset.
        for (JsonObject u : users) {
            if (has(u, "token")) sessions.put(str(u, "token"), lng(u, "userId"));
            for (JsonElement f : arr(u, "following")) follows.computeIfAbsent(lng(u, "userId"), k -> new LinkedHashSet<>()).add(f.getAsLong());
            // Each id in u's "followers" follows u, so the edge runs from that id to u.
            for (JsonElement f : arr(u, "followers")) follows.computeIfAbsent(f.getAsLong(), k -> new LinkedHashSet<>()).add(lng(u, "userId"));
        }
        // Each seeded attempt must carry an "answers" object; it comes in completed and replaces
        // any earlier seeded attempt with the same user and quiz.
        for (JsonObject a : list(seed, "attempts")) {
            Attempt at = new Attempt();
            at.userId = lng(a, "userId");
            at.quizId = str(a, "quizId");
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("answers").entrySet()) at.answers.put(e.getKey(), e.getValue().getAsString());
            at.timeTakenSeconds = lng(a, "timeTakenSeconds");
            // Both stamps fall at 10:00 on the seeded date; finishMillis stays 0.
            at.started = at.finished = str(a, "date") + " 10:00";
            at.completed = true;
            attempts.put(at.userId + ":" + at.quizId, at);
        }
    }

    /**
     * A non-object element throws; a missing array gives an empty list.
     */
    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(name)) for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    // ---- small JSON readers ----
    static boolean has(JsonObject o, String k) {
        // A missing key and a JSON null are treated alike.
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    /**
     * A missing or null value gives "", and a non-primitive gives its JSON text; for example,
     * {"id":7} read with "id" gives "7".
     */
    static String str(JsonObject o, String k) {
        if (!has(o, k)) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * A missing, null or unreadable value gives 0. Gson parses numeric strings, so "12" gives 12,
     * while "1.5" as a string fails to parse and gives 0.
     */
    static long lng(JsonObject o, String k) {
        try { return has(o, k) ? o.get(k).getAsLong() : 0; } catch (RuntimeException e) { return 0; }
    }

    static double dbl(JsonObject o, String k) {
        try { return has(o, k) ? o.get(k).getAsDouble() : 0; } catch (RuntimeException e) { return 0; }
    }

    /**
     * Unlike lng and dbl, this has no try, so a value Gson cannot read as a boolean throws.
     */
    static boolean bool(JsonObject o, String k) {
        return has(o, k) && o.get(k).getAsBoolean();
    }

    /**
     * A fresh empty array is returned when the value is missing or not an array, so adding to it
     * leaves o unchanged.
     */
    static JsonArray arr(JsonObject o, String k) {
        return has(o, k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /**
     * Every whitespace-separated word of the query must occur somewhere in the text, ignoring
     * case; for example, "alg bas" matches "Basic Algebra". A blank query never matches.
     */
    static boolean matches(String text, String query) {
        if (query == null || query.trim().isEmpty()) return false;
        String t = text == null ? "" : text.toLowerCase(Locale.ROOT);
        for (String w : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!t.contains(w)) return false;
        return true;
    }

    /**
     * Right after a reset, newId("p") gives "p1001".
     */
    String newId(String prefix) {
        return prefix + (++nextId);
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    // ---- users and sessions ----
    JsonObject user(long id) {
        // Linear scan; the first user with that id wins.
        for (JsonObject u : users) if (lng(u, "userId") == id) return u;
        return null;
    }

    JsonObject userByToken(String token) {
        // A null or unknown token gives null.
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    /** The account named by an email, user name or phone number (case ignored for names). */
    JsonObject userByLogin(String login) {
        if (login == null || login.isEmpty()) return null;
        String l = login.trim();
        for (JsonObject u : users) {
            // Trimmed login against email or user name, ignoring case.
            if (l.equalsIgnoreCase(str(u, "email")) || l.equalsIgnoreCase(str(u, "userName"))) return u;
            // The login is reduced to digits and compared by suffix with the stored number, so
            // "+91 12345 67890" matches a stored "1234567890".
            if (!str(u, "phoneNumber").isEmpty() && digits(l).endsWith(str(u, "phoneNumber"))) return u;
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        String d = digits(phone);
        if (d.isEmpty()) return null;
        // Suffix match on digits only, so a number posted with its country code still finds the
        // account; blank or digit-free input gives null.
        for (JsonObject u : users) if (!str(u, "phoneNumber").isEmpty() && d.endsWith(digits(str(u, "phoneNumber")))) return u;
        return null;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /**
     * If the part of the email before "@" is first.last, then userName is "first.last" and
     * couponCode is "FIRSTLAST50"; without an email, both are built from the new id.
     */
    JsonObject newUser(String fullName, String email, String password, String phone, String countryCode) {
        JsonObject u = new JsonObject();
        long id = ++nextId;
        u.addProperty("userId", id);
        u.addProperty("fullName", fullName == null || fullName.isEmpty() ? "Learner " + id : fullName);
        String name = email != null && email.contains("@") ? email.substring(0, email.indexOf('@')) : "learner" + id;
        u.addProperty("userName", name);
        if (email != null && !email.isEmpty()) u.addProperty("email", email);
        if (password != null && !password.isEmpty()) u.addProperty("password", password);
        if (phone != null && !phone.isEmpty()) u.addProperty("phoneNumber", digits(phone));
        // A missing country code defaults to "91"; a given one is kept as digits only.
        u.addProperty("countryCode", countryCode == null || countryCode.isEmpty() ? "91" : digits(countryCode));
        u.addProperty("imageUrl", "");
        // Stays 1 until enrolCategory sets it to 0.
        u.addProperty("isNewUser", 1);
        u.addProperty("couponCode", name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "") + "50");
        u.add("enrolledCategories", new JsonArray());
        u.add("enrolledCourses", new JsonArray());
        // The new account lives only in this list, so it is gone after reset.
        users.add(u);
        return u;
    }

    String openSession(JsonObject u) {
        // Masking the sign bit keeps the hex free of a minus sign; the token embeds the user id,
        // as in "tok-1001-…".
        String token = "tok-" + lng(u, "userId") + "-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        sessions.put(token, lng(u, "userId"));
        // Opening a session marks today as an active day for the user.
        markActive(lng(u, "userId"));
        return token;
    }

    void markActive(long userId) {
        // Ids of 0 or below, for example from lng on a missing field, are ignored.
        if (userId > 0) activeDays.computeIfAbsent(userId, k -> new TreeSet<>()).add(LocalDate.now().toString());
    }

    /** Adds study time to a day (yyyy-MM-dd) of the user's; a day with study time is an active day. */
    void study(long userId, String day, long seconds) {
        if (userId <= 0) return;
        // Negative time counts as 0 but still marks the day active; 600 and then 300 seconds on
        // one day add up to 900.
        studySeconds.merge(userId + ":" + day, Math.max(0, seconds), Long::sum);
        activeDays.computeIfAbsent(userId, k -> new TreeSet<>()).add(day);
    }

    long studySeconds(long userId, String day) {
        return studySeconds.getOrDefault(userId + ":" + day, 0L);
    }

    // ---- OTPs ----
    Otp newOtp(String phone, String countryCode, long userId, String purpose) {
        Otp o = new Otp();
        // Always six digits, zero-padded; a draw of 42 gives "000042".
        o.otp = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        o.securityKey = "sk-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        o.phone = phone == null ? "" : phone;
        o.countryCode = countryCode == null ? "" : countryCode;
        o.userId = userId;
        o.purpose = purpose;
        otps.put(o.securityKey, o);
        lastOtp = o;
        System.out.println("[StubServer] OTP " + o.otp + " for " + purpose + " phone=" + o.phone
                + " countryCode=" + o.countryCode + " securityKey=" + o.securityKey);
        return o;
    }

    /** The OTP for a security key, or the latest one sent to a phone number (as posted). */
    String otpFor(String keyOrPhone) {
        if (keyOrPhone == null) return null;
        // An exact security key is tried first.
        Otp o = otps.get(keyOrPhone);
        if (o != null) return o.otp;
        String found = null;
        for (Otp x : otps.values()) {
            // The fallback compares the phone as posted or as digits and keeps the last match, so
            // the latest code wins; codes already used are included.
            if (keyOrPhone.equals(x.phone) || (!digits(keyOrPhone).isEmpty() && digits(keyOrPhone).equals(digits(x.phone)))) found = x.otp;
        }
        return found;
    }

    /** The unused OTP for this key (or, without a key, for this phone) when the code matches. */
    Otp checkOtp(String securityKey, String phone, String code) {
        // A blank code never passes.
        if (code == null || code.isEmpty()) return null;
        Otp o = securityKey == null || securityKey.isEmpty() ? null : otps.get(securityKey);
        if (o == null && phone != null && !phone.isEmpty()) {
            // Used when the key is blank or unknown: the last unused OTP whose phone digits match.
            for (Otp x : otps.values()) if (!x.used && digits(x.phone).equals(digits(phone))) o = x;
        }
        // The posted code is trimmed; on success the OTP is marked used, so a second check with
        // the same code gives null.
        if (o == null || o.used || !o.otp.equals(code.trim())) return null;
        o.used = true;
        return o;
    }

    // ---- catalogue ----
    JsonObject category(String id) {
        for (JsonObject c : categories) if (str(c, "id").equals(id)) return c;
        return null;
    }

    JsonObject categoryByName(String name) {
        for (JsonObject c : categories) if (str(c, "name").equalsIgnoreCase(name == null ? "" : name.trim())) return c;
        return null;
    }

    List<JsonObject> subCategories(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        // A null parent selects categories without a parentId, that is, the top level.
        for (JsonObject c : categories) if (str(c, "parentId").equals(parentId == null ? "" : parentId)) out.add(c);
        return out;
    }

    JsonObject course(String id) {
        for (JsonObject c : courses) if (str(c, "couId").equals(id)) return c;
        return null;
    }

    List<JsonObject> topCourses(String catId) {
        List<JsonObject> out = new ArrayList<>();
        // Only courses without a parentId count; a null or empty catId returns them for every
        // category.
        for (JsonObject c : courses) if (!has(c, "parentId") && (catId == null || catId.isEmpty() || str(c, "catId").equals(catId))) out.add(c);
        return out;
    }

    List<JsonObject> childCourses(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : courses) if (str(c, "parentId").equals(id)) out.add(c);
        return out;
    }

    /** The course and all courses below it. */
    List<String> courseTree(String id) {
        List<String> out = new ArrayList<>();
        if (course(id) == null) return out;
        out.add(id);
        for (JsonObject c : childCourses(id)) out.addAll(courseTree(str(c, "couId")));
        return out;
    }

    String rootCourse(String id) {
        JsonObject c = course(id);
        while (c != null && has(c, "parentId")) c = course(str(c, "parentId"));
        return c == null ? id : str(c, "couId");
    }

    List<JsonObject> contentsOf(String courseId) {
        List<String> tree = courseTree(courseId);
        List<JsonObject> out = new ArrayList<>();
        // Contents whose courseId falls anywhere in the subtree, in the order of the contents
        // list.
        for (JsonObject x : contents) if (tree.contains(str(x, "courseId"))) out.add(x);
        return out;
    }

    List<JsonObject> testsOf(String courseId) {
        List<String> tree = courseTree(courseId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tests) if (tree.contains(str(t, "courseId"))) out.add(t);
        return out;
    }

    JsonObject content(String conId) {
        for (JsonObject x : contents) if (str(x, "conId").equals(conId)) return x;
        return null;
    }

    JsonObject test(String quizId) {
        if (quizId == null) return null;
        // Seed tests match on quizId or guid; dynamic tests match only by their map key.
        for (JsonObject t : tests) if (str(t, "quizId").equals(quizId) || str(t, "guid").equals(quizId)) return t;
        return dynamicTests.get(quizId);
    }

    /** The test a question belongs to, and the question. */
    JsonObject[] question(String questionId) {
        // Seed tests are searched before dynamic ones, and the first question with that id wins;
        // null if none has it.
        List<JsonObject> all = new ArrayList<>(tests);
        all.addAll(dynamicTests.values());
        for (JsonObject t : all) for (JsonElement q : arr(t, "questions")) {
            if (str(q.getAsJsonObject(), "questionId").equals(questionId)) return new JsonObject[]{t, q.getAsJsonObject()};
        }
        return null;
    }

    JsonObject bundle(int id) {
        for (JsonObject b : bundles) if (lng(b, "bundleId") == id) return b;
        return null;
    }

    JsonObject bundleOfCategory(String catId) {
        for (JsonObject b : bundles) if (str(b, "catId").equals(catId)) return b;
        return null;
    }

    JsonObject plan(String planId) {
        for (JsonObject p : plans) if (str(p, "planId").equals(planId)) return p;
        return null;
    }

    JsonObject post(String postId) {
        for (JsonObject p : posts) if (str(p, "postId").equals(postId)) return p;
        return null;
    }

    JsonObject group(String idOrToken) {
        for (JsonObject g : groups) {
            if (str(g, "id").equals(idOrToken) || str(g, "classId").equals(idOrToken) || str(g, "inviteToken").equalsIgnoreCase(idOrToken)) return g;
        }
        return null;
    }

    // ---- enrolment and subscriptions ----
    static boolean inArray(JsonArray a, String v) {
        // Compares string forms, so a JSON number 5 matches "5"; a non-primitive element throws.
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    static void addTo(JsonObject o, String k, String v) {
        // Creates the array when absent and never adds a duplicate.
        if (!o.has(k)) o.add(k, new JsonArray());
        if (!inArray(o.getAsJsonArray(k), v)) o.getAsJsonArray(k).add(v);
    }

    static List<String> listOf(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static boolean removeFrom(JsonObject o, String k, String v) {
        JsonArray a = arr(o, k);
        // Removes only the first occurrence; a missing key gives false.
        for (int i = 0; i < a.size(); i++) if (a.get(i).getAsString().equals(v)) { a.remove(i); return true; }
        return false;
    }

    boolean enrolledCategory(JsonObject u, String catId) {
        return u != null && inArray(arr(u, "enrolledCategories"), catId);
    }

    boolean enrolledCourse(JsonObject u, String courseId) {
        // The course's root is checked, so enrolment in a top course covers every course below it.
        return u != null && inArray(arr(u, "enrolledCourses"), rootCourse(courseId));
    }

    List<JsonObject> enrolledCourses(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        if (u == null) return out;
        // Stored ids with no matching course are skipped.
        for (JsonElement e : arr(u, "enrolledCourses")) {
            JsonObject c = course(e.getAsString());
            if (c != null) out.add(c);
        }
        return out;
    }

    /** Enrols in the category (and its parent, when a sub-category) and all its top courses. */
    void enrolCategory(JsonObject u, String catId) {
        // Adds catId and the courses topCourses lists for it, each once.
        addTo(u, "enrolledCategories", catId);
        for (JsonObject c : topCourses(catId)) addTo(u, "enrolledCourses", str(c, "couId"));
        u.addProperty("isNewUser", 0);
    }

    void enrolCourse(JsonObject u, String courseId) {
        // A child course is recorded as its root course, together with that root's category.
        String root = rootCourse(courseId);
        addTo(u, "enrolledCourses", root);
        JsonObject c = course(root);
        if (c != null) addTo(u, "enrolledCategories", str(c, "catId"));
    }

    boolean subscribed(JsonObject u, int bundleId) {
        // A bundle id of 0 or below, as bundleOfCourse gives for an unknown course, is never
        // subscribed.
        if (u == null || bundleId <= 0) return false;
        for (JsonElement e : arr(u, "subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            // ISO date strings compare like dates, so an endDate of today still counts as live.
            if (lng(s, "bundleId") == bundleId && str(s, "endDate").compareTo(LocalDate.now().toString()) >= 0) return true;
        }
        return false;
    }

    boolean anySubscription(JsonObject u) {
        // Only bundles present in the bundles list are checked.
        for (JsonObject b : bundles) if (subscribed(u, (int) lng(b, "bundleId"))) return true;
        return false;
    }

    /**
     * Each grant appends a new entry rather than extending an old one; subscribed accepts any live
     * entry.
     */
    void grant(JsonObject u, int bundleId, int days) {
        if (!u.has("subscriptions")) u.add("subscriptions", new JsonArray());
        JsonObject s = new JsonObject();
        s.addProperty("bundleId", bundleId);
        // days of 0 or below falls back to 30, so a plan without validityDays still gives 30 days.
        s.addProperty("endDate", LocalDate.now().plusDays(days <= 0 ? 30 : days).toString());
        u.getAsJsonArray("subscriptions").add(s);
    }

    int bundleOfCourse(String courseId) {
        JsonObject c = course(courseId);
        // The bundle comes from this course's own record, not from its root; an unknown course
        // gives 0.
        return c == null ? 0 : (int) lng(c, "bundleId");
    }

    /** Free items are open to all; priced ones need a live subscription to the course's bundle. */
    boolean unlocked(JsonObject u, String courseId, double price) {
        // A price of 0 or below is free for anyone, even with a null user.
        return price <= 0 || subscribed(u, bundleOfCourse(courseId));
    }

    // ---- tests ----
    static String key(long userId, String quizId) {
        return userId + ":" + quizId;
    }

    Attempt attempt(long userId, String quizId) {
        return attempts.get(key(userId, quizId));
    }

    Attempt startAttempt(long userId, String quizId) {
        // An unfinished attempt is resumed as the same object with its answers kept; a completed
        // one is archived to pastAttempts and replaced.
        Attempt old = attempts.get(key(userId, quizId));
        if (old != null && !old.completed) return old;
        if (old != null) pastAttempts.add(old);
        Attempt a = new Attempt();
        a.userId = userId;
        a.quizId = quizId;
        attempts.put(key(userId, quizId), a);
        markActive(userId);
        return a;
    }

    void finish(Attempt a) {
        // Repeat calls do nothing, so the first finish time stands.
        if (a.completed) return;
        a.completed = true;
        a.finished = now();
        a.finishMillis = System.currentTimeMillis();
        // Whole seconds, at least 1: 400 ms gives 1 and 95.5 s gives 95.
        a.timeTakenSeconds = Math.max(1, (System.currentTimeMillis() - a.startMillis) / 1000);
    }

    /** 1 right, -1 wrong, 0 not answered. Types: 1 one option, 2 several, 3 text, 4 number, 5 range "lo,hi". */
    static int grade(JsonObject q, String answer) {
        // A blank answer or "N", in any case, counts as not answered.
        if (answer == null || answer.trim().isEmpty() || answer.trim().equalsIgnoreCase("N")) return 0;
        String a = answer.trim(), c = str(q, "correctAnswer").trim();
        switch ((int) lng(q, "type")) {
            case 2:
                // Letters are compared after sorting, ignoring case and other characters: "c, a"
                // against "A,C" gives "AC" both ways, so it is right.
                return sortedLetters(a).equals(sortedLetters(c)) ? 1 : -1;
            case 4:
                // A numeric comparison, so "2.50" against "2.5" is right; an unparseable value on
                // either side is wrong.
                try { return Double.parseDouble(a) == Double.parseDouble(c) ? 1 : -1; } catch (NumberFormatException e) { return -1; }
            case 5:
                try {
                    String[] r = c.split(",");
                    double v = Double.parseDouble(a);
                    // Both ends are inclusive: with "3,7", an answer of 7 is right. A key without
                    // a comma throws, which is caught and graded wrong.
                    return v >= Double.parseDouble(r[0].trim()) && v <= Double.parseDouble(r[1].trim()) ? 1 : -1;
                } catch (RuntimeException e) { return -1; }
            default:
                // Types 1 and 3 and any unknown type: trimmed text compared ignoring case.
                return a.equalsIgnoreCase(c) ? 1 : -1;
        }
    }

    private static String sortedLetters(String s) {
        char[] ch = s.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "").toCharArray();
        java.util.Arrays.sort(ch);
        return new String(ch);
    }

    static double marks(JsonObject q, String answer) {
        int g = grade(q, answer);
        // With positiveMarks 4 and negativeMarks 1, a right answer gives 4, a wrong one -1 and a
        // blank one 0.
        return g > 0 ? dbl(q, "positiveMarks") : g < 0 ? -dbl(q, "negativeMarks") : 0;
    }

    /** {score, maxMarks, correct, incorrect, unattempted} of an attempt. */
    double[] score(Attempt a) {
        // An unknown test gives all zeros. Three questions worth 4 with a penalty of 1, answered
        // once right, once wrong and once blank, give {3, 12, 1, 1, 1}.
        JsonObject t = test(a.quizId);
        double[] s = new double[5];
        if (t == null) return s;
        for (JsonElement e : arr(t, "questions")) {
            JsonObject q = e.getAsJsonObject();
            String ans = a.answers.get(str(q, "questionId"));
            s[0] += marks(q, ans);
            s[1] += dbl(q, "positiveMarks");
            int g = grade(q, ans);
            if (g > 0) s[2]++; else if (g < 0) s[3]++; else s[4]++;
        }
        return s;
    }

    /** Completed attempts of a test, one per user (the current one), best score first. */
    List<Attempt> board(String quizId) {
        List<Attempt> out = new ArrayList<>();
        // Only current, completed attempts are ranked; pastAttempts are left out.
        for (Attempt a : attempts.values()) if (a.completed && a.quizId.equals(quizId)) out.add(a);
        out.sort((x, y) -> {
            // Higher score first, then the shorter time; each comparison re-scores both attempts.
            int c = Double.compare(score(y)[0], score(x)[0]);
            return c != 0 ? c : Long.compare(x.timeTakenSeconds, y.timeTakenSeconds);
        });
        return out;
    }

    int rank(Attempt a) {
        double mine = score(a)[0];
        int r = 1;
        // Only strictly higher scores push the rank down, so scores of 10, 8 and 8 rank 1, 2 and
        // 2.
        for (Attempt o : board(a.quizId)) if (o != a && score(o)[0] > mine) r++;
        return r;
    }

    /** Share of the other takers who scored below this attempt, 0..100. */
    double percentile(Attempt a) {
        List<Attempt> b = board(a.quizId);
        // A board with one entry or none gives 100.
        if (b.size() <= 1) return 100;
        double mine = score(a)[0];
        int below = 0;
        for (Attempt o : b) if (o != a && score(o)[0] < mine) below++;
        // Rounded to one decimal: with 5 on the board and 3 below, 1000*3/4 is 750, which gives
        // 75.0.
        return Math.round(1000.0 * below / (b.size() - 1)) / 10.0;
    }

    List<Attempt> completedAttempts(long userId) {
        List<Attempt> out = new ArrayList<>();
        // Current attempts only.
        for (Attempt a : attempts.values()) if (a.userId == userId && a.completed) out.add(a);
        return out;
    }

    /** Every answer the user gave, in every attempt: {question, test, answer}. */
    List<Object[]> answered(long userId) {
        List<Object[]> out = new ArrayList<>();
        // Current attempts, finished or not, come first, then past ones; only questions with a
        // stored answer (even "N") are listed.
        List<Attempt> all = new ArrayList<>(attempts.values());
        all.addAll(pastAttempts);
        for (Attempt a : all) {
            if (a.userId != userId) continue;
            JsonObject t = test(a.quizId);
            if (t == null) continue;
            for (JsonElement e : arr(t, "questions")) {
                JsonObject q = e.getAsJsonObject();
                String ans = a.answers.get(str(q, "questionId"));
                if (ans != null) out.add(new Object[]{q, t, ans});
            }
        }
        return out;
    }

    // ---- views, saved items, ratings ----
    void view(long userId, String kind, String id) {
        // Ids of 0 or below are ignored; an earlier view of the same item is dropped so it shows
        // up as the newest.
        if (userId <= 0) return;
        views.removeIf(v -> v[0].equals(String.valueOf(userId)) && v[1].equals(kind) && v[2].equals(id));
        views.add(new String[]{String.valueOf(userId), kind, id, now()});
        markActive(userId);
    }

    /** Ids of what the user viewed, newest first. */
    List<String> viewed(long userId, String kind) {
        List<String> out = new ArrayList<>();
        // Walks from the end so the newest comes first.
        for (int i = views.size() - 1; i >= 0; i--) {
            String[] v = views.get(i);
            if (v[0].equals(String.valueOf(userId)) && v[1].equals(kind)) out.add(v[2]);
        }
        return out;
    }

    LinkedHashSet<String> savedOf(long userId) {
        // The set is stored on first use, so a caller's changes to it persist.
        return saved.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    double avgRating(String kind, String id, double seedAvg, long seedCount) {
        // The seed average is weighted by its count: an average of 4.0 over 3 plus one posted 5
        // gives 17/4 = 4.25, which rounds to 4.3. With no ratings at all the result is 0.
        double sum = seedAvg * seedCount;
        long n = seedCount;
        for (Map.Entry<String, Integer> e : ratings.entrySet()) {
            if (e.getKey().endsWith(":" + kind + ":" + id)) { sum += e.getValue(); n++; }
        }
        return n == 0 ? 0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    JsonObject record(String type, long userId, Map<String, String> fields) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("userId", userId);
        r.addProperty("date", now());
        // Posted fields are added last, so a field named type, userId or date replaces the value
        // set above.
        for (Map.Entry<String, String> e : fields.entrySet()) r.addProperty(e.getKey(), e.getValue());
        records.add(r);
        return r;
    }

    // ---- community ----
    List<JsonObject> replies(String rootId) {
        List<JsonObject> out = new ArrayList<>();
        // Posts whose rootPostId equals the given id, in list order.
        for (JsonObject p : posts) if (str(p, "rootPostId").equals(rootId)) out.add(p);
        return out;
    }

    Set<Long> followsOf(long userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    // ---- payments ----
    Payment newPayment(long userId, String gateway, int bundleId, String planId, double amount, String currency) {
        Payment p = new Payment();
        // "TXN" plus the current milliseconds plus the shared counter.
        p.txnId = "TXN" + System.currentTimeMillis() + (++nextId);
        p.orderId = "order_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        p.userId = userId;
        p.gateway = gateway;
        p.bundleId = bundleId;
        p.planId = planId;
        p.amount = amount;
        // A null or empty currency keeps the default "INR".
        if (currency != null && !currency.isEmpty()) p.currency = currency;
        payments.put(p.txnId, p);
        System.out.println("[StubServer] payment " + p.txnId + " (" + gateway + ", order " + p.orderId + ") created, unpaid");
        return p;
    }

    Payment payment(String txnOrOrder) {
        if (txnOrOrder == null || txnOrOrder.isEmpty()) return null;
        // A txnId is tried before the orderId scan.
        Payment p = payments.get(txnOrOrder);
        if (p != null) return p;
        for (Payment x : payments.values()) if (txnOrOrder.equals(x.orderId)) return x;
        return null;
    }

    /** Test code only: the payment is received; the buyer gets the plan's bundle, or for a gift a code that gives it to whoever redeems it. */
    boolean markPaid(String txnOrOrder) {
        Payment p = payment(txnOrOrder);
        if (p == null) return false;
        p.status = "success";
        p.message = "Payment received";
        // Calling this again on a gift keeps the code it already has; a gift grants nothing to the
        // buyer.
        if (p.isGift()) {
            if (p.giftCode.isEmpty()) {
                StringBuilder code = new StringBuilder("GIFT");
                while (code.length() < 12) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
                p.giftCode = code.toString();
            }
            System.out.println("[StubServer] gift " + p.txnId + " paid, code " + p.giftCode);
            return true;
        }
        JsonObject u = user(p.userId);
        // An unknown user or a bundleId of 0 or below still leaves the status "success" with
        // nothing granted; each call on a non-gift payment grants once more.
        if (u != null && p.bundleId > 0) grant(u, p.bundleId, validity(p));
        return true;
    }

    int validity(Payment p) {
        JsonObject pl = plan(p.planId);
        // No matching plan gives 30; a plan without validityDays gives 0, which grant turns into
        // 30.
        return pl == null ? 30 : (int) lng(pl, "validityDays");
    }

    /** The paid gift that issued this code and is not yet redeemed, or null. */
    Payment gift(String code) {
        if (code == null || code.isEmpty()) return null;
        // Case is ignored; an unpaid gift has an empty code, so a non-empty code never finds it.
        for (Payment p : payments.values()) if (p.giftCode.equalsIgnoreCase(code) && p.redeemedBy == 0 && p.bundleId > 0) return p;
        return null;
    }

    /** A gift code redeemed: the user gets the gifted plan's bundle, and the code is used up. */
    void redeem(Payment gift, JsonObject u) {
        // After this, gift() no longer returns the payment for a redeeming user whose id is above
        // 0, since redeemedBy is then non-zero.
        grant(u, gift.bundleId, validity(gift));
        gift.redeemedBy = lng(u, "userId");
        System.out.println("[StubServer] gift code " + gift.giftCode + " redeemed by user " + gift.redeemedBy);
    }
}
