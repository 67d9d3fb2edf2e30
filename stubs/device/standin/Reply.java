// Device stand-in: the reply envelopes the app's parsers check: device CGI
// (JsonBase: no "code" = success, then status/message), streaming (vit_status/vit_message),
// Sony (header.code == 1).
package standin;

import java.util.Map;

public final class Reply {
    private Reply() {
    }

    /** JsonManage: {"status":0,"message":""}. */
    public static String ok() {
        return manage(0, "");
    }

    public static String manage(int status, String message) {
        return Json.str(Json.obj("status", status, "message", message));
    }

    /** A device CGI reply with status 0 around the given fields. */
    public static String device(Object... kv) {
        Map<String, Object> m = Json.obj("status", 0, "message", "");
        m.putAll(Json.obj(kv));
        return Json.str(m);
    }

    /** A streaming reply (JsonHraBase): vit_status 0 and vit_message "" added to the fields. */
    public static String vit(Map<String, Object> fields) {
        Map<String, Object> m = Json.obj("vit_status", 0, "vit_message", "");
        m.putAll(fields);
        return Json.str(m);
    }

    public static String vit(Object... kv) {
        return vit(Json.obj(kv));
    }

    /** Streaming "login lost / not logged in": vit_status 1 (the app opens its login screen). */
    public static String vitLogin(String message, Object... kv) {
        Map<String, Object> m = Json.obj("vit_status", 1, "vit_message", message);
        m.putAll(Json.obj(kv));
        return Json.str(m);
    }

    /** Streaming error: vit_status other than 0 and 1. */
    public static String vitError(int status, String message) {
        return Json.str(Json.obj("vit_status", status, "vit_message", message));
    }

    /** Sony Select: {"header":{"code":1,"msg":"success"},"body":{...}}. */
    public static String sony(Map<String, Object> body) {
        return Json.str(Json.obj("header", Json.obj("code", 1, "msg", "success"), "body", body));
    }

    public static String sonyError(int code, String msg) {
        return Json.str(Json.obj("header", Json.obj("code", code, "msg", msg), "body", Json.obj()));
    }
}
