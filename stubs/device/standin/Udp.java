// Device stand-in: the player's LAN discovery on UDP port 8888. It answers THUNDER_IP_FOUND probes
// with its description (the app's UdpDevices JSON) encrypted with the key the probe came in, and
// takes THUNDER_IP_RESET:<mac> (it then reports the phone's broadcast address).
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Udp {
    static final int PORT = 8888;
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private DatagramSocket own;

    void start() throws Exception {
        own = bind(Device.ip());
        sockets.add(own);
        String bc = Device.get("udp_listen_broadcast");
        if (!bc.isEmpty()) {
            try {
                sockets.add(bind(bc));
            } catch (SocketException e) {
                System.out.println("standin: UDP on " + bc + " not available: " + e.getMessage());
            }
        }
        for (DatagramSocket s : sockets) {
            Thread t = new Thread(() -> loop(s), "standin-udp-" + s.getLocalAddress().getHostAddress());
            t.setDaemon(true);
            t.start();
        }
    }

    private static DatagramSocket bind(String addr) throws Exception {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.setBroadcast(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(addr), PORT));
        return s;
    }

    void stop() {
        for (DatagramSocket s : sockets) s.close();
    }

    private void loop(DatagramSocket s) {
        byte[] buf = new byte[2048];
        while (!s.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                handle(new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII), p.getAddress());
            } catch (Exception e) {
                if (!s.isClosed()) System.out.println("standin: UDP " + e);
            }
        }
    }

    private void handle(String text, InetAddress from) throws Exception {
        String keys = Device.isZ1Series() ? Device.get("z1_keys") : Device.get("keys");
        for (String key : keys.split(",")) {
            if (key.isEmpty()) continue;
            String plain = Aes.decryptFromBase64(text, key);
            if (plain == null) continue;
            if (plain.equals("THUNDER_IP_FOUND")) {
                byte[] out = Aes.encryptToBase64(describe(), key).getBytes(StandardCharsets.US_ASCII);
                own.send(new DatagramPacket(out, out.length, from, PORT));
            } else if (plain.startsWith("THUNDER_IP_RESET:")) {
                String mac = plain.substring("THUNDER_IP_RESET:".length());
                if (mac.equalsIgnoreCase(Device.get("mac")) || mac.equalsIgnoreCase(Device.get("mac_wifi"))) {
                    System.out.println("standin: IP reset asked by " + from.getHostAddress());
                    Device.set("broadcast", Device.get("reset_broadcast"));
                    Device.set("ip_reset_count", String.valueOf(Device.getInt("ip_reset_count") + 1));
                }
            }
            return;
        }
    }

    /** The player's description, the fields of the app's UdpDevices. */
    static String describe() {
        String model = Device.get("model");
        boolean ap = Device.is("ap");
        return Json.str(Json.obj(
                "serial", Device.get("serial"),
                "mac", Device.get("mac"),
                "mac_wifi", Device.get("mac_wifi"),
                "ip", ap ? "" : Device.ip(),
                "ip_wifi", ap ? Device.get("ap_ip") : "",
                "broadcast", ap ? "" : Device.get("broadcast"),
                "broadcast_wifi", ap ? Device.get("ap_broadcast") : "",
                "mode", model,
                "model", model,
                "model_code", Device.get("model_code"),
                "nodename", Device.get("name"),
                "version", Device.get("version"),
                "H05", "h05".equalsIgnoreCase(model),
                "Z1Plus", "Z1-PLUS".equals(model),
                "Z1C", "Z1-C".equals(model)));
    }
}
