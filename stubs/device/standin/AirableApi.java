// Device stand-in: the player's Airable client, through which it proxies TIDAL, Qobuz and Amazon
// Music (python/airable_tidal?tidal_manage=..., python/airable_qobuz/<path>,
// python/airable_amazon/<path>). Nodes come from the catalogues data/tidal.json,
// data/airable_qobuz.json and data/amazon.json. Until the user logs in through the stand-in's login
// page (LoginApi, the page "authenticate" hands out) every browse answers vit_status 1; once in,
// maybe_login names the account's user and a status "subscribed" only after a test's own
// /standin/set?<service>.subscription=true (tidal, airable_qobuz, amazon), else "free". Play and
// queue requests put the tracks' streams into mpd's queue (Qobuz and Amazon tracks as
// .../airable_qobuz?track_id=ID and .../airable_amazon?track_id=ID, &prime=1 from a prime station);
// python/track/details describes a queued track. Tracks, albums and playlists carry their actions
// (favourite, add to an own playlist, remove from it, delete an own playlist), whose URLs change the
// service's favourites and own playlists, kept in its catalogue. An Amazon track's thumbs are kept
// per track; the "continue?" prompt (setting amazon.terminate 1, raised through ControlApi) is
// answered by terminate CONTINUE (play on) or CANCEL (stop).
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AirableApi implements Api {
    private static final Map<String, String> QUALITY = new ConcurrentHashMap<>();
    private static final Map<String, String> LIKES = new ConcurrentHashMap<>();
    /** An action URL: service base, collection|playlist, insert|remove|delete, and the item (own playlist id first for remove). */
    private static final Pattern ACTION = Pattern.compile("(https?://[^/]+/[^/]+/)(collection|playlist)/(insert|remove|delete)/(.+)");

    @Override
    public String reply(Req r) throws Exception {
        String service;
        String action;
        if (r.path.equals("/python/track/details")) {
            String path = r.q("track_url");
            service = path.contains("/airable_qobuz") ? "airable_qobuz" : path.contains("/airable_amazon") ? "amazon" : "tidal";
            Map<String, Object> cat = Catalog.get(service);
            synchronized (cat) {
                return details(cat, service, path);
            }
        } else if (r.path.equals("/python/airable_tidal")) {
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
                return Reply.vit("login", login, "login_url", loginUrl, "quality", QUALITY.getOrDefault(service, service.equals("tidal") ? "HiFi" : "lossless"),
                        "result", Json.obj("description", login ? "Logged in" : "Log in to your account", "loginButtonTitle", "Log in",
                                "account", login ? Json.obj("user", Json.obj("title", LoginApi.user(service)),
                                        "status", Device.is(service + ".subscription") ? "subscribed" : "free") : null));
            case "logout":
            case "user_logout":
                LoginApi.logout(service);
                return Reply.vit();
            case "quality":
            case "quality_set":
                QUALITY.put(service, r.has("quality") ? r.q("quality") : r.q("value"));
                return Reply.vit("quality", QUALITY.get(service));
            case "explicit":
                return Reply.vit();
            case "terminate":
                if (service.equals("amazon") && Device.getInt("amazon.terminate") == 1) {
                    Device.set("amazon.terminate", "0");
                    Mpd.command(r.is("terminate", "CONTINUE") ? "play" : "stop");
                }
                return Reply.vit();
            default:
                break;
        }
        if (!login) return Reply.vitLogin("Please log in", "login_url", loginUrl);
        synchronized (cat) {
            return served(cat, service, action, r);
        }
    }

    private static String served(Map<String, Object> cat, String service, String action, Req r) throws Exception {
        if (action.equals("index")) return Json.str(index(cat, service));
        if (action.equals("common") || action.equals("browse")) return browse(cat, r.q("url"));
        if (action.equals("insert_playlist")) return insertPlaylist(cat, r);
        if (action.contains("play") || action.contains("add_track") || action.contains("add_album")
                || action.contains("add_playlist")) {
            return play(cat, r, action);
        }
        if (action.equals("check_station_like") || action.equals("like_station")) {
            if (find(cat, "track/" + r.q("track_id")) == null) return Reply.vitError(404, "Not found: " + r.q("track_id"));
            String key = service + ":" + r.q("track_id");
            if (action.equals("like_station")) {
                if (r.is("action", "like") || r.is("action", "unlike")) LIKES.put(key, r.q("action"));
                else LIKES.remove(key);
            }
            return Reply.vit("like_status", LIKES.getOrDefault(key, "0"));
        }
        String base = (String) ((List<?>) cat.get("index")).get(0);
        return browse(cat, base.substring(0, base.indexOf('/', 8) + 1) + service.replace("airable_", "") + "/" + action);
    }

    /** python/track/details: the queued track (by its track_id or last path part) from the catalogue. */
    private static String details(Map<String, Object> cat, String service, String path) {
        String id = path.contains("track_id=") ? path.substring(path.indexOf("track_id=") + 9).replaceAll("&.*", "") : path.replaceAll(".*/", "");
        String url = find(cat, "track/" + id);
        if (url == null) return Reply.vitError(404, "Not found: " + path);
        Map<?, ?> n = node(cat, url);
        Map<String, Object> m = shallow(cat, url);
        for (String k : new String[]{"description", "contributors", "copyright"}) if (n.get(k) != null) m.put(k, n.get(k));
        return Reply.vit("platform", service, "ablum_url", n.get("album"), "artist_url", n.get("artist"), "result", m);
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
        Matcher a = ACTION.matcher(url);
        if (a.matches()) return act(cat, url, a.group(1), a.group(2), a.group(3), a.group(4));
        if (!nodes(cat).containsKey(url)) return Reply.vitError(404, "Not found: " + url);
        Map<String, Object> m = shallow(cat, url);
        m.put("vit_status", 0);
        m.put("current_url", url);
        List<Object> entries = new ArrayList<>();
        for (String u : strings(node(cat, url).get("entries"))) {
            Map<String, Object> e = shallow(cat, u, url);
            e.put("vitParentUrl", url);
            entries.add(e);
        }
        m.put("content", Json.obj("entries", entries, "size", String.valueOf(entries.size())));
        return Json.str(m);
    }

    private static Map<String, Object> shallow(Map<String, Object> cat, String url) {
        return shallow(cat, url, null);
    }

    /** A node without its entries: id, title, url, contains, actions (in the list parent), and for a track its artist, album and streams. */
    private static Map<String, Object> shallow(Map<String, Object> cat, String url, String parent) {
        Map<?, ?> n = node(cat, url);
        List<Object> id = new ArrayList<>();
        for (String s : url.replaceFirst("https?://[^/]+/", "").split("/")) id.add(s);
        Map<String, Object> m = Json.obj("id", id, "title", n.get("title"), "url", url);
        if (n.get("contains") != null) m.put("contains", n.get("contains"));
        Map<String, Object> actions = actions(cat, url, parent);
        if (!actions.isEmpty()) m.put("actions", actions);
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

    /**
     * What the user may do with the item, where the service keeps favourites (its directory/my):
     * favourite a catalogue track, album or playlist or no longer (collection), add it to an own
     * playlist, take a track out of the own playlist it is listed in, delete an own playlist.
     */
    private static Map<String, Object> actions(Map<String, Object> cat, String url, String parent) {
        Map<String, Object> a = Json.obj();
        String base = url.replaceFirst("(https?://[^/]+/[^/]+/).*", "$1");
        String rest = url.substring(base.length());
        if (!nodes(cat).containsKey(base + "directory/my")) return a;
        if (rest.matches("(track|album|playlist)/\\d+")) {
            boolean fav = entries(cat, favourites(base, rest)).contains(url);
            a.put("collection", Json.obj("status", fav, "actions", Json.obj(fav ? "remove" : "insert", Json.obj(
                    "url", base + "collection/" + (fav ? "remove/" : "insert/") + rest, "title", fav ? "Remove from favourites" : "Add to favourites"))));
            Map<String, Object> p = Json.obj("insert", Json.obj("url", base + "playlist/insert/" + rest, "title", "Add to playlist"));
            if (parent != null && parent.startsWith(base + "playlist/own") && rest.startsWith("track/")) {
                p.put("remove", Json.obj("url", base + "playlist/remove/" + parent.substring(parent.lastIndexOf('/') + 1) + "/" + rest, "title", "Remove from playlist"));
            }
            a.put("playlist", Json.obj("actions", p));
        } else if (rest.startsWith("playlist/own")) {
            a.put("playlist", Json.obj("actions", Json.obj("delete", Json.obj("url", base + "playlist/delete/" + rest, "title", "Delete playlist"))));
        }
        if (rest.startsWith("playlist/")) a.put("content", Json.obj("actions", Json.obj("synchronize", Json.obj("url", url))));
        return a;
    }

    /** The service's favourite tracks (a list that plays), or its favourite albums and playlists. */
    private static String favourites(String base, String rest) {
        return base + (rest.startsWith("track/") ? "playlist/favorites" : "directory/favorites");
    }

    /** An action URL followed: the favourites or an own playlist change, or the own playlists to choose from. */
    private static String act(Map<String, Object> cat, String url, String base, String kind, String verb, String rest) {
        String item = base + rest;
        if (kind.equals("collection")) {
            if (!nodes(cat).containsKey(item)) return Reply.vitError(404, "Not found: " + item);
            List<Object> fav = entries(cat, favourites(base, rest));
            fav.remove(item);
            if (verb.equals("insert")) fav.add(0, item);
            return operate(cat, item, verb.equals("insert") ? "Added to favourites" : "Removed from favourites",
                    node(cat, item).get("title") + (verb.equals("insert") ? " is now one of your favourites." : " is no longer one of your favourites."));
        }
        if (verb.equals("insert")) {
            Map<String, Object> options = Json.obj();
            for (String p : strings(entries(cat, base + "directory/myplaylists"))) options.put(p, Json.obj("title", node(cat, p).get("title"), "selectable", true));
            Map<String, Object> m = Json.obj("vit_status", 0, "id", idOf(url), "title", "Add to playlist", "url", url,
                    "fields", Json.list(Json.obj("name", "playlist", "type", "select", "options", options)));
            if (options.isEmpty()) m.put("message", Json.obj("title", "Add to playlist", "description", "You have no playlists yet: create one."));
            return Json.str(m);
        }
        String playlist = verb.equals("delete") ? item : base + "playlist/" + rest.substring(0, Math.max(0, rest.indexOf('/')));
        if (!playlist.startsWith(base + "playlist/own") || !nodes(cat).containsKey(playlist)) return Reply.vitError(404, "Not found: " + playlist);
        Object title = node(cat, playlist).get("title");
        if (verb.equals("delete")) {
            nodes(cat).remove(playlist);
            entries(cat, base + "directory/myplaylists").remove(playlist);
            return Reply.vit("status", "success", "message", Json.obj("title", "Playlist deleted", "description", title + " was deleted."));
        }
        String track = base + rest.substring(rest.indexOf('/') + 1);
        entries(cat, playlist).remove(track);
        return operate(cat, track, "Removed from playlist", node(cat, track).get("title") + " was taken out of " + title + ".");
    }

    private static String operate(Map<String, Object> cat, String item, String title, String description) {
        return Reply.vit("status", "success", "context", shallow(cat, item), "message", Json.obj("title", title, "description", description));
    }

    /** insert_playlist: the item of the insert action (url) into the own playlist (playlist), or into a new one named title. */
    private static String insertPlaylist(Map<String, Object> cat, Req r) {
        Matcher a = ACTION.matcher(r.q("url"));
        if (!a.matches() || !nodes(cat).containsKey(a.group(1) + a.group(4))) return Reply.vitError(404, "Not found: " + r.q("url"));
        String base = a.group(1);
        String item = base + a.group(4);
        String playlist = r.q("playlist");
        if (playlist.isEmpty()) {
            if (r.q("title").trim().isEmpty()) return Reply.vitError(400, "A playlist needs a name");
            int n = 1;
            while (nodes(cat).containsKey(base + "playlist/own" + n)) n++;
            playlist = base + "playlist/own" + n;
            nodes(cat).put(playlist, Json.obj("title", r.q("title").trim(), "entries", new ArrayList<>()));
            entries(cat, base + "directory/myplaylists").add(playlist);
        } else if (!playlist.startsWith(base + "playlist/own") || !nodes(cat).containsKey(playlist)) {
            return Reply.vitError(404, "Not found: " + playlist);
        }
        List<Object> to = entries(cat, playlist);
        for (String t : item.contains("/track/") ? List.of(item) : strings(node(cat, item).get("entries"))) {
            if (!to.contains(t)) to.add(t);
        }
        return Reply.vit("status", "success", "message", Json.obj("title", "Added to playlist",
                "description", node(cat, item).get("title") + " was added to " + node(cat, playlist).get("title") + "."));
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
        boolean prime = Boolean.TRUE.equals(node(cat, target).get("prime"));
        List<Map<String, String>> files = new ArrayList<>();
        for (String u : urls) if (u.contains("/track/")) files.add(track(cat, u, prime));
        String model = r.q("model");
        if (model.isEmpty()) model = r.is("playType", "a+") || action.contains("_add_") || action.startsWith("playlist_add") ? "add" : "play";
        if (action.contains("add_track") && !model.equals("play") && track != null) {
            files = new ArrayList<>();
            files.add(track(cat, track, prime));
        }
        StreamQueue.queue(model, files, track == null ? 0 : Math.max(0, urls.indexOf(track)));
        return Reply.vit("status", "success");
    }

    /** The track's stream in the player's form: TIDAL by its Airable URL, Qobuz and Amazon as .../airable_<service>?track_id=ID. */
    private static Map<String, String> track(Map<String, Object> cat, String url, boolean prime) {
        Map<?, ?> n = node(cat, url);
        String service = String.valueOf(cat.get("service"));
        String uri = service.equals("tidal") ? url : url.substring(0, url.indexOf('/', 8)) + "/airable_" + service
                + "?track_id=" + url.substring(url.lastIndexOf('/') + 1) + (prime ? "&prime=1" : "");
        return StreamQueue.track(uri, n.get("title"), node(cat, (String) n.get("artist")).get("title"), node(cat, (String) n.get("album")).get("title"));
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

    /** The node's entries list itself, which the actions change. */
    @SuppressWarnings("unchecked")
    private static List<Object> entries(Map<String, Object> cat, String url) {
        Object e = node(cat, url).get("entries");
        return e instanceof List ? (List<Object>) e : new ArrayList<>();
    }

    private static List<String> strings(Object o) {
        List<String> l = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) l.add(String.valueOf(x));
        return l;
    }
}
