// Device stand-in: the player's HighResAudio client (cgi/app.cgi?hra_manage=...
// and hra_play=...). Answers from the catalogue data/hra.json; the login (any user name with the
// stand-in accounts' password LoginApi.PASSWORD: the HRA account server is not reached; no
// subscription unless a test's own /standin/set?hra.subscription=true sets one; until then every
// call but the user_... ones is refused with 102, the app's subscription offer), favourite albums
// and tracks and the user's own playlists are state that the app's own requests set. Play requests
// queue the tracks' streams.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HraApi implements Api {
    private static final List<String> MY_ALBUMS = new ArrayList<>();
    private static final List<String> MY_TRACKS = new ArrayList<>();
    /** Own playlists: id to {title, description, tracks (ids)}. */
    private static final Map<String, Map<String, Object>> MY_PLAYLISTS = new LinkedHashMap<>();
    private static int nextPlaylist = 1;

    @Override
    public synchronized String reply(Req r) throws Exception {
        if (!r.isCgi() || !(r.has("hra_manage") || r.has("hra_play"))) return null;
        String a = r.has("hra_manage") ? r.q("hra_manage") : r.q("hra_play");
        if (a.equals("user_login")) {
            if (r.q("username").isEmpty() || !LoginApi.PASSWORD.equals(Aes.password(r.q("password")))) return Reply.vitError(-1, "Wrong user name or password");
            LoginApi.logIn("hra", r.q("username"));
            return userInfo();
        }
        if (!LoginApi.isIn("hra")) return Reply.vitLogin("101");
        if (!a.startsWith("user_") && !Device.is("hra.subscription")) return Reply.vitLogin("102");
        switch (a) {
            case "user_info":
            case "user_re_login":
                return userInfo();
            case "user_logout":
                LoginApi.logout("hra");
                return Reply.vit();
            case "categories":
                return results(Catalog.get("hra").get("categories"));
            case "genres":
                return results(Catalog.get("hra").get("genres"));
            case "albums":
                return results(page(albums(r.q("category")), r));
            case "my_album":
                List<Object> mine = new ArrayList<>();
                for (String id : MY_ALBUMS) mine.add(album(id, false));
                return results(mine);
            case "album_details":
                return Reply.vit("data", Json.obj("results", album(r.q("album_id"), true)));
            case "playlists":
                List<Object> pl = new ArrayList<>();
                for (Object p : list(Catalog.get("hra"), "playlists")) pl.add(playlist((Map<?, ?>) p, false));
                return results(page(pl, r));
            case "playlists_details":
                for (Object p : list(Catalog.get("hra"), "playlists")) {
                    if (r.q("id").equals(((Map<?, ?>) p).get("id"))) {
                        return Reply.vit("data", Json.obj("results", Json.list(playlist((Map<?, ?>) p, true))));
                    }
                }
                return Reply.vitError(404, "No such playlist");
            case "my_track":
                return Reply.vit("data", Json.obj("data", Json.obj("results", tracks(MY_TRACKS, null))));
            case "my_track_add":
            case "my_track_delete":
                MY_TRACKS.remove(r.q("id"));
                if (a.endsWith("add")) MY_TRACKS.add(r.q("id"));
                return Reply.vit();
            case "my_album_add":
            case "my_album_delete":
                MY_ALBUMS.remove(r.q("id"));
                if (a.endsWith("add")) MY_ALBUMS.add(r.q("id"));
                return Reply.vit();
            case "my_playlist":
                List<Object> own = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> e : MY_PLAYLISTS.entrySet()) {
                    own.add(Json.obj("playlist_id", e.getKey(), "playlist_title", e.getValue().get("title"),
                            "playlist_description", e.getValue().get("description"),
                            "totalCount", ((List<?>) e.getValue().get("tracks")).size()));
                }
                return Reply.vit("data", Json.obj("data", own));
            case "my_playlist_details":
                Map<String, Object> p = MY_PLAYLISTS.get(r.q("playlist_id"));
                if (p == null) return Reply.vitError(404, "No such playlist");
                @SuppressWarnings("unchecked") List<String> ids = (List<String>) p.get("tracks");
                return Reply.vit("data", Json.obj("id", r.q("playlist_id"), "playlist_title", p.get("title"),
                        "playlist_description", p.get("description"), "totalCount", ids.size(),
                        "duration", 20 * ids.size(), "data", tracks(ids, null)));
            case "my_playlist_create":
                String id = "my-" + nextPlaylist++;
                MY_PLAYLISTS.put(id, Json.obj("title", r.q("playlist_title"), "description", r.q("playlist_description"),
                        "tracks", new ArrayList<String>()));
                return Reply.vit("data", Json.obj("data", Json.list()));
            case "my_playlist_change":
                Map<String, Object> c = MY_PLAYLISTS.get(r.q("playlist_id"));
                if (c == null) return Reply.vitError(404, "No such playlist");
                c.put("title", r.q("playlist_title"));
                c.put("description", r.q("playlist_description"));
                return Reply.vit("data", Json.obj("data", Json.list()));
            case "my_playlist_delete":
                MY_PLAYLISTS.remove(r.q("playlist_id"));
                return Reply.vit();
            case "my_playlist_track_add":
            case "my_playlist_track_delete":
                Map<String, Object> t = MY_PLAYLISTS.get(r.q("playlist_id"));
                if (t == null) return Reply.vitError(404, "No such playlist");
                @SuppressWarnings("unchecked") List<String> tl = (List<String>) t.get("tracks");
                tl.remove(r.q("id"));
                if (a.endsWith("add")) tl.add(r.q("id"));
                return Reply.vit();
            case "search":
                List<Object> found = new ArrayList<>();
                String s = r.q("search").toLowerCase();
                for (Object o : list(Catalog.get("hra"), "albums")) {
                    Map<?, ?> al = (Map<?, ?>) o;
                    if ((al.get("title") + " " + al.get("artist")).toLowerCase().contains(s)) found.add(album((String) al.get("id"), false));
                }
                return Reply.vit("data", Json.obj("results", Json.obj("album", found)));
            case "play_album":
                return play("play", files(trackIds(albumMap(r.q("album_id")))), r.q("track_id"));
            case "play_playlist":
                for (Object o : list(Catalog.get("hra"), "playlists")) {
                    if (r.q("playlist_id").equals(((Map<?, ?>) o).get("id"))) return play("play", files(strings(((Map<?, ?>) o).get("tracks"))), r.q("track_id"));
                }
                return Reply.vitError(404, "No such playlist");
            case "play_my_playlist":
                Map<String, Object> m = MY_PLAYLISTS.get(r.q("playlist_id"));
                if (m == null) return Reply.vitError(404, "No such playlist");
                return play("play", files(strings(m.get("tracks"))), r.q("track_id"));
            case "play_my_track":
                StreamQueue.queue("play", files(MY_TRACKS), Integer.parseInt("0" + r.q("track_index").replaceAll("\\D", "")));
                return Reply.vit();
            case "add_track":
                StreamQueue.queue(r.q("model"), files(Json.list(r.q("track_id"))), 0);
                return Reply.vit();
            case "get_cover":
                return Reply.vit("cover_master", "", "cover_preview", "", "cover_thumbnail", "");
            default:
                return Reply.vitError(400, "Unknown action " + a);
        }
    }

    private static String userInfo() {
        Map<String, Object> u = Json.obj("username", LoginApi.user("hra"), "subscription", Device.is("hra.subscription"));
        Map<String, Object> m = new LinkedHashMap<>(u);
        m.put("data", u);
        m.put("vit_message", Device.is("hra.subscription") ? "" : "102");
        return Reply.vit(m);
    }

    private static String results(Object list) {
        return Reply.vit("data", Json.obj("results", list));
    }

    private static List<Object> page(List<Object> l, Req r) {
        int offset = r.q("offset").isEmpty() ? 0 : Integer.parseInt(r.q("offset"));
        int limit = r.q("limit").isEmpty() ? l.size() : Integer.parseInt(r.q("limit"));
        return new ArrayList<>(l.subList(Math.min(offset, l.size()), Math.min(offset + limit, l.size())));
    }

    private static List<Object> albums(String category) {
        List<Object> l = new ArrayList<>();
        for (Object o : list(Catalog.get("hra"), "albums")) {
            Map<?, ?> a = (Map<?, ?>) o;
            String tags = "," + a.get("tags") + ",";
            if (category.isEmpty() || tags.contains("," + category.replaceAll("/.*", "") + ",")) {
                l.add(album((String) a.get("id"), false));
            }
        }
        return l;
    }

    private static Map<?, ?> albumMap(String id) {
        for (Object o : list(Catalog.get("hra"), "albums")) {
            if (id.equals(((Map<?, ?>) o).get("id"))) return (Map<?, ?>) o;
        }
        return Json.obj();
    }

    /** An album as InfoHraAlbum, or with details and tracks as InfoHraAlbumDetails. */
    private static Map<String, Object> album(String id, boolean details) {
        Map<?, ?> a = albumMap(id);
        Map<String, Object> m = Json.obj("id", id, "title", a.get("title"), "artist", a.get("artist"),
                "releaseDate", a.get("releaseDate"), "tags", a.get("tags"), "cover", "");
        if (details) {
            List<String> ids = trackIds(a);
            m.put("label", "Stand-in Records");
            m.put("genre", a.get("tags"));
            m.put("trackCount", ids.size());
            m.put("playtime", 20 * ids.size());
            m.put("isFavorite", MY_ALBUMS.contains(id) ? "1" : "0");
            m.put("tracks", tracks(ids, a));
            m.put("cover", Json.obj());
        }
        return m;
    }

    private static Map<String, Object> playlist(Map<?, ?> p, boolean details) {
        List<String> ids = strings(p.get("tracks"));
        Map<String, Object> m = Json.obj("id", p.get("id"), "title", p.get("title"), "playlistCover", "");
        if (details) {
            m.putAll(Json.obj("author", p.get("author"), "genre", p.get("genre"), "count", ids.size(),
                    "duration", 20 * ids.size(), "published", "2024-01-01", "description", "", "tracks", tracks(ids, null)));
        }
        return m;
    }

    private static List<String> trackIds(Map<?, ?> album) {
        List<String> ids = new ArrayList<>();
        Object t = album.get("tracks");
        if (t instanceof List) for (Object o : (List<?>) t) ids.add((String) ((Map<?, ?>) o).get("id"));
        return ids;
    }

    /** The tracks with these ids as InfoHraTrack, in the given order. */
    private static List<Object> tracks(List<String> ids, Map<?, ?> only) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) {
            for (Object o : list(Catalog.get("hra"), "albums")) {
                Map<?, ?> a = (Map<?, ?>) o;
                List<?> ts = (List<?>) a.get("tracks");
                for (int i = 0; i < ts.size(); i++) {
                    Map<?, ?> t = (Map<?, ?>) ts.get(i);
                    if (!id.equals(t.get("id"))) continue;
                    l.add(Json.obj("title", t.get("title"), "artist", a.get("artist"), "album_artist", a.get("artist"),
                            "playtime", t.get("playtime"), "url", t.get("id"), "format", "FLAC 44.1kHz/16bit",
                            "album_title", a.get("title"), "albumId", a.get("id"), "genre", a.get("tags"),
                            "label", "Stand-in Records", "composer", a.get("artist"), "cover", "", "coverPreview", "",
                            "isFavorite", MY_TRACKS.contains(id) ? "1" : "0", "trackNumber", i + 1, "playlistAdd", id));
                }
            }
        }
        return l;
    }

    /** The tracks with these ids, as stream URLs with their tags. */
    private static List<Map<String, String>> files(List<?> ids) {
        List<Map<String, String>> f = new ArrayList<>();
        for (Object id : ids) {
            for (Object o : list(Catalog.get("hra"), "albums")) {
                Map<?, ?> a = (Map<?, ?>) o;
                for (Object t : (List<?>) a.get("tracks")) {
                    if (id.equals(((Map<?, ?>) t).get("id"))) {
                        f.add(StreamQueue.track("http://stream.hra.example/track/" + id, ((Map<?, ?>) t).get("title"), a.get("artist"), a.get("title")));
                    }
                }
            }
        }
        return f;
    }

    private static String play(String model, List<Map<String, String>> files, String trackId) throws Exception {
        int start = 0;
        for (int i = 0; i < files.size(); i++) if (files.get(i).get("uri").endsWith("/" + trackId)) start = i;
        StreamQueue.queue(model, files, start);
        return Reply.vit();
    }

    private static List<String> strings(Object o) {
        List<String> l = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) l.add(String.valueOf(x));
        return l;
    }

    private static List<?> list(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o instanceof List ? (List<?>) o : Json.list();
    }
}
