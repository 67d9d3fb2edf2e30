// Device stand-in: the player's storage and library maintenance: samba_manage
// (shares in use, LAN scan, mount/browse/use), usb_manage (drives to enable or disable),
// storage_manage (internal disk status, format with a typed code), mpd_manage (restart, clear,
// file details) and cgi/download.cgi?log_mpd. The LAN share browsed is the stand-in's own music
// folder; shares and drives in use are kept as the app sets them. A share in use is mounted as the
// player does it, as nas/<share>/<folder> in mpd's music, holding a copy of the folder's first track until it is removed.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

final class StorageApi implements Api {
    /** The one host of the LAN scan (the next loopback address, as the second player's) and its share. */
    private static final String SMB_SHARE = "Music";
    private static final String SMB_USER = "music";
    private static final String SMB_PASSWORD = "orbiter1";

    /** Shares in use: ip, share, folder, state (1 = in use). */
    private static final List<Map<String, Object>> SHARES = new CopyOnWriteArrayList<>();
    private static final Map<String, Boolean> MOUNTED = new ConcurrentHashMap<>();
    /** Format codes given out, by the app's code_key. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** USB drives: label -> enabled. */
    private static final Map<String, Boolean> USB = new ConcurrentHashMap<>();

    static {
        USB.put("USB-STICK", true);
        USB.put("BACKUP", false);
    }

    @Override
    public String reply(Req r) throws Exception {
        if (r.path.equals("/cgi/download.cgi") && r.has("log_mpd")) {
            r.contentType = "application/octet-stream";
            File log = Mpd.logFile().toFile();
            r.bytes = log.exists() ? Files.readAllBytes(log.toPath()) : new byte[0];
            return "";
        }
        if (!r.isCgi()) return null;
        if (r.has("samba_manage")) return samba(r, r.q("samba_manage"));
        if (r.has("usb_manage")) return usb(r, r.q("usb_manage"));
        if (r.has("storage_manage")) return storage(r, r.q("storage_manage"));
        if (r.is("mpd_manage", "restart") || r.is("mpd_manage", "clear_database")) {
            if (r.is("mpd_manage", "clear_database")) Mpd.clearDatabase();
            else Mpd.command("update");
            return Reply.ok();
        }
        if (r.is("mpd_manage", "file_details")) {
            String path = r.q("path");
            int slash = path.lastIndexOf('/');
            String parent = slash < 0 ? "" : path.substring(0, slash);
            return Reply.device("showPath", path, "showParent", parent, "beforePath", parent);
        }
        return null;
    }

    private static String samba(Req r, String action) throws Exception {
        String ip = r.q("ip");
        String share = r.q("share");
        String smbHost = StandIn.next(Device.ip());
        switch (action) {
            case "used_list":
                return Reply.device("used_list", SHARES, "bootRun", false);
            case "samba_list":
                return Reply.device("scan_list", Json.list(Json.obj("ip", smbHost, "share", Json.list(SMB_SHARE))));
            case "mount_nas":
                // the app shows its own text for the message codes: 302 host, 306 share, 301 login
                if (!smbHost.equals(ip)) return Reply.manage(1, "302");
                if (!SMB_SHARE.equals(share)) return Reply.manage(1, "306");
                if (!SMB_USER.equals(r.q("user")) || !SMB_PASSWORD.equals(Aes.password(r.q("password")))) {
                    return Reply.manage(1, "301");
                }
                MOUNTED.put(ip + "/" + share, true);
                return dir(ip, share, "/");
            case "show_dir":
                if (!MOUNTED.containsKey(ip + "/" + share)) return Reply.manage(1, "not mounted");
                return dir(ip, share, r.q("path").isEmpty() ? "/" : r.q("path"));
            case "umount_nas":
                MOUNTED.remove(ip + "/" + share);
                return Reply.ok();
            case "use_nas":
                if (!MOUNTED.containsKey(ip + "/" + share)) return Reply.manage(1, "not mounted");
                for (String chosen : r.q("folders").split("\\\\n")) {
                    // the player keeps a folder relative to its share ("/" is the share itself)
                    String folder = chosen.replaceFirst("^/", "");
                    if (find(ip, share, folder) == null) {
                        SHARES.add(Json.obj("ip", ip, "share", share, "folder", folder, "state", 1,
                                "path", "nas/" + share + chosen, "message", "", "error", ""));
                        mount("nas/" + share + chosen, folder);
                    }
                }
                Mpd.updateAndWait();
                return Reply.ok();
            case "enable_nas":
            case "disable_nas":
            case "reconnect_nas":
            case "remove_nas":
                Map<String, Object> used = find(ip, share, r.q("folder"));
                if (used == null) return Reply.manage(1, "share not in use");
                if ("remove_nas".equals(action)) {
                    SHARES.remove(used);
                    unmount((String) used.get("path"));
                } else if (!"reconnect_nas".equals(action)) used.put("state", "enable_nas".equals(action) ? 1 : 0);
                return Reply.device("ip", ip, "share", share, "path", r.q("folder"), "dir", Json.list());
            default:
                return null;
        }
    }

