// Device stand-in: what the player does when a streaming service (HRA, Qobuz, TIDAL, Amazon) asks it
// to play or queue tracks. The catalogues name, for each track, a file of the stand-in's own music
// folder (their "file" field), and this puts those files into mpd's queue.
package standin;

import java.util.ArrayList;
import java.util.List;

final class StreamQueue {
    private StreamQueue() {
    }

    /**
     * model "play" replaces the queue and plays from index start, "insert" puts the tracks after the
     * current one, anything else ("add") appends them.
     */
    static void queue(String model, List<String> files, int start) throws Exception {
        List<String> c = new ArrayList<>();
        boolean play = !"insert".equals(model) && !"add".equals(model);
        if (play) c.add("clear");
        String pos = "insert".equals(model) ? currentPos() : null;
        for (int i = files.size() - 1; i >= 0 && pos != null; i--) {
            c.add("addid " + Mpd.quote(files.get(i)) + " " + (Integer.parseInt(pos) + 1));
        }
        if (pos == null) for (String f : files) c.add("add " + Mpd.quote(f));
        if (play) c.add("play " + Math.max(0, Math.min(start, files.size() - 1)));
        String reply = Mpd.command(c.toArray(new String[0]));
        if (reply.contains("ACK ")) throw new IllegalStateException(reply.trim());
    }

    private static String currentPos() throws Exception {
        List<String> song = Mpd.values(Mpd.command("status"), "song");
        return song.isEmpty() ? "-1" : song.get(0);
    }
}
