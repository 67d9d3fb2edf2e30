// Device stand-in: what the player does when a streaming service (HRA, Qobuz, TIDAL, Amazon) asks it
// to play or queue tracks: it puts the tracks' stream URLs, tagged with title, artist and album,
// into mpd's queue (mpd fetches them through the stand-in's Streams).
package standin;

import java.util.List;
import java.util.Map;

final class StreamQueue {
    private StreamQueue() {
    }

    /** One track: its stream URL and its tags. */
    static Map<String, String> track(String uri, Object title, Object artist, Object album) {
        Map<String, String> t = new java.util.LinkedHashMap<>();
        // The stand-in's stream server (Streams) is a plain HTTP proxy: https service URLs go as http.
        t.put("uri", uri.replaceFirst("^https://", "http://"));
        t.put("Title", String.valueOf(title));
        t.put("Artist", String.valueOf(artist));
        t.put("Album", String.valueOf(album));
        return t;
    }

    /**
     * model "play" replaces the queue and plays from index start, "insert" puts the tracks after the
     * current one, anything else ("add") appends them.
     */
    static void queue(String model, List<Map<String, String>> tracks, int start) throws Exception {
        boolean play = !"insert".equals(model) && !"add".equals(model);
        if (play) Mpd.command("clear");
        for (int i = 0; i < tracks.size(); i++) {
            int at = "insert".equals(model) ? tracks.size() - 1 - i : i;
            Map<String, String> t = new java.util.LinkedHashMap<>(tracks.get(at));
            String uri = t.remove("uri");
            Mpd.queue(play ? "add" : model, uri, t);
        }
        if (play && !tracks.isEmpty()) Mpd.command("play " + Math.max(0, Math.min(start, tracks.size() - 1)));
    }
}
