// Device stand-in: the network music player the app talks to.
// One process is one player: java -cp target/test-classes standin.Main [key=value ...]
// (keys in Device.defaults(); the second player: ip=127.0.0.3 second=1 mpd=off).
// It starts mpd, then UDP discovery on 8888, then HTTP on 80, 6599 and 9055 (once HTTP answers,
// everything is up), and stops mpd when it ends.
package standin;

import java.util.Map;

public final class Main {
    /** Log every request (setting log=1); unserved requests are always logged. */
    static volatile boolean log;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Map<String, String> settings = Device.defaults();
        for (String a : args) {
            int eq = a.indexOf('=');
            if (eq > 0) settings.put(a.substring(0, eq), a.substring(eq + 1));
        }
        // Second player (second=1): its own name, MAC and serial from its address unless given.
        if ("1".equals(settings.get("second"))) {
            String last = settings.get("ip").substring(settings.get("ip").lastIndexOf('.') + 1);
            String hex = String.format("%02x", Integer.parseInt(last) & 0xff);
            for (String k : new String[]{"mac", "mac_wifi"}) {
                if (!contains(args, k)) settings.put(k, settings.get(k).substring(0, 15) + hex);
            }
            if (!contains(args, "serial")) settings.put("serial", "ORB00000000" + String.format("%02d", Integer.parseInt(last)));
            if (!contains(args, "name")) settings.put("name", "Orbiter Player " + last);
        }
        settings.forEach(Device::set);
        log = Device.is("log");

        try (java.net.Socket s = new java.net.Socket()) {
            s.connect(new java.net.InetSocketAddress(Device.ip(), 80), 300);
            System.out.println("standin: a player already answers on " + Device.ip());
            System.exit(2);
        } catch (java.io.IOException free) {
            // the address is free
        }
        final Udp udp = new Udp();
        final HttpSide http = new HttpSide();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop();
            udp.stop();
            Mpd.stop();
        }));
        if (Device.is("watch_stdin")) {
            // Started by StandIn: end with the JVM that started it, even when that one is killed.
            Thread w = new Thread(() -> {
                try {
                    while (System.in.read() >= 0) {
                        // nothing is sent; the read ends when the parent's end of the pipe closes
                    }
                } catch (Exception ignored) {
                }
                System.exit(0);
            }, "standin-parent-watch");
            w.setDaemon(true);
            w.start();
        }
        try {
            if (Device.is("mpd")) Mpd.start(Device.ip(), Device.getInt("mpd_port"), Device.getInt("stream_port"));
            udp.start();
            SideChannelApi.start();
            http.start();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }
        System.out.println("standin ready: " + Device.get("name") + " at " + Device.ip()
                + " (HTTP " + Device.get("ports") + ", UDP 8888" + (Device.is("mpd") ? ", MPD " + Device.get("mpd_port") : "") + ")");
        Thread.currentThread().join();
    }

    private static boolean contains(String[] args, String key) {
        for (String a : args) if (a.startsWith(key + "=")) return true;
        return false;
    }
}
