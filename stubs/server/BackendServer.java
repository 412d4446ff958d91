// Stand-in for the app's backend servers (screening, main/regional/backup update hosts, report and
// review receivers, store). One small HTTPS server on this machine that answers every request the
// app makes from its own data under data/, keeping what the app posts in out/. The subscription
// check always answers unpaid. Run: java stubs/server/BackendServer.java [port] (default 443).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    static final Path HOME = Path.of(System.getProperty("stub.home", "stubs/server"));
    static final Path DATA = HOME.resolve("data");
    static final Path OUT = Path.of(System.getProperty("stub.out", "target/stub-out"));

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        char[] pass = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(HOME.resolve("stub-keys.p12").toFile())) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        Files.createDirectories(OUT);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::handle);
        server.start();
        System.out.println("backend stand-in on https://127.0.0.1:" + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if ("POST".equals(method)) {
                q.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            log(ex.getRequestHeaders().getFirst("Host") + " " + method + " " + path + " " + q);
            if (path.startsWith("/int-api/")) {
                reply(ex, 200, lookup(path.substring("/int-api/".length()), q.get("list")));
            } else if (path.equals("/secureReceiver3v1.php")) {
                // Subscription verification: nothing is ever paid here.
                keep("subscriptions", q);
                reply(ex, 204, "");
            } else if ("POST".equals(method)) {
                // Block reports (secureRecieverv1.php) and reviews (review.php) are kept as received.
                keep(path.replaceAll("[^A-Za-z0-9]", "_"), q);
                reply(ex, 200, "ok");
            } else {
                String body = file(path, q.get("list"));
                if (body == null) {
                    reply(ex, 404, "");
                } else if ("HEAD".equals(method)) {
                    ex.sendResponseHeaders(200, -1);
                } else {
                    reply(ex, 200, body);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** The numbers and their codes, from data/numbers.txt: "number code" a line. */
    static Map<String, String> numbers() throws IOException {
        Map<String, String> m = new TreeMap<>();
        for (String line : Files.readAllLines(DATA.resolve("numbers.txt"))) {
            String[] p = line.trim().split("\\s+");
            if (p.length == 2) {
                m.put(p[0], p[1]);
            }
        }
        return m;
    }

    /** A client list from data/lists/NAME.txt: "prefix code" a line (code 1/2 black, 3/4 white, 6/7 none). */
    static List<String[]> list(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        Path file = DATA.resolve("lists").resolve(name + ".txt").normalize();
        if (!file.startsWith(DATA.resolve("lists")) || !Files.isRegularFile(file)) {
            return null;
        }
        for (String line : Files.readAllLines(file)) {
            String[] p = line.trim().split("\\s+");
            if (p.length == 2) {
                rows.add(p);
            }
        }
        return rows;
    }

    /**
     * The files the app downloads, made from the data: the number databases (zzdata/ grouped by the
     * first six digits, dddata/ by the first three, dbssn for shorter numbers; each "number code" a
     * line with the two-character code) with their index.dat, the client lists (lists/NAME.txt with
     * one prefix a line and lists/NAME_index.txt with one code character a prefix, several lists
     * merged when asked for by ?list=), and the catalogue and store pages.
     */
    static String file(String path, String lists) throws IOException {
        String[] parts = path.substring(1).split("/");
        if (parts.length == 2 && (parts[0].equals("zzdata") || parts[0].equals("dddata"))) {
            int digits = parts[0].equals("zzdata") ? 6 : 3;
            Map<String, StringBuilder> files = new TreeMap<>();
            for (Map.Entry<String, String> e : numbers().entrySet()) {
                String n = e.getKey();
                String name = n.length() < 10 ? "dbssn.zdata" : "db" + n.substring(0, digits) + ".zdata";
                String code = e.getValue();
                files.computeIfAbsent(name, k -> new StringBuilder())
                        .append(n).append(' ').append(code.charAt(0)).append(code.charAt(code.length() - 1)).append('\n');
            }
            if (parts[1].equals("index.dat")) {
                return String.join("\n", files.keySet()) + "\n";
            }
            StringBuilder f = files.get(parts[1]);
            return f == null ? null : f.toString();
        }
        if (parts.length == 2 && parts[0].equals("lists") && parts[1].endsWith(".txt")) {
            boolean index = parts[1].endsWith("_index.txt");
            String name = parts[1].substring(0, parts[1].length() - (index ? 10 : 4));
            StringBuilder out = new StringBuilder();
            for (String listName : (lists != null ? lists : name).split(",")) {
                List<String[]> rows = list(listName);
                if (rows == null) {
                    return null;
                }
                for (String[] row : rows) {
                    out.append(index ? row[1] : row[0] + "\n");
                }
            }
            return out.toString();
        }
        if (parts.length >= 1 && parts[0].equals("catalog")) {
            StringBuilder page = new StringBuilder("<html><body><h1>Client lists</h1>");
            try (java.util.stream.Stream<Path> files = Files.list(DATA.resolve("lists"))) {
                for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                    String name = f.getFileName().toString().replace(".txt", "");
                    page.append("<p><a href=\"/catalog/set?id=").append(name).append("\">").append(name).append("</a></p>");
                }
            }
            return page.append("</body></html>").toString();
        }
        if (parts.length == 1 && parts[0].equals("magazin")) {
            return "<html><body><h1>Subscription store</h1><p>Payments are not taken by this stand-in.</p></body></html>";
        }
        return null;
    }

    /** The number's three-character code from data/numbers.txt, "0" when unknown; 9 in third place marks a client-list hit. */
    static String lookup(String number, String lists) throws IOException {
        String code = numbers().getOrDefault(number, "0");
        if (lists != null) {
            for (String name : lists.split(",")) {
                List<String[]> rows = list(name);
                for (String[] row : rows == null ? List.<String[]>of() : rows) {
                    if (number.startsWith(row[0]) && "1234".contains(row[1])) {
                        return ("12".contains(row[1]) ? "1" : "5") + "09";
                    }
                }
            }
        }
        return code;
    }

    static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static void keep(String name, Map<String, String> fields) throws IOException {
        Files.writeString(OUT.resolve(name + ".log"), fields + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static void log(String line) {
        System.out.println(line);
    }

    static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        boolean empty = code == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
