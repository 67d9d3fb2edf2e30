// Device stand-in: stands in for the Kugou HiFi service that the player proxies:
// python/kugouhifi/<path> (browse, search, favourites, the user's playlists, quality, login) and the
// player's python/music/queue and playback calls that play Kugou tracks. Catalogue:
// data/kugou.json. Login is by phone code: /user/mobile/code makes a six-digit code for the number
// (the setting "kugou.code" holds "<mobile>:<code>", as a text message would), /user/login takes it
// and refuses any other; until then every call answers vit_status 1 with vit_message "101". The
// account is never a VIP and has no purchase page (unpaid).
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class KugouApi implements Api {
    static final String SERVICE = "kugou";
    private static final String PREFIX = "/python/kugouhifi";
    private static final String PLAYER = "/python/music/";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Favourites by type (song, album, playlist, singer), newest first. */
    private static final Map<String, Set<String>> LIKED = new LinkedHashMap<>();
    /** Playlists the user made: id -> {name, songs}. */
    private static final Map<String, Map<String, Object>> OWN = new LinkedHashMap<>();
    /** Songs played through the app, newest first. */
    private static final List<String> RECENT = new ArrayList<>();
    private static int ownNext = 1;

    @Override
    public synchronized String reply(Req r) throws Exception {
        boolean player = r.path.startsWith(PLAYER);
        if (!player && !r.path.startsWith(PREFIX + "/")) return null;
        if (player && !SERVICE_NAME.equals(String.valueOf(r.json().get("service")))) return null;
        String p = player ? r.path.substring(PLAYER.length() - 1) : r.path.substring(PREFIX.length());
        Map<String, Object> body = r.json();
        if (p.equals("/user/mobile/code")) return code(str(body.get("mobile")));
        if (p.equals("/user/login")) return login(str(body.get("openid")), str(body.get("access_token")));
        if (!LoginApi.isIn(SERVICE)) return Reply.vitLogin("101");
        if (player) return play(p, body);
        if (p.startsWith("/liked/")) {
            String[] t = p.substring("/liked/".length()).split("/", 2);
            return liked(t[0], t.length > 1 ? t[1] : "");
        }
        switch (p) {
            case "/logout":
                LoginApi.logout(SERVICE);
                return Reply.vit();
            case "/user/info":
            case "/vip/buypage/query":
                return data(user());
            case "/quality":
                if (!str(body.get("quality")).isEmpty()) Device.set("kugou.quality", str(body.get("quality")));
                return data(Json.obj("quality", quality(), "supported", Json.list("flac", "hires2", "tape_96khz", "dolby")));
            case "/recommend/home":
                return data(home());
            case "/category/list": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : list("categories")) {
                    out.add(Json.obj("category_id", c.get("id"), "name", c.get("name"), "pic", ""));
                }
                return data(Json.obj("categorys", out));
            }
            case "/category/songs":
                return data(Json.obj("songs", page(songs(ids(byId("categories", r.q("category_id")))), r)));
            case "/perfection_album/tags":
                return data(Json.obj("tags", tags()));
            case "/perfection_album/search":
                return data(Json.obj("albums", perfection(body)));
            case "/album/songs":
                return album(r.q("album_id"));
            case "/playlist/songs":
                return playlist(r.q("playlist_id"));
            case "/singer/infos":
                return singerInfos(r.body);
            case "/singer/songs": {
                List<String> ids = new ArrayList<>();
                for (Map<String, Object> s : find(list("songs"), "singer_id", r.q("singer_id"))) ids.add(str(s.get("id")));
                return data(Json.obj("songs", page(songs(ids), r)));
            }
            case "/singer/albums":
                return data(Json.obj("albums", page(albums(find(list("albums"), "singer_id", r.q("singer_id"))), r)));
            case "/song/lyric": {
                String id = r.q("song_id").isEmpty() ? str(body.get("song_id")) : r.q("song_id");
                Map<String, Object> s = byId("songs", id);
                if (s == null) return Reply.vitError(404, "no song " + id);
                // The lyric is made up of two lines at fixed times that hold only the song's name
                // and singer, not the song's actual lyric text.
                return data(Json.obj("song_id", id, "lyric", "[00:00.00]" + s.get("name") + "\n[00:05.00]" + s.get("singer")));
            }
            case "/song/infos":
                return data(Json.obj("songs", songs(strings(Json.parse(r.body)))));
            case "/search":
                return search(r);
            case "/search/tips": {
                List<Object> tips = new ArrayList<>();
                for (String kind : new String[]{"songs", "albums"}) {
                    for (Map<String, Object> m : find(list(kind), "name", r.q("keyword"))) {
                        tips.add(Json.obj("hint_info", m.get("name"), "tags", Json.list()));
                    }
                }
                return data(Json.obj("song_tips", tips));
            }
            case "/search/composite": {
                String k = r.q("keyword");
                return data(Json.obj("songs", songs(matchSongs(k)), "playlists", playlists(find(list("playlists"), "name", k)),
                        "albums", albums(find(list("albums"), "name", k))));
            }
            case "/favorite/song":
                return my("songs", songs(new ArrayList<>(liked("song"))));
            case "/favorite/self/list":
                return my("playlists", ownPlaylists());
            case "/favorite/other/list":
                return my("playlists", playlists(byIds("playlists", liked("playlist"))));
            case "/favorite/singer/list":
                return my("singers", singers(byIds("singers", liked("singer"))));
            case "/favorite/album/list":
                return my("albums", albums(byIds("albums", liked("album"))));
            case "/playhistory/get":
                return my("songs", songs(new ArrayList<>(RECENT)));
            case "/favorite/oper":
                return favorite(str(body.get("type")), str(body.get("id")), "1".equals(str(body.get("cmd"))),
                        str(body.get("playlist_id")));
            case "/favorite/playlist":
                return ownPlaylist(str(body.get("cmd")), str(body.get("playlist_id")), str(body.get("name")));
            default:
                return Reply.vitError(404, "unknown path " + p);
        }
    }

    private static final String SERVICE_NAME = "kugouhifi";

    private static String code(String mobile) {
        if (!mobile.matches("\\+?[0-9]{5,15}")) return Reply.vitError(20001, "invalid mobile number");
        Device.set("kugou.code", mobile + ":" + String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        return Reply.vit();
    }

    private static String login(String mobile, String code) {
        String sent = Device.get("kugou.code");
        if (sent.isEmpty() || !sent.equals(mobile + ":" + code)) return Reply.vitError(20002, "wrong verification code");
        Device.set("kugou.code", null);
        LoginApi.logIn(SERVICE, mobile);
        return data(user());
    }

    private static Map<String, Object> user() {
        String mobile = LoginApi.user(SERVICE);
        String tail = mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile;
        return Json.obj("nickname", "Kugou " + tail, "sex", 0, "pic", "", "reg_time", "2024-01-01 00:00:00",
                "vip_info", Json.list(Json.obj("is_vip", 0, "type", "auru_pro", "vip_end_time", "", "signed", 0)),
                "review_pic", Json.obj("pic", "", "status", 0), "page", "");
    }

    private static String quality() {
        String q = Device.get("kugou.quality");
        return q.isEmpty() ? "flac" : q;
    }

    /** Plays or queues Kugou tracks on the player (mpd) and records them as recently played. */
    private static String play(String p, Map<String, Object> body) throws Exception {
        if (p.equals("/playback/switch_quality")) {
            Device.set("kugou.quality", str(body.get("quality")));
            return Reply.vit();
        }
        List<String> ids;
        if (p.equals("/queue/play")) {
            ids = new ArrayList<>();
            for (Object t : body.get("tracks") instanceof List ? (List<?>) body.get("tracks") : new ArrayList<>()) {
                if (t instanceof Map) ids.add(str(((Map<?, ?>) t).get("song_id")));
            }
        } else if (p.endsWith("/album")) {
            ids = ids(byId("albums", str(body.get("album_id"))));
        } else if (p.endsWith("/playlist")) {
            String id = str(body.get("playlist_id"));
            ids = OWN.containsKey(id) ? strings(OWN.get(id).get("songs")) : ids(byId("playlists", id));
        } else if (p.endsWith("/singer")) {
            ids = new ArrayList<>();
            for (Map<String, Object> s : find(list("songs"), "singer_id", str(body.get("singer_id")))) ids.add(str(s.get("id")));
        } else if (p.endsWith("/category")) {
            ids = ids(byId("categories", str(body.get("category_id"))));
        } else {
            return Reply.vitError(404, "unknown path " + p);
        }
        ids.removeIf(id -> byId("songs", id) == null);
        if (ids.isEmpty()) return Reply.vitError(3, "nothing to play");
        List<Map<String, String>> tracks = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> s = byId("songs", id);
            tracks.add(StreamQueue.track("http://online.stream.example/kugouhifi/track/" + id + "?quality=" + quality(),
                    s.get("name"), s.get("singer"), s.get("album")));
        }
        int index = parse(str(body.get("play_index")), 0);
        StreamQueue.queue(p.startsWith("/queue/add") ? "add" : "play", tracks, index);
        List<String> played = p.startsWith("/queue/add") ? ids : ids.subList(Math.max(0, Math.min(index, ids.size() - 1)), ids.size());
        RECENT.removeAll(played);
        RECENT.addAll(0, played);
        return Reply.vit();
    }

    private static String liked(String type, String id) {
        return data(Json.obj("type", type, "id", id, "liked", liked(type).contains(id)));
    }

    private static String favorite(String type, String id, boolean on, String playlistId) {
        if (id.isEmpty()) return Reply.vitError(2, "no id");
        if (!playlistId.isEmpty()) {
            Map<String, Object> own = OWN.get(playlistId);
            if (own == null) return Reply.vitError(2, "not your playlist");
            List<String> songs = strings(own.get("songs"));
            songs.remove(id);
            if (on) songs.add(id);
            own.put("songs", songs);
            return data(Json.obj("type", type, "id", id, "liked", on, "playlist_id", playlistId));
        }
        Set<String> set = liked(type);
        set.remove(id);
        if (on) {
            Set<String> newest = new LinkedHashSet<>();
            newest.add(id);
            newest.addAll(set);
            set.clear();
            set.addAll(newest);
        }
        return data(Json.obj("type", type, "id", id, "liked", on));
    }

    private static String ownPlaylist(String cmd, String id, String name) {
        switch (cmd) {
            case "add":
                if (name.trim().isEmpty()) return Reply.vitError(2, "no name");
                id = "u" + ownNext++;
                OWN.put(id, Json.obj("name", name, "songs", new ArrayList<String>()));
                break;
            case "delete":
                if (OWN.remove(id) == null) return Reply.vitError(2, "no such playlist");
                break;
            case "rename":
                if (!OWN.containsKey(id) || name.trim().isEmpty()) return Reply.vitError(2, "no such playlist");
                OWN.get(id).put("name", name);
                break;
            default:
                return Reply.vitError(2, "unknown cmd " + cmd);
        }
        return data(Json.obj("type", "playlist", "id", id, "liked", true, "playlist_id", id));
    }

    private static Map<String, Object> home() {
        Map<String, Object> h = obj(Catalog.get(SERVICE).get("home"));
        List<Object> banners = new ArrayList<>();
        for (Object b : list(h.get("banners"))) banners.add(banner(obj(b)));
        List<Object> picks = new ArrayList<>();
        for (Object b : list(h.get("editors_picks"))) picks.add(banner(obj(b)));
        return Json.obj("banners", banners, "hot_albums", albums(byIds("albums", strings(h.get("hot_albums")))),
                "editors_picks", picks, "perfection_albums", albums(byIds("albums", strings(h.get("perfection_albums")))),
                "playlists", playlists(byIds("playlists", strings(h.get("playlists")))));
    }

    private static Map<String, Object> banner(Map<String, Object> b) {
        return Json.obj("name", b.get("name"), "pic", "", "resource_id", b.get("resource_id"),
                "resource_type", b.get("resource_type"), "bg_pic", "", "style", 0, "intro", b.get("intro"),
                "songs", songs(strings(b.get("songs"))));
    }

    private static List<Object> tags() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : list("tags")) {
            List<Object> children = new ArrayList<>();
            for (Object c : list(t.get("children"))) children.add(Json.obj("id", obj(c).get("id"), "tag_name", obj(c).get("tag_name")));
            out.add(Json.obj("tag_type", t.get("tag_type"), "type_id", t.get("type_id"),
                    "multiple_choice", t.get("multiple_choice"), "total", children.size(), "children", children));
        }
        return out;
    }

    /** The albums that carry, for each filtered tag type, one of its chosen children. */
    private static List<Object> perfection(Map<String, Object> filter) {
        List<String> children = strings(filter.get("type_ids_children"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : list("albums")) {
            List<String> tags = strings(a.get("tags"));
            boolean match = true;
            for (String chosen : children) {
                boolean any = false;
                for (String c : chosen.split(",")) any |= tags.contains(c.trim());
                match &= any;
            }
            if (!match) continue;
            List<Object> albumTags = new ArrayList<>();
            for (String t : tags) albumTags.add(Json.obj("type", 1, "desc", tagName(t)));
            out.add(Json.obj("base", album(a), "style_tag", albumTags.isEmpty() ? "" : tagName(tags.get(0)),
                    "rank_name", "", "singers", Json.list(singer(byId("singers", str(a.get("singer_id"))))),
                    "album_tags", albumTags, "quality_label", a.get("label")));
        }
        int page = parse(str(filter.get("page")), 1);
        int size = parse(str(filter.get("size")), 30);
        return slice(out, page, size);
    }

    private static String tagName(String id) {
        for (Map<String, Object> t : list("tags")) {
            for (Object c : list(t.get("children"))) if (id.equals(str(obj(c).get("id")))) return str(obj(c).get("tag_name"));
        }
        return id;
    }

    private static String album(String id) {
        Map<String, Object> a = byId("albums", id);
        if (a == null) return Reply.vitError(2, "no such album");
        List<Object> songs = songs(ids(a));
        return data(Json.obj("album_id", a.get("id"), "album_name", a.get("name"), "album_img", "",
                "singers", Json.list(singer(byId("singers", str(a.get("singer_id"))))), "singer_name_bak", a.get("singer"),
                "intro", a.get("intro"), "language", a.get("language"), "publish_time", a.get("publish"),
                "quality_label", a.get("label"), "total", songs.size(), "songs", songs));
    }

    private static String playlist(String id) {
        Map<String, Object> p = OWN.containsKey(id) ? OWN.get(id) : byId("playlists", id);
        if (p == null) return Reply.vitError(2, "no such playlist");
        List<Object> songs = songs(strings(p.get("songs")));
        return data(Json.obj("playlist_id", id, "playlist_name", p.get("name"), "pic", "", "intro", str(p.get("intro")),
                "total", songs.size(), "songs", songs));
    }

    private static String singerInfos(String body) {
        Map<String, Object> infos = new LinkedHashMap<>();
        for (String id : strings(Json.parse(body))) {
            Map<String, Object> s = byId("singers", id);
            if (s == null) continue;
            int songs = find(list("songs"), "singer_id", id).size();
            int albums = find(list("albums"), "singer_id", id).size();
            infos.put(id, Json.obj("singer_id", id, "singer_name", s.get("name"), "singer_img", "", "identity", Json.list("singer"),
                    "type", "solo", "country", s.get("country"), "birthday", "", "language", "", "intro", s.get("intro"),
                    "short_intro", s.get("intro"), "song_count", songs, "album_count", albums, "mv_count", 0,
                    "complete_intro", Json.list(Json.obj("titile", "About", "content", s.get("intro")))));
        }
        return data(Json.obj("singer_infos", infos));
    }

    private static String search(Req r) {
        String k = r.q("keyword");
        switch (r.q("type")) {
            case "playlist":
                return data(Json.obj("playlists", page(playlists(find(list("playlists"), "name", k)), r)));
            case "album":
                return data(Json.obj("albums", page(albums(find(list("albums"), "name", k)), r)));
            case "singer":
                return data(Json.obj("singers", page(singers(find(list("singers"), "name", k)), r)));
            default:
                return data(Json.obj("songs", page(songs(matchSongs(k)), r)));
        }
    }

    /** Songs whose name or singer holds the keyword. */
    private static List<String> matchSongs(String k) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> s : list("songs")) {
            if (has(s.get("name"), k) || has(s.get("singer"), k)) out.add(str(s.get("id")));
        }
        return out;
    }

    private static String my(String kind, List<Object> items) {
        return data(Json.obj(kind, items, "total", items.size()));
    }

    private static List<Object> ownPlaylists() {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : OWN.entrySet()) {
            int n = strings(e.getValue().get("songs")).size();
            out.add(Json.obj("playlist_id", e.getKey(), "playlist_name", e.getValue().get("name"), "pic", "", "total", n));
        }
        return out;
    }

    private static List<Object> songs(List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> s = byId("songs", id);
            if (s == null) continue;
            out.add(Json.obj("song_id", id, "song_name", s.get("name"), "singer_name", s.get("singer"),
                    "singers", Json.list(singer(byId("singers", str(s.get("singer_id"))))), "album_id", s.get("album_id"),
                    "album_name", s.get("album"), "album_img", "", "playable_code", 0, "duration", s.get("duration"),
                    "language", s.get("language"), "support_quality", s.get("quality"), "quality_label", s.get("label")));
        }
        return out;
    }

    private static List<Object> albums(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : items) out.add(album(a));
        return out;
    }

    private static Map<String, Object> album(Map<String, Object> a) {
        return Json.obj("album_id", a.get("id"), "album_name", a.get("name"), "album_img", "", "singer_name", a.get("singer"),
                "singers", Json.list(singer(byId("singers", str(a.get("singer_id"))))), "publish_time", a.get("publish"),
                "intro", a.get("intro"), "language", a.get("language"), "quality_label", a.get("label"),
                "total", ids(a).size());
    }

    private static List<Object> playlists(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : items) {
            out.add(Json.obj("playlist_id", p.get("id"), "playlist_name", p.get("name"), "pic", "", "intro", p.get("intro"),
                    "total", ids(p).size()));
        }
        return out;
    }

    private static List<Object> singers(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : items) out.add(singer(s));
        return out;
    }

    private static Map<String, Object> singer(Map<String, Object> s) {
        if (s == null) return Json.obj();
        return Json.obj("singer_id", s.get("id"), "singer_name", s.get("name"), "singer_img", "");
    }

    /** A Kugou reply: vit_status 0 and the payload under "data". */
    private static String data(Map<String, Object> d) {
        return Reply.vit("data", d);
    }

    private static Set<String> liked(String type) {
        return LIKED.computeIfAbsent(type, t -> new LinkedHashSet<>());
    }

    /** One page of items by the query's page (from 1) and size (30). */
    private static List<Object> page(List<Object> items, Req r) {
        return slice(items, parse(r.q("page"), 1), parse(r.q("size"), 30));
    }

    private static List<Object> slice(List<Object> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String kind) {
        Object o = Catalog.get(SERVICE).get(kind);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Json.obj();
    }

    private static Map<String, Object> byId(String kind, String id) {
        for (Map<String, Object> m : list(kind)) if (str(m.get("id")).equals(id)) return m;
        return null;
    }

    private static List<Map<String, Object>> byIds(String kind, Iterable<String> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> m = byId(kind, id);
            if (m != null) out.add(m);
        }
        return out;
    }

    /** The items whose key holds the text (case-insensitive); all of them for an empty text. */
    private static List<Map<String, Object>> find(List<Map<String, Object>> items, String key, String text) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : items) if (has(m.get(key), text)) out.add(m);
        return out;
    }

    private static boolean has(Object value, String text) {
        return str(value).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    /** The song ids of an album, playlist or category. */
    private static List<String> ids(Map<String, Object> m) {
        return m == null ? new ArrayList<>() : strings(m.get("songs"));
    }

    private static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        for (Object e : list(o)) out.add(str(e));
        return out;
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
