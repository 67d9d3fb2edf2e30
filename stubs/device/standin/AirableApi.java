// Device stand-in: the player's Airable client, through which it proxies TIDAL, Qobuz and Amazon
// Music (protocols.md 3.2 python/airable_tidal?tidal_manage=..., 3.3 python/airable_qobuz/<path>,
// 3.4 python/airable_amazon/<path>). Nodes come from the catalogues data/tidal.json,
// data/airable_qobuz.json and data/amazon.json. Until the user logs in through the stand-in's login
// page (LoginApi, the page "authenticate" hands out) every browse answers vit_status 1. Play and
// queue requests put the tracks' streams into mpd's queue.
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AirableApi implements Api {
    private static final Map<String, String> QUALITY = new ConcurrentHashMap<>();

    @Override
    public String reply(Req r) throws Exception {
        String service;
        String action;
        if (r.path.equals("/python/airable_tidal")) {
            service = "tidal";
            action = r.q("tidal_manage");
        } else if (r.path.startsWith("/python/airable_qobuz/")) {
            service = "airable_qobuz";
            action = r.path.substring("/python/airable_qobuz/".length());
        } else if (r.path.startsWith("/python/airable_amazon/")) {
            service = "amazon";
            action = r.path.substring("/python/airable_amazon/".length());
        } else {
            return null;
        }
        Map<String, Object> cat = Catalog.get(service);
        boolean login = LoginApi.isIn(service);
        String loginUrl = LoginApi.url(service);
        switch (action) {
            case "authenticate":
                return Reply.vit("login", login, "login_url", loginUrl, "subscribe", "");
            case "maybe_login":
            case "login_and_quality":
                return Reply.vit("login", login, "login_url", loginUrl, "quality", QUALITY.getOrDefault(service, "lossless"),
                        "result", Json.obj("description", login ? "Logged in" : "Log in to your account", "loginButtonTitle", "Log in"));
            case "logout":
            case "user_logout":
                LoginApi.logout(service);
                return Reply.vit();
            case "quality":
            case "quality_set":
                QUALITY.put(service, r.has("quality") ? r.q("quality") : r.q("value"));
                return Reply.vit("quality", QUALITY.get(service));
            case "explicit":
            case "terminate":
                return Reply.vit();
            default:
                break;
        }
        if (!login) return Reply.vitLogin("Please log in", "login_url", loginUrl);
        if (action.equals("index")) return Json.str(index(cat, service));
        if (action.equals("common") || action.equals("browse")) return browse(cat, r.q("url"));
        if (action.contains("play") || action.contains("add_track") || action.contains("add_album")
                || action.contains("add_playlist")) {
            return play(cat, r, action);
        }
        if (action.equals("check_station_like") || action.equals("like_station")) return Reply.vit("like_status", "0");
        String base = (String) ((List<?>) cat.get("index")).get(0);
        return browse(cat, base.substring(0, base.indexOf('/', 8) + 1) + service.replace("airable_", "") + "/" + action);
    }

    private static Map<String, Object> index(Map<String, Object> cat, String service) {
        List<Object> tabs = new ArrayList<>();
        for (Object u : (List<?>) cat.get("index")) tabs.add(shallow(cat, (String) u));
        Map<String, Object> m = Json.obj("vit_status", 0, "id", Json.list(service), "title", service, "url", "",
                "content", Json.obj("entries", tabs));
        Map<String, Object> types = Json.obj("track", Json.obj("title", "Tracks"), "album", Json.obj("title", "Albums"),
                "artist", Json.obj("title", "Artists"), "playlist", Json.obj("title", "Playlists"));
        m.put("search", Json.obj("url", cat.get("search"), "fields", Json.list(Json.obj("name", "q", "type", "text", "value", ""),
                Json.obj("name", "type", "type", "select", "options", types))));
        return m;
    }

    private static String browse(Map<String, Object> cat, String url) {
        String search = (String) cat.get("search");
        if (search != null && url.startsWith(search)) {
            String q = url.contains("q=") ? URLDecoder.decode(url.substring(url.indexOf("q=") + 2).replaceAll("&.*", ""), StandardCharsets.UTF_8).toLowerCase() : "";
            String type = url.contains("&type=") ? "/" + url.substring(url.indexOf("&type=") + 6).replaceAll("&.*", "") + "/" : "/";
            List<Object> found = new ArrayList<>();
            for (Map.Entry<String, Object> e : nodes(cat).entrySet()) {
                String title = String.valueOf(((Map<?, ?>) e.getValue()).get("title")).toLowerCase();
                if (!q.isEmpty() && title.contains(q) && !e.getKey().contains("/directory/") && e.getKey().contains(type)) found.add(shallow(cat, e.getKey()));
            }
            Map<String, Object> m = Json.obj("vit_status", 0, "id", Json.list("search"), "title", "Search", "url", url,
                    "current_url", url, "content", Json.obj("entries", found));
            return Json.str(m);
        }
        if (!nodes(cat).containsKey(url)) return Reply.vitError(404, "Not found: " + url);
        Map<String, Object> m = shallow(cat, url);
        m.put("vit_status", 0);
        m.put("current_url", url);
        List<Object> entries = new ArrayList<>();
        for (String u : strings(node(cat, url).get("entries"))) {
            Map<String, Object> e = shallow(cat, u);
            e.put("vitParentUrl", url);
            entries.add(e);
        }
        m.put("content", Json.obj("entries", entries, "size", String.valueOf(entries.size())));
        return Json.str(m);
    }

    /** A node without its entries: id, title, url, and for a track its artist, album and streams. */
    private static Map<String, Object> shallow(Map<String, Object> cat, String url) {
        Map<?, ?> n = node(cat, url);
        List<Object> id = new ArrayList<>();
        for (String s : url.replaceFirst("https?://[^/]+/", "").split("/")) id.add(s);
        Map<String, Object> m = Json.obj("id", id, "title", n.get("title"), "url", url);
        if (n.get("artist") != null) m.put("artist", Json.obj("id", idOf((String) n.get("artist")), "title", node(cat, (String) n.get("artist")).get("title"), "url", n.get("artist")));
        if (n.get("album") != null) m.put("album", Json.obj("id", idOf((String) n.get("album")), "title", node(cat, (String) n.get("album")).get("title"), "url", n.get("album")));
        if (url.contains("/track/")) {
            m.put("duration", n.get("duration"));
            m.put("streams", Json.list(Json.obj("url", url, "type", "audio/flac", "quality", "lossless",
                    "codec", Json.obj("name", "FLAC", "bitrate", 0, "bitdepth", 16, "channels", 2, "samplerate", 44100))));
            m.put("qualities", Json.obj("lossless", true));
            m.put("position", Json.obj("track", String.valueOf(strings(node(cat, (String) n.get("album")).get("entries")).indexOf(url) + 1)));
        }
        return m;
    }

    private static List<Object> idOf(String url) {
        List<Object> id = new ArrayList<>();
        for (String s : url.replaceFirst("https?://[^/]+/", "").split("/")) id.add(s);
        return id;
    }

    /**
     * The target is the first of track_url, track_id, url, album_url, playlist_url, mix_url that
     * names a node (a track id is the last part of its URL). "add" and "insert" models, "a+" and the
     * *_add_* actions queue; the rest replace the queue and play from the given track.
     */
    private static String play(Map<String, Object> cat, Req r, String action) throws Exception {
        String target = null;
        String track = null;
        for (String k : new String[]{"album_url", "playlist_url", "mix_url", "url", "track_url", "track_id"}) {
            String u = find(cat, r.q(k));
            if (u == null) continue;
            if (u.contains("/track/")) {
                if (track == null) track = u;
            } else if (target == null) {
                target = u;
            }
        }
        if (target == null) target = track;
        if (target == null) return Reply.vitError(404, "Nothing to play");
        List<String> urls = target.contains("/track/") ? new ArrayList<>(List.of(target)) : strings(node(cat, target).get("entries"));
        List<Map<String, String>> files = new ArrayList<>();
        for (String u : urls) if (u.contains("/track/")) files.add(track(cat, u));
        String model = r.q("model");
        if (model.isEmpty()) model = r.is("playType", "a+") || action.contains("_add_") || action.startsWith("playlist_add") ? "add" : "play";
        if (action.contains("add_track") && !model.equals("play") && track != null) {
            files = new ArrayList<>();
            files.add(track(cat, track));
        }
        StreamQueue.queue(model, files, track == null ? 0 : Math.max(0, urls.indexOf(track)));
        return Reply.vit("status", "success");
    }

    private static Map<String, String> track(Map<String, Object> cat, String url) {
        Map<?, ?> n = node(cat, url);
        return StreamQueue.track(url, n.get("title"), node(cat, (String) n.get("artist")).get("title"), node(cat, (String) n.get("album")).get("title"));
    }

    private static String find(Map<String, Object> cat, String v) {
        if (v.isEmpty()) return null;
        if (nodes(cat).containsKey(v)) return v;
        for (String u : nodes(cat).keySet()) if (u.endsWith("/" + v)) return u;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> nodes(Map<String, Object> cat) {
        Object n = cat.get("nodes");
        return n instanceof Map ? (Map<String, Object>) n : Json.obj();
    }

    private static Map<?, ?> node(Map<String, Object> cat, String url) {
        Object n = nodes(cat).get(url);
        return n instanceof Map ? (Map<?, ?>) n : Json.obj();
    }

    private static List<String> strings(Object o) {
        List<String> l = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) l.add(String.valueOf(x));
        return l;
    }
}
