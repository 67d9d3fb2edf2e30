// Device stand-in: stands in for TuneIn as the player proxies it
// (GET cgi/app.cgi?tunein_manage=<action>&language=): the home tabs, browse ("common&url="), station
// profiles, search ("seach"), a home container's "More" (common&url=<container id>), playing a
// station into mpd, follow/unfollow and the login. Catalogue:
// data/tunein.json. Browsing and playing need no login; favourites do. Login through the stand-in's
// login page (LoginApi, service "tunein"): get_token takes the code only after that sign-in.
// Premium stations answer vit_status 4 "You need subscription required to play" (unpaid).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TuneinApi implements Api {
    static final String SERVICE = "tunein";
    /** The stations the user follows. */
    private static final Set<String> FOLLOWED = new LinkedHashSet<>();

    @Override
    public String reply(Req r) throws Exception {
        if (!r.isCgi() || !r.has("tunein_manage")) return null;
        String action = r.q("tunein_manage");
        String guideId = r.q("guideid");
        switch (action) {
            case "maybe_login":
                return Reply.device("islogin", LoginApi.isIn(SERVICE), "login_url",
                        LoginApi.url(SERVICE) + "&redirect_uri=http://vendorweb.example/files/saos/tunein");
            case "get_token":
                // Any non-empty code counts once the login page has been passed, and the code
                // itself is never checked or exchanged; in a real OAuth token exchange the service
                // rejects a code it did not issue.
                return LoginApi.isIn(SERVICE) && !r.q("code").isEmpty() ? Reply.vit() : Reply.vitError(2, "login not completed");
            case "logout":
                LoginApi.logout(SERVICE);
                FOLLOWED.clear();
                return Reply.vit();
            case "get_user_info":
                if (!LoginApi.isIn(SERVICE)) return Reply.vitLogin("not logged in");
                return Reply.vit("Item", Json.obj("Type", "User", "Title", LoginApi.user(SERVICE), "Properties",
                        Json.obj("UserInfo", Json.obj("Username", LoginApi.user(SERVICE),
                                "Email", LoginApi.user(SERVICE) + "@tunein.example", "SubscriptionStatus", "none"))));
            case "user_favorite": {
                if (!LoginApi.isIn(SERVICE)) return Reply.vitLogin("not logged in");
                List<Object> items = new ArrayList<>();
                if (!FOLLOWED.isEmpty()) items.add(container("c-favorites", "Favorites", new ArrayList<>(FOLLOWED)));
                return home("Favorites", items);
            }
            case "add_or_delete_favorite": {
                // the details page asks the user to log in when the answer says islogin false
                if (!LoginApi.isIn(SERVICE)) return Reply.vit("islogin", false, "login_url", LoginApi.url(SERVICE));
                if (station(guideId) == null) return Reply.vitError(2, "unknown station");
                if ("delete".equals(r.q("action"))) FOLLOWED.remove(guideId);
                else FOLLOWED.add(guideId);
                return Reply.vit();
            }
            case "common":
                return tab(r.q("url"));
            case "profiles_endpoint":
            case "now_playing": {
                Map<String, Object> s = station(guideId);
                if (s == null) return Reply.vitError(2, "unknown station");
                return Reply.vit("Item", item(s), "Items", Json.list());
            }
            case "seach": {
                String q = r.q("query").toLowerCase(Locale.ROOT);
                List<String> ids = new ArrayList<>();
                for (Map<String, Object> s : list()) {
                    // Only station titles are matched, as a case-insensitive substring, so an
                    // empty query lists every station; TuneIn's own search also returns shows and
                    // other content, not just stations by name.
                    if (str(s.get("title")).toLowerCase(Locale.ROOT).contains(q)) ids.add(str(s.get("id")));
                }
                return home("Search", ids.isEmpty() ? Json.list() : Json.list(container("c-search", "Stations", ids)));
            }
            case "play_program": {
                Map<String, Object> s = station(guideId);
                if (s == null) return Reply.vitError(4, "The radio station is not supported at the moment");
                if (Boolean.TRUE.equals(s.get("premium"))) return Reply.vitError(4, "You need subscription required to play");
                Map<String, String> tags = new LinkedHashMap<>();
                tags.put("Title", str(s.get("title")));
                tags.put("Name", str(s.get("title")));
                Mpd.queue("play", "http://online.stream.example/tunein?guideid=" + guideId, tags);
                return Reply.vit();
            }
            default:
                return tab(action);
        }
    }

    /** A home tab (or a container's browse url) as JsonHome: containers of stations. */
    @SuppressWarnings("unchecked")
    private static String tab(String name) {
        Object tabs = Catalog.get(SERVICE).get("tabs");
        Object t = tabs instanceof Map ? ((Map<String, Object>) tabs).get(name) : null;
        if (!(t instanceof List) && tabs instanceof Map) {
            // a container's "More" url (its id): browse that container alone
            for (Object tab : ((Map<String, Object>) tabs).values()) {
                for (Object c : (List<?>) tab) if (name.equals(((Map<String, Object>) c).get("id"))) t = Json.list(c);
            }
        }
        if (!(t instanceof List)) return null;
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) t) {
            Map<String, Object> c = (Map<String, Object>) o;
            List<String> ids = new ArrayList<>();
            for (Object id : (List<?>) c.get("stations")) ids.add(str(id));
            Map<String, Object> m = container(str(c.get("id")), str(c.get("title")), ids);
            m.put("Pivots", Json.obj("More", Json.obj("DisplayName", "More", "Url", c.get("id"))));
            items.add(m);
        }
        return home(name, items);
    }

    private static String home(String title, List<Object> items) {
        return Reply.vit("Header", Json.obj("Title", title), "Items", items, "Paging", Json.obj());
    }

    private static Map<String, Object> container(String id, String title, List<String> stationIds) {
        List<Object> children = new ArrayList<>();
        for (String id2 : stationIds) {
            Map<String, Object> s = station(id2);
            if (s != null) children.add(item(s));
        }
        return Json.obj("GuideId", id, "Type", "Container", "ContainerType", "Gallery", "Title", title,
                "Children", children, "Presentation", Json.obj("Layout", "List"));
    }

    private static Map<String, Object> item(Map<String, Object> s) {
        String id = str(s.get("id"));
        boolean premium = Boolean.TRUE.equals(s.get("premium"));
        return Json.obj("GuideId", id, "Type", "Station", "Title", s.get("title"), "Subtitle", s.get("subtitle"),
                "Description", s.get("subtitle"), "Image", "",
                "Actions", Json.obj(
                        "Play", Json.obj("GuideId", id, "CanPlay", true, "SubscriptionRequired", premium),
                        "Profile", Json.obj("GuideId", id),
                        "Follow", Json.obj("GuideId", id, "CanFollow", true, "IsFollowing", FOLLOWED.contains(id))));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list() {
        Object o = Catalog.get(SERVICE).get("stations");
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private static Map<String, Object> station(String id) {
        for (Map<String, Object> s : list()) if (str(s.get("id")).equals(id)) return s;
        return null;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
