/*
 * BackendStandIn: a small stand-in for the app's backend, which can't be had here: the API script
 * /services2/RestController2.php, the image upload /upload/upload.php with the /upload/ folder, and the
 * help page /help.html. It keeps its state in memory and uses only the JDK (com.sun.net.httpserver).
 *
 * The answers follow what the client code reads: E01-E54 are the calls the first commit makes, N1-N5 the ones
 * the added screens make (N1 view=message&subview=1 conversation, N2 set=setmessage, N3 set=setsifredegistir,
 * N4 view=sikayet my complaints, N5 set=setpush). It is unpaid: no request can grant VIP or boost credits; only a
 * test's own grantVip / grantUpgradeCredits calls can.
 *
 * Run: java -cp <classes> backend.BackendStandIn [port]   (default 8080; binds 127.0.0.1)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendStandIn {

    private static final int PAGE_SIZE = 20;
    private static final int FREE_KISSES_PER_DAY = 20;
    private static final int MAX_PENDING_COMPLAINTS = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/uuuu");

    /** A registered user (the columns of shape U plus login data). */
    private static final class User {
        int id, gender, telPublic, kulS = 1, imaS = 1, hakS = 1, blok, instaPublic;
        String phone, name, pwd, key, image, city, birth;
        String bio = "", burc = "", ageRange = "", relTypes = "", instagram = "", androidId = "", token = "";
        String vipStart, vipStop;   // dd/MM/yyyy, null = never VIP
        Integer vipStatus;          // null = not VIP
        long lastSeen, boostUntil;
    }

    /**
     * One row of a relation table: from -> to at a time. flag = accepted (friends), seen (kisses, visits,
     * likes), read (messages), approved (gallery: from = owner, text = file), used (credits: to = type).
     */
    private static final class Rel {
        final int id, from, to;
        boolean flag, deleted;
        String text = "";
        LocalDateTime at = LocalDateTime.now();
        final Set<Integer> hiddenFor = new HashSet<>();  // messages deleted by one side (setmessagedel)
        Rel(int id, int from, int to) { this.id = id; this.from = from; this.to = to; }
        boolean between(int a, int b) { return (from == a && to == b) || (from == b && to == a); }
        int other(int me) { return from == me ? to : from; }
    }

    // ---- state (guarded by this) ----
    private final Map<Integer, User> users = new TreeMap<>();
    private final List<Rel> friends = new ArrayList<>(), kisses = new ArrayList<>(), visits = new ArrayList<>(),
            likes = new ArrayList<>(), blocks = new ArrayList<>(), messages = new ArrayList<>(),
            complaints = new ArrayList<>(), gallery = new ArrayList<>(), credits = new ArrayList<>();
    private final List<Map<String, String>> pushes = new ArrayList<>(), notices = new ArrayList<>();
    private final List<String> passwordSms = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Map<String, Object>> banks = loadBanks();
    private int nextId = 1;

    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService pool;

    // =====================================================================================================
    // Lifecycle and test-only access
    // =====================================================================================================

    /** Starts a stand-in on 127.0.0.1:port (0 = a free port). */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn b = new BackendStandIn();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::handle);
        b.pool = Executors.newCachedThreadPool();
        b.server.setExecutor(b.pool);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at http://127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }

    /** Test only: makes the user a VIP for 30 days from today. */
    public synchronized void grantVip(int kid) {
        User u = users.get(kid);
        u.vipStatus = 1;
        u.vipStart = LocalDate.now().format(DMY);
        u.vipStop = LocalDate.now().plusDays(30).format(DMY);
    }

    /** Test only: gives the user count unused profile-boost credits (type 5). */
    public synchronized void grantUpgradeCredits(int kid, int count) {
        for (int i = 0; i < count; i++) credits.add(new Rel(nextId++, kid, 5));
    }

    /** Test only: records a love-game like (the app has no call that creates one). */
    public synchronized void addLike(int from, int to) {
        likes.add(new Rel(nextId++, from, to));
    }

    /** Pushes asked for with set=setpush: {to, from, type, message}. */
    public synchronized List<Map<String, String>> pushes() { return copy(pushes); }

    /** Contact and bank-transfer messages of set=sethakkimizda. */
    public synchronized List<Map<String, String>> notices() { return copy(notices); }

    /** Phones a forgotten password was sent to (set=setsifremiunuttum). */
    public synchronized List<String> passwordSms() { return new ArrayList<>(passwordSms); }

    /** A copy of the user row (as login returns it, plus the device id), or null. */
    public synchronized Map<String, Object> userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                Map<String, Object> m = loginRow(u);
                m.put("AndroidID", u.androidId);
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) out.add(new LinkedHashMap<>(m));
        return out;
    }

    // =====================================================================================================
    // HTTP
    // =====================================================================================================

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.endsWith("/RestController2.php")) {
                Map<String, String> q = parseForm(new String(body, StandardCharsets.ISO_8859_1));
                q.putAll(parseForm(ex.getRequestURI().getRawQuery()));   // the query string wins
                Object out;
                try {
                    synchronized (this) { out = api(q); }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = null;
                }
                send(ex, 200, "application/json; charset=utf-8", ("{\"output\":" + json(out) + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/upload/upload.php")) {
                send(ex, 200, "text/plain; charset=utf-8", upload(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/")) {
                byte[] img;
                synchronized (this) { img = images.get(path.substring("/upload/".length())); }
                if (img == null) img = DEFAULT_IMAGES.get(path.substring("/upload/".length()));
                if (img == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, (img[0] & 0xFF) == 0xFF ? "image/jpeg" : "image/png", img);
            } else if (path.equals("/help.html")) {
                send(ex, 200, "text/html; charset=utf-8", HELP_HTML.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    /** Form decoding: '+' is a space, %XX are UTF-8 bytes, a repeated name: the last wins. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            m.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') b.write(' ');
            else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

    // =====================================================================================================
    // RestController2.php
    // =====================================================================================================

    private static String s(Map<String, String> q, int n) { return q.getOrDefault("arg" + n, "").trim(); }

    private static int a(Map<String, String> q, int n) {
        try { return Integer.parseInt(s(q, n)); } catch (NumberFormatException e) { return 0; }
    }

    private static int sub(Map<String, String> q) {
        try { return Integer.parseInt(q.getOrDefault("subview", "0").trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static List<Map<String, Object>> durum(int d) { return List.of(Map.of("Durum", d)); }

    private Object api(Map<String, String> q) {
        String key = q.get("SecurtyKey");
        if (key != null && !key.isEmpty())
            for (User u : users.values()) if (key.equals(u.key)) u.lastSeen = System.currentTimeMillis();
        String set = q.get("set"), view = q.get("view");
        if (set != null) return set(set, q);
        if (view != null) return view(view, q);
        return null;
    }

    private Object view(String view, Map<String, String> q) {
        int me = a(q, 1), sub = sub(q);
        switch (view) {
            case "login": return login(q);
            case "galeri": {            // E02 own gallery (all) / E03 a user's approved images
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = gallery.size() - 1; i >= 0; i--) {
                    Rel g = gallery.get(i);
                    if (g.from != me || (sub != 0 && !g.flag)) continue;
                    rows.add(row("ID", g.id, "MeID", g.from, "ImagePath", g.text, "Onay", g.flag ? 1 : 0));
                }
                return orNull(rows, 0);
            }
            case "home": return home(q, sub);
            case "noticount": {         // E09 / E10 (all counts in one row)
                long kiss = kisses.stream().filter(k -> k.to == me && !k.flag).count();
                long msg = messages.stream().filter(m -> m.to == me && !m.flag && !m.hiddenFor.contains(me)).count();
                long visit = visits.stream().filter(v -> v.to == me && !v.flag).count();
                long friend = friends.stream().filter(f -> f.to == me && !f.flag).count();
                return List.of(row("KissCount", kiss, "MessageCount", msg, "VisitCount", visit, "FriendCount", friend));
            }
            case "friend": {            // E11 my friends / E12 requests to me
                Predicate<Rel> p = sub == 0 ? f -> f.flag && (f.from == me || f.to == me) : f -> !f.flag && f.to == me;
                return orNull(page(relRows(friends, me, p), a(q, 2)), a(q, 2));
            }
            case "friendsingle": {      // E13
                int other = a(q, 2);
                boolean asked = friends.stream().anyMatch(f -> !f.flag && f.from == me && f.to == other);
                boolean friendsNow = friends.stream().anyMatch(f -> f.flag && f.between(me, other));
                return List.of(row("IstekD", asked ? 1 : 0, "ADurum", friendsNow ? 1 : 0));
            }
            case "message": return sub == 1 ? conversation(me, a(q, 2)) : conversations(me, a(q, 2));
            case "kiss": {              // E15 sent / E16 received / E17 mutual
                Predicate<Rel> p = sub == 0 ? k -> k.from == me
                        : sub == 1 ? k -> k.to == me
                        : k -> k.to == me && kisses.stream().anyMatch(x -> x.from == me && x.to == k.from);
                return orNull(relRows(kisses, me, p), 0);
            }
            case "lovegame": {          // E18 my visitors / E19 matches / E20 who liked me
                if (sub == 0) return orNull(relRows(visits, me, v -> v.to == me), 0);
                Predicate<Rel> likedMe = l -> l.to == me && !l.deleted && !blocked(me, l.from);
                Predicate<Rel> p = sub == 1
                        ? likedMe.and(l -> likes.stream().anyMatch(x -> !x.deleted && x.from == me && x.to == l.from))
                        : likedMe;
                return orNull(relRows(likes, me, p), 0);
            }
            case "userinfo": {          // E21 / E22 / E23: the row of arg2
                User u = users.get(a(q, 2));
                if (u == null) return null;
                Map<String, Object> m = userRow(u);
                m.put("Instagram", u.instagram);
                m.put("InstagramDurum", u.instaPublic);
                m.put("Total", pendingComplaints(me));
                return List.of(m);
            }
            case "setsikayet2": return complain(me, a(q, 2));
            case "sikayet": {           // N4 my complaints
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = complaints.size() - 1; i >= 0; i--) {
                    Rel c = complaints.get(i);
                    User u = users.get(c.to);
                    if (c.from != me) continue;
                    Map<String, Object> m = row("ID", c.id, "kid", u.id);
                    m.putAll(shapeU(u));
                    m.put("Date", c.at.format(DAY));
                    m.put("MTime", c.at.format(HM));
                    rows.add(m);
                }
                return rows.isEmpty() ? null : rows;
            }
            case "bankahesaplari": return banks;
            case "userupgrade": {       // E26 unused credits of type arg2
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Rel c : credits) if (c.from == me && c.to == a(q, 2) && !c.flag) rows.add(row("ID", c.id));
                return rows;
            }
            default: return null;
        }
    }

    private Object set(String set, Map<String, String> q) {
        int me = a(q, 1), other = a(q, 2);
        User u = users.get(me);
        switch (set) {
            case "setregister": return register(q);
            case "setnoti":             // E28: device and push token
                if (u != null) {
                    if (!blank(s(q, 2))) u.androidId = s(q, 2);
                    if (!blank(s(q, 3))) u.token = s(q, 3);
                }
                return durum(u != null ? 1 : 0);
            case "setsifremiunuttum":   // E29: the backend sends the password by SMS to that phone
                passwordSms.add(s(q, 1));
                return durum(1);
            case "setsifredegistir":    // N3
                if (u == null || blank(s(q, 3)) || !u.pwd.equalsIgnoreCase(s(q, 2))) return durum(0);
                u.pwd = s(q, 3).toLowerCase();
                return durum(1);
            case "setfriendadd": {      // E30 request (arg3=0) / E31 accept (arg3=1)
                if (u == null || !users.containsKey(other) || me == other) return durum(0);
                Rel f = find(friends, r -> r.between(me, other));
                if (f == null) {
                    f = add(friends, me, other);
                    f.flag = a(q, 3) == 1;
                } else if (!f.flag && (a(q, 3) == 1 || f.from == other)) {
                    f.flag = true;      // accepted (or both asked each other)
                    f.at = LocalDateTime.now();
                }
                return durum(1);
            }
            case "setfrienddel":        // E32 / E33: any relation, either direction
                friends.removeIf(f -> f.between(me, other));
                return durum(1);
            case "setkissbot": return kiss(me, other);
            case "setkisstatus": kisses.forEach(k -> { if (k.to == me) k.flag = true; }); return durum(1);
            case "setvisit":            // E36: one row per visitor and visited, refreshed
                if (u == null || !users.containsKey(other) || me == other) return durum(0);
                visits.removeIf(v -> v.from == me && v.to == other);
                add(visits, me, other);
                return durum(1);
            case "setvisitstatus": visits.forEach(v -> { if (v.to == me) v.flag = true; }); return durum(1);
            case "setlovegamedis":      // E38: block / dislike
                if (find(blocks, b -> b.from == me && b.to == other) == null && me != other) add(blocks, me, other);
                return durum(1);
            case "setlovestatus": likes.forEach(l -> { if (l.to == me) l.flag = true; }); return durum(1);
            case "setBegendiSil": likes.forEach(l -> { if (l.id == other && l.to == me) l.deleted = true; }); return durum(1);
            case "setmessagestatus": {  // E41: arg1 = "KID_other" (unsorted)
                int self = a(q, 11), partner = partnerOf(s(q, 1), self);
                messages.forEach(m -> { if (m.from == partner && m.to == self) m.flag = true; });
                return durum(1);
            }
            case "setmessagedel": {     // E42: arg1 = "min_max"; deletes for arg11 only
                int self = a(q, 11), partner = partnerOf(s(q, 1), self);
                messages.forEach(m -> { if (m.between(self, partner)) m.hiddenFor.add(self); });
                return durum(1);
            }
            case "setmessage": return sendMessage(me, other, s(q, 3));
            case "setuser":             // E43
                if (u == null) return durum(0);
                if (validDate(s(q, 2))) u.birth = s(q, 2);
                if (!blank(s(q, 3))) u.city = s(q, 3);
                if (!blank(s(q, 4)) && users.values().stream().noneMatch(x -> x != u && x.phone.equals(s(q, 4)))) u.phone = s(q, 4);
                u.gender = a(q, 5) > 0 ? 1 : 0;
                u.telPublic = a(q, 6) > 0 ? 1 : 0;
                u.burc = s(q, 7).equals("0") ? "" : s(q, 7);
                u.instagram = s(q, 8).equals("0") ? "" : s(q, 8);
                u.instaPublic = a(q, 9) > 0 ? 1 : 0;
                return durum(1);
            case "setuserhakkimda":     // E44
                if (u == null) return durum(0);
                u.bio = s(q, 2);
                if (!blank(s(q, 3))) u.name = s(q, 3);
                return durum(1);
            case "setsearchingby":      // E45
                if (u == null) return durum(0);
                u.ageRange = s(q, 3).split("&", -1).length == 2 ? s(q, 3) : "";
                u.relTypes = s(q, 4).split("&", -1).length == 3 ? s(q, 4) : "";
                return durum(1);
            case "setuserimage":        // E46
                if (u == null || blank(s(q, 2))) return durum(0);
                u.image = s(q, 2);
                return durum(1);
            case "setgaleri": {         // E47 (the file follows by upload.php); approved at once
                if (u == null || blank(s(q, 2))) return durum(0);
                Rel g = add(gallery, me, 0);
                g.text = s(q, 2);
                g.flag = true;
                return durum(1);
            }
            case "setgaleridelete": {   // E48: arg1 = gallery row id, arg11 = owner
                int owner = a(q, 11);
                Rel g = find(gallery, r -> r.id == me && r.from == owner);
                if (g == null) return durum(0);
                gallery.remove(g);
                User o = users.get(owner);
                if (o != null && o.image.equals(g.text)) o.image = defaultImage(o);
                return durum(1);
            }
            case "sethakkimizda": {     // E49 contact / bank-transfer notice
                Map<String, String> n = new LinkedHashMap<>();
                String[] names = {"username", "phone", "message", "type", "bankId", "kid", "package", "amount", "date"};
                for (int i = 0; i < names.length; i++) n.put(names[i], s(q, i + 1));
                n.put("from", s(q, 11));
                notices.add(n);
                return durum(1);
            }
            case "setupgradedel": {     // E50: arg1 = credit id, arg11 = owner
                Rel c = find(credits, r -> r.id == me && r.from == a(q, 11) && r.to == other && !r.flag);
                if (c == null) return durum(0);
                c.flag = true;
                users.get(c.from).boostUntil = System.currentTimeMillis() + 30 * 60_000L;
                return durum(1);
            }
            case "setpush": {           // N5
                Map<String, String> p = new LinkedHashMap<>();
                p.put("to", s(q, 1));
                p.put("from", s(q, 11));
                p.put("type", s(q, 2));
                p.put("message", s(q, 3));
                pushes.add(p);
                return durum(u != null && !blank(u.token) ? 1 : 0);
            }
            default: return null;
        }
    }

    // ---- users ----

    private Object login(Map<String, String> q) {             // E01: phone (or username) + md5
        String id = s(q, 1), pwd = s(q, 2);
        User found = null;
        for (User u : users.values()) if (u.phone.equals(id)) found = u;
        if (found == null) for (User u : users.values()) if (u.name.equals(id)) { found = u; break; }
        if (found == null || !found.pwd.equalsIgnoreCase(pwd)) return null;
        if (!blank(s(q, 8))) found.token = s(q, 8);
        found.lastSeen = System.currentTimeMillis();
        return List.of(loginRow(found));
    }

    private Object register(Map<String, String> q) {          // E27
        String name = s(q, 1), phone = s(q, 2), device = s(q, 7);
        boolean phoneTaken = users.values().stream().anyMatch(u -> u.phone.equals(phone));
        boolean deviceTaken = !blank(device) && users.values().stream().anyMatch(u -> device.equals(u.androidId));
        if (phoneTaken || deviceTaken) return List.of(row("Durum1", phoneTaken ? 1 : 0, "Durum2", deviceTaken ? 1 : 0));
        User u = new User();
        u.id = users.size() + 1;
        u.name = name;
        u.phone = phone;
        u.pwd = s(q, 3).toLowerCase();
        u.birth = validDate(s(q, 4)) ? s(q, 4) : "01/01/2000";
        u.city = s(q, 5);
        u.gender = a(q, 6) > 0 ? 1 : 0;
        u.androidId = device;
        u.token = s(q, 8);
        u.image = defaultImage(u);
        u.key = String.format("%032x", new java.math.BigInteger(128, random));
        u.lastSeen = System.currentTimeMillis();
        users.put(u.id, u);
        return List.of(loginRow(u));
    }

    private Object home(Map<String, String> q, int sub) {      // E04-E08
        int me = a(q, 1), myGender = a(q, 3);
        String city = s(q, 4);
        long now = System.currentTimeMillis();
        List<User> list = new ArrayList<>();
        for (User u : users.values())
            if (u.id != me && u.gender != myGender && !blocked(me, u.id)) list.add(u);
        Comparator<User> newest = Comparator.comparingInt(u -> -u.id);
        Comparator<User> boosted = Comparator.comparingInt(u -> u.boostUntil > now ? 0 : 1);
        if (sub == 0) list.sort(Comparator.comparingLong(u -> -u.lastSeen));
        else if (sub == 2) list.sort(Comparator.<User>comparingInt(u -> u.city.equals(city) ? 0 : 1).thenComparing(boosted).thenComparing(newest));
        else list.sort(boosted.thenComparing(newest));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : page(list, a(q, 2))) rows.add(userRow(u));
        return rows;                                           // never a non-array here
    }

    // ---- kisses, complaints, messages ----

    private Object kiss(int me, int other) {                   // E34: Durum > 20 = daily free limit reached
        User u = users.get(me);
        if (u == null || !users.containsKey(other) || me == other) return durum(0);
        String today = LocalDate.now().format(DAY);
        int sentToday = (int) kisses.stream().filter(k -> k.from == me && k.at.format(DAY).equals(today)).count();
        if (!isVip(u) && sentToday >= FREE_KISSES_PER_DAY) return durum(sentToday + 1);
        add(kisses, me, other);
        return durum(Math.min(sentToday + 1, FREE_KISSES_PER_DAY));
    }

    private int pendingComplaints(int reporter) {
        return (int) complaints.stream().filter(c -> c.from == reporter && !c.flag).count();
    }

    private Object complain(int me, int other) {               // E24: Total = pending complaints before this one
        int total = pendingComplaints(me);
        if (total < MAX_PENDING_COMPLAINTS && users.containsKey(me) && users.containsKey(other) && me != other
                && find(complaints, c -> c.from == me && c.to == other && !c.flag) == null)
            add(complaints, me, other);
        return List.of(row("Total", total));
    }

    private Object sendMessage(int me, int partner, String content) {   // N2
        if (!users.containsKey(me) || !users.containsKey(partner) || me == partner || blank(content) || blocked(me, partner))
            return durum(0);
        Rel m = add(messages, me, partner);
        m.text = content;
        return List.of(row("Durum", 1, "ID", m.id, "Date", m.at.format(DAY), "MTime", m.at.format(HM)));
    }

    private Object conversation(int me, int partner) {         // N1: oldest first; marks partner -> me read
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Rel m : messages) {
            if (!m.between(me, partner) || m.hiddenFor.contains(me)) continue;
            User sender = users.get(m.from);
            rows.add(row("ID", m.id, "MeID", m.from, "YouID", m.to, "Content", m.text, "Status", m.flag ? 1 : 0,
                    "Date", m.at.format(DAY), "MTime", m.at.format(HM), "ImagePath", sender == null ? "" : sender.image));
            if (m.from == partner && m.to == me) m.flag = true;
        }
        return rows;
    }

    private Object conversations(int me, int page) {           // E14: latest message per partner, newest first
        Map<Integer, Rel> latest = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Rel m = messages.get(i);
            if ((m.from == me || m.to == me) && !m.hiddenFor.contains(me))
                latest.putIfAbsent(m.other(me), m);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Rel> e : latest.entrySet()) {
            int partner = e.getKey();
            boolean unread = messages.stream().anyMatch(m -> m.from == partner && m.to == me && !m.flag && !m.hiddenFor.contains(me));
            Map<String, Object> row = relRow(e.getValue(), users.get(partner));
            row.put("Content", e.getValue().text);
            row.put("Status", unread ? 0 : 1);
            rows.add(row);
        }
        return orNull(page(rows, page), page);
    }

    // ---- helpers ----

    private Rel add(List<Rel> table, int from, int to) {
        Rel r = new Rel(nextId++, from, to);
        table.add(r);
        return r;
    }

    private static Rel find(List<Rel> table, Predicate<Rel> p) {
        for (Rel r : table) if (p.test(r)) return r;
        return null;
    }

    private boolean blocked(int a, int b) { return find(blocks, r -> r.between(a, b)) != null; }

    private static boolean isVip(User u) {
        if (u.vipStatus == null || u.vipStatus != 1 || u.vipStop == null) return false;
        return !LocalDate.parse(u.vipStop, DMY).isBefore(LocalDate.now());
    }

    private static int partnerOf(String key, int self) {      // "a_b" in any order -> the id that is not self
        String[] p = key.split("_");
        try {
            int x = Integer.parseInt(p[0].trim()), y = Integer.parseInt(p[1].trim());
            return x == self ? y : x;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String defaultImage(User u) { return u.gender == 1 ? "noman.png" : "nowoman.png"; }

    private static boolean blank(String s) { return s.isBlank(); }

    private static boolean validDate(String s) {
        try { LocalDate.parse(s, DMY); return true; } catch (DateTimeParseException e) { return false; }
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page, 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** An empty first page answers a non-array, so the screens show their "nothing here yet" texts. */
    private static Object orNull(List<?> rows, int page) { return rows.isEmpty() && page == 0 ? null : rows; }

    /** Rows of a relation table, newest first, one per other user: ID = row id, kid = the other user. */
    private List<Map<String, Object>> relRows(List<Rel> table, int me, Predicate<Rel> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<Integer> done = new HashSet<>();
        for (int i = table.size() - 1; i >= 0; i--) {
            Rel r = table.get(i);
            User other = users.get(r.other(me));
            if (p.test(r) && other != null && done.add(other.id)) rows.add(relRow(r, other));
        }
        return rows;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Shape U: the user fields every list row carries (never JSON null). */
    private static Map<String, Object> shapeU(User u) {
        return row("KullaniciAdi", u.name, "DogumTarihi", u.birth, "Sehir", u.city,
                "Telefon", u.telPublic == 1 ? u.phone : "", "Burc", u.burc, "Cinsiyet", u.gender,
                "TelNoDurum", u.telPublic, "Hakkimda", u.bio, "ImagePath", u.image, "YasAraligi", u.ageRange,
                "IliskiTuru", u.relTypes, "KulS", u.kulS, "ImaS", u.imaS, "HakS", u.hakS, "BlokStatus", u.blok);
    }

    /** A user row: ID = kid = the user id. */
    private static Map<String, Object> userRow(User u) {
        Map<String, Object> m = row("ID", u.id, "kid", u.id);
        m.putAll(shapeU(u));
        return m;
    }

    /** A relation row: ID = relation row id, kid = the other user, plus Status/FriendStatus/Date/Time/MTime. */
    private static Map<String, Object> relRow(Rel r, User other) {
        Map<String, Object> m = row("ID", r.id, "kid", other.id);
        m.putAll(shapeU(other));
        m.put("Status", r.flag ? 1 : 0);
        m.put("FriendStatus", r.flag ? 1 : 0);
        m.put("Date", r.at.format(DAY));
        m.put("Time", r.at.format(HM));
        m.put("MTime", r.at.format(HM));
        return m;
    }

    /** The own row of login / register (Start, Stop, VIPStatus are JSON null unless a test granted VIP). */
    private static Map<String, Object> loginRow(User u) {
        Map<String, Object> m = row("ID", u.id);
        m.putAll(shapeU(u));
        m.put("Telefon", u.phone);
        m.put("Sifre", u.pwd);
        m.put("SecurtyKey", u.key);
        m.put("Start", u.vipStart);
        m.put("Stop", u.vipStop);
        m.put("VIPStatus", u.vipStatus == null ? null : isVip(u) ? 1 : 0);   // the rule kisses follow: a past Stop is not VIP
        return m;
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number) return o.toString();
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map<?, ?> map) {
            for (Map.Entry<?, ?> e : map.entrySet())
                sb.append(sb.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (o instanceof Collection<?> list) {
            for (Object x : list) sb.append(sb.length() == 0 ? "[" : ",").append(json(x));
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        sb.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    // =====================================================================================================
    // Upload, images, help page, banks
    // =====================================================================================================

    /** E51: url-encoded image=data:image/png;base64,... and name=CMR_/GLR_<uuid>.jpg. */
    private String upload(byte[] body) {
        Map<String, String> form = parseForm(new String(body, StandardCharsets.ISO_8859_1));
        String image = form.get("image"), name = form.getOrDefault("name", "");
        if (image == null || name.isEmpty()) return "Resim bulunamadi";
        String data = image.startsWith("data:") ? image.substring(image.indexOf(',') + 1) : image;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
            if (bytes.length == 0) return "Resim bulunamadi";
            synchronized (this) { images.put(name, bytes); }
            return "Resim yuklendi: " + name;
        } catch (IllegalArgumentException e) {
            return "Resim okunamadi";
        }
    }

    private static final Map<String, byte[]> DEFAULT_IMAGES = Map.of(
            "noman.png", avatarPng(0x4A78B5), "nowoman.png", avatarPng(0xD9577F), "null.png", avatarPng(0xBDBDBD));

    /** A 64x64 avatar silhouette PNG (RGB, no filter), written by hand with zlib. */
    private static byte[] avatarPng(int rgb) {
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                double hx = x - 32, hy = y - 24, bx = (x - 32) / 24.0, by = (y - 64) / 22.0;
                boolean person = hx * hx + hy * hy < 12 * 12 || bx * bx + by * by < 1;
                int c = person ? 0xFFFFFF : rgb;
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /**
     * E54. ActivityHelp joins the lines without separators and cuts substring(b + 6, e - b + 134) with
     * b = indexOf("<body>"), e = indexOf("</body>"): that is the body text only when "<body>" starts at
     * offset 134. The head is ASCII so the offset holds whatever charset the reader uses.
     */
    static final String HELP_HTML;
    static {
        String head = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Missy Yardim</title>";
        int pad = 134 - head.length() - "<!---->".length() - "</head>".length();
        HELP_HTML = head + "<!--" + " ".repeat(pad) + "--></head>\n<body>"
                + "Missy'e hoş geldiniz! Ana sayfada size uygun kişileri görebilir, profillerine dokunarak detaylarını inceleyebilirsiniz.</br>\n"
                + "Beğendiğiniz kişilere öpücük gönderebilir, arkadaşlık isteği atabilir ve mesajlaşabilirsiniz.</br>\n"
                + "Profil fotoğrafınızı ve galerinizi profil düzenleme ekranından güncelleyebilirsiniz.</br>\n"
                + "Rahatsız edici bir kullanıcıyı profilindeki menüden engelleyebilir veya şikayet edebilirsiniz.</br>\n"
                + "Sorularınız için Hakkımızda sayfasındaki iletişim formundan bize yazabilirsiniz."
                + "</body>\n</html>\n";
    }

    /** E25: bankalar.tsv (BankaAdi, HesapSahibi, SubeKodu, HesapNo, IBANNo; '#' starts a comment). */
    private static List<Map<String, Object>> loadBanks() {
        String text = "";
        try (InputStream in = BackendStandIn.class.getResourceAsStream("bankalar.tsv")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<Map<String, Object>> banks = new ArrayList<>();
        for (String line : text.split("\\R")) {
            String[] f = line.split("\t");
            if (line.isBlank() || line.startsWith("#") || f.length < 5) continue;
            banks.add(row("ID", banks.size() + 1, "BankaAdi", f[0].trim(), "HesapSahibi", f[1].trim(),
                    "SubeKodu", f[2].trim(), "HesapNo", f[3].trim(), "IBANNo", f[4].trim()));
        }
        return banks;
    }
}
