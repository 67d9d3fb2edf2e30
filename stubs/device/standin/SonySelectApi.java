// Device stand-in: stands in for the Sony Select service that the player proxies:
// GET python/sonyselect/<path> with the Sony envelope {header:{code,msg}, body:{...}} (favourites and
// the user's own playlists kept from the app's requests), and the
// plays POST python/sonyselect/track/<play|next|add> with JsonPlay (addtoplay only answers whether the
// track may play: the app inserts its stream address itself, which the MPD port tags, see tags()). Catalogue:
// data/sonyselect.json. Login through the stand-in's login page (LoginApi, service "sonyselect"):
// until then user/info answers 4001 with the page's address, and oauth/login takes the code only
// after that sign-in. Billing: the user is no member (unpaid; the order page takes no payment) unless a
// test's own call sets one (/standin/set?sonyselect.grade=200|300): only free tracks play, others answer 4003.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SonySelectApi implements Api {
    static final String SERVICE = "sonyselect";
    private static final String PREFIX = "/python/sonyselect/";
    /** The user's favourites, "type:id". */
    private static final Set<String> FAVORITES = new LinkedHashSet<>();
    /** The user's own playlists: id to name, and id to track ids. */
    private static final Map<String, String> OWN_NAMES = new LinkedHashMap<>();
    private static final Map<String, List<String>> OWN_TRACKS = new LinkedHashMap<>();

    @Override
    public String reply(Req r) throws Exception {
        if (!r.path.startsWith(PREFIX)) return null;
        String p = r.path.substring(PREFIX.length());
        switch (p) {
            case "user/info":
                return LoginApi.isIn(SERVICE) ? user() : notLoggedIn();
            case "oauth/login":
                return LoginApi.isIn(SERVICE) && !r.q("code").isEmpty() ? user() : notLoggedIn();
            case "oauth/logout":
                LoginApi.logout(SERVICE);
                return Reply.sony(loginUrls());
            case "content/channel":
                return Reply.sony(Json.obj("channelPage", Json.obj("content", Json.list(
                        Json.obj("id", "recommend", "code", "recommend", "name", "Recommended albums",
                                "resourcePage", page(albums(list("albums")))),
                        Json.obj("id", "free", "code", "free", "name", "Free to play",
                                "resourcePage", page(tracks(free()))),
                        Json.obj("id", "tracks", "code", "recommend_track_S", "name", "Recommended tracks",
                                "resourcePage", page(tracks(free()))),
                        Json.obj("id", "playlist", "code", "playlist", "name", "Playlists",
                                "resourcePage", page(playlists()))))));
            case "content/query/albums":
            case "search/albums_by_artist": {
                // a category's albums (topCategoryId or subCategoryId), or an artist's or a brand's
                Map<String, Object> c = byId("categories", r.q("topCategoryId") + r.q("subCategoryId"));
                List<Map<String, Object>> albums = new ArrayList<>();
                for (Map<String, Object> a : list("albums")) {
                    if (c != null ? ((List<?>) c.get("albums")).contains(a.get("id")) : a.get("artist").equals(r.q("keyword"))
                            || a.get("brand").equals(r.q("brandId"))) albums.add(a);
                }
                return Reply.sony(Json.obj("albumPage", page(albums(albums))));
            }
            case "content/channel/recommend":
            case "query/album/condition":
                return Reply.sony(Json.obj("channelItemPage", page(albums(list("albums"))),
                        "format", Json.list("FLAC", "DSD"), "brand", Json.list()));
            case "content/channel/free":
                return Reply.sony(Json.obj("channelItemPage", page(tracks(free()))));
            case "content/query/playlists": {
                // a category's playlists (categoryId); the genres' heading lists them all
                Map<String, Object> c = byId("categories", r.q("categoryId"));
                List<Object> playlists = playlists();
                if (c != null) playlists.removeIf(pl -> !((List<?>) c.get("playlists")).contains(((Map<?, ?>) pl).get("id")));
                return Reply.sony(Json.obj("playlistPage", page(playlists)));
            }
            case "categories/album":
            case "categories/playlist": {
                List<Object> cats = new ArrayList<>();
                for (Map<String, Object> c : list("categories")) {
                    cats.add(Json.obj("id", c.get("id"), "name", c.get("name"), "groupList", Json.list()));
                }
                // the playlist tab groups the genres under one heading
                if (p.endsWith("playlist")) cats = Json.list(Json.obj("id", "S-CA", "name", "Genres", "subCategoryList", cats));
                return Reply.sony(Json.obj("categories", cats, "playlists", playlists()));
            }
            case "resource/ranking": {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> a : list("albums")) {
                    items.add(Json.obj("albumCatetory", Json.obj("id", a.get("id"), "name", a.get("name")),
                            "trackPage", page(tracks(albumTracks(a)))));
                }
                return Reply.sony(Json.obj("ranking", Json.list(Json.obj("rankingType", r.q("type"), "categoryList", items))));
            }
            case "resource/detail/plus":
                return detail(r.q("type"), r.q("resourceId"));
            case "search/content":
                return search(r.q("keyword"));
            case "membership/products":
                return Reply.sony(Json.obj("items", membership(), "remark", Json.obj()));
            case "membership/createOrder4H5.html":
                r.contentType = "text/html;charset=utf-8";
                return "<html><body><h1>Payment not taken</h1><p>" + r.q("productId") + ": unpaid</p></body></html>";
            default:
        }
        if (!LoginApi.isIn(SERVICE)) return notLoggedIn();
        switch (p) {
            case "membership/favorite/add":
            case "membership/favorite/remove":
                for (String id : r.q("ids").split(",")) {
                    if (p.endsWith("add")) FAVORITES.add(r.q("type") + ":" + id);
                    else FAVORITES.remove(r.q("type") + ":" + id);
                }
                return Reply.sony(Json.obj());
            case "membership/favorite_list": {
                List<Map<String, Object>> albums = new ArrayList<>();
                List<Map<String, Object>> tracks = new ArrayList<>();
                for (String f : FAVORITES) {
                    String id = f.substring(f.indexOf(':') + 1);
                    if (f.startsWith("album:") && byId("albums", id) != null) albums.add(byId("albums", id));
                    if (f.startsWith("track:") && track(id) != null) tracks.add(track(id));
                }
                if ("true".equals(r.q("idOnly"))) {
                    return Reply.sony(Json.obj("followPage", Json.obj("albumFollowPage", page(ids(albums)),
                            "trackFollowPage", page(ids(tracks)), "playlistFollowPage", page(Json.list()))));
                }
                return Reply.sony(Json.obj("followPage", Json.obj("albumFollowPage", page(albums(albums)),
                        "trackFollowPage", page(tracks(tracks)), "playlistFollowPage", page(Json.list()))));
            }
            case "membership/show_playlist/list": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, String> e : OWN_NAMES.entrySet()) {
                    out.add(Json.obj("id", e.getKey(), "name", e.getValue(), "iconUrl", ""));
                }
                return Reply.sony(Json.obj("playlists", out));
            }
            case "membership/show_playlist/detail": {
                String id = r.q("playlistId");
                if (!OWN_NAMES.containsKey(id)) return Reply.sonyError(2004, "playlist not found");
                List<Map<String, Object>> tracks = new ArrayList<>();
                for (String t : OWN_TRACKS.get(id)) {
                    Map<String, Object> track = track(t);
                    if (track != null) tracks.add(track);
                }
                return Reply.sony(Json.obj("playlist", Json.obj("id", id, "name", OWN_NAMES.get(id),
                        "title", OWN_NAMES.get(id), "tracks", tracks(tracks))));
            }
            case "membership/update_playlist/create": {
                String id = "U-PL-" + (OWN_NAMES.size() + 1);
                while (OWN_NAMES.containsKey(id)) id += "1";
                OWN_NAMES.put(id, r.q("name"));
                OWN_TRACKS.put(id, new ArrayList<>());
                return Reply.sony(Json.obj("id", id));
            }
            case "membership/update_playlist/update":
            case "membership/update_playlist/delete":
            case "membership/update_playlist/delete_track_in_playlist": {
                String id = r.q("playlistIds");
                if (!OWN_NAMES.containsKey(id)) return Reply.sonyError(2004, "playlist not found");
                if (p.endsWith("/delete")) {
                    OWN_NAMES.remove(id);
                    OWN_TRACKS.remove(id);
                    return Reply.sony(Json.obj());
                }
                if (!r.q("name").isEmpty()) OWN_NAMES.put(id, r.q("name"));
                for (String t : r.q("trackIds").split(",")) {
                    if (t.isEmpty()) continue;
                    OWN_TRACKS.get(id).remove(t);
                    if (p.endsWith("update")) OWN_TRACKS.get(id).add(t);
                }
                return Reply.sony(Json.obj());
            }
            default:
        }
        if (p.startsWith("track/") && "POST".equals(r.method)) return play(r, p.substring("track/".length()));
        return null;
    }

    private static String play(Req r, String action) throws Exception {
        List<Map<String, Object>> tracks = new ArrayList<>();
        Object list = r.json().get("trackList");
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                Map<String, Object> t = o instanceof Map ? track(str(((Map<?, ?>) o).get("id"))) : null;
                if (t != null) tracks.add(t);
            }
        }
        String start = str(r.json().get("trackId"));
        Map<String, Object> first = track(start);
        // not a member: only the free tracks of the list are queued, a members' track asked for is refused
        if (grade().isEmpty()) tracks.removeIf(t -> !Boolean.TRUE.equals(t.get("free")));
        if (tracks.isEmpty() || grade().isEmpty() && first != null && !Boolean.TRUE.equals(first.get("free"))) {
            return Reply.sonyError(4003, "membership required");
        }
        if ("addtoplay".equals(action)) return Reply.sony(Json.obj());
        String model = "add".equals(action) ? "add" : "next".equals(action) ? "insert" : "play";
        List<Map<String, String>> queue = new ArrayList<>();
        int index = 0;
        for (Map<String, Object> t : tracks) {
            if (str(t.get("id")).equals(start)) index = queue.size();
            queue.add(StreamQueue.track(uri(t), str(t.get("name")), str(t.get("artist")), str(t.get("album"))));
        }
        if ("play".equals(model) && queue.size() == 1) {
            // one track played goes after the current one and plays, the queue stays
            Map<String, String> tags = new LinkedHashMap<>(queue.get(0));
            Mpd.queue(model, tags.remove("uri"), tags);
        } else {
            StreamQueue.queue(model, queue, index);
        }
        return Reply.sony(Json.obj());
    }

    private static String uri(Map<String, Object> t) {
        return "http://online.stream.example/sonyselect?track_id=" + t.get("id");
    }

    /** The Title, Artist and Album of a catalogue track's stream address (any host's .../sonyselect?track_id=ID), else null. */
    static Map<String, String> tags(String uri) {
        String key = "/sonyselect?track_id=";
        Map<String, Object> t = uri.contains(key) ? track(uri.substring(uri.indexOf(key) + key.length())) : null;
        if (t == null) return null;
        Map<String, String> tags = StreamQueue.track(uri, t.get("name"), t.get("artist"), t.get("album"));
        tags.remove("uri");
        return tags;
    }

    private static String detail(String type, String id) {
        if ("playlist".equals(type)) {
            Map<String, Object> pl = byId("playlists", id);
            if (pl == null) return Reply.sonyError(2004, "playlist not found");
            List<Map<String, Object>> tracks = new ArrayList<>();
            for (Object t : (List<?>) pl.get("tracks")) if (track(str(t)) != null) tracks.add(track(str(t)));
            return Reply.sony(Json.obj("resource", Json.obj("id", id, "name", pl.get("name"), "title", pl.get("name"),
                    "trackResourcePage", page(tracks(tracks)))));
        }
        Map<String, Object> a = byId("albums", id);
        if (a == null) return Reply.sonyError(2004, "album not found");
        Map<String, Object> res = album(a);
        res.put("trackList", tracks(albumTracks(a)));
        return Reply.sony(Json.obj("resource", res));
    }

    private static String search(String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> albums = new ArrayList<>();
        List<Map<String, Object>> tracks = new ArrayList<>();
        for (Map<String, Object> a : list("albums")) {
            if (lower(a.get("name")).contains(k) || lower(a.get("artist")).contains(k)) albums.add(a);
            for (Map<String, Object> t : albumTracks(a)) if (lower(t.get("name")).contains(k)) tracks.add(t);
        }
        return Reply.sony(Json.obj("albumPage", page(albums(albums)), "trackPage", page(tracks(tracks)),
                "playlistPage", page(Json.list()), "artistPage", page(Json.list())));
    }

    private static String user() {
        String name = "";
        for (Map<String, Object> m : list("products")) if (grade().equals(m.get("grade"))) name = str(m.get("name"));
        return Reply.sony(Json.obj("gradeName", name, "grade_power", grade(), "isOverdue", false, "isPlatRenewal", false,
                "userMembership", "", "isCN", true, "endDate", grade().isEmpty() ? null : Json.obj("year", 2027, "month", 12, "day", 31)));
    }

    /** The member's grade ("200", "300"), "" when unpaid. */
    private static String grade() {
        return Device.get("sonyselect.grade");
    }

    private static String notLoggedIn() {
        return Json.str(Json.obj("header", Json.obj("code", 4001, "msg", "not logged in"), "body", loginUrls()));
    }

    private static Map<String, Object> loginUrls() {
        String url = LoginApi.url(SERVICE) + "&redirect_uri=http://vendorweb.example/files/saos/sony";
        return Json.obj("login", url, "register", url);
    }

    private static List<Object> membership() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : list("products")) {
            out.add(Json.obj("grade", m.get("grade"), "name", m.get("name"), "android-products", m.get("products")));
        }
        return out;
    }

    private static Map<String, Object> page(List<Object> content) {
        return Json.obj("content", content, "totalElements", String.valueOf(content.size()));
    }

    private static List<Object> ids(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : items) out.add(m.get("id"));
        return out;
    }

    private static List<Object> playlists() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> pl : list("playlists")) {
            out.add(Json.obj("id", pl.get("id"), "name", pl.get("name"), "title", pl.get("name"), "resourceType", "playlist"));
        }
        return out;
    }

    private static List<Object> albums(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : items) out.add(album(a));
        return out;
    }

    private static Map<String, Object> album(Map<String, Object> a) {
        return Json.obj("id", a.get("id"), "name", a.get("name"), "title", a.get("name"), "artist", a.get("artist"),
                "releaseTime", a.get("releaseTime"), "format", a.get("format"), "bitrate", a.get("bitrate"),
                "brand", a.get("brand"), "trackCount", String.valueOf(albumTracks(a).size()),
                "resourceType", "album", "resourceId", a.get("id"));
    }

    private static List<Object> tracks(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : items) {
            out.add(Json.obj("id", t.get("id"), "name", t.get("name"), "title", t.get("name"), "artist", t.get("artist"),
                    "duration", t.get("duration"), "format", t.get("format"), "bitrate", t.get("bitrate"),
                    "free", t.get("free"), "multiple", true, "cdNo", t.get("cdNo"),
                    "album", Json.obj("id", t.get("albumId"), "name", t.get("album"), "format", t.get("format"))));
        }
        return out;
    }

    /** An album's tracks with the album's artist, name, format and bitrate. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> albumTracks(Map<String, Object> a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<?>) a.get("tracks")) {
            Map<String, Object> t = new LinkedHashMap<>((Map<String, Object>) o);
            t.put("artist", a.get("artist"));
            t.put("album", a.get("name"));
            t.put("albumId", a.get("id"));
            t.put("format", a.get("format"));
            t.put("bitrate", a.get("bitrate"));
            out.add(t);
        }
        return out;
    }

    private static List<Map<String, Object>> free() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : list("albums")) {
            for (Map<String, Object> t : albumTracks(a)) if (Boolean.TRUE.equals(t.get("free"))) out.add(t);
        }
        return out;
    }

    private static Map<String, Object> track(String id) {
        for (Map<String, Object> a : list("albums")) {
            for (Map<String, Object> t : albumTracks(a)) if (str(t.get("id")).equals(id)) return t;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String kind) {
        Object o = Catalog.get(SERVICE).get(kind);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static Map<String, Object> byId(String kind, String id) {
        for (Map<String, Object> m : list(kind)) if (str(m.get("id")).equals(id)) return m;
        return null;
    }

    private static String lower(Object o) {
        return str(o).toLowerCase(Locale.ROOT);
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
