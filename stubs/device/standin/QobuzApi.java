// Device stand-in: the player's own Qobuz client on older firmware
// (cgi/app.cgi?qobuz_manage=<a> / qobuz_play=<a>, or python/qobuz/<a> on newer firmware). Answers in
// Qobuz's API shapes from the catalogue data/qobuz.json. The login (the user name and password the
// app sends, the password checked against the stand-in account's; Qobuz's servers are not reached),
// favourites, subscribed playlists and the user's own playlists are state that the app's requests
// set. Play requests queue the tracks' streams (add_track with model "play" only answers: the app inserts
// the track's stream address itself, which the MPD port tags, see tags()). maybe_login and the logins
// answer as the account row reads them: vit_status 1 with "101" when signed out, else the username.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * reply takes the action from qobuz_play, qobuz_manage or the path after the prefix, and handles
 * the two login actions before the signed-in check. It then answers from the catalogue or edits
 * the static favourites, subscriptions and own playlists. Unlike Qobuz, these lists are held only
 * in this process's memory and stay the same whichever user name signs in.
 */
final class QobuzApi implements Api {
    private static final Map<String, List<String>> FAVORITES = new LinkedHashMap<>();
    private static final List<String> SUBSCRIBED = new ArrayList<>();
    /** Own playlists: id to {name, description, tracks (ids)}. */
    private static final Map<String, Map<String, Object>> OWN = new LinkedHashMap<>();
    private static int nextOwn = 7001;

    static {
        for (String t : new String[]{"albums", "tracks", "artists"}) FAVORITES.put(t, new ArrayList<>());
    }

