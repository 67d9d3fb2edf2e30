// Device stand-in: the player's HTTP servers on ports 80, 6599 and 9055 of its address. Each
// request goes to the features listed in Registry; a request no feature knows gets a 404 and a
// log line.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

final class HttpSide {
    private final List<HttpServer> servers = new ArrayList<>();

    void start() throws Exception {
        for (String p : Device.get("ports").split(",")) {
            int port = Integer.parseInt(p.trim());
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(Device.ip()), port), 50);
            s.createContext("/", ex -> handle(ex, port));
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
            servers.add(s);
        }
    }

    void stop() {
        for (HttpServer s : servers) s.stop(0);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void handle(HttpExchange ex, int port) {
        try {
            byte[] in = readAll(ex.getRequestBody());
            Req r = new Req(ex.getRequestMethod(), port, ex.getRequestURI().getRawPath() == null ? "/"
                    : decode(ex.getRequestURI().getRawPath()).replaceAll("//+", "/"),
                    parseQuery(ex.getRequestURI().getRawQuery()), new String(in, StandardCharsets.UTF_8));
            // A form-encoded POST carries its parameters in the body.
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded") && !r.body.trim().startsWith("{")) {
                parseQuery(r.body).forEach(r.query::putIfAbsent);
            }
            String out = null;
            for (Api api : Registry.APIS) {
                out = api.reply(r);
                if (out != null || r.bytes != null) break;
            }
            byte[] bytes;
            if (r.bytes != null) {
                bytes = r.bytes;
            } else if (out != null) {
                bytes = out.getBytes(StandardCharsets.UTF_8);
            } else {
                r.status = 404;
                r.contentType = "text/plain";
                bytes = "not served by the stand-in".getBytes(StandardCharsets.UTF_8);
            }
            if (Main.log || r.status == 404) {
                System.out.println("standin " + Device.ip() + " " + r + " -> " + r.status + " "
                        + (out == null ? bytes.length + " bytes" : out.length() > 300 ? out.substring(0, 300) + "..." : out));
            }
            ex.getResponseHeaders().set("Content-Type", r.contentType);
            ex.sendResponseHeaders(r.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Throwable t) {
            System.out.println("standin: error on " + ex.getRequestURI() + ": " + t);
            t.printStackTrace(System.out);
            try {
                byte[] b = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream is) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
