// Device stand-in: the player's identity and connection endpoints:
// device_manage=about|menu_show|check_app, vitos_player=connect|start,
// network_manage=is_succeed, python/sonyselect/ip/info, license/status (the player is never
// reported licensed) and the port-9055 Wi-Fi calls.
package standin;

import java.util.Map;

final class IdentityApi implements Api {
    @Override
    public String reply(Req r) {
        if (r.isCgi()) {
            if (r.is("device_manage", "about")) return Json.str(about());
            if (r.is("device_manage", "menu_show")) return menuShow();
            if (r.is("device_manage", "check_app")) {
                String latest = Device.get("app_version");
                return Reply.device("show_tidal", true, "show_amazon", true,
                        "app_update", !latest.isEmpty() && !latest.equals(r.q("app_v")), "app_version", latest);
            }
            if (r.is("vitos_player", "connect")) return z1Connect();
            if (r.is("vitos_player", "start")) {
                Device.set("player_status", "0");
                return Reply.ok();
            }
            if (r.is("network_manage", "is_succeed")) return Reply.ok();
            return null;
        }
        if (r.path.equals("/python/sonyselect/ip/info")) {
            return Reply.sony(Json.obj("isCN", Device.is("is_cn"), "ip", Device.ip()));
        }
        if (r.path.equals("/license/status")) return license();
        if (r.path.startsWith("/vitos/api/wifi/")) return wifi(r, r.path.substring("/vitos/api/wifi/".length()));
        return null;
    }

    /** The about reply (JsonAbout); other features that answer with JsonAbout start from it. */
    static Map<String, Object> about() {
        return Json.obj(
                "status", 0,
                "message", "",
                "device_name", Device.get("name"),
                "serial_number", Device.get("serial"),
                "mac", Device.get("mac"),
                "mac_wlan", Device.get("mac_wifi"),
                "model", Device.get("model"),
                "model_code", Device.get("model_code"),
                "model_name", Device.get("model_name"),
                "versions_local", Device.get("version"),
                "brand", Device.get("brand"),
                "ip", Device.ip(),
                "memory", Device.get("memory"),
                "run_time", System.currentTimeMillis() / 1000 - START,
                "sdb", sdb(),
                "sdb_code", Device.getInt("sdb_code"));
    }

    /** The player's internal disk (InfoSdb). */
    static Map<String, Object> sdb() {
        return Json.obj("model_name", Device.get("sdb_model"), "size", Device.get("sdb_size"),
                "fssize", Device.get("sdb_fssize"), "fsavail", Device.get("sdb_fsavail"),
                "format_log", Device.getInt("sdb_format_log"));
    }

    private static final long START = System.currentTimeMillis() / 1000;

    private static String menuShow() {
        return Json.str(Json.obj(
                "menu_selected", "local_data_disk",
                "menu_show", Json.obj(
                        "streaming_music", Json.list("qq", "kugou", "sonyselect", "tunein", "amazon", "tidal_airable",
                                "qobuz_airable", "qobuz", "hra", "shoutcast", "qplay", "tidal-connect", "qobuz-connect",
                                "spotify-connect", "shairport-sync", "roon-ready", "upmpdcli"),
                        "local_music", Json.list("local_status", "local_search", "local_data_disk", "local_network",
                                "local_usb", "local_favorite", "local_playlist", "local_albums"),
                        "settings", Json.list("settings_audio_in", "settings_audio", "settings_language",
                                "settings_more", "settings_about"))));
    }

    private static String z1Connect() {
        return Reply.device(
                "vitos_player", Json.obj("status", Device.getInt("player_status"), "message", Device.get("player_version")),
                "mac", Device.get("mac"),
                "model", Device.get("model"),
                "device_name", Device.get("name"),
                "h05", "h05".equalsIgnoreCase(Device.get("model")),
                "sata", Json.obj("sdb", sdb()));
    }

    /** The licence is the vendor's: the stand-in never reports the player licensed. */
    private static String license() {
        return Json.str(Json.obj(
                "code", 0,
                "status", Json.obj("code", 20010, "message", "This player has no licence.", "error", "not_licensed"),
                "device", Json.obj("serial_number", Device.get("serial"), "mac_address", Device.get("mac"),
                        "expiry_timestamp", "0")));
    }

    private static String wifi(Req r, String action) {
        switch (action) {
            // The scan answers with the same three fixed networks on every call, and the first of
            // them counts as connected unless the device is in access-point mode. A real scan
            // instead lists the networks the radio actually finds.
            case "wifi_scan":
                return Json.str(Json.obj("results", Json.obj(
                        "data", Json.list(
                                network(1, "HomeWiFi", "02:00:00:00:10:01", 2437, -40.0, 4),
                                network(2, "Guest", "02:00:00:00:10:02", 5180, -62.0, 0),
                                network(3, "Neighbour 5G", "02:00:00:00:10:03", 5745, -78.0, 5)),
                        "connected", Device.is("ap") ? null
                                : network(1, Device.get("ssid"), "02:00:00:00:10:01", 2437, -40.0, 4))));
            case "wifi_get":
                return Json.str(Json.obj("status", Device.get("wifi_mode"),
                        "ssid", Device.is("ap") ? "" : Device.get("ssid"),
                        "ip", Device.get("static_ip").isEmpty() ? Device.ip() : Device.get("static_ip"),
                        "mask", Device.get("netmask"), "gateway", Device.get("gateway"), "dns", Device.get("dns")));
            // wifi_connect joins no network here. It checks only that an SSID is given and that a
            // network whose akm is not "0" has a password of at least eight characters. It then
            // records the settings and reports success.
            case "wifi_connect":
                if (r.q("ssid").isEmpty()) return Reply.manage(1, "ssid missing");
                if (!"0".equals(r.q("akm")) && r.q("pwd").length() < 8) return Reply.manage(1, "wrong password");
                Device.set("ssid", r.q("ssid"));
                Device.set("ap", "0");
                Device.set("wifi_mode", r.q("ip").isEmpty() ? "dhcp" : "static");
                setStatic(r);
                return Reply.ok();
            case "wifi_set":
                Device.set("wifi_mode", "static".equals(r.q("status")) ? "static" : "dhcp");
                setStatic(r);
                return Reply.ok();
            case "ap_open":
                Device.set("ap", "1");
                return Reply.ok();
            default:
                return null;
        }
    }

    /** A static address given with a Wi-Fi call is remembered as given (the stand-in keeps its own). */
    private static void setStatic(Req r) {
        if ("dhcp".equals(Device.get("wifi_mode"))) Device.set("static_ip", "");
        if (!r.q("ip").isEmpty()) {
            Device.set("static_ip", r.q("ip"));
            Device.set("netmask", r.q("mask").isEmpty() ? Device.get("netmask") : r.q("mask"));
            Device.set("gateway", r.q("gateway").isEmpty() ? Device.get("gateway") : r.q("gateway"));
            Device.set("dns", r.q("dns").isEmpty() ? Device.get("dns") : r.q("dns"));
        }
    }

    private static Map<String, Object> network(int id, String ssid, String bssid, int freq, double signal, int akm) {
        return Json.obj("id", String.valueOf(id), "ssid", ssid, "key", akm == 0 ? "" : "WPA2", "bssid", bssid,
                "freq", String.valueOf(freq), "signal", signal, "auth", akm == 0 ? "OPEN" : "WPA2-PSK",
                "akm", Json.list(akm));
    }
}
