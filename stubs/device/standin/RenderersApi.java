// Device stand-in: the player's renderer services: apps_manage=<tidal-connect|
// qobuz-connect|spotify-connect|shairport-sync|roon-ready>[&control=name_set|status_set|restart|
// software_set] and dlna_manage=info|name_set|status_set. Each service keeps its enabled state
// (status 0 = enabled) and advertised name; the replies report what the app last set.
package standin;

final class RenderersApi implements Api {
    private static final String APPS = "tidal-connect,qobuz-connect,spotify-connect,shairport-sync,roon-ready";

    @Override
    public String reply(Req r) {
        if (!r.isCgi()) return null;
        if (r.has("apps_manage")) {
            String app = r.q("apps_manage");
            if (!("," + APPS + ",").contains("," + app + ",")) return Reply.manage(1, "unknown service");
            return service(r, app, r.q("control"), "app_status");
        }
        if (r.has("dlna_manage")) {
            String action = r.q("dlna_manage");
            return service(r, "upmpdcli", "info".equals(action) ? "" : action, "dlna_status");
        }
        return null;
    }

    private static String service(Req r, String app, String control, String statusKey) {
        String key = "app." + app + ".";
        switch (control) {
            case "":
                String name = Device.get(key + "name");
                int status = Device.getInt(key + "status");
                String message = name.isEmpty() ? Device.get("name") : name;
                if ("roon-ready".equals(app)) {
                    return Reply.device("status", status, "message", message,
                            "software", Device.getInt(key + "software"),
                            "use", "", "switching", "");
                }
                return Reply.manage(status, message);
            case "name_set":
                if (r.q("device_name").trim().isEmpty()) return Reply.manage(1, "name missing");
                Device.set(key + "name", r.q("device_name"));
                return Reply.ok();
            case "status_set":
                if (!r.is(statusKey, "0") && !r.is(statusKey, "1")) return Reply.manage(1, "status missing");
                Device.set(key + "status", r.q(statusKey));
                return Reply.ok();
            case "software_set":
                if (!"roon-ready".equals(app)) return null;
                Device.set(key + "software", r.q("app_software"));
                return Reply.ok();
            case "restart":
                // a stopped service does not restart
                return Device.getInt(key + "status") == 0 ? Reply.ok() : Reply.manage(1, "service disabled");
            default:
                return null;
        }
    }
}
