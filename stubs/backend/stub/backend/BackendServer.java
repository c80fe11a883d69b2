// Part of the backend replacement that stands in for the app's servers (and for the recharge
// provider joloapi.com and the YouTube video search), which can't be had. One small HTTP server:
// the JVM's proxy settings send every host name of the app's URLs here; https arrives as CONNECT
// and is served inside TLS with the key keytool makes at build time (target/stub-tls/stub.p12).
package stub.backend;

import org.json.JSONObject;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

public class BackendServer {

    /** One request as the routes see it. */
    public static class Req {
        public String method, path, query = "", body = "";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        /** Query value by exact name, else by name ignoring case; "" when absent. */
        public String q(String name) {
            if (params.containsKey(name)) return params.get(name);
            for (Map.Entry<String, String> e : params.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return "";
        }

        /** The body as JSON ({} when empty or unreadable). */
        public JSONObject json() {
            try { return body.trim().isEmpty() ? new JSONObject() : new JSONObject(body); } catch (Exception e) { return new JSONObject(); }
        }
    }

    public interface Route { Object handle(Req r, Store s) throws Exception; }

    private static BackendServer instance;
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, Route> PREFIX_ROUTES = new LinkedHashMap<>();

    static void route(String path, Route r) { ROUTES.put(path.toLowerCase(Locale.ROOT), r); }
    static void prefix(String path, Route r) { PREFIX_ROUTES.put(path.toLowerCase(Locale.ROOT), r); }

    static {
        AccountRoutes.register();
        WalletRoutes.register();
        RechargeRoutes.register();
        ReportRoutes.register();
        MediaRoutes.register();
        BookingRoutes.register();
    }

    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private final Store store = new Store();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> cleartext = Collections.synchronizedList(new ArrayList<String>());

    private BackendServer() throws Exception {
        store.load();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub-tls/stub.p12")) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tls = ctx.getSocketFactory();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "stub-backend");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the server once per JVM (class loader) and points the JVM's proxy settings at it. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try { instance = new BackendServer(); } catch (Exception e) { throw new IllegalStateException("backend replacement failed to start", e); }
        }
        String port = String.valueOf(instance.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    /** Reseeds the store from stubs/seed.json and forgets the recorded requests. */
    public synchronized void reset() {
        try { store.load(); } catch (Exception e) { throw new IllegalStateException(e); }
        requests.clear();
        cleartext.clear();
    }

    public int port() { return server.getLocalPort(); }
    public Store store() { return store; }
    /** Requests received so far, each as "METHOD path?query body". */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }
    /** The URLs of the requests that came over plain http (not inside TLS). */
    public List<String> cleartext() { synchronized (cleartext) { return new ArrayList<>(cleartext); } }
    /** Wallet balance as the app is sent it ("5000.00"); "" for an unknown member. */
    public String balance(String memberId) { return store.balance(memberId); }
    /** A member field (by id, user name or mobile); null for an unknown member. */
    public String mpin(String member) { return field(member, "mpin"); }
    public String password(String member) { return field(member, "password"); }
    public String mobile(String member) { return field(member, "mobile"); }
    public String memberPackage(String member) { return field(member, "package"); }
    public int unreadNotifications(String memberId) { return store.unread(memberId); }
    /** Rows of a store collection (members, walletTrans, notifications, bookings, topups, otps, recharges, ...) as JSON text. */
    public String collection(String name) { synchronized (store) { return store.arr(name).toString(); } }

    private String field(String member, String key) {
        synchronized (store) { JSONObject m = store.member(member); return m == null ? null : m.optString(key); }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stub-backend-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = requestLine(in);
            if (line == null) return;
            if (line.startsWith("CONNECT ")) {
                String host = line.split(" ")[1];
                readHeaders(in);
                OutputStream out = s.getOutputStream();
                // Any CONNECT is answered with 200 and then served here inside TLS with this
                // server's own key, and no connection is ever opened to the host it names; a real
                // HTTP proxy would tunnel the bytes to that host:port.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.createSocket(s, host.split(":")[0], s.getPort(), true);
                ssl.setUseClientMode(false);
                InputStream sin = new BufferedInputStream(ssl.getInputStream());
                String inner = requestLine(sin);
                if (inner != null) exchange(inner, sin, ssl.getOutputStream());
                ssl.close();
            } else {
                exchange(line, in, s.getOutputStream());
            }
        } catch (Exception e) {
            // a broken connection ends only that connection
        } finally {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    /** Reads the request line, skipping empty lines before it. */
    private static String requestLine(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) line = readLine(in);
        return line;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') return sb.toString().replaceAll("\r$", "");
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> h = new LinkedHashMap<>();
        String l;
        while ((l = readLine(in)) != null && !l.isEmpty()) {
            int i = l.indexOf(':');
            if (i > 0) h.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
        }
        return h;
    }

    private void exchange(String line, InputStream in, OutputStream out) throws IOException {
        Req r = new Req();
        int sp = line.indexOf(' '), last = line.lastIndexOf(' ');
        r.method = line.substring(0, sp);
        String target = line.substring(sp + 1, last > sp ? last : line.length()).trim();
        r.headers.putAll(readHeaders(in));
        // Only Content-Length sizes the body, so a request sent with chunked transfer encoding and
        // no Content-Length is read as having an empty body; an HTTP/1.1 server must be able to
        // decode chunked bodies.
        int len = Integer.parseInt(r.headers.getOrDefault("content-length", "0"));
        byte[] b = new byte[len];
        for (int n = 0; n < len; ) { int k = in.read(b, n, len - n); if (k < 0) break; n += k; }
        r.body = new String(b, StandardCharsets.UTF_8);
        if (target.matches("(?i)http://.*")) cleartext.add(target);
        if (target.matches("(?i)https?://.*")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int qm = target.indexOf('?');
        r.path = qm < 0 ? target : target.substring(0, qm);
        r.query = qm < 0 ? "" : target.substring(qm + 1);
        for (String kv : r.query.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            r.params.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)).trim());
        }
        requests.add(r.method + " " + r.path + (r.query.isEmpty() ? "" : "?" + r.query) + (r.body.isEmpty() ? "" : " " + r.body));

        int status = 200;
        String body, type = "application/json; charset=utf-8";
        byte[] bytes = null;
        Route route = ROUTES.get(r.path.toLowerCase(Locale.ROOT));
        if (route == null) {
            for (Map.Entry<String, Route> e : PREFIX_ROUTES.entrySet())
                if (r.path.toLowerCase(Locale.ROOT).startsWith(e.getKey())) route = e.getValue();
        }
        if (route == null) {
            status = 404;
            body = "{\"Message\":\"No route for " + r.path.replace("\"", "") + "\"}";
        } else {
            try {
                Object res;
                synchronized (store) { res = route.handle(r, store); }
                body = String.valueOf(res);
                // a picture goes out as its bytes
                if (res instanceof byte[]) type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes = (byte[]) res));
            } catch (Exception e) {
                status = 500;
                body = JSONObject.quote(String.valueOf(e));
                body = "{\"Message\":" + body + "}";
            }
        }
        if (bytes == null) bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error") + "\r\n"
                + "Content-Type: " + type + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }
}