    private static Map<String, Object> find(String ip, String share, String folder) {
        for (Map<String, Object> m : SHARES) {
            if (ip.equals(m.get("ip")) && share.equals(m.get("share")) && folder.equals(m.get("folder"))) return m;
        }
        return null;
    }

    /** The share's folders: the sub-folders of the stand-in's own music folder at that path. */
    private static String dir(String ip, String share, String path) {
        File folder = new File(Mpd.musicDir().toFile(), path);
        String[] names = folder.list((d, n) -> new File(d, n).isDirectory() && !n.startsWith(".") && !n.equals("nas"));
        if (names == null) return Reply.manage(1, "no such folder");
        Arrays.sort(names);
        return Reply.device("ip", ip, "share", share, "path", path, "dir", Json.list((Object[]) names));
    }

    /** The share's folder in mpd's music, with a copy of the first track in the share's chosen folder. */
    private static void mount(String path, String folder) throws Exception {
        Path music = Mpd.musicDir();
        try (Stream<Path> s = Files.walk(music.resolve(folder))) {
            Path track = s.filter(p -> p.toString().endsWith(".flac") && !p.startsWith(music.resolve("nas")))
                    .sorted().findFirst().orElse(null);
            if (track == null) return;
            Files.createDirectories(music.resolve(path));
            Files.copy(track, music.resolve(path).resolve(track.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** A removed share's folder leaves mpd's music and library. */
    private static void unmount(String path) throws Exception {
        Path dir = Mpd.musicDir().resolve(path);
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> s = Files.list(dir)) {
            for (Path p : s.filter(Files::isRegularFile).toArray(Path[]::new)) Files.delete(p);
        }
        try (Stream<Path> s = Files.list(dir)) {
            if (!s.findAny().isPresent()) Files.delete(dir);
        }
        Mpd.updateAndWait();
    }

    private static void startFormat() {
        Device.set("sdb_code", "2");
        Device.set("sdb_format_start", String.valueOf(System.currentTimeMillis()));
    }

    private static String usb(Req r, String action) {
        if ("mount_list".equals(action)) {
            List<Object> enabled = new ArrayList<>();
            List<Object> disabled = new ArrayList<>();
            int index = 0;
            for (String label : new java.util.TreeSet<>(USB.keySet())) {
                Map<String, Object> drive = Json.obj("mountpoint", "/media/usb" + index, "ptuuid", "pt" + index,
                        "serial", "SN" + index, "uuid", "uuid-" + label, "label", label, "fssize", "32G",
                        "model", "Flash Drive", "path", "usb/" + label, "index", index);
                (USB.get(label) ? enabled : disabled).add(drive);
                index++;
            }
            return Reply.device("enable_list", enabled, "disable_list", disabled);
        }
        if ("enable_usb".equals(action) || "disable_usb".equals(action)) {
            if (!USB.containsKey(r.q("label"))) return Reply.manage(1, "no such drive");
            USB.put(r.q("label"), "enable_usb".equals(action));
            return Reply.ok();
        }
        return null;
    }

    /** sdb_code: 0 ready, 1 to be formatted, 2 formatting (sdb_format_ms), 3 finishing (one second more). */
    private static String storage(Req r, String action) {
        switch (action) {
            case "sdb":
                int code = Device.getInt("sdb_code");
                long spent = System.currentTimeMillis() - Long.parseLong("0" + Device.get("sdb_format_start"));
                long takes = Device.getInt("sdb_format_ms") > 0 ? Device.getInt("sdb_format_ms") : 3000;
                if (code == 2 && spent > takes) Device.set("sdb_code", "3");
                if (code == 3 && spent > takes + 1000) Device.set("sdb_code", "0");
                return Json.str(IdentityApi.about());
            case "format":
                if (Device.getInt("sdb_code") != 1) return Reply.manage(1, "disk ready");
                startFormat();
                return Reply.ok();
            case "format_cancel":
                if (Device.getInt("sdb_code") != 2) return Reply.manage(1, "not formatting");
                Device.set("sdb_code", "1");
                return Reply.ok();
            case "reset":
                String key = r.q("code_key");
                if (key.isEmpty()) return Reply.manage(1, "code_key missing");
                if (r.q("code_value").isEmpty()) {
                    String given = String.format("%04d", new Random().nextInt(10000));
                    CODES.put(key, given);
                    return Reply.manage(6, given);
                }
                if (!r.q("code_value").equals(CODES.get(key))) return Reply.manage(1, "wrong code");
                CODES.remove(key);
                startFormat();
                return Reply.ok();
            default:
                return null;
        }
    }
}
