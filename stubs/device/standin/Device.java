// Device stand-in: the network player's settings and in-memory state (name, model, MAC, keys...).
// Every setting is a plain string; the app's own requests change them (rename it and it reports the
// new name). One process is one player.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Device {
    private static final Map<String, String> STATE = new ConcurrentHashMap<>();

    private Device() {
    }

    /** The defaults of the first player; a setting key=value given to Main replaces one. */
    static Map<String, String> defaults() {
        Map<String, String> d = new LinkedHashMap<>();
        d.put("ip", "127.0.0.2");
        d.put("name", "Orbiter Player");
        d.put("model", "MU");
        d.put("model_code", "MU");
        d.put("model_name", "MU");
        d.put("brand", "Orbiter");
        d.put("serial", "ORB0000000002");
        d.put("mac", "02:00:00:00:00:02");
        d.put("mac_wifi", "02:00:00:00:01:02");
        d.put("version", "MU-1.11.12000");
        d.put("player_version", "VitOS Player 2.3 (build 9000)");
        d.put("player_status", "1");
        // Discovery keys exactly as the app's code names them (placeholders stay placeholders).
        d.put("keys", "YOUR_UDP_KEY_1,<AES_KEY_1>");
        d.put("z1_keys", "YOUR_UDP_KEY_2,<AES_KEY_2>");
        // Key of the passwords the app sends encrypted (AES.smbPasswordEncrypt), as its code names it.
        d.put("password_key", "YOUR_PASSWORD_KEY");
        // Broadcast address the player reports, and the one it takes after THUNDER_IP_RESET.
        d.put("broadcast", "127.255.255.255");
        d.put("reset_broadcast", "127.255.255.255");
        // Extra address the UDP side listens on for probes sent to a broadcast address.
        d.put("udp_listen_broadcast", "127.255.255.255");
        d.put("ap", "0");
        d.put("ap_ip", "192.168.100.1");
        d.put("ap_broadcast", "192.168.100.255");
        d.put("ssid", "HomeWiFi");
        d.put("wifi_mode", "dhcp");
        d.put("netmask", "255.0.0.0");
        d.put("gateway", "127.0.0.1");
        d.put("dns", "127.0.0.1");
        d.put("is_cn", "false");
        d.put("ports", "80,6599,9055");
        d.put("mpd", "on");
        d.put("mpd_port", "6600");
        // Port of the proxy through which mpd fetches http streams (Streams).
        d.put("stream_port", "6680");
        d.put("memory", "2048M");
        d.put("sdb_model", "Orbiter SSD");
        d.put("sdb_size", "500G");
        d.put("sdb_fssize", "458G");
        d.put("sdb_fsavail", "412G");
        d.put("sdb_format_log", "0");
        d.put("sdb_code", "0");
        // Newest app build the store offers (check_app reports an update when it differs); "" = none.
        d.put("app_version", "");
        // App playing instead of mpd (MPD status "playapp": 3/5 Roon Ready, 4 radio, 6 Qobuz Connect) and
        // what it plays (SideChannelApi).
        d.put("playapp", "0");
        d.put("side_title", "Roon Stream");
        d.put("side_artist", "Aurora Quartet");
        d.put("side_album", "Northern Lights");
        d.put("side_length", "240");
        return d;
    }

    public static String get(String key) {
        String v = STATE.get(key);
        return v == null ? "" : v;
    }

    public static int getInt(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean is(String key) {
        String v = get(key);
        return "1".equals(v) || "true".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v);
    }

    public static void set(String key, String value) {
        if (value == null) STATE.remove(key);
        else STATE.put(key, value);
    }

    public static String ip() {
        return get("ip");
    }

    /** True for the Z1 family (h05, Z1, Z1-PLUS, Z1-C), which the app reaches with key 2. */
    public static boolean isZ1Series() {
        String m = get("model");
        return "h05".equalsIgnoreCase(m) || "Z1".equals(m) || "Z1-PLUS".equals(m) || "Z1-C".equals(m);
    }
}
