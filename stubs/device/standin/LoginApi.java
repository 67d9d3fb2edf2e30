// Device stand-in: stands in for the streaming services' login web pages (the login_url the player
// hands the app). GET /standin/login?service=<s> shows a form; submitting it (user=...) logs the
// player into that service. A password sent must be the stand-in accounts' (PASSWORD), else the page
// refuses. Service features ask LoginApi.isIn(service) and answer vit_status 1 with LoginApi.url(service)
// until then; their own logout calls LoginApi.logout(service).
// A login url with redirect_uri hands a code back after sign-in: to the redirect address (the app's
// web view catches it), or, when the app opened the page in the phone's browser with
// "...?sock=<port>", to the app's WebSocket server on that port as {"code": ...}.
package standin;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;

public final class LoginApi implements Api {
    static final String PASSWORD = "orbiter";

    @Override
    public String reply(Req r) {
        if (!r.path.equals("/standin/login")) return null;
        String service = r.q("service");
        r.contentType = "text/html;charset=utf-8";
        if (!r.q("user").isEmpty()) {
            if (r.has("password") && !PASSWORD.equals(r.q("password"))) {
                return "<html><body><h1>Wrong user name or password</h1></body></html>";
            }
            logIn(service, r.q("user"));
            String back = r.q("redirect_uri");
            String code = "code-" + r.q("user");
            if (back.contains("?sock=")) {
                // opened in the phone's browser: the page hands the code to the app's own WebSocket server
                HttpClient.newHttpClient().newWebSocketBuilder()
                        .buildAsync(URI.create("ws://127.0.0.1:" + back.substring(back.indexOf("?sock=") + 6) + "/"),
                                new WebSocket.Listener() { })
                        .join().sendText("{\"code\":\"" + code + "\"}", true).join();
            } else if (!back.isEmpty()) {
                // opened in the app's web view: it goes on to the redirect address with the code
                return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + esc(back) + "?code=" + code
                        + "\"></head></html>";
            }
            return "<html><body><h1>Signed in</h1><p>" + esc(service) + ": " + esc(r.q("user"))
                    + "</p></body></html>";
        }
        return "<html><body><h1>Sign in to " + esc(service) + "</h1><form method=\"get\">"
                + "<input type=\"hidden\" name=\"service\" value=\"" + esc(service) + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(r.q("redirect_uri")) + "\">"
                + "<input name=\"user\" value=\"listener\"> <input type=\"password\" name=\"password\">"
                + " <button type=\"submit\">Sign in</button></form>"
                // TuneIn's page also offers a Facebook sign-in, for which the app opens this page in the phone's browser
                + ("tunein".equals(service) ? "<p><a href=\"https://m.facebook.com/v13.0/dialog/oauth?client_id=standin\">"
                + "Continue with Facebook</a></p>" : "") + "</body></html>";
    }

    public static String url(String service) {
        return "http://" + Device.ip() + "/standin/login?service=" + service;
    }

    public static boolean isIn(String service) {
        return !Device.get("login." + service).isEmpty();
    }

    public static String user(String service) {
        return Device.get("login." + service);
    }

    public static void logIn(String service, String user) {
        Device.set("login." + service, user.isEmpty() ? "listener" : user);
    }

    public static void logout(String service) {
        Device.set("login." + service, null);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
