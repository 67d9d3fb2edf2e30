// Device stand-in: the player's Roon Ready (UDP 12346) and Qobuz Connect (UDP 12349) side channel.
// While setting playapp says one of them plays (3 or 5 Roon Ready, 6 Qobuz
// Connect; Mpd reports it in "status"), {"active": "status"} is answered with that app's state and
// the commands play|pause|prev|next|toggleshuffle|toggleloop|seek change it. Now playing comes from
// the settings side_title, side_artist, side_album and side_length (s).
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class SideChannelApi {
    static final int ROON = 12346;
    static final int QOBUZ = 12349;

    private SideChannelApi() {
    }

    static void start() throws Exception {
        for (int port : new int[]{ROON, QOBUZ}) {
            DatagramSocket s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(Device.ip(), port));
            Thread t = new Thread(() -> loop(s, port), "standin-side-" + port);
            t.setDaemon(true);
            t.start();
        }
    }

    private static void loop(DatagramSocket s, int port) {
        byte[] buf = new byte[4096];
        while (!s.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                Object in = Json.parse(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8));
                if (!(in instanceof Map)) continue;
                String reply = handle(port, String.valueOf(((Map<?, ?>) in).get("active")), ((Map<?, ?>) in).get("value"));
                if (reply == null) continue;
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                s.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
            } catch (Exception e) {
                if (!s.isClosed()) System.out.println("standin: side channel " + e);
            }
        }
    }

    /** Applies a command to the playing app's state; returns the status reply, or null for a command. */
    private static synchronized String handle(int port, String active, Object value) {
        int app = Device.getInt("playapp");
        boolean roon = port == ROON;
        if (roon ? app != 3 && app != 5 : app != 6) return null;
        String state = Device.get("side_state").isEmpty() ? "playing" : Device.get("side_state");
        int loop = Device.getInt("side_loop"); // 0 off, 1 all, 2 one
        switch (active) {
            case "status":
                return roon ? Json.str(roon(state, loop)) : Json.str(qobuz(state, loop));
            case "play":
            case "pause":
                Device.set("side_state", active.equals("play") ? "playing" : "paused");
                break;
            case "next":
            case "prev":
                Device.set("side_seek", "0");
                break;
            case "toggleshuffle":
                Device.set("side_shuffle", String.valueOf(value == null ? !Device.is("side_shuffle") : "on".equals(value)));
                break;
            case "toggleloop":
                Device.set("side_loop", String.valueOf(value == null ? (loop + 1) % 3 : "all".equals(value) ? 1 : "one".equals(value) ? 2 : 0));
                break;
            case "seek":
                long v = value == null ? 0 : Long.parseLong(String.valueOf(value).replaceAll("\\.0*$", ""));
                Device.set("side_seek", String.valueOf(roon ? v : v / 1000));
                break;
            default:
                System.out.println("standin: side channel " + port + " unknown " + active);
        }
        return null;
    }

    private static Map<String, Object> roon(String state, int loop) {
        return Json.obj("state", state, "shuffle", Device.is("side_shuffle"),
                "loop", loop == 2 ? "loopone" : loop == 1 ? "loop" : "disabled", "seek", Device.getInt("side_seek"),
                "stream_format", Json.obj("channels", 2, "sample_type", "pcm", "bits_per_sample", 24, "sample_rate", 96000),
                "now_playing", Json.obj("title", Device.get("side_title"), "artist", Device.get("side_artist"),
                        "album", Device.get("side_album"), "length", Device.getInt("side_length"),
                        "one_line", Device.get("side_title")));
    }

    private static Map<String, Object> qobuz(String state, int loop) {
        return Json.obj("state", "playing".equals(state) ? 1 : 2, "duration", Device.getInt("side_length") * 1000L,
                "position", Device.getInt("side_seek") * 1000L, "isShuffle", Device.is("side_shuffle"),
                "isRepeat", loop == 0 ? 0 : 1, "isRepeatMode", loop == 0 ? 0 : 3 - loop, "title", Device.get("side_title"),
                "album", Device.get("side_album"), "artist", Device.get("side_artist"), "sample_rate", 96000,
                "channel_count", 2, "sample_format", 24, "max_quality", "Hi-Res");
    }
}
