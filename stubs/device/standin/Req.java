// Device stand-in: one HTTP request to the player (query map, path, body), as a feature sees it.
package standin;

import java.util.Map;

public final class Req {
    public final String method;
    public final int port;
    /** Path without the query, e.g. "/cgi/app.cgi" or "/python/sonyselect/ip/info". */
    public final String path;
    /** Query parameters, URL-decoded; a name without value ("?log_mpd") maps to "". */
    public final Map<String, String> query;
    /** Raw body (POSTs send JSON, usually without a Content-Type). */
    public final String body;

    /** A feature may change these for a reply that is not a 200 JSON text. */
    public int status = 200;
    public String contentType = "application/json;charset=utf-8";
    public byte[] bytes;

    Req(String method, int port, String path, Map<String, String> query, String body) {
        this.method = method;
        this.port = port;
        this.path = path;
        this.query = query;
        this.body = body;
    }

    /** Query value, "" when absent. */
    public String q(String key) {
        String v = query.get(key);
        return v == null ? "" : v;
    }

    public boolean has(String key) {
        return query.containsKey(key);
    }

    /** True when the query has key=value. */
    public boolean is(String key, String value) {
        return value.equals(query.get(key));
    }

    public boolean isCgi() {
        return path.equals("/cgi/app.cgi");
    }

    /** The body parsed as JSON, or an empty map when it is empty or not JSON. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> json() {
        try {
            Object o = Json.parse(body);
            if (o instanceof Map) return (Map<String, Object>) o;
        } catch (RuntimeException ignored) {
        }
        return Json.obj();
    }

    @Override
    public String toString() {
        return method + " :" + port + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
    }
}
