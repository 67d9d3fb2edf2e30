// Device stand-in: the launcher that tests and the start command call. StandIn.start() runs the
// stand-in player (standin.Main) as a separate JVM once per JVM, waits until its ports answer and
// stops it by a shutdown hook; startSecond() adds the second player on 127.0.0.3. A player already
// answering on the address (started by hand) is used as it is.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandIn {
    /** The first player's address: 127.0.0.2, or the system property / environment STANDIN_IP (so
     *  that builds in several work trees of one machine keep apart, e.g. STANDIN_IP=127.0.0.20). */
    public static final String IP = address();
    /** The second player: the next address. */
    public static final String IP2 = next(IP);
    private static final Map<String, Process> RUNNING = new LinkedHashMap<>();
    private static boolean hooked;

    private StandIn() {
    }

    /** Starts the first player on 127.0.0.2 (with mpd) unless it already runs. */
    public static void start(String... settings) {
        launch(IP, settings);
    }

    /** Starts the second player on 127.0.0.3 (no mpd of its own) unless it already runs. */
    public static void startSecond(String... settings) {
        List<String> s = new ArrayList<>(Arrays.asList("second=1", "mpd=off"));
        s.addAll(Arrays.asList(settings));
        launch(IP2, s.toArray(new String[0]));
    }

    /** Changes a setting of a running player (GET /standin/set?key=value), e.g. set(IP, "model", "M1"). */
    public static void set(String ip, String key, String value) {
        try {
            URL u = new URL("http://" + ip + "/standin/set?" + URLEncoder.encode(key, "UTF-8") + "="
                    + URLEncoder.encode(value, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in at " + ip + " did not take " + key, e);
        }
    }

    /** The address after ip, e.g. 127.0.0.3 after 127.0.0.2. */
    static String next(String ip) {
        return ip.substring(0, ip.lastIndexOf('.') + 1) + (Integer.parseInt(ip.substring(ip.lastIndexOf('.') + 1)) + 1);
    }

    private static String address() {
        String ip = System.getProperty("STANDIN_IP", System.getenv("STANDIN_IP"));
        return ip == null || ip.isEmpty() ? "127.0.0.2" : ip;
    }

    private static synchronized void launch(String ip, String... settings) {
        if (RUNNING.containsKey(ip) || answers(ip, 80)) return;
        String cp = System.getProperty("surefire.test.class.path");
        if (cp == null || cp.isEmpty()) cp = System.getProperty("java.class.path");
        List<String> cmd = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Xmx128m", "-cp", cp, "standin.Main", "ip=" + ip, "watch_stdin=1"));
        cmd.addAll(Arrays.asList(settings));
        File log = new File(new File("target").isDirectory() ? new File("target") : new File(System.getProperty("java.io.tmpdir")),
                "standin-" + ip + ".log");
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
            RUNNING.put(ip, p);
            if (!hooked) {
                hooked = true;
                Runtime.getRuntime().addShutdownHook(new Thread(StandIn::stopAll));
            }
            long end = System.currentTimeMillis() + 90000;
            while (!answers(ip, 80)) {
                if (!p.isAlive() || System.currentTimeMillis() > end) {
                    p.destroyForcibly();
                    RUNNING.remove(ip);
                    throw new IllegalStateException("stand-in on " + ip + " did not start; see " + log.getAbsolutePath());
                }
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in on " + ip + " did not start", e);
        }
    }

    private static synchronized void stopAll() {
        for (Process p : RUNNING.values()) p.destroy();
        for (Process p : RUNNING.values()) {
            try {
                if (!p.waitFor(5, java.util.concurrent.TimeUnit.SECONDS)) p.destroyForcibly();
            } catch (InterruptedException ignored) {
            }
        }
        RUNNING.clear();
    }

    private static boolean answers(String ip, int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(ip, port), 300);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
