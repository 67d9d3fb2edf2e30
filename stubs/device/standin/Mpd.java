// Device stand-in: the player's music server. Debian's mpd does the MPD work: this starts it on the
// player's address (port 6601, behind the player's MPD port 6600) with a generated config in a temp dir (null audio output, its own
// database, playlist folder and state), over a music folder of short tagged FLAC tracks made at
// start with sox and metaflac, runs "update" and waits for it; stops it at the end. It is also the
// client the HTTP features use to play and queue (command()). The app reaches mpd through a small
// proxy on the player's MPD port that adds the player's own "playapp" status line and "thunder_" tag lines,
// and tags the Sony Select and Qobuz stream addresses that the app adds itself (addid) with their catalogue track's words.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public final class Mpd {
    /** Folder, artist, album, genre, date, sample rate, bits, tone (Hz) and track titles. */
    private static final String[][] ALBUMS = {
            {"Data Disk/Aurora Quartet/Northern Lights", "Aurora Quartet", "Northern Lights", "Classical", "2019",
                    "44100", "16", "440", "Dawn", "Glacier", "Polar Night"},
            {"Data Disk/Marco Vento/Coastal Roads", "Marco Vento", "Coastal Roads", "Jazz", "2021",
                    "96000", "24", "330", "Harbour", "Lighthouse", "Tide"},
            {"usb/USB-STICK/Lena Hart - Evening Songs", "Lena Hart", "Evening Songs", "Pop", "2023",
                    "44100", "16", "523", "Streetlights", "Paper Boats", "Home"},
            // each USB drive label of StorageApi has its folder: the backup drive holds a copy of a track
            {"usb/BACKUP/Lena Hart - Evening Songs", "Lena Hart", "Evening Songs", "Pop", "2023",
                    "44100", "16", "523", "Streetlights"},
    };
    private static final int SECONDS = 20;
    /** The tag lines that the player follows with its own "thunder_" copy (the tag as the app shows it). */
    private static final Pattern THUNDER_TAG = Pattern.compile("(Title|Name|Artist|Album|AlbumArtist): .*\n", Pattern.DOTALL);

    /** The commands that change what the queue holds (the app's and the services' play and queue calls). */
    private static final Pattern QUEUES = Pattern.compile("(clear|add|addid|findadd|searchadd|load)( .*)?");
    /** The app's "addid" of one address (quoted as the app quotes it), with or without a position. */
    private static final Pattern ADDID = Pattern.compile("addid \"([^\"]*)\"( .*)?");

    private static String host;
    private static int port;
    private static Process process;
    private static Path dir;

    private Mpd() {
    }

    public static Path musicDir() {
        return dir.resolve("music");
    }

    public static Path playlistDir() {
        return dir.resolve("playlists");
    }

    public static Path logFile() {
        return dir.resolve("mpd.log");
    }

    static void start(String ip, int mpdPort, int streamPort) throws Exception {
        host = ip;
        port = mpdPort + 1; // mpd itself; mpdPort is the player's own status proxy (statusProxy)
        stopLeftOver();
        dir = Files.createTempDirectory("standin-mpd-");
        Files.createDirectories(playlistDir());
        makeMusic(musicDir());
        Streams.start(ip, streamPort);
        Path conf = dir.resolve("mpd.conf");
        String c = "music_directory \"" + musicDir() + "\"\n"
                + "playlist_directory \"" + playlistDir() + "\"\n"
                + "db_file \"" + dir.resolve("database") + "\"\n"
                + "state_file \"" + dir.resolve("state") + "\"\n"
                + "sticker_file \"" + dir.resolve("sticker.sql") + "\"\n"
                + "log_file \"" + logFile() + "\"\n"
                + "bind_to_address \"" + ip + "\"\n"
                + "port \"" + port + "\"\n"
                + "auto_update \"no\"\n"
                + "zeroconf_enabled \"no\"\n"
                + "restore_paused \"yes\"\n"
                + "input {\n  plugin \"curl\"\n  proxy \"" + ip + ":" + streamPort + "\"\n}\n"
                + "audio_output {\n  type \"null\"\n  name \"Stand-in output\"\n  mixer_type \"software\"\n  sync \"yes\"\n}\n";
        Files.write(conf, c.getBytes(StandardCharsets.UTF_8));
        process = new ProcessBuilder("mpd", "--no-daemon", conf.toString())
                .redirectErrorStream(true).redirectOutput(dir.resolve("mpd.out").toFile()).start();
        Files.write(pidFile(), String.valueOf(process.pid()).getBytes(StandardCharsets.US_ASCII));
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(host, port), 500);
                break;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("mpd did not start: "
                            + new String(Files.readAllBytes(dir.resolve("mpd.out")), StandardCharsets.UTF_8));
                }
                Thread.sleep(100);
            }
        }
        updateAndWait();
        statusProxy(ip, mpdPort);
    }

    /**
     * The player's MPD port: passes all to mpd and back, adding the player's own status line
     * "playapp: N" (setting playapp: 3/5 Roon Ready, 4 a radio station, 6 Qobuz Connect; 0 = mpd plays) after "state:",
     * and "terminate: 1" while the Amazon "continue?" prompt is up (setting amazon.terminate, see AirableApi),
     * and after each Title, Name, Artist, Album and AlbumArtist line its "thunder_" copy.
     * A Sony Select or Qobuz stream address that the app adds (addid) gets its track's tags before mpd's answer reaches the app.
     * Kugou stream URLs are shown in the player's own form.
     */
    private static void statusProxy(String ip, int listen) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(ip, listen));
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Socket mpd = new Socket(host, port);
                    // the tags of the Sony Select and Qobuz addresses this client adds, until mpd answers with their id
                    Queue<Map<String, String>> tagging = new ConcurrentLinkedQueue<>();
                    daemon(() -> {
                        try (client; mpd) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                            OutputStream out = mpd.getOutputStream();
                            for (String l; (l = in.readLine()) != null; ) {
                                radioEnds(l);
                                Matcher add = ADDID.matcher(l);
                                Map<String, String> tags = add.matches() ? SonySelectApi.tags(add.group(1)) : null;
                                if (tags == null && add.matches()) tags = QobuzApi.tags(add.group(1));
                                if (tags != null) tagging.add(tags);
                                out.write((l + "\n").getBytes(StandardCharsets.UTF_8));
                            }
                        } catch (IOException ignored) {
                        }
                    });
                    daemon(() -> {
                        try (client; mpd) {
                            InputStream in = new BufferedInputStream(mpd.getInputStream());
                            OutputStream out = client.getOutputStream();
                            ByteArrayOutputStream line = new ByteArrayOutputStream();
                            for (int b; (b = in.read()) >= 0; ) {
                                line.write(b);
                                if (b != '\n') continue;
                                // The player's Kugou plugin names its tracks kugouhifi://track/ID; this mpd
                                // plays them from the stand-in's stream URL.
                                String l = line.toString(StandardCharsets.UTF_8).replace(
                                        "file: http://online.stream.example/kugouhifi/track/", "file: kugouhifi://track/");
                                out.write(l.getBytes(StandardCharsets.UTF_8));
                                line.reset();
                                if (l.startsWith("Id: ") && !tagging.isEmpty()) {
                                    for (Map.Entry<String, String> t : tagging.poll().entrySet()) {
                                        command("addtagid " + l.substring(4).trim() + " " + t.getKey() + " " + quote(t.getValue()));
                                    }
                                } else if (l.startsWith("ACK ")) {
                                    tagging.clear();
                                }
                                if (l.startsWith("state: ") && Device.getInt("amazon.terminate") == 1) {
                                    out.write("terminate: 1\n".getBytes(StandardCharsets.UTF_8));
                                }
                                if (l.startsWith("state: ") && Device.getInt("playapp") != 0) {
                                    out.write(("playapp: " + Device.getInt("playapp") + "\n").getBytes(StandardCharsets.UTF_8));
                                } else if (THUNDER_TAG.matcher(l).matches()) {
                                    out.write(("thunder_" + l).getBytes(StandardCharsets.UTF_8));
                                } else if (l.startsWith("binary: ")) {
                                    out.write(in.readNBytes(Integer.parseInt(l.substring(8).trim()) + 1));
                                }
                            }
                        } catch (IOException ignored) {
                        }
                    });
                } catch (IOException e) {
                    System.out.println("standin: MPD proxy " + e);
                }
            }
        });
    }

    /** A command that puts something else into the queue ends the radio station that RadioApi plays (playapp 4). */
    private static void radioEnds(String command) {
        if (Device.getInt("playapp") == 4 && QUEUES.matcher(command).matches()) Device.set("playapp", "0");
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin-mpd-proxy");
        t.setDaemon(true);
        t.start();
    }

    /** Runs "update" and waits until mpd has finished it. */
    public static void updateAndWait() throws Exception {
        command("update");
        long end = System.currentTimeMillis() + 30000;
        while (command("status").contains("updating_db:") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
    }

    /** Empties the database as the player's clear_database does: the files stay, the library is empty until the next update. */
    static void clearDatabase() throws Exception {
        Path held = dir.resolve("music-held");
        Files.move(musicDir(), held);
        Files.createDirectory(musicDir());
        updateAndWait();
        Files.delete(musicDir());
        Files.move(held, musicDir());
    }

    private static Path pidFile() {
        return Path.of(System.getProperty("java.io.tmpdir"), "standin-mpd-" + host + "-" + port + ".pid");
    }

    /** Ends an mpd that an earlier stand-in started on this address and could not stop (killed). */
    private static void stopLeftOver() {
        try {
            long pid = Long.parseLong(new String(Files.readAllBytes(pidFile()), StandardCharsets.US_ASCII).trim());
            ProcessHandle.of(pid).filter(h -> h.info().commandLine().orElse("").contains("standin-mpd-"))
                    .ifPresent(h -> {
                        h.destroy();
                        h.onExit().join();
                    });
        } catch (Exception ignored) {
            // no pid file, or that process is gone
        }
    }

    static void stop() {
        Streams.stop();
        if (process != null) {
            try {
                Files.deleteIfExists(pidFile());
            } catch (IOException ignored) {
            }
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
            }
            process = null;
        }
        if (dir != null) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException ignored) {
            }
        }
    }

    /** Quotes an argument for an MPD command line. */
    public static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Sends one command (or several, joined in a command list) on a fresh connection and returns
     * the reply up to and including the closing "OK" or "ACK ..." line.
     */
    public static synchronized String command(String... commands) throws IOException {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(host, port), 2000);
            s.setSoTimeout(30000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            in.readLine(); // "OK MPD x.y.z"
            StringBuilder send = new StringBuilder();
            if (commands.length > 1) send.append("command_list_begin\n");
            for (String c : commands) {
                radioEnds(c);
                send.append(c).append('\n');
            }
            if (commands.length > 1) send.append("command_list_end\n");
            out.write(send.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                reply.append(line).append('\n');
                if (line.equals("OK") || line.startsWith("ACK ")) break;
            }
            return reply.toString();
        }
    }

    /**
     * Queues one track as the app's model=play|insert|add asks: add appends, insert puts it after
     * the current song, play does the same and starts it. Tags (Title, Artist, Album...) are set on
     * stream URLs. Returns the song id.
     */
    public static String queue(String model, String uri, Map<String, String> tags) throws IOException {
        boolean now = !"add".equals(model);
        String r = command(now ? "addid " + quote(uri) + " +0" : "addid " + quote(uri));
        if (r.startsWith("ACK")) r = command("addid " + quote(uri));
        if (r.startsWith("ACK")) throw new IOException(r.trim());
        String id = values(r, "Id").get(0);
        if (tags != null && uri.contains("://")) {
            for (Map.Entry<String, String> t : tags.entrySet()) {
                if (t.getValue() != null && !t.getValue().isEmpty()) {
                    command("addtagid " + id + " " + t.getKey() + " " + quote(t.getValue()));
                }
            }
        }
        if ("play".equals(model)) command("playid " + id);
        return id;
    }

    /** The values of every "key: value" line with this key in an MPD reply. */
    public static List<String> values(String reply, String key) {
        List<String> l = new ArrayList<>();
        for (String line : reply.split("\n")) {
            if (line.startsWith(key + ": ")) l.add(line.substring(key.length() + 2));
        }
        return l;
    }

    /** The untagged tones that Streams serves for stream URLs (so the queue keeps the app's tags). */
    public static Path streamDir() {
        return dir.resolve("streams");
    }

    private static void makeMusic(Path music) throws Exception {
        Files.createDirectories(streamDir());
        for (int n = 0; n < 3; n++) {
            Path f = streamDir().resolve("stream" + n + ".flac");
            run("sox", "-n", "-r", "44100", "-b", "16", "-c", "2", f.toString(),
                    "synth", String.valueOf(SECONDS), "sine", String.valueOf(392 + 100 * n), "vol", "0.2");
            run("metaflac", "--remove-all-tags", f.toString());
        }
        for (String[] a : ALBUMS) {
            Path folder = music.resolve(a[0]);
            Files.createDirectories(folder);
            for (int t = 8; t < a.length; t++) {
                int no = t - 7;
                Path f = folder.resolve(String.format("%02d %s.flac", no, a[t]));
                String tone = String.valueOf(Integer.parseInt(a[7]) * (no + 3) / 4);
                run("sox", "-n", "-r", a[5], "-b", a[6], "-c", "2", f.toString(),
                        "synth", String.valueOf(SECONDS), "sine", tone, "vol", "0.2");
                run("metaflac", "--remove-all-tags", "--set-tag=TITLE=" + a[t], "--set-tag=ARTIST=" + a[1],
                        "--set-tag=ALBUMARTIST=" + a[1], "--set-tag=ALBUM=" + a[2], "--set-tag=GENRE=" + a[3],
                        "--set-tag=DATE=" + a[4], "--set-tag=TRACKNUMBER=" + no, "--set-tag=DISCNUMBER=1",
                        "--set-tag=COMPOSER=" + a[1], f.toString());
            }
            cover(folder.resolve("cover.png"), Integer.parseInt(a[7]));
        }
    }

    private static void cover(Path file, int seed) throws IOException {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed % 360) / 360f, 0.5f, 0.6f));
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.WHITE);
        g.fillOval(50, 50, 100, 100);
        g.setColor(Color.getHSBColor((seed % 360) / 360f, 0.5f, 0.3f));
        g.fillOval(90, 90, 20, 20);
        g.dispose();
        ImageIO.write(img, "png", file.toFile());
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + ": " + out);
    }
}
