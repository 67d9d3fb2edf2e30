// Device stand-in: stands in for the QQ Music service that the player proxies:
// GET python/qqmusic/<path> and the plays (POST python/qqmusic/play/song_ids/<action> with
// JsonQQPlay, GET python/qqmusic/play/<album|playlist|toplist>). Catalogue: data/qqmusic.json.
// Login through the stand-in's login page (LoginApi, service "qqmusic"); the token that the app
// itself sends to /save/token is sealed with the player's key, which the stand-in does not hold,
// so it is refused. The account is never a VIP and every payment is refused (unpaid): the
// member-only qualities (SQ and above) are closed to it, and /quality refuses them; nothing is
// ever bought. The user's own playlists, kept albums and playlists, favourite songs and the
// /qualityselect switches are state that the app's own requests set. A singer's songs and albums come
// in the order asked: the newest release first, or (order 1) the most listened first.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes each request under the prefix by its path: the save-token route and the login check come
 * first, play routes go to play(), and the rest either read the catalogue through list() and
 * byId() or edit the static lists. The user's lists are held only in these static fields, in
 * memory, and are shared by every request, whereas the real service keeps them with the account.
 */
public final class QQMusicApi implements Api {
    static final String SERVICE = "qqmusic";
    private static final String PREFIX = "/python/qqmusic";
    /** Songs played through the app, newest first (the "recently played" page). */
    private static final List<String> RECENT = new ArrayList<>();
    /** The user's favourite songs (the "false" dissid of /custom/oper/song/of/songlist). */
    private static final List<String> FAVOURITES = new ArrayList<>();
    /** The playlists the user made (/custom/oper/songlist cmd=add), each {id, name, songs}. */
    private static final List<Map<String, Object>> OWN = new ArrayList<>();
    /** The ids of the albums and playlists the user keeps (/fav/album/opt, /custom/oper/songlist/square). */
    private static final List<String> FAV_ALBUMS = new ArrayList<>();
    private static final List<String> FAV_PLAYLISTS = new ArrayList<>();
    private static int lastOwn = 9000;
    /** The qualities that only a member plays (a non-member has HQ and STANDARD). */
    private static final List<String> MEMBER_QUALITIES = Arrays.asList("SA", "ATMOS", "FLYRA", "XQ", "SQ");

