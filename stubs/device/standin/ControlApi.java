// Device stand-in: not part of the player. A control call for tests and the start launcher:
// GET /standin/set?key=value[&...] changes the player's settings (e.g. model=M1 where a test checks
// the licence refusal; amazon.terminate=1 pauses the player and raises the Amazon "continue?" prompt);
// GET /standin/get?key returns one. The app never calls these paths.
package standin;

import java.util.Map;

final class ControlApi implements Api {
    @Override
    public String reply(Req r) throws Exception {
        if (r.path.equals("/standin/set")) {
            for (Map.Entry<String, String> e : r.query.entrySet()) Device.set(e.getKey(), e.getValue());
            if (r.has("log")) Main.log = Device.is("log");
            // Another device takes the Amazon stream: the player pauses and asks "continue?" (AirableApi answers).
            if (r.is("amazon.terminate", "1")) Mpd.command("pause 1");
            return Reply.ok();
        }
        if (r.path.equals("/standin/get")) {
            r.contentType = "text/plain;charset=utf-8";
            return r.query.isEmpty() ? "" : Device.get(r.query.keySet().iterator().next());
        }
        return null;
    }
}
