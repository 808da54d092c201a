/*
 * Stand-in for the programme-guide server that the app reads all its data from (the real one is
 * not available here). It serves, from the plain files in stubs/server/data:
 *   canali, palinsesto, programmi (prime time), guida, categorie (second evening), dettaglio
 *   (episodes of a series), cerca (genre letter or title), inonda, aseguire, programma (one
 *   programme by id_programmi), timeline (epoch seconds per channel), channel logos under
 *   loghi/ and loghi_notte/, and programme images under immagini/.
 * A week template (programmi.json) is expanded for whatever date is asked, in Europe/Rome time;
 * every answer is computed from the request's parameters. JSON bodies are encoded the way the
 * app's PayloadCodec decodes them: Base64 of IV (16 bytes) + AES/CBC/PKCS5Padding ciphertext.
 * Run from the project root:  java stubs/server/GuideServer.java [port]   (default 8080)
 * From tests:  try (GuideServer s = GuideServer.start(0)) { ... s.port() / s.baseUrl() ... }
 * Only the JDK is used.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GuideServer implements AutoCloseable {
    /** Must match config.AppConfig.payloadKey in the app (16 characters, UTF-8 bytes = AES-128 key). */
    static final String PAYLOAD_KEY = "guidatv-payload!";
    static final ZoneId ROME = ZoneId.of("Europe/Rome");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    /** The app's genre letters (ProgrammeListFragment) and the macroGenere each stands for. */
    static final Map<String, String> GENRES = Map.of("f", "Film", "s", "Sport", "c", "Cartoni animati");
    static final Pattern IMAGE = Pattern.compile("(loghi|loghi_notte|immagini)/([a-z0-9_]+)\\.(webp|png)");
    static final int DAYS = 7;
    static final SecureRandom RNG = new SecureRandom();

    /** One concrete programme: a template slot placed on a date. */
    record Slot(Map<String, Object> ch, int idCanale, ZonedDateTime start, ZonedDateTime end,
                Map<String, Object> show, int id, int index) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path data;
    private final List<Map<String, Object>> channels = new ArrayList<>();
    private final Map<String, Object> shows, schedules;

    @SuppressWarnings("unchecked")
    private GuideServer(int port, Path data) throws IOException {
        this.data = data;
        for (Object c : (List<Object>) Json.parse(Files.readString(data.resolve("canali.json"))))
            channels.add((Map<String, Object>) c);
        Map<String, Object> tpl = (Map<String, Object>) Json.parse(Files.readString(data.resolve("programmi.json")));
        shows = (Map<String, Object>) tpl.get("spettacoli");
        schedules = (Map<String, Object>) tpl.get("palinsesti");
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "guide-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0 = any free port); data from stubs/server/data under the working directory. */
    public static GuideServer start(int port) throws IOException {
        Path data = Path.of(System.getProperty("guide.data", "stubs/server/data"));
        if (!Files.isDirectory(data))
            throw new IOException("guide data not found at " + data.toAbsolutePath() + " (run from the project root or set -Dguide.data)");
        return new GuideServer(port, data);
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for config.AppConfig.baseUrl. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    @Override
    public void close() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        GuideServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("guide server on " + s.baseUrl() + " data " + s.data.toAbsolutePath());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
        int status = 200;
        String info;
        try {
            Matcher m = IMAGE.matcher(path);
            if (m.matches()) {
                // Night logos reuse the day files; the app asks for .webp, PNG bytes decode the same.
                Path f = data.resolve(m.group(1).equals("immagini") ? "immagini" : "loghi").resolve(m.group(2) + ".png");
                if (Files.isRegularFile(f)) {
                    byte[] b = Files.readAllBytes(f);
                    send(ex, 200, "image/png", b);
                    info = b.length + " bytes";
                } else {
                    send(ex, status = 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    info = "no image";
                }
            } else {
                Object body = answer(path, q, "http://" + host + "/");
                if (body == null) {
                    send(ex, status = 404, "text/plain; charset=utf-8", "unknown path".getBytes(StandardCharsets.UTF_8));
                    info = "unknown path";
                } else {
                    ex.getResponseHeaders().set("Cache-Control", "no-cache");
                    send(ex, 200, "application/json; charset=utf-8", encode(Json.write(body)).getBytes(StandardCharsets.US_ASCII));
                    info = body instanceof List<?> l ? l.size() + " items" : "object";
                }
            }
        } catch (Exception e) {
            send(ex, status = 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            info = e.toString();
        }
        System.out.println(LocalTime.now().withNano(0) + " " + ex.getRequestMethod() + " /" + path
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()) + " -> " + status + " " + info);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The JSON answer for a path, or null for an unknown path. Bad or missing parameters give []. */
    private Object answer(String path, Map<String, String> q, String base) {
        LocalDate d = date(q.get("data"));
        Predicate<Map<String, Object>> shown = ch -> shown(ch, q);
        switch (path) {
            case "canali":
                return new ArrayList<>(channels.stream().filter(shown).toList());
            case "palinsesto": {
                int id = num(q.get("canale"));
                return d == null ? List.of() : programmes(day(d).stream().filter(s -> s.idCanale() == id).toList(), base);
            }
            case "guida":
                return d == null ? List.of() : programmes(byTime(day(d).stream().filter(s -> shown(s.ch(), q)).toList()), base);
            case "programmi":   // prime time: starting 20:30-22:00 that day
                return d == null ? List.of() : programmes(window(d, d.atTime(20, 30), d.atTime(22, 0), q), base);
            case "categorie":   // second evening: starting 22:30-00:30
                return d == null ? List.of() : programmes(window(d, d.atTime(22, 30), d.plusDays(1).atTime(0, 30), q), base);
            case "dettaglio": {
                int id = num(q.get("id"));
                return programmes(week().stream().filter(s -> id > 0 && id == num(s.show().get("id_puntate"))).toList(), base);
            }
            case "cerca": {
                String text = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
                String macro = GENRES.get(text);
                return text.isEmpty() ? List.of() : programmes(week().stream().filter(s -> shown(s.ch(), q)
                        && (macro != null ? macro.equalsIgnoreCase(str(s.show(), "macroGenere"))
                                          : str(s.show(), "nome").toLowerCase(Locale.ROOT).contains(text))).toList(), base);
            }
            case "inonda":
            case "aseguire": {
                LocalTime t = time(q.get("ora"));
                if (d == null || t == null) return List.of();
                ZonedDateTime at = d.atTime(t).atZone(ROME);
                List<Slot> all = new ArrayList<>(day(d));
                all.addAll(day(d.plusDays(1)));
                List<Slot> out = new ArrayList<>();
                for (Map<String, Object> ch : channels) {
                    if (!shown(ch, q)) continue;
                    List<Slot> mine = all.stream().filter(s -> s.ch() == ch).toList();
                    Slot now = mine.stream().filter(s -> !s.start().isAfter(at) && s.end().isAfter(at)).findFirst().orElse(null);
                    if (now != null && path.equals("inonda")) out.add(now);
                    if (now != null && path.equals("aseguire"))
                        mine.stream().filter(s -> !s.start().isBefore(now.end())).findFirst().ifPresent(out::add);
                }
                return programmes(out, base);
            }
            case "programma": {
                int k = num(q.get("k"));
                if (k <= 0) return Map.of();
                return day(LocalDate.ofEpochDay(k / 10000)).stream().filter(s -> s.id() == k)
                        .findFirst().<Object>map(s -> programme(s, base)).orElse(Map.of());
            }
            case "timeline": {
                if (d == null) return List.of();
                List<Object> out = new ArrayList<>();
                for (Slot s : day(d)) {   // already grouped by channel in channel order, by time within
                    if (!shown(s.ch(), q)) continue;
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("idCanale", s.idCanale());
                    o.put("nome", str(s.show(), "nome"));
                    o.put("epochStart", s.start().toEpochSecond());
                    o.put("epochEnd", s.end().toEpochSecond());
                    o.put("id_programmi", s.id());
                    o.put("tipologia", str(s.show(), "macroGenere"));
                    o.put("genere", str(s.show(), "genere"));
                    out.add(o);
                }
                return out;
            }
            default:
                return null;
        }
    }

    /** Tab (when given) and hide flags, with the group names the app pairs with each flag. */
    private static boolean shown(Map<String, Object> ch, Map<String, String> q) {
        String g = str(ch, "gruppoTab").toLowerCase(Locale.ROOT);
        String tab = q.getOrDefault("tab", "");
        // An empty tab is what the app sends for favourites spread over several groups: all groups.
        if (!tab.isEmpty() && !g.equalsIgnoreCase(tab)) return false;
        return !("no".equals(q.get("sky")) && g.startsWith("sky")
                || "no".equals(q.get("premium")) && g.equals("mediaset premium")
                || "no".equals(q.get("prima")) && g.equals("sky primafila")
                || "no".equals(q.get("rsi")) && g.equals("rsi"));
    }

    private List<Slot> window(LocalDate d, LocalDateTime from, LocalDateTime to, Map<String, String> q) {
        List<Slot> all = new ArrayList<>(day(d));
        all.addAll(day(d.plusDays(1)));
        ZonedDateTime a = from.atZone(ROME), b = to.atZone(ROME);
        return byTime(all.stream().filter(s -> shown(s.ch(), q) && !s.start().isBefore(a) && !s.start().isAfter(b)).toList());
    }

    /** Today (Rome) and the following days, the span of the app's day tabs. */
    private List<Slot> week() {
        LocalDate today = LocalDate.now(ROME);
        List<Slot> all = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) all.addAll(day(today.plusDays(i)));
        return byTime(all);
    }

    private List<Slot> byTime(List<Slot> slots) {
        List<Slot> out = new ArrayList<>(slots);
        out.sort(Comparator.comparing(Slot::start).thenComparing(s -> channels.indexOf(s.ch())));
        return out;
    }

    // ---------------------------------------------------------------- template expansion

    /** Every channel's programmes on date d, grouped by channel in channel order, by time within. */
    @SuppressWarnings("unchecked")
    private List<Slot> day(LocalDate d) {
        int dow = d.getDayOfWeek().getValue();
        List<Slot> out = new ArrayList<>();
        for (Map<String, Object> ch : channels) {
            int idCanale = num(ch.get("id_canale"));
            Map<String, Object> week = (Map<String, Object>) schedules.get(String.valueOf(idCanale));
            if (week == null) continue;
            List<Object> rows = (List<Object>) week.getOrDefault(String.valueOf(dow), week.get("tutti"));
            if (rows == null) continue;
            for (int i = 0; i < rows.size(); i++) {
                List<Object> row = (List<Object>) rows.get(i);
                ZonedDateTime start = d.atTime(LocalTime.parse((String) row.get(0))).atZone(ROME);
                ZonedDateTime end = i + 1 < rows.size()
                        ? d.atTime(LocalTime.parse((String) ((List<Object>) rows.get(i + 1)).get(0))).atZone(ROME)
                        : d.plusDays(1).atStartOfDay(ROME);
                Object ref = row.get(1);   // a show key, or a list of keys rotated by weekday
                String key = ref instanceof List<?> l ? (String) l.get((dow - 1) % l.size()) : (String) ref;
                Map<String, Object> show = (Map<String, Object>) shows.get(key);
                if (show == null) continue;
                // id_programmi: epoch day, channel, slot, so it is unique per date+slot and decodable.
                out.add(new Slot(ch, idCanale, start, end, show, (int) d.toEpochDay() * 10000 + idCanale * 100 + i, i));
            }
        }
        return out;
    }

    private List<Object> programmes(List<Slot> slots, String base) {
        List<Object> out = new ArrayList<>();
        for (Slot s : slots) out.add(programme(s, base));
        return out;
    }

    /** A PROGRAMME object with every field the parsers read; "" for absent plain strings. */
    private static Map<String, Object> programme(Slot s, String base) {
        Map<String, Object> t = s.show(), o = new LinkedHashMap<>();
        int n = num(t.get("nPuntate"));
        String season = t.get("s") == null ? null : String.valueOf(t.get("s"));
        o.put("idCanale", s.idCanale());
        o.put("id_programmi", s.id());
        o.put("data", s.start().toLocalDate().toString());
        o.put("ora", s.start().format(HM));
        o.put("dataFine", s.end().toLocalDate().toString());
        o.put("oraFine", s.end().format(HM));
        o.put("nome", str(t, "nome"));
        o.put("descrizione", str(t, "descrizione"));
        for (String f : List.of("genere", "macroGenere", "linkWeb", "semaforo", "linkMymovies", "linktrailer", "nazione", "regista", "cast"))
            o.put(f, str(t, f));
        o.put("linkImmagine", str(t, "linkImmagine").isEmpty() ? "" : base + "immagini/" + t.get("linkImmagine"));
        o.put("linkLocandina", str(t, "linkLocandina").isEmpty() ? null : base + "immagini/" + t.get("linkLocandina"));
        o.put("rating", t.get("rating") == null ? null : String.valueOf(t.get("rating")));
        o.put("anno", num(t.get("anno")));
        o.put("imdbRating", t.get("imdbRating"));
        o.put("imdbKey", t.get("imdbKey"));
        o.put("s", season);
        // Episodes advance by one a day (and by slot within a day), cycling through the season.
        o.put("e", season == null || n <= 0 ? null : String.valueOf((s.start().toLocalDate().toEpochDay() + s.index()) % n + 1));
        o.put("id_puntate", num(t.get("id_puntate")));
        o.put("nPuntate", n);
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    private static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Object v) {
        if (v instanceof Number n) return n.intValue();
        try { return v == null ? 0 : Integer.parseInt(v.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static LocalDate date(String s) {
        try { return s == null ? null : LocalDate.parse(s.trim()); } catch (Exception e) { return null; }
    }

    private static LocalTime time(String s) {
        try { return s == null ? null : LocalTime.parse(s.trim()); } catch (Exception e) { return null; }
    }

    /** Base64(IV + AES/CBC/PKCS5Padding(json)), the scheme of the app's PayloadCodec. */
    static String encode(String json) {
        try {
            byte[] iv = new byte[16];
            RNG.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PAYLOAD_KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            byte[] ct = c.doFinal(json.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[16 + ct.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(ct, 0, all, 16, ct.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A minimal JSON reader (for the data files) and writer (for the answers). */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw new IllegalArgumentException("trailing text at " + p.i);
            return v;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do { ws(); String k = string(); ws(); expect(':'); m.put(k, value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("expected } at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("expected ] at " + i);
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + st);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private void expect(char c) { if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1)); }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else b.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> e; });
            }
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) b.append("null");
            else if (v instanceof Map<?, ?> m) {
                b.append('{');
                int n = 0;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (n++ > 0) b.append(',');
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) { if (k > 0) b.append(','); write(l.get(k), b); }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) b.append(v);
            else quote(v.toString(), b);
        }

        private static void quote(String s, StringBuilder b) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