    @Override
    public synchronized String reply(Req r) throws Exception {
        boolean cgi = r.isCgi() && (r.has("qobuz_manage") || r.has("qobuz_play"));
        if (!cgi && !r.path.startsWith("/python/qobuz/")) return null;
        String a = r.has("qobuz_play") ? r.q("qobuz_play") : r.has("qobuz_manage") ? r.q("qobuz_manage")
                : r.path.substring("/python/qobuz/".length());
        if (a.equals("user_login")) {
            if (r.q("username").isEmpty() || !LoginApi.PASSWORD.equals(Aes.password(r.q("password")))) return Reply.vitError(-1, "Wrong user name or password");
            LoginApi.logIn("qobuz", r.q("username"));
            return Reply.vit("username", LoginApi.user("qobuz"));
        }
        if (a.equals("maybe_login")) return LoginApi.isIn("qobuz") ? Reply.vit("username", LoginApi.user("qobuz")) : Reply.vitLogin("101");
        if (!LoginApi.isIn("qobuz")) return Reply.vitLogin("Please log in");
        Map<String, Object> c = Catalog.get("qobuz");
        switch (a) {
            case "user_re_login":
                return Reply.vit("username", LoginApi.user("qobuz"));
            case "user_logout":
                LoginApi.logout("qobuz");
                return Reply.vit();
            case "index":
                List<Object> playlists = new ArrayList<>();
                for (Object p : list(c, "playlists")) playlists.add(playlist((Map<?, ?>) p, false));
                return Reply.vit("containers", Json.obj(
                        "container-featuredBanners", Json.obj("featuredBanners", Json.obj("items", list(c, "banners"))),
                        "container-album-new-releases", Json.obj("albums", Json.obj("items", albums(r.q("genre_ids")))),
                        "container-featuredPlaylists", Json.obj("playlists", Json.obj("items", playlists)),
                        "container-explore", Json.obj("albums", Json.obj("items", albums("")))));
            case "all_genres":
                return Reply.vit("genres", Json.obj("items", list(c, "genres")));
            case "featured_albums":
                Map<String, Object> shelf = Json.obj("albums", Json.obj("items", albums(r.q("genre_ids"))));
                return Reply.vit("containers", Json.obj("container-album-new-releases-full", shelf,
                        "container-album-recent-releases", shelf, "container-album-press-awards", shelf, "container-album-charts", shelf));
            case "album_getfeatured":
                return Reply.vit("albums", Json.obj("items", albums(r.q("genre_ids"))));
            case "album_detail":
                Map<?, ?> al = find(c, "albums", r.q("album_id"));
                return al == null ? Reply.vitError(404, "No such album") : Reply.vit(album(al, true));
            case "artist_detail":
                Map<?, ?> ar = find(c, "artists", r.q("artist_id"));
                if (ar == null) return Reply.vitError(404, "No such artist");
                List<Object> of = new ArrayList<>();
                for (Object o : list(c, "albums")) if (ar.get("id").equals(((Map<?, ?>) o).get("artist"))) of.add(album((Map<?, ?>) o, false));
                return Reply.vit("id", ar.get("id"), "name", ar.get("name"), "image", Json.obj(), "biography", ar.get("biography"),
                        "albums", Json.obj("items", of));
            case "playlist_detail":
                Map<?, ?> pl = playlistMap(r.q("playlist_id"));
                return pl == null ? Reply.vitError(404, "No such playlist") : Reply.vit(playlist(pl, true));
            case "qobuz_playlists":
                List<Object> all = new ArrayList<>();
                for (Object p : list(c, "playlists")) all.add(playlist((Map<?, ?>) p, false));
                return Reply.vit("playlists", Json.obj("items", all));
            case "get_user_playlists":
                List<Object> mine = new ArrayList<>();
                for (String id : OWN.keySet()) mine.add(playlist(playlistMap(id), false));
                for (String id : SUBSCRIBED) mine.add(playlist(playlistMap(id), false));
                return Reply.vit("user", user(), "playlists", Json.obj("items", mine));
            case "favorite_ids":
                return Reply.vit("albums", FAVORITES.get("albums"), "tracks", FAVORITES.get("tracks"),
                        "artists", FAVORITES.get("artists"), "user_id", "1");
            case "get_User_Favorites":
                List<Object> fa = new ArrayList<>();
                for (String id : FAVORITES.get("albums")) fa.add(album(find(c, "albums", id), false));
                List<Object> fr = new ArrayList<>();
                for (String id : FAVORITES.get("artists")) fr.add(find(c, "artists", id));
                return Reply.vit("albums", Json.obj("items", fa), "artists", Json.obj("items", fr),
                        "tracks", Json.obj("total", String.valueOf(FAVORITES.get("tracks").size()), "items", tracks(FAVORITES.get("tracks"))));
            case "favorite_create":
            case "favorite_delete":
                for (String t : new String[]{"albums", "tracks", "artists"}) {
                    for (String id : r.q(t.substring(0, t.length() - 1) + "_ids").split(",")) {
                        if (id.isEmpty()) continue;
                        FAVORITES.get(t).remove(id);
                        if (a.equals("favorite_create")) FAVORITES.get(t).add(id);
                    }
                }
                return Reply.vit();
            case "playlist_subscribe":
            case "playlist_unsubscribe":
                SUBSCRIBED.remove(r.q("playlist_id"));
                if (a.equals("playlist_subscribe")) SUBSCRIBED.add(r.q("playlist_id"));
                return Reply.vit();
            case "user_playlist_create":
                String id = String.valueOf(nextOwn++);
                OWN.put(id, Json.obj("id", id, "name", r.q("name"), "description", r.q("description"), "tracks", new ArrayList<String>()));
                return Reply.vit(playlist(OWN.get(id), false));
            case "user_playlist_update":
                Map<String, Object> u = OWN.get(r.q("playlist_id"));
                if (u == null) return Reply.vitError(404, "No such playlist");
                u.put("name", r.q("name"));
                u.put("description", r.q("description"));
                return Reply.vit(playlist(u, false));
            case "user_playlist_delete":
                OWN.remove(r.q("playlist_id"));
                return Reply.vit();
            case "playlist_addtracks":
            case "playlist_deletetracks":
                Map<String, Object> p = OWN.get(r.q("playlist_id"));
                if (p == null) return Reply.vitError(404, "No such playlist");
                @SuppressWarnings("unchecked") List<String> ids = (List<String>) p.get("tracks");
                for (String t : (r.has("track_ids") ? r.q("track_ids") : r.q("playlist_track_ids")).split(",")) {
                    ids.remove(t);
                    if (a.equals("playlist_addtracks") && !t.isEmpty()) ids.add(t);
                }
                return Reply.vit();
            case "catalog_search":
            case "album_search":
            case "track_search":
            case "playlist_search":
            case "artist_search":
                return search(c, r.q("query").toLowerCase());
            case "add_track":
                // model "play" only answers: the app inserts the track's stream address itself (see tags())
                if (!"play".equals(r.q("model"))) StreamQueue.queue(r.q("model"), streams(List.of(r.q("track_id"))), 0);
                return Reply.vit();
            case "play_album":
            case "playlist_add_album":
                Map<?, ?> pa = find(c, "albums", r.q("album_id"));
                if (pa == null) return Reply.vitError(404, "No such album");
                StreamQueue.queue(a.startsWith("play_") ? "play" : "add", streams(trackIds(pa)), index(r, trackIds(pa)));
                return Reply.vit();
            case "play_playlist":
            case "playlist_add_playlist":
                Map<?, ?> pp = playlistMap(r.q("playlist_id"));
                if (pp == null) return Reply.vitError(404, "No such playlist");
                StreamQueue.queue(a.startsWith("play_") ? "play" : "add", streams(strings(pp.get("tracks"))), index(r, strings(pp.get("tracks"))));
                return Reply.vit();
            case "play_my_track":
                StreamQueue.queue("play", streams(FAVORITES.get("tracks")), index(r, FAVORITES.get("tracks")));
                return Reply.vit();
            case "play_seach_track":
                StreamQueue.queue("play", streams(List.of(r.q("track_id"))), 0);
                return Reply.vit();
            default:
                return Reply.vitError(400, "Unknown action " + a);
        }
    }

