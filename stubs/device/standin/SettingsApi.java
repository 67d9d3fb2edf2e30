// Device stand-in: the player's settings: device_manage=general|name_set|
// dac|usb|dac_set|usb_set, dac_manage=in_use_set, manage=reboot, versions=0|1, upgrade=start|cancel,
// time_manage=..., network=all, network_manage=set_dhcp|set_static|set_recover, and on port 9055
// audio/xmos/inputmode and display/lvglconfig. Every value is kept as the app last set it.
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class SettingsApi implements Api {
    private static final String[] DAC_KEYS = {"sample_rate", "volume_control", "dsd_playback", "bit_rate",
            "dsd_format", "roon_software", "maq_support"};
    private static final String[] ZONES = {"UTC", "Europe/London", "Europe/Berlin", "America/New_York", "Asia/Shanghai",
            "Asia/Tokyo"};
    /** Seconds the player's clock is ahead of this machine's (set_date / set_time). */
    private static long clockOffset;

    @Override
    public String reply(Req r) {
        if (r.path.equals("/vitos/api/audio/xmos/inputmode")) return post(r, "inputmode", "LocalUSB");
        if (r.path.equals("/vitos/api/display/lvglconfig")) return display(r);
        if (!r.isCgi()) return null;
        if (r.has("device_manage")) return device(r, r.q("device_manage"));
        if (r.is("dac_manage", "in_use_set")) {
            String dac = r.q("dac");
            if (!dac.equals("m1") && !dac.equals("usbdac") && !dac.equals("spdif")) return Reply.manage(1, "unknown output");
            Device.set("in_use", dac);
            return Reply.ok();
        }
        if (r.is("manage", "reboot")) return reboot();
        if (r.has("versions")) return firmware();
        if (r.has("upgrade")) return upgrade(r.q("upgrade"));
        if (r.has("time_manage")) return time(r, r.q("time_manage"));
        if (r.is("network", "all")) {
            boolean dhcp = Device.get("static_ip").isEmpty();
            return Reply.device("network", Json.obj("type", dhcp,
                    "ip", dhcp ? Device.ip() : Device.get("static_ip"), "netmask", Device.get("netmask"),
                    "gateway", Device.get("gateway"), "dns", Device.get("dns")));
        }
        // The player takes the new address and answers with it (message); the app then asks the
        // new address for is_succeed, and on no answer sends set_recover to the old one.
        if (r.is("network_manage", "is_succeed")) return Reply.ok();
        if (r.is("network_manage", "set_dhcp")) {
            keepOld();
            Device.set("static_ip", "");
            return Reply.manage(0, Device.ip());
        }
        if (r.is("network_manage", "set_static")) {
            if (r.q("ip").isEmpty()) return Reply.manage(1, "100");
            keepOld();
            Device.set("static_ip", r.q("ip"));
            Device.set("netmask", r.q("netmask"));
            Device.set("gateway", r.q("gateway"));
            Device.set("dns", r.q("dns"));
            return Reply.manage(0, r.q("ip"));
        }
        if (r.is("network_manage", "set_recover")) {
            for (String k : NET) Device.set(k, Device.get("old." + k));
            return Reply.ok();
        }
        return null;
    }

    private static final String[] NET = {"static_ip", "netmask", "gateway", "dns"};

    private static void keepOld() {
        for (String k : NET) Device.set("old." + k, Device.get(k));
    }

    private static String device(Req r, String action) {
        switch (action) {
            case "general":
                String out = Device.get("in_use");
                int inUse = out.equals("usbdac") ? 1 : out.equals("spdif") ? 20 : "H10".equals(Device.get("model")) ? 10 : 0;
                return Reply.device("brand", Device.get("brand"), "device_name", Device.get("name"),
                        "model", Device.get("model"), "in_use", inUse,
                        "usb_dac_details", Json.obj("name", "USB Audio DAC", "product_id", "0x0001",
                                "product_name", "Reference DAC", "serial", "DAC0001", "vendor_id", "0x20b1",
                                "vendor_name", "Orbiter Audio"));
            case "name_set":
                if (r.q("device_name").trim().isEmpty()) return Reply.manage(1, "name missing");
                Device.set("name", r.q("device_name"));
                return Reply.ok();
            case "dac":
            case "usb":
                Map<String, Object> dac = Json.obj();
                for (String key : DAC_KEYS) {
                    String v = Device.get(action + "." + key);
                    dac.put(key, v.isEmpty() ? "0" : v);
                }
                dac.put("status", 0);
                return Json.str(dac);
            case "dac_set":
            case "usb_set":
                String prefix = action.substring(0, 3) + ".";
                for (String key : DAC_KEYS) {
                    if (r.is("default", "yes")) Device.set(prefix + key, null);
                    else if (r.has(key)) Device.set(prefix + key, r.q(key));
                }
                return Reply.ok();
            default:
                return null;
        }
    }

    /** Firmware: up to date unless the setting "firmware_new" names a newer version. A started
     *  upgrade downloads a quarter a poll (the percent goes in "message"), installs for one poll
     *  (message: the install step code) and waits for the reboot, which brings the new version. */
    private static String firmware() {
        String next = Device.get("firmware_new");
        int status = Device.get("upgrade").isEmpty() ? (next.isEmpty() ? 0 : 1) : Device.getInt("upgrade");
        int percent = Device.getInt("upgrade_percent");
        String message = "";
        if (status == 2) {
            percent = Math.min(100, percent + 25);
            Device.set("upgrade_percent", String.valueOf(percent));
            if (percent == 100) Device.set("upgrade", "3");
            message = percent + ".0";
        } else if (status == 3) {
            Device.set("upgrade", "4");
            message = "305";
        }
        return Json.str(Json.obj("status", status, "message", message, "device_name", Device.get("name"),
                "anomaly_info", "", "versions_local", Device.get("version"), "model", Device.get("model"),
                "percent", percent, "version_info", next.isEmpty() ? null
                        : Json.obj("thunder_version", next, "size", "120M", "message_en", "Improvements and fixes.")));
    }

    /** A reboot after an installed upgrade runs the new version. */
    private static String reboot() {
        if (Device.getInt("upgrade") == 4) {
            Device.set("version", Device.get("firmware_new"));
            Device.set("firmware_new", "");
            Device.set("upgrade", "");
        }
        return Reply.ok();
    }

    private static String upgrade(String action) {
        if ("start".equals(action)) {
            if (Device.get("firmware_new").isEmpty()) return Reply.manage(1, "no upgrade");
            Device.set("upgrade", "2");
            Device.set("upgrade_percent", "0");
            return Reply.ok();
        }
        if ("cancel".equals(action)) {
            Device.set("upgrade", "");
            Device.set("upgrade_percent", "0");
            return Reply.ok();
        }
        return null;
    }

    private static String time(Req r, String action) {
        switch (action) {
            case "get_status":
                break;
            case "get_zone_list":
                return Json.str(Json.obj("zone_list", Json.list((Object[]) ZONES)));
            case "set_auto":
            case "set_auto_update":
            case "set_zone":
                if (r.q("zone_id").isEmpty()) return Json.str(Json.obj("status", 4));
                Device.set("zone", r.q("zone_id"));
                if (!"set_zone".equals(action)) {
                    Device.set("time_manual", "");
                    clockOffset = 0;
                }
                break;
            case "set_manual":
                Device.set("time_manual", "1");
                break;
            case "set_date":
            case "set_time":
                if (!Device.is("time_manual")) return Json.str(Json.obj("status", 1));
                try {
                    LocalDateTime now = now();
                    LocalDateTime set;
                    if ("set_date".equals(action)) {
                        String[] d = r.q("date_value").split("-");
                        set = now.withYear(Integer.parseInt(d[0])).withMonth(Integer.parseInt(d[1]))
                                .withDayOfMonth(Integer.parseInt(d[2]));
                    } else {
                        String[] t = r.q("time_value").split(":");
                        set = now.withHour(Integer.parseInt(t[0])).withMinute(Integer.parseInt(t[1]))
                                .withSecond(Integer.parseInt(t[2]));
                    }
                    clockOffset += java.time.Duration.between(now, set).getSeconds();
                } catch (RuntimeException e) {
                    return Json.str(Json.obj("status", 2));
                }
                break;
            default:
                return null;
        }
        LocalDateTime now = now();
        String zone = Device.get("zone");
        return Json.str(Json.obj("status", 0, "auto", !Device.is("time_manual"),
                "date", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")),
                "zone", zone.isEmpty() ? "UTC" : zone));
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().plusSeconds(clockOffset);
    }

    /** A 9055 setting read with GET and written with a JSON POST; replies {"data":{key:value}}. */
    private static String post(Req r, String key, String def) {
        if ("POST".equals(r.method)) {
            Object v = r.json().get(key);
            if (v == null) return Json.str(Json.obj("message", key + " missing"));
            Device.set(key, String.valueOf(v));
        }
        String v = Device.get(key);
        return Json.str(Json.obj("data", Json.obj(key, v.isEmpty() ? def : v), "message", ""));
    }

    private static String display(Req r) {
        if ("POST".equals(r.method)) {
            Map<String, Object> body = r.json();
            if (body.containsKey("power_save_enable")) Device.set("power_save_enable", String.valueOf(body.get("power_save_enable")));
            if (body.containsKey("power_save_timeout_min")) {
                Device.set("power_save_timeout_min", String.valueOf(body.get("power_save_timeout_min")).replace(".0", ""));
            }
        }
        String enable = Device.get("power_save_enable");
        String timeout = Device.get("power_save_timeout_min");
        return Json.str(Json.obj("data", Json.obj("power_save_enable", enable.isEmpty() ? "true" : enable,
                "power_save_timeout_min", timeout.isEmpty() ? 10 : Integer.parseInt(timeout)), "message", ""));
    }
}