    @Override
    public String reply(Req r) throws Exception {
        if (!r.path.startsWith(PREFIX + "/")) return null;
        String p = r.path.substring(PREFIX.length());
        if (p.equals("/save/token")) return qq(1, "token not accepted");
        if (!LoginApi.isIn(SERVICE)) return Reply.vitLogin("not logged in", "login_url", LoginApi.url(SERVICE));
        if (p.startsWith("/play/")) return play(r, p.substring("/play/".length()));
        switch (p) {
            case "/custom/logout":
                LoginApi.logout(SERVICE);
                return ok("login_url", LoginApi.url(SERVICE));
            case "/custom/get/account/info":
            case "/rpc/green/vip/info":
                return ok("user_info", Json.obj("nickname", LoginApi.user(SERVICE), "headimgurl", ""),
                        "quality", quality(), "source", "qq", "green_vip_flag", 0, "super_green_vip_flag", 0,
                        "year_green_vip_flag", 0, "huge_vip_flag", 0, "vit_vip_info", Json.obj("vip_flag", 0));
            case "/quality":
                if (MEMBER_QUALITIES.contains(r.q("quality"))) {
                    return qq(104, "quality " + r.q("quality") + " needs a membership");
                }
                if (!r.q("quality").isEmpty()) Device.set("qqmusic.quality", r.q("quality"));
                return ok("quality", quality());
            case "/custom/get/song/info/batch":
                return ok("songlist", songs(Arrays.asList(r.q("song_id").split(","))), "quality", quality(), "is_try", false);
            case "/custom/oper/song/of/songlist": {
                Map<String, Object> own = byId(OWN, r.q("dissid"));
                if (!"false".equals(r.q("dissid")) && own == null) return qq(5, "not found");
                List<String> ids = Arrays.asList(r.q("song_ids").split(","));
                @SuppressWarnings("unchecked")
                List<String> songs = own == null ? FAVOURITES : (List<String>) own.get("songs");
                synchronized (songs) {
                    songs.removeAll(ids);
                    if ("1".equals(r.q("cmd"))) songs.addAll(0, ids);
                }
                return ok();
            }
            case "/custom/get/songlist/self":
                return ok("data", playlists(OWN));
            case "/custom/oper/songlist":
                synchronized (OWN) {
                    if ("del".equals(r.q("cmd"))) {
                        OWN.remove(byId(OWN, r.q("diss_id")));
                        return ok();
                    }
                    if (r.q("songlist_name").trim().isEmpty()) return qq(6, "no playlist name");
                    String id = String.valueOf(++lastOwn);
                    OWN.add(Json.obj("id", id, "name", r.q("songlist_name").trim(), "songs", new ArrayList<String>()));
                    return ok("id", id);
                }
            case "/custom/oper/songlist/square":
                if ("3".equals(r.q("cmd"))) return ok("playlists", playlists(byIds("playlists", FAV_PLAYLISTS)), "has_more", "0");
                return keep(FAV_PLAYLISTS, "playlists", r.q("cmd"), r.q("dissid"));
            case "/get/fav/album/list":
                return ok("albums", albums(byIds("albums", FAV_ALBUMS)), "has_more", "0");
            case "/fav/album/opt":
                return keep(FAV_ALBUMS, "albums", r.q("cmd"), r.q("albumIds"));
            case "/custom/get/fav/singerlist":
                // Favourite singers are always an empty list with total 0, and no route here adds
                // one, unlike the real service, which returns the singers the account follows.
                return ok("singers", Json.list(), "total", 0);
            case "/custom/buy/record":
                return ok("albums", Json.list(), "songlist", Json.list(), "has_more", "0");
            case "/custom/delete/play/recently":
                synchronized (RECENT) {
                    RECENT.removeAll(Arrays.asList(r.q("ids").split(",")));
                }
                return ok();
            case "/custom/get/similar/song": {
                Map<String, Object> s = byId("songs", r.q("song_id"));
                List<String> ids = ids(find(list("songs"), "singer_id", s == null ? "-" : str(s.get("singer_id"))));
                ids.remove(r.q("song_id"));
                return ok("songlist", songs(ids));
            }
            case "/qualityselect": {
                if (!r.q("toggle").isEmpty()) Device.set("qqmusic.select." + r.q("quality"), "0".equals(r.q("toggle")) ? "0" : "1");
                Map<String, Object> settings = new LinkedHashMap<>();
                for (String q : Arrays.asList("HQ", "SQ", "XQ", "FLYRA", "ATMOS", "SA")) {
                    settings.put(q, "0".equals(Device.get("qqmusic.select." + q)) ? "0" : "1");
                }
                return ok("quality_select", "1", "quality_settings", settings);
            }
            case "/custom/homepage/song_list":
                return ok("shelf_arr", Json.list(
                        Json.obj("title", "Playlists for you", "card_arr", cards(list("playlists"), 500)),
                        Json.obj("title", "Songs for you", "card_arr", cards(list("songs"), 1))));
            case "/custom/rc/songs":
            case "/custom/individual/radio":
            case "/custom/get/new/track":
                // All three routes return every catalogue song in file order, the same on each
                // call, whereas the real service chooses these songs itself rather than returning
                // its whole catalogue.
                return ok("songlist", songs(ids(list("songs"))));
            case "/custom/get/ai/playlist":
                return ok("playlists", playlists(list("playlists")), "has_more", "0");
            case "/custom/get/songlist/meta": {
                if ("2".equals(r.q("cmd"))) {
                    return ok("playlists", playlists(byIds("playlists", strings(byId("categories", r.q("category_id")), "playlists"))),
                            "has_more", "0");
                }
                Map<String, List<Object>> groups = new LinkedHashMap<>();
                for (Map<String, Object> c : list("categories")) {
                    groups.computeIfAbsent(str(c.get("group")), g -> new ArrayList<>()).add(Json.obj("id", c.get("id"), "title", c.get("name")));
                }
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, List<Object>> g : groups.entrySet()) out.add(Json.obj("group_id", g.getKey(), "title", g.getKey(), "label", g.getValue()));
                return ok("group_list", out);
            }
            case "/custom/get/sa_area/content": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : list("areas")) {
                    out.add(Json.obj("diss_id", a.get("id"), "name", a.get("name"), "total_num", String.valueOf(strings(a).size()),
                            "song_list", songs(strings(a))));
                }
                return ok("playlists", out);
            }
            case "/custom/get/area": {
                Map<String, Object> a = byId("areas", r.q("id"));
                if (a == null) return qq(5, "not found");
                List<Object> shelves = new ArrayList<>();
                for (String kind : Arrays.asList("songs", "albums", "playlists")) shelves.add(shelf(a, kind));
                return ok("area", Json.obj("title", a.get("name"), "desc", a.get("desc"), "cover", "", "shelves", shelves));
            }
            case "/custom/get/area/shelf/content": {
                Map<String, Object> a = byId("areas", r.q("areaId"));
                String kind = r.q("id").replace(r.q("areaId") + "-", "");
                if (a == null || !Arrays.asList("songs", "albums", "playlists").contains(kind)) return qq(5, "not found");
                Map<String, Object> shelf = shelf(a, kind);
                return ok("shelf", shelf, "items", shelf.get("items"));
            }
            case "/custom/get/songlist/detail":
                return detail(r, playlist(r.q("dissid")), FAV_PLAYLISTS);
            case "/custom/get/album/detail":
                return detail(r, byId("albums", r.q("album_id")), FAV_ALBUMS);
            case "/custom/get/toplist/info":
                return detail(r, byId("toplists", r.q("top_id")), new ArrayList<>());
            case "/custom/get/toplist": {
                List<Object> tops = new ArrayList<>();
                for (Map<String, Object> t : list("toplists")) {
                    tops.add(Json.obj("top_id", t.get("id"), "top_name", t.get("name"), "song_list", songs(strings(t))));
                }
                return ok("group", Json.list(Json.obj("group_id", "1", "group_name", "Charts", "group_top_list", tops)));
            }
            case "/custom/get/new/album/area": {
                List<Object> areas = new ArrayList<>();
                for (Map<String, Object> a : list("album_areas")) areas.add(Json.obj("id", a.get("id"), "name", a.get("name")));
                return ok("area", areas);
            }
            case "/custom/get/new/album":
                return ok("albums", albums(r.q("area").isEmpty() ? list("albums") : find(list("albums"), "area", r.q("area"))));
            case "/custom/get/singer/list":
            case "/custom/query/singer/list":
                return ok("singers", singers(find(list("singers"), "name", r.q("query"))));
            case "/custom/get/singer/info": {
                List<String> ids = ids(ordered(find(list("songs"), "singer_id", r.q("singer_id")), r.q("order")));
                Map<String, Object> singer = byId("singers", r.q("singer_id"));
                return ok("singer_name", singer == null ? "" : singer.get("name"), "total", ids.size(), "songlist", songs(ids));
            }
            case "/custom/get/singer/album": {
                List<Map<String, Object>> found = ordered(find(list("albums"), "singer_id", r.q("singer_id")), r.q("order"));
                return ok("total", found.size(), "albums", albums(found));
            }
            case "/custom/search":
                return search(r.q("w"), r.q("t"));
            case "/songlist/search":
                return search(r.q("w"), "3");
            case "/lyric/search": {
                List<Object> hits = new ArrayList<>();
                for (Map<String, Object> s : find(list("songs"), "lyric", r.q("w"))) {
                    String text = str(s.get("lyric")).replaceAll("\\[[^]]*]", "");
                    String hit = "";
                    for (String line : text.split("\n")) {
                        if (hit.isEmpty() && line.toLowerCase(Locale.ROOT).contains(r.q("w").toLowerCase(Locale.ROOT))) hit = line;
                    }
                    hits.add(Json.obj("song_id", s.get("id"), "song_mid", s.get("mid"), "song_name", s.get("title"),
                            "singer_name", s.get("singer"), "album_id", s.get("album_id"), "album_name", s.get("album"),
                            "lyric", text.replace("\n", "\\n"), "hit_lyric", hit));
                }
                return ok("list", hits, "curpage", 1);
            }
            case "/custom/get/smartbox": {
                List<Object> words = new ArrayList<>();
                for (Map<String, Object> s : find(list("songs"), "title", r.q("w"))) words.add(s.get("title"));
                return ok("item", words);
            }
            case "/custom/get/lyric": {
                Map<String, Object> s = byId("songs", r.q("song_id"));
                return s == null ? qq(2, "no lyric") : ok("song_lyric", s.get("lyric"));
            }
            case "/custom/get/play/recently":
                return ok("data", Json.obj("song", songs(new ArrayList<>(RECENT)), "album", Json.list(), "playlist", Json.list()));
            case "/payments/memberships/lux-types":
                return Reply.vit("data", Json.list(Json.obj("product_id", "lux-1m", "frontend_main_title", "Luxury Green Diamond",
                        "frontend_sub_title", "1 month", "product_price", "15.00", "product_type", "1")));
            case "/coupons/check":
                return ok("data", Json.obj("has_coupon", false));
            default:
                if (p.startsWith("/payments/") || p.startsWith("/coupons/")) return qq(3, "payment is not available");
                return null;
        }
    }

    /** GET play/<album|playlist|toplist> (whole list or from song_id) and POST play/song_ids/<action>. */
    private static String play(Req r, String what) throws Exception {
        List<String> ids;
        String action = r.q("action");
        String from = r.q("song_id");
        if (what.startsWith("song_ids/")) {
            action = what.substring("song_ids/".length());
            Map<String, Object> body = r.json();
            Object many = body.get("song_ids");
            String one = body.get("song_id") == null ? "" : body.get("song_id").toString();
            ids = new ArrayList<>();
            for (String id : (many == null || many.toString().isEmpty() ? one : many.toString()).split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            from = one;
        } else if (what.equals("album")) {
            ids = strings(byId("albums", r.q("album_id")));
        } else if (what.equals("playlist")) {
            ids = strings(playlist(r.q("diss_id")));
        } else if (what.equals("toplist")) {
            ids = strings(byId("toplists", r.q("top_id")));
        } else {
            return null;
        }
        ids.removeIf(id -> byId("songs", id) == null);
        if (ids.isEmpty()) return qq(4, "nothing to play");
        String model = "add".equals(action) ? "add" : "next".equals(action) ? "insert" : "play";
        List<Map<String, String>> tracks = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> s = byId("songs", id);
            tracks.add(StreamQueue.track(uri(id), s.get("title"), s.get("singer"), s.get("album")));
        }
        if ("play".equals(model) && ids.size() == 1) {
            // one song plays after the current one, the queue kept
            Map<String, String> tags = new LinkedHashMap<>(tracks.get(0));
            Mpd.queue(model, tags.remove("uri"), tags);
        } else {
            StreamQueue.queue(model, tracks, Math.max(0, ids.indexOf(from)));
        }
        synchronized (RECENT) {
            RECENT.removeAll(ids);
            RECENT.addAll(0, ids);
        }
        return ok();
    }

    private static String uri(String songId) {
        return "http://online.stream.example/qqmusic?song_id=" + songId;
    }

    /** An album, playlist or toplist and its songs; kept: the ids the user keeps of its kind (its "hot" mark). */
    private static String detail(Req r, Map<String, Object> m, List<String> kept) {
        if (m == null) return qq(5, "not found");
        List<String> all = strings(m);
        int size = Math.max(1, parse(r.q("page_size").isEmpty() ? r.q("size") : r.q("page_size"), 30));
        int page = Math.max(0, parse(r.q("page"), 0));
        List<String> part = all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
        return ok("id", m.get("id"), "album_mid", m.get("mid"), "name", m.get("name"), "top_desc", m.get("desc"),
                "hot", kept.contains(str(m.get("id"))) ? "1" : "0", "owner_flag", OWN.contains(m) ? "1" : "0",
                "total", all.size(), "hasMore", (page + 1) * size < all.size(), "songlist", songs(new ArrayList<>(part)),
                "singers", m.get("singer_id") == null ? Json.list()
                        : singers(find(list("singers"), "id", str(m.get("singer_id")))));
    }

    /** t: 0 songs, 8 albums, 3 playlists, other (or none) songs. */
    private static String search(String w, String t) {
        switch (t) {
            case "8":
                return ok("list", albums(find(list("albums"), "name", w)), "curpage", 1);
            case "3":
                return ok("list", playlists(find(list("playlists"), "name", w)), "curpage", 1);
            default:
                return ok("list", songs(ids(find(list("songs"), "title", w))), "curpage", 1);
        }
    }

    /** One shelf of an area: its songs (type 1004), albums (1005) or playlists (1006), each item wrapped as the service does. */
    private static Map<String, Object> shelf(Map<String, Object> area, String kind) {
        List<Object> items = new ArrayList<>();
        List<String> ids = strings(area, kind);
        if (kind.equals("songs")) {
            for (Object song : songs(ids)) items.add(Json.obj("song", song));
        } else {
            List<Map<String, Object>> found = byIds(kind, ids);
            for (Object o : kind.equals("albums") ? albums(found) : playlists(found)) items.add(Json.obj(kind.equals("albums") ? "album" : "playlist", o));
        }
        int type = kind.equals("songs") ? 1004 : kind.equals("albums") ? 1005 : 1006;
        String title = Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
        return Json.obj("type", type, "id", area.get("id") + "-" + kind, "title", title, "total_num", String.valueOf(items.size()), "items", items);
    }

    private static List<Object> cards(List<Map<String, Object>> items, int type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : items) {
            // Every card's cover is an empty string, as is an area's cover, where the real service
            // gives an image address.
            out.add(Json.obj("id", m.get("id"), "type", type, "title", m.get(type == 500 ? "name" : "title"),
                    "subtitle", m.get("singer"), "cover", ""));
        }
        return out;
    }

    private static List<Object> songs(List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> s = byId("songs", id);
            if (s == null) continue;
            Map<String, Object> a = byId("albums", str(s.get("album_id")));
            out.add(Json.obj("song_id", s.get("id"), "song_mid", s.get("mid"), "song_title", s.get("title"),
                    "singer_id", s.get("singer_id"), "singer_name", s.get("singer"), "album_id", s.get("album_id"),
                    "album_mid", a == null ? "" : a.get("mid"), "album_title", s.get("album"),
                    "song_play_time", s.get("time"), "playable", 1, "hot", FAVOURITES.contains(id) ? "1" : "0",
                    "action", Json.obj("playAccess", Json.obj("SA", 0, "ATMOS", 0, "FLYRA", 0, "XQ", 0, "SQ", 0, "HQ", 1, "STANDARD", 1))));
        }
        return out;
    }

    private static List<Object> albums(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : items) {
            out.add(Json.obj("album_id", a.get("id"), "album_mid", a.get("mid"), "album_name", a.get("name"),
                    "singer_name", a.get("singer"), "public_time", a.get("public_time")));
        }
        return out;
    }

    private static List<Object> playlists(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : items) {
            out.add(Json.obj("diss_id", p.get("id"), "name", p.get("name"), "total_num", String.valueOf(strings(p).size())));
        }
        return out;
    }

    private static List<Object> singers(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : items) {
            out.add(Json.obj("singer_id", s.get("id"), "singer_mid", s.get("mid"), "singer_title", s.get("name")));
        }
        return out;
    }

    private static String quality() {
        String q = Device.get("qqmusic.quality");
        return q.isEmpty() ? "HQ" : q;
    }

    /** A QQ Music reply: vit_status 0 around ret 0 and the fields. */
    private static String ok(Object... kv) {
        Map<String, Object> m = Json.obj("ret", 0, "msg", "", "traceId", "trace-" + System.nanoTime());
        m.putAll(Json.obj(kv));
        return Reply.vit(m);
    }

    /** The service's own error: vit_status 0 (the player answered), ret non-zero. */
    private static String qq(int ret, String msg) {
        return Reply.vit("ret", ret, "msg", msg);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String kind) {
        Object o = Catalog.get(SERVICE).get(kind);
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static Map<String, Object> byId(String kind, String id) {
        return byId(list(kind), id);
    }

    private static Map<String, Object> byId(List<Map<String, Object>> items, String id) {
        synchronized (items) {
            for (Map<String, Object> m : items) if (str(m.get("id")).equals(id)) return m;
        }
        return null;
    }

    /** A playlist: "0" is the user's favourite songs, then the user's own, then the catalogue's. */
    private static Map<String, Object> playlist(String id) {
        if ("0".equals(id)) return Json.obj("id", "0", "name", "Favorite songs", "songs", new ArrayList<>(FAVOURITES));
        Map<String, Object> own = byId(OWN, id);
        return own != null ? own : byId("playlists", id);
    }

    /** cmd 1 keeps the id (newest first), 2 lets it go; an id the catalogue lacks is not found. */
    private static String keep(List<String> kept, String kind, String cmd, String id) {
        if (byId(kind, id) == null) return qq(5, "not found");
        synchronized (kept) {
            kept.remove(id);
            if ("1".equals(cmd)) kept.add(0, id);
        }
        return ok();
    }

    /** The entries of this kind with these ids, in their order; ids the catalogue lacks are left out. */
    private static List<Map<String, Object>> byIds(String kind, List<String> ids) {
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
        String t = text.toLowerCase(Locale.ROOT);
        for (Map<String, Object> m : items) {
            if (str(m.get(key)).toLowerCase(Locale.ROOT).contains(t)) out.add(m);
        }
        return out;
    }

    /** A singer's songs or albums, order "1" the most listened first, else the newest release first. */
    private static List<Map<String, Object>> ordered(List<Map<String, Object>> items, String order) {
        List<Map<String, Object>> out = new ArrayList<>(items);
        out.sort("1".equals(order) ? Comparator.comparingLong(QQMusicApi::listens).reversed()
                : Comparator.comparing(QQMusicApi::released).reversed());
        return out;
    }

    /** A song's listens; an album's, those of its songs together. */
    private static long listens(Map<String, Object> m) {
        if (m.get("listens") instanceof Number) return ((Number) m.get("listens")).longValue();
        long n = 0;
        for (String id : strings(m)) if (byId("songs", id) != null) n += listens(byId("songs", id));
        return n;
    }

    /** An album's release date; a song's, that of its album. */
    private static String released(Map<String, Object> m) {
        Map<String, Object> a = m.containsKey("public_time") ? m : byId("albums", str(m.get("album_id")));
        return a == null ? "" : str(a.get("public_time"));
    }

    private static List<String> ids(List<Map<String, Object>> items) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : items) out.add(str(m.get("id")));
        return out;
    }

    /** The song ids of an album, playlist or toplist. */
    private static List<String> strings(Map<String, Object> m) {
        return strings(m, "songs");
    }

    /** The ids listed under the key (a category's playlists, an album's songs). */
    private static List<String> strings(Map<String, Object> m, String key) {
        List<String> out = new ArrayList<>();
        if (m != null && m.get(key) instanceof List) for (Object o : (List<?>) m.get(key)) out.add(str(o));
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
