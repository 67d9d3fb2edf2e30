// Device stand-in: the player's internet radio directory
// (cgi/app.cgi?shoutcast=...). The directory (genres, stations) answers in the SHOUTcast-style XML
// from the catalogue data/radio.json; favourites and the user's own stations are JSON and state that
// the app's requests set. Playing a station (the app sends its base_m3u, the station's playlist of
// stream addresses) queues each address of its catalogue "streams", tagged with its title (else the
// one URL of its id, as an own station its one URL, tagged with the station's name), and plays the
// first; the MPD status then reports playapp 4 until a play or queue call puts something else into
// the queue (Mpd).
package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RadioApi implements Api {
    /** Favourites: radio_id to its station_info JSON. */
    private static final Map<String, String> COLLECT = new LinkedHashMap<>();
    /** Own stations: radio_id to {name, url}. */
    private static final Map<String, Map<String, Object>> USER = new LinkedHashMap<>();
    private static int nextUser = 1;
    private static String playing;

    @Override
    public synchronized String reply(Req r) throws Exception {
        if (!r.isCgi() || !r.has("shoutcast")) return null;
        switch (r.q("shoutcast")) {
            case "genre_primary":
                return genres(list(Catalog.get("radio"), "genres"));
            case "genre_secondary":
                for (Object g : list(Catalog.get("radio"), "genres")) {
                    if (r.q("parent_id").equals(((Map<?, ?>) g).get("id"))) return genres(list((Map<?, ?>) g, "children"));
                }
                return genres(Json.list());
            case "list":
                return stations(r.q("genre_id"), null, null, null);
            case "top500":
                return stations(null, null, null, null);
            case "search":
                return stations(null, r.q("str").toLowerCase(), r.q("br"), r.q("mt"));
            case "collect_list":
                List<Object> items = new ArrayList<>();
                for (Map.Entry<String, String> e : COLLECT.entrySet()) {
                    items.add(Json.obj("radio_id", e.getKey(), "station_info", e.getValue()));
                }
                return Reply.device("radio_list", items);
            case "collect_list_only_id":
                return Reply.device("list", new ArrayList<>(COLLECT.keySet()));
            case "collect_verify":
                return Reply.device("is_collect", COLLECT.containsKey(r.q("radio_id")));
            case "collect_insert":
            case "collect_update":
                COLLECT.put(r.q("radio_id"), r.q("station_info"));
                return Reply.ok();
            case "collect_delete":
                COLLECT.remove(r.q("radio_id"));
                return Reply.ok();
            case "user_list":
                List<Object> own = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> e : USER.entrySet()) {
                    own.add(Json.obj("radio_id", e.getKey(), "name", e.getValue().get("name"), "url", e.getValue().get("url"), "logo", ""));
                }
                return Reply.device("radio_list", own);
            case "user_insert":
                if (r.q("name").isEmpty() || r.q("url").isEmpty()) return Reply.manage(1, "Name and URL are required");
                USER.put("u" + nextUser++, Json.obj("name", r.q("name"), "url", r.q("url")));
                return Reply.ok();
            case "user_update":
                if (!USER.containsKey(r.q("radio_id"))) return Reply.manage(1, "No such station");
                USER.put(r.q("radio_id"), Json.obj("name", r.q("name"), "url", r.q("url")));
                return Reply.ok();
            case "user_delete":
                USER.remove(r.q("radio_id"));
                return Reply.ok();
            case "play":
                if (r.q("radio_id").isEmpty()) return resume("play"); // the player view's Play: the current station
                Map<?, ?> s = station(r.q("radio_id"));
                if (s == null) return Reply.manage(1, "No such station");
                playing = r.q("station_info").isEmpty() ? Json.str(s) : r.q("station_info");
                List<?> streams = list(s, "streams");
                return play(streams.isEmpty() ? Json.list(Json.obj("url", "http://radio.stream.example/station/" + r.q("radio_id"), "title", s.get("name"))) : streams);
            case "user_play":
                Map<String, Object> u = USER.get(r.q("radio_id"));
                if (u == null) return Reply.manage(1, "No such station");
                playing = Json.str(Json.obj("id", r.q("radio_id"), "name", u.get("name"), "url", u.get("url")));
                return play(Json.list(Json.obj("url", u.get("url"), "title", u.get("name"))));
            case "play_queue":
                return resume("play " + r.q("index"));
            case "info":
                return Reply.device("message", playing == null ? "" : playing);
            default:
                return Reply.manage(1, "Unknown action " + r.q("shoutcast"));
        }
    }

    /** Queues the stream addresses ({url, title}), each tagged with its title, and plays the first. */
    private static String play(List<?> streams) throws Exception {
        Mpd.command("clear");
        try {
            for (Object o : streams) {
                Map<?, ?> a = (Map<?, ?>) o;
                Mpd.queue("add", (String) a.get("url"), Collections.singletonMap("Title", String.valueOf(a.get("title"))));
            }
        } catch (IOException e) {
            return Reply.manage(2, e.getMessage());
        }
        String reply = Mpd.command("play 0");
        if (reply.contains("ACK ")) return Reply.manage(2, reply.trim());
        Device.set("playapp", "4"); // the player's radio plays (MPDTrack.playAppRadio) until something else is queued
        return Reply.ok();
    }

    /** Plays what the queue holds (a bare play keeps the radio's playapp). */
    private static String resume(String command) throws Exception {
        if (playing == null) return Reply.manage(1, "No station");
        String reply = Mpd.command(command);
        return reply.contains("ACK ") ? Reply.manage(2, reply.trim()) : Reply.ok();
    }

    private static Map<?, ?> station(String id) {
        for (Object o : list(Catalog.get("radio"), "stations")) {
            if (id.equals(((Map<?, ?>) o).get("id"))) return (Map<?, ?>) o;
        }
        return null;
    }

    private static String genres(List<?> genres) {
        StringBuilder x = new StringBuilder("<genrelist>");
        for (Object o : genres) {
            Map<?, ?> g = (Map<?, ?>) o;
            boolean children = !list(g, "children").isEmpty();
            x.append("<genre name=\"").append(esc(g.get("name"))).append("\" id=\"").append(g.get("id"))
                    .append("\" parentid=\"").append(g.get("parentid")).append("\" count=\"")
                    .append(children ? list(g, "children").size() : 0).append("\" haschildren=\"").append(children).append("\"/>");
        }
        return x.append("</genrelist>").toString();
    }

    /** Stations of a genre id, or matching a search text and optional bitrate and format filters. */
    private static String stations(String genre, String text, String br, String mt) {
        StringBuilder x = new StringBuilder("<stationlist><tunein base-m3u=\"/sbin/tunein-station.m3u\"/>");
        for (Object o : list(Catalog.get("radio"), "stations")) {
            Map<?, ?> s = (Map<?, ?>) o;
            if (genre != null && !("," + s.get("genres") + ",").contains("," + genre + ",")) continue;
            if (text != null && !(s.get("name") + " " + s.get("genre") + " " + s.get("ct")).toLowerCase().contains(text)) continue;
            if (br != null && !br.isEmpty() && !br.equals(s.get("br"))) continue;
            if (mt != null && !mt.isEmpty() && !mt.equals(s.get("mt"))) continue;
            x.append("<station");
            for (String k : new String[]{"name", "mt", "id", "br", "genre", "ct", "lc"}) {
                x.append(' ').append(k).append("=\"").append(esc(s.get(k))).append('"');
            }
            x.append("/>");
        }
        return x.append("</stationlist>").toString();
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static List<?> list(Map<?, ?> m, String key) {
        Object o = m.get(key);
        return o instanceof List ? (List<?>) o : Json.list();
    }
}
