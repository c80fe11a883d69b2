// Part of the backend replacement that stands in for the app's servers (and for the recharge
// provider and the video search), which can't be had: the in-memory store, seeded from stubs/seed.json.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class Store {

    private JSONObject db = new JSONObject();
    private int serial;
    final Map<String, String> tokens = new HashMap<>();

    synchronized void load() throws Exception {
        db = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        serial = 0;
        tokens.clear();
    }

    public synchronized JSONObject data() { return db; }

    JSONArray arr(String name) {
        if (db.optJSONArray(name) == null) put(db, name, new JSONArray());
        return db.optJSONArray(name);
    }

    List<JSONObject> all(String name) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = arr(name);
        for (int i = 0; i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    /** A running number for new ids (transaction ids, member ids, ...). */
    synchronized int next() { return ++serial; }

    /** The member with this id, user name or mobile number; null when there is none. */
    public JSONObject member(String key) {
        if (key == null || key.trim().isEmpty()) return null;
        String k = key.trim();
        for (JSONObject m : all("members")) if (m.optString("id").equals(k)) return m;
        for (JSONObject m : all("members")) if (m.optString("username").equalsIgnoreCase(k)) return m;
        for (JSONObject m : all("members")) if (m.optString("mobile").equals(k)) return m;
        return null;
    }

    public String balance(String memberId) {
        JSONObject m = member(memberId);
        return m == null ? "" : money(m.optDouble("balance", 0));
    }

    public int unread(String memberId) {
        int n = 0;
        for (JSONObject o : all("notifications")) if (o.optString("memberid").equals(memberId) && !o.optBoolean("read")) n++;
        return n;
    }

    /** Members placed directly under this one. */
    List<JSONObject> children(String id) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : all("members")) if (m.optString("parent").equals(id)) l.add(m);
        return l;
    }

    JSONObject child(String id, String side) {
        for (JSONObject m : children(id)) if (m.optString("side").equals(side)) return m;
        return null;
    }

    /** The member and everyone placed below it. */
    List<JSONObject> downline(String id) {
        List<JSONObject> l = new ArrayList<>();
        JSONObject m = member(id);
        if (m == null) return l;
        l.add(m);
        for (int i = 0; i < l.size(); i++) l.addAll(children(l.get(i).optString("id")));
        return l;
    }

    /** Adds an amount (negative for a payment) to a member's balance and records it in the wallet transactions. */
    void book(JSONObject m, double amount, String particulars) {
        put(m, "balance", m.optDouble("balance", 0) + amount);
        arr("walletTrans").put(row("memberid", m.optString("id"), "date", now(), "PARTICULARS", particulars,
                "Receipt", money(Math.max(amount, 0)), "Payment", money(Math.max(-amount, 0))));
    }

    /** Rows of a collection for a member (by "memberid") whose date lies between from and to (either may be blank). */
    List<JSONObject> rows(String name, String memberId, String dateKey, String from, String to) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : all(name))
            if (o.optString("memberid").equals(memberId) && (dateKey == null || inRange(o.optString(dateKey), from, to)))
                l.add(copy(o));
        if (dateKey != null) l.sort(Comparator.comparing(o -> o.optString(dateKey)));
        return l;
    }

    static boolean inRange(String date, String from, String to) {
        LocalDate d = parseDate(date), f = parseDate(from), t = parseDate(to);
        if (d == null) return true;
        return (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
    }

    private static final String[] FORMATS = {"yyyy-M-d", "yyyy/M/d", "d/M/yyyy", "d-M-yyyy", "d.M.yyyy", "yyyyMMdd"};

    /** Lenient date reading: yyyy-MM-dd, yyyy/MM/dd, d/M/yyyy, ... with any time part dropped; null when unreadable. */
    static LocalDate parseDate(String s) {
        if (s == null) return null;
        String d = s.trim().split("[T ]")[0];
        for (String f : FORMATS) {
            try { return LocalDate.parse(d, DateTimeFormatter.ofPattern(f)); } catch (Exception ignored) { }
        }
        return null;
    }

    static String now() { return LocalDateTime.now().withNano(0).toString(); }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return Double.NaN; }
    }

    static double sum(List<JSONObject> rows, String key) {
        double t = 0;
        for (JSONObject o : rows) { double v = num(o.optString(key)); if (!Double.isNaN(v)) t += v; }
        return t;
    }

    /** {"Result":[rows]} or, with the lowercase name, {"result":[rows]}. */
    static JSONObject result(String name, Collection<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) a.put(o);
        return row(name, a);
    }

    static JSONObject one(String name, JSONObject row) { return result(name, Collections.singletonList(row)); }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    /** JSONObject.put without the checked exception (android's org.json declares one). */
    static JSONObject put(JSONObject o, String key, Object value) {
        try { return o.put(key, value); } catch (Exception e) { throw new IllegalArgumentException(e); }
    }

    static JSONObject copy(JSONObject o) {
        try { return new JSONObject(o.toString()); } catch (Exception e) { throw new IllegalArgumentException(e); }
    }
}
