// Stand-in for the web services the app calls: data host, Google OAuth token and Drive files, HK1980 grid transform, nearby search.
// One HTTP server on 127.0.0.1 (free port), doing their work from the folder stubs/data.
package com.VelneRel.RadarHK.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data folder (constructor argument, else -Dstubs.data, else stubs/data): places.csv (name,address,x,y in
 * HK1980 grid), covidHK.db (the data host's /covidHK.db; drive/covidHK.db when absent) and drive/ (the
 * Drive files, id = file name). The JWT signature is checked with the public half of the service-account key in
 * -Dstubs.serviceAccount (default src/main/assets/service_account.json).
 */
public class StubServer {
    public static final String TOKEN_URL = "https://oauth2.googleapis.com/token";
    static final String JWT_GRANT = "urn:ietf:params:oauth:grant-type:jwt-bearer";
    final File data;
    final HttpServer http;
    final ExecutorService pool;
    final Map<String, Long> tokens = new ConcurrentHashMap<>(); // access token -> expiry (ms)
    PublicKey saKey;
    String saEmail;

    public StubServer(File dataDir) throws IOException {
        data = dataDir;
        File sa = new File(System.getProperty("stubs.serviceAccount", "src/main/assets/service_account.json"));
        if (sa.isFile()) loadServiceAccount(new String(Files.readAllBytes(sa.toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer(new File(System.getProperty("stubs.data", "stubs/data")));
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    void loadServiceAccount(String json) {
        try {
            saEmail = field(json, "client_email");
            String pem = field(json, "private_key").replaceAll("-----[A-Z ]+-----|\\s", "");
            KeyFactory kf = KeyFactory.getInstance("RSA");
            RSAPrivateCrtKey k = (RSAPrivateCrtKey) kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            saKey = kf.generatePublic(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
        } catch (Exception e) {
            throw new IllegalStateException("bad service account setting", e);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (path.equals("/covidHK.db")) sendFile(ex, new File(data, "covidHK.db").isFile() ? new File(data, "covidHK.db") : new File(data, "drive/covidHK.db"));
            else if (path.equals("/token")) token(ex);
            else if (path.equals("/drive/v3/files")) listFiles(ex, q);
            else if (path.startsWith("/drive/v3/files/")) driveFile(ex, path.substring(16), q);
            else if (path.equals("/transform/v2/") || path.equals("/transform/v2")) transform(ex, q);
            else if (path.equals("/gs/api/v1.0.0/searchNearby")) nearby(ex, q);
            else send(ex, 404, "{\"error\":\"not found\"}");
        } catch (Exception e) {
            send(ex, 500, "{\"error\":" + str(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    // OAuth JWT bearer grant: a well-formed RS256 assertion by the service account, for this token URL, not expired.
    void token(HttpExchange ex) throws Exception {
        if (!ex.getRequestMethod().equals("POST")) { send(ex, 405, "{\"error\":\"invalid_request\"}"); return; }
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String err = checkAssertion(f.get("grant_type"), f.get("assertion"));
        if (err != null) { send(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":" + str(err) + "}"); return; }
        String payload = new String(Base64.getUrlDecoder().decode(f.get("assertion").split("\\.")[1]), StandardCharsets.UTF_8);
        byte[] b = new byte[24];
        new SecureRandom().nextBytes(b);
        String tok = "stub." + Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(tok, System.currentTimeMillis() + 3600_000L);
        // Any scope is granted here, even an empty one, and it is echoed back unchecked. Google
        // refuses an assertion whose scope is missing or not valid.
        String scope = field(payload, "scope");
        send(ex, 200, "{\"access_token\":" + str(tok) + ",\"expires_in\":3599,\"token_type\":\"Bearer\",\"scope\":"
                + str(scope == null ? "" : scope) + "}");
    }

    String checkAssertion(String grant, String jwt) {
        if (!JWT_GRANT.equals(grant)) return "unsupported grant_type";
        if (jwt == null || !jwt.matches("[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+")) return "malformed assertion";
        String[] p = jwt.split("\\.");
        String header, payload;
        try {
            header = new String(Base64.getUrlDecoder().decode(p[0]), StandardCharsets.UTF_8);
            payload = new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { return "malformed assertion"; }
        if (!"RS256".equals(field(header, "alg"))) return "alg must be RS256";
        if (!TOKEN_URL.equals(field(payload, "aud"))) return "audience must be " + TOKEN_URL;
        // Only exp is checked here. Google also requires iat and rejects an exp more than one hour
        // after it, so an assertion accepted here can still fail against Google.
        String exp = field(payload, "exp");
        if (exp == null || !exp.matches("\\d+(\\.0*)?") || Double.parseDouble(exp) * 1000 <= System.currentTimeMillis())
            return "assertion expired";
        if (saKey == null) return "no service account configured";
        if (!saEmail.equals(field(payload, "iss"))) return "unknown issuer";
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(saKey);
            s.update((p[0] + "." + p[1]).getBytes(StandardCharsets.US_ASCII));
            if (!s.verify(Base64.getUrlDecoder().decode(p[2]))) return "invalid signature";
        } catch (Exception e) { return "invalid signature"; }
        return null;
    }

    boolean authorized(HttpExchange ex, Map<String, String> q) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        String tok = h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : q.get("access_token");
        Long exp = tok == null ? null : tokens.get(tok);
        // Any unexpired token from /token is accepted on every path, whatever scope it was issued
        // for. Google checks that a token's scopes cover the API being called.
        return exp != null && exp > System.currentTimeMillis();
    }

    /**
     * Query parameters such as q, fields, orderBy and pageSize are ignored. Every regular file in
     * drive/ is listed in one page, sorted by name, with its id equal to its name; Drive itself
     * filters by q and pages its results.
     */
    void listFiles(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!authorized(ex, q)) { send(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}"); return; }
        String[] names = new File(data, "drive").list();
        if (names == null) names = new String[0];
        Arrays.sort(names);
        StringBuilder sb = new StringBuilder("{\"files\":[");
        for (String n : names) {
            if (!new File(data, "drive/" + n).isFile()) continue;
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            sb.append("{\"id\":").append(str(n)).append(",\"name\":").append(str(n)).append('}');
        }
        send(ex, 200, sb.append("]}").toString());
    }

    void driveFile(HttpExchange ex, String id, Map<String, String> q) throws IOException {
        if (!authorized(ex, q)) { send(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}"); return; }
        // Drive itself answers a request without alt=media with the file's metadata JSON; here
        // such a request gets 400.
        if (!"media".equals(q.get("alt"))) { send(ex, 400, "{\"error\":\"only alt=media is served\"}"); return; }
        sendFile(ex, id.contains("/") || id.startsWith(".") ? null : new File(data, "drive/" + id));
    }

    // geodetic transform: WGS84 lat/long in degrees -> HK1980 grid northing/easting in metres.
    void transform(HttpExchange ex, Map<String, String> q) throws IOException {
        double lat, lon;
        try {
            if (!"wgsgeog".equalsIgnoreCase(q.get("inSys")) || !"hkgrid".equalsIgnoreCase(q.get("outSys"))) throw new IllegalArgumentException();
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("long"));
        } catch (RuntimeException e) { send(ex, 400, "{\"error\":\"inSys=wgsgeog, outSys=hkgrid, lat and long are required\"}"); return; }
        double[] ne = wgs84ToHk1980Grid(lat, lon);
        send(ex, 200, String.format(java.util.Locale.ROOT, "{\"hkN\":%.3f,\"hkE\":%.3f}", ne[0], ne[1]));
    }

    // registered places within 1000 m of grid x (easting), y (northing), nearest first.
    void nearby(HttpExchange ex, Map<String, String> q) throws IOException {
        double x, y;
        try { x = Double.parseDouble(q.get("x")); y = Double.parseDouble(q.get("y")); }
        catch (RuntimeException e) { send(ex, 400, "{\"error\":\"x and y are required\"}"); return; }
        List<String[]> hits = new ArrayList<>();
        List<Double> dist = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, "places.csv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (line.startsWith("#") || f.length < 4 || !f[f.length - 1].trim().matches("[0-9.]+")) continue; // comment, header
            String addr = String.join(",", Arrays.copyOfRange(f, 1, f.length - 2)).trim();
            double px = Double.parseDouble(f[f.length - 2].trim()), py = Double.parseDouble(f[f.length - 1].trim());
            double d = Math.hypot(px - x, py - y);
            if (d > 1000) continue;
            int i = 0;
            while (i < dist.size() && dist.get(i) <= d) i++;
            dist.add(i, d);
            hits.add(i, new String[]{f[0].trim(), addr, f[f.length - 2].trim(), f[f.length - 1].trim()});
        }
        StringBuilder sb = new StringBuilder("[");
        for (String[] h : hits) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"name\":").append(str(h[0])).append(",\"address\":").append(str(h[1]))
              .append(",\"x\":").append(h[2]).append(",\"y\":").append(h[3]).append('}');
        }
        send(ex, 200, sb.append(']').toString());
    }

    /**
     * WGS84 -> HK1980 datum by the inverse of the published 7-parameter shift HK1980 -> WGS84 (position
     * vector: T = -162.619, -276.959, -161.764 m; R = 0.067753", -2.243648", -1.158828"; s = -1.094246 ppm),
     * then the HK1980 Grid: Transverse Mercator on International 1924, origin 22°18'43.68"N 114°10'42.80"E,
     * false N 819069.80, false E 836694.05, scale 1. Returns {northing, easting}.
     */
    public static double[] wgs84ToHk1980Grid(double latDeg, double lonDeg) {
        double a = 6378137.0, f = 1 / 298.257223563, e2 = f * (2 - f);
        double la = Math.toRadians(latDeg), lo = Math.toRadians(lonDeg);
        double n = a / Math.sqrt(1 - e2 * Math.sin(la) * Math.sin(la));
        double cx = n * Math.cos(la) * Math.cos(lo), cy = n * Math.cos(la) * Math.sin(lo), cz = n * (1 - e2) * Math.sin(la);
        double as = Math.PI / 648000, rx = 0.067753 * as, ry = -2.243648 * as, rz = -1.158828 * as, s = 1 - 1.094246e-6;
        cx = (cx + 162.619) / s; cy = (cy + 276.959) / s; cz = (cz + 161.764) / s;
        double x = cx + rz * cy - ry * cz, y = -rz * cx + cy + rx * cz, z = ry * cx - rx * cy + cz; // R transposed
        a = 6378388.0; f = 1 / 297.0; e2 = f * (2 - f);
        double p = Math.hypot(x, y), lon = Math.atan2(y, x), lat = Math.atan2(z, p * (1 - e2));
        for (int i = 0; i < 10; i++) {
            double sn = Math.sin(lat);
            lat = Math.atan2(z + e2 * a / Math.sqrt(1 - e2 * sn * sn) * sn, p);
        }
        double lat0 = Math.toRadians(22 + 18 / 60.0 + 43.68 / 3600), lon0 = Math.toRadians(114 + 10 / 60.0 + 42.80 / 3600);
        double ep2 = e2 / (1 - e2), sn = Math.sin(lat), cs = Math.cos(lat), tn = Math.tan(lat);
        double nu = a / Math.sqrt(1 - e2 * sn * sn), t = tn * tn, c = ep2 * cs * cs, aa = (lon - lon0) * cs;
        double east = nu * (aa + (1 - t + c) * Math.pow(aa, 3) / 6 + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(aa, 5) / 120);
        double north = arc(lat, a, e2) - arc(lat0, a, e2) + nu * tn * (aa * aa / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(aa, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(aa, 6) / 720);
        return new double[]{819069.80 + north, 836694.05 + east};
    }

    static double arc(double phi, double a, double e2) { // meridian arc length from the equator
        double e4 = e2 * e2, e6 = e4 * e2;
        return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi) - 35 * e6 / 3072 * Math.sin(6 * phi));
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // value of a top-level string or number field of a flat JSON object (enough for JWT parts and the setting).
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"([^\"\\\\]*+(?:\\\\.[^\"\\\\]*+)*+)\"|([-+0-9.eE]+))").matcher(json);
        if (!m.find()) return null;
        if (m.group(2) != null) return m.group(2);
        return m.group(1).replace("\\n", "\n").replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\");
    }

    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) { send(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}"); return; }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream o = ex.getResponseBody()) { Files.copy(f.toPath(), o); }
    }
}
