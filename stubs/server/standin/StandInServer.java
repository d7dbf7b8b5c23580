// StandInServer: a stand-in for the two remote servers the wallpaper app talks to, the
// wallpaper API (http://wallpaper.example/home.php, pictures and banners) and the app-center
// API (http://appcenter.example/?s=/Home/Index/Api/, icons and recommend.html). It is used
// for runs and tests; the app reaches it through the JVM's HTTP proxy settings
// (http.proxyHost/http.proxyPort), so requests are routed by path and query only, never by host.
// Run: java stubs/server/standin/StandInServer.java [port] [dataFile]
//      (defaults: port 8089, data file stubs/server/wallpapers.tsv)
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StandInServer {
    private static final String WALLPAPER_HOST = "http://wallpaper.example";
    private static final String APPCENTER_HOST = "http://appcenter.example";
    private static final Pattern IMAGE = Pattern.compile("/(pic|banner|icon)/(\\d{1,9})\\.png");

    // Flat JSON: a string literal; one "key": value member and the ',' or '}' after it; an escape.
    private static final String STRING = "\"(?:[^\"\\\\]++|\\\\.)*+\"";
    private static final Pattern MEMBER =
            Pattern.compile("\\s*(" + STRING + ")\\s*:\\s*(" + STRING + "|[-+.\\w]+)\\s*([,}])\\s*");
    private static final Pattern ESCAPE =
            Pattern.compile("\\\\(?:u(\\p{XDigit}{4})|([\"\\\\/bfnrt])|.)");

    private static final Comparator<Wallpaper> OLDEST = Comparator.comparingInt(Wallpaper::id);
    private static final Comparator<Wallpaper> NEWEST = OLDEST.reversed();
    private static final Comparator<Wallpaper> HOT =
            Comparator.comparingInt((Wallpaper w) -> -w.downloads()).thenComparing(OLDEST);
    private static final Comparator<Wallpaper> POPULAR =
            Comparator.comparingInt((Wallpaper w) -> -w.praise().get()).thenComparing(OLDEST);

    /** A wallpaper; praise is changed (action 1011) under the server's lock. */
    private record Wallpaper(int id, String name, String details, int category, int topic,
                             int downloads, AtomicInteger praise, int width, int height, int rgb) {}

    /** A category, topic or hot word. */
    private record Named(int id, String name) {}

    /** A recommended app, or the newest version of a package. */
    private record App(int id, String pkg, int versionCode, String versionName, String name,
                       String desc, int os, int sort) {}

    private final List<Wallpaper> wallpapers = new ArrayList<>();
    private final List<Named> categories = new ArrayList<>();
    private final List<Named> topics = new ArrayList<>();
    private final List<Named> hotwords = new ArrayList<>();
    private final List<App> apps = new ArrayList<>();
    private final Map<String, App> versions = new HashMap<>();
    private final List<String[]> switches = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();  // {content, qq}

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/wallpapers.tsv");
        HttpServer server = start(port, data);
        System.out.println("StandInServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Loads the data and starts the server on 127.0.0.1 (port 0 = any free port). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        StandInServer standIn = new StandInServer(dataFile);
        ImageIO.setUseCache(false);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    /** Reads the tab-separated data file; lines starting with # are comments. */
    private StandInServer(Path dataFile) throws IOException {
        List<String> lines = Files.readAllLines(dataFile, UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            if (lines.get(n).isBlank() || lines.get(n).startsWith("#")) continue;
            String[] f = lines.get(n).split("\t", -1);
            try {
                switch (f[0]) {
                    case "wallpaper" -> wallpapers.add(new Wallpaper(num(f[1]), f[2], f[3], num(f[4]),
                            num(f[5]), num(f[6]), new AtomicInteger(num(f[7])), num(f[8]), num(f[9]),
                            Integer.parseInt(f[10], 16)));
                    case "category" -> categories.add(new Named(num(f[1]), f[2]));
                    case "topic" -> topics.add(new Named(num(f[1]), f[2]));
                    case "hotword" -> hotwords.add(new Named(num(f[1]), f[2]));
                    case "app" -> apps.add(app(f));
                    case "version" -> versions.put(f[2], app(f));
                    case "switch" -> switches.add(new String[] {f[1], f[2]});
                    default -> throw new IllegalArgumentException("unknown record type " + f[0]);
                }
            } catch (RuntimeException e) {
                throw new IOException(dataFile + ":" + (n + 1) + ": bad record: " + e, e);
            }
        }
    }

    private static App app(String[] f) {
        return new App(num(f[1]), f[2], num(f[3]), f[4], f[5], f[6], num(f[7]), num(f[8]));
    }

    private static int num(String s) {
        return Integer.parseInt(s.trim());
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Matcher image = IMAGE.matcher(path);
            String type = "application/json";
            byte[] body = null;  // null answers 404
            if (method.equals("POST") && path.equals("/home.php")) {
                body = api(ex, this::wallpaperAction);
            } else if (method.equals("POST") && path.equals("/")
                    && "s=/Home/Index/Api/".equals(ex.getRequestURI().getQuery())) {
                body = api(ex, this::appCenterAction);
            } else if (method.equals("GET") && path.equals("/recommend.html")) {
                type = "text/html; charset=utf-8";
                body = recommendPage().getBytes(UTF_8);
            } else if (method.equals("GET") && image.matches()) {
                type = "image/png";
                body = image(image.group(1), num(image.group(2)));
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
        }
    }

    /** Parses the JSON body and runs an action; a bad or missing parameter answers 2006. */
    private static byte[] api(HttpExchange ex, Function<Map<String, String>, String> action)
            throws IOException {
        try {
            return action.apply(parseObject(new String(ex.getRequestBody().readAllBytes(), UTF_8)))
                    .getBytes(UTF_8);
        } catch (IllegalArgumentException e) {
            return code(2006).getBytes(UTF_8);
        }
    }

    // ---- wallpaper API ----

    private synchronized String wallpaperAction(Map<String, String> req) {
        return switch (intParam(req, "action", 0)) {
            case 1001 -> page(req, topics.stream().map(t -> obj("id", t.id(), "name", t.name(),
                    "banner_path", WALLPAPER_HOST + "/banner/" + t.id() + ".png")).toList());
            case 1002 -> {
                int topic = intParam(req, "topic_id", 0);
                yield page(req, wallpaperList(w -> w.topic() == topic, OLDEST));
            }
            case 1003 -> page(req, wallpaperList(w -> true, NEWEST));
            case 1004 -> page(req, wallpaperList(w -> true, HOT));
            case 1005 -> page(req, wallpaperList(w -> true, POPULAR));
            case 1006 -> page(req, namedList(hotwords));
            case 1007 -> {
                String key = required(req, "keyword").toLowerCase(Locale.ROOT);
                yield page(req, wallpaperList(w -> w.name().toLowerCase(Locale.ROOT).contains(key)
                        || w.details().toLowerCase(Locale.ROOT).contains(key), OLDEST));
            }
            case 1008 -> page(req, namedList(categories));
            case 1009 -> {
                int category = intParam(req, "category_id", 0);
                yield page(req, wallpaperList(w -> w.category() == category, OLDEST));
            }
            case 1010 -> ok(array(Arrays.stream(required(req, "picture_id").split(","))
                    .map(id -> find(num(id))).filter(Objects::nonNull)
                    .map(StandInServer::wallpaperJson).toList()));
            case 1011 -> {
                Wallpaper w = find(num(required(req, "picture_id")));
                if (w == null) throw new IllegalArgumentException("unknown picture_id");
                w.praise().incrementAndGet();
                yield ok(array(List.of(wallpaperJson(w))));
            }
            case 1012 -> {
                feedback.add(new String[] {required(req, "content"), req.getOrDefault("qq", "")});
                yield ok("\"\"");
            }
            default -> code(2002);
        };
    }

    private List<String> wallpaperList(Predicate<Wallpaper> keep, Comparator<Wallpaper> order) {
        return wallpapers.stream().filter(keep).sorted(order).map(StandInServer::wallpaperJson).toList();
    }

    private static List<String> namedList(List<Named> items) {
        return items.stream().map(n -> obj("id", n.id(), "name", n.name())).toList();
    }

    private Wallpaper find(int id) {
        return wallpapers.stream().filter(w -> w.id() == id).findFirst().orElse(null);
    }

    /** Pages a list by "offset" and "size" (10 when absent). */
    private static String page(Map<String, String> req, List<String> items) {
        return page(items, intParam(req, "offset", 0), intParam(req, "size", 10));
    }

    /**
     * Items [offset, offset + size), or NO_MORE (code 1) when offset is past the end; the first
     * page of an empty list is an empty array.
     */
    private static String page(List<String> items, long offset, long size) {
        if (offset < 0 || size <= 0) throw new IllegalArgumentException("bad paging");
        if (offset >= items.size() && offset > 0) return code(1);
        return ok(array(items.subList((int) offset, (int) Math.min(items.size(), offset + size))));
    }

    // ---- app-center API ----

    private String appCenterAction(Map<String, String> req) {
        return switch (intParam(req, "action", 0)) {
            case 1001 -> {
                long pageNo = intParam(req, "page", 1);
                long size = intParam(req, "size", 10);
                if (pageNo < 1) throw new IllegalArgumentException("bad page");
                List<String> items = apps.stream().map(StandInServer::appJson).toList();
                yield page(items, (pageNo - 1) * size, size);
            }
            case 1002 -> {
                App version = versions.get(required(req, "package"));
                if (version == null) throw new IllegalArgumentException("unknown package");
                yield ok(appJson(version));
            }
            case 1005 -> ok(array(
                    switches.stream().map(s -> obj("keyname", s[0], "value", s[1])).toList()));
            default -> code(2002);
        };
    }

    private String recommendPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<title>Recommended apps</title></head>\n<body>\n<h1>Recommended apps</h1>\n<ul>\n");
        for (App a : apps) {
            html.append("<li><b>").append(h(a.name())).append("</b> - ").append(h(a.desc()))
                    .append(" <a href=\"").append(h(rsurl(a))).append("\">Download</a></li>\n");
        }
        return html.append("</ul>\n</body></html>\n").toString();
    }

    // ---- images ----

    /** A one-colour PNG for a wallpaper, topic banner or app icon; null for an unknown id. */
    private byte[] image(String kind, int id) throws IOException {
        Wallpaper w = find(id);
        int[] spec;  // {width, height, rgb}
        if (kind.equals("pic") && w != null) {
            spec = new int[] {w.width(), w.height(), w.rgb()};
        } else if (kind.equals("banner") && topics.stream().anyMatch(t -> t.id() == id)) {
            spec = new int[] {640, 320, spreadColour(id, 0f)};
        } else if (kind.equals("icon") && (apps.stream().anyMatch(a -> a.id() == id)
                || versions.values().stream().anyMatch(a -> a.id() == id))) {
            spec = new int[] {96, 96, spreadColour(id, 0.5f)};
        } else {
            return null;
        }
        BufferedImage img = new BufferedImage(spec[0], spec[1], BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), spec[2]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A distinct colour per id (hues spaced by the golden ratio). */
    private static int spreadColour(int id, float hueOffset) {
        return Color.HSBtoRGB((id * 0.618034f + hueOffset) % 1f, 0.55f, 0.85f) & 0xFFFFFF;
    }

    // ---- JSON and HTML output ----

    private static String wallpaperJson(Wallpaper w) {
        return obj("id", w.id(), "name", w.name(), "details", w.details(),
                "path", WALLPAPER_HOST + "/pic/" + w.id() + ".png",
                "downloads_show", w.downloads(), "praise", w.praise().get());
    }

    private static String appJson(App a) {
        return obj("id", a.id(), "rsurl", rsurl(a), "package", a.pkg(), "versionCode", a.versionCode(),
                "versionName", a.versionName(), "name", a.name(), "appdesc", a.desc(),
                "iconurl", APPCENTER_HOST + "/icon/" + a.id() + ".png", "os", a.os(), "sort", a.sort());
    }

    private static String rsurl(App a) {
        return APPCENTER_HOST + "/download/" + a.pkg() + ".apk";
    }

    /** A JSON object from key/value pairs: strings are quoted, numbers written as they are. */
    private static String obj(Object... pairs) {
        StringJoiner out = new StringJoiner(",", "{", "}");
        for (int k = 0; k < pairs.length; k += 2) {
            Object value = pairs[k + 1];
            out.add(q((String) pairs[k]) + ":" + (value instanceof String s ? q(s) : value));
        }
        return out.toString();
    }

    private static String ok(String data) {
        return "{\"code\":0,\"data\":" + data + "}";
    }

    private static String code(int code) {
        return obj("code", code);
    }

    private static String array(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    /** A JSON string literal. */
    private static String q(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> out.append("\\\"");
                case '\\' -> out.append("\\\\");
                case '\n' -> out.append("\\n");
                case '\r' -> out.append("\\r");
                case '\t' -> out.append("\\t");
                default -> out.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return out.append('"').toString();
    }

    /** HTML-escaped text. */
    private static String h(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- request parameters ----

    /** An int field; absent means def, anything but an integer is invalid. */
    private static int intParam(Map<String, String> req, String key, int def) {
        String value = req.get(key);
        return value == null ? def : Integer.parseInt(value);
    }

    /** A field that must be present and not blank. */
    private static String required(Map<String, String> req, String key) {
        String value = req.get(key);
        if (value == null || value.isBlank()) throw new IllegalArgumentException("missing " + key);
        return value;
    }

    /** Parses a flat JSON object (no nesting); values are kept as text, null for JSON null. */
    private static Map<String, String> parseObject(String json) {
        Map<String, String> map = new HashMap<>();
        String s = json.strip();
        if (s.matches("\\{\\s*}")) return map;
        if (!s.startsWith("{")) throw new IllegalArgumentException("not a JSON object");
        Matcher m = MEMBER.matcher(s);
        int at = 1;
        do {
            if (!m.region(at, s.length()).lookingAt()) {
                throw new IllegalArgumentException("bad JSON at " + at);
            }
            map.put(unquote(m.group(1)), m.group(2).equals("null") ? null : unquote(m.group(2)));
            at = m.end();
        } while (m.group(3).equals(","));
        if (at != s.length()) throw new IllegalArgumentException("text after the object");
        return map;
    }

    /** The text of a JSON string literal; other values come back as written. */
    private static String unquote(String token) {
        if (!token.startsWith("\"")) return token;
        return ESCAPE.matcher(token.substring(1, token.length() - 1)).replaceAll(e -> {
            if (e.group(1) == null && e.group(2) == null) {
                throw new IllegalArgumentException("bad escape " + e.group());
            }
            char c = e.group(1) != null ? (char) Integer.parseInt(e.group(1), 16)
                    : "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(e.group(2)));
            return Matcher.quoteReplacement(String.valueOf(c));
        });
    }
}