    /** The Title, Artist and Album of a catalogue track's stream address (any host's .../qobuz/ID), else null. */
    static Map<String, String> tags(String uri) {
        List<Map<String, String>> l = uri.contains("/qobuz/") ? streams(List.of(uri.substring(uri.indexOf("/qobuz/") + 7))) : List.of();
        if (l.isEmpty()) return null;
        l.get(0).remove("uri");
        return l.get(0);
    }

    private static Map<String, Object> user() {
        return Json.obj("id", "1", "name", LoginApi.user("qobuz"));
    }

    /** Where play starts: the track the app names by id (albums, playlists), else its track_index. */
    private static int index(Req r, List<String> ids) {
        if (ids.contains(r.q("track_id"))) return ids.indexOf(r.q("track_id"));
        try {
            return Integer.parseInt(r.q("track_index"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String search(Map<String, Object> c, String q) {
        List<Object> albums = new ArrayList<>();
        List<String> tracks = new ArrayList<>();
        for (Object o : list(c, "albums")) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (String.valueOf(a.get("title")).toLowerCase().contains(q)) albums.add(album(a, false));
            for (Object t : list(a, "tracks")) {
                if (String.valueOf(((Map<?, ?>) t).get("title")).toLowerCase().contains(q)) tracks.add((String) ((Map<?, ?>) t).get("id"));
            }
        }
        List<Object> artists = new ArrayList<>();
        for (Object o : list(c, "artists")) if (String.valueOf(((Map<?, ?>) o).get("name")).toLowerCase().contains(q)) artists.add(o);
        List<Object> playlists = new ArrayList<>();
        for (Object o : list(c, "playlists")) {
            if (String.valueOf(((Map<?, ?>) o).get("name")).toLowerCase().contains(q)) playlists.add(playlist((Map<?, ?>) o, false));
        }
        return Reply.vit("query", q, "albums", Json.obj("items", albums), "artists", Json.obj("items", artists),
                "tracks", Json.obj("total", String.valueOf(tracks.size()), "items", tracks(tracks)), "playlists", Json.obj("items", playlists));
    }

    private static List<Object> albums(String genreIds) {
        List<Object> l = new ArrayList<>();
        for (Object o : list(Catalog.get("qobuz"), "albums")) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (genreIds.isEmpty() || ("," + genreIds + ",").contains("," + a.get("genre") + ",")) l.add(album(a, false));
        }
        return l;
    }

    /** An album in Qobuz's shape; with its tracks when full. */
    private static Map<String, Object> album(Map<?, ?> a, boolean full) {
        Map<String, Object> c = Catalog.get("qobuz");
        List<String> ids = trackIds(a);
        Map<String, Object> m = Json.obj("id", a.get("id"), "title", a.get("title"), "artist", find(c, "artists", (String) a.get("artist")),
                "genre", find(c, "genres", (String) a.get("genre")), "label", Json.obj("id", "1", "name", "Stand-in Records"),
                "image", Json.obj("small", "", "thumbnail", "", "large", ""), "release_date_original", a.get("date"),
                "maximum_sampling_rate", a.get("rate"), "hires", "24".equals(a.get("bits")), "hires_streamable", "24".equals(a.get("bits")),
                "tracks_count", ids.size(), "duration", 20 * ids.size());
        if (full) m.put("tracks", Json.obj("total", String.valueOf(ids.size()), "items", tracks(ids)));
        return m;
    }

    private static Map<String, Object> playlist(Map<?, ?> p, boolean full) {
        List<String> ids = strings(p.get("tracks"));
        boolean own = OWN.containsKey(String.valueOf(p.get("id")));
        Map<String, Object> m = Json.obj("id", p.get("id"), "name", p.get("name"), "description", p.get("description") == null ? "" : p.get("description"),
                "owner", own ? user() : Json.obj("id", "2", "name", "Qobuz"), "tracks_count", ids.size(), "duration", 20 * ids.size(),
                "is_public", !own, "images300", Json.list(), "images150", Json.list(), "images", Json.list());
        if (p.get("genre") != null) m.put("genres", Json.list(find(Catalog.get("qobuz"), "genres", (String) p.get("genre"))));
        if (full) m.put("tracks", Json.obj("total", String.valueOf(ids.size()), "items", tracks(ids)));
        return m;
    }

    /** The tracks with these ids in Qobuz's shape, each with its album. */
    private static List<Object> tracks(List<String> ids) {
        Map<String, Object> c = Catalog.get("qobuz");
        List<Object> l = new ArrayList<>();
        for (String id : ids) {
            for (Object o : list(c, "albums")) {
                Map<?, ?> a = (Map<?, ?>) o;
                List<?> ts = list(a, "tracks");
                for (int i = 0; i < ts.size(); i++) {
                    Map<?, ?> t = (Map<?, ?>) ts.get(i);
                    if (!id.equals(t.get("id"))) continue;
                    Map<?, ?> artist = find(c, "artists", (String) a.get("artist"));
                    l.add(Json.obj("id", id, "title", t.get("title"), "duration", "20", "performer", artist, "composer", artist,
                            "track_number", String.valueOf(i + 1), "maximum_sampling_rate", a.get("rate"), "maximum_bit_depth", a.get("bits"),
                            "maximum_channel_count", "2", "hires", "24".equals(a.get("bits")), "hires_streamable", "24".equals(a.get("bits")),
                            "album", album(a, false)));
                }
            }
        }
        return l;
    }

    private static List<Map<String, String>> streams(List<String> ids) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Object o : tracks(ids)) {
            Map<?, ?> t = (Map<?, ?>) o;
            l.add(StreamQueue.track("http://online.stream-host.example/qobuz/" + t.get("id"), t.get("title"),
                    ((Map<?, ?>) t.get("performer")).get("name"), ((Map<?, ?>) t.get("album")).get("title")));
        }
        return l;
    }

    private static List<String> trackIds(Map<?, ?> album) {
        List<String> ids = new ArrayList<>();
        for (Object t : list(album, "tracks")) ids.add((String) ((Map<?, ?>) t).get("id"));
        return ids;
    }

    private static Map<?, ?> playlistMap(String id) {
        if (OWN.containsKey(id)) return OWN.get(id);
        return find(Catalog.get("qobuz"), "playlists", id);
    }

    private static Map<?, ?> find(Map<?, ?> c, String key, String id) {
        for (Object o : list(c, key)) if (String.valueOf(((Map<?, ?>) o).get("id")).equals(id)) return (Map<?, ?>) o;
        return null;
    }

    private static List<String> strings(Object o) {
        List<String> l = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) l.add(String.valueOf(x));
        return l;
    }

    private static List<?> list(Map<?, ?> m, String key) {
        Object o = m.get(key);
        return o instanceof List ? (List<?>) o : Json.list();
    }
}
