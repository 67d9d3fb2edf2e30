// Device stand-in: reads the streaming services' catalogues that the player proxies, one JSON file
// a service in stubs/device/data/<service>.json (e.g. Catalog.get("qobuz")). The folder is the
// setting "data", else stubs/device/data found from the working directory or the class files.
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Catalog {
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private Catalog() {
    }

    /** The parsed data/<service>.json (a Map for an object file); empty map when it is missing. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> get(String service) {
        Object o = CACHE.computeIfAbsent(service, s -> {
            File f = new File(dir(), s + ".json");
            if (!f.isFile()) return Json.obj();
            try {
                return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("catalogue " + f + ": " + e.getMessage(), e);
            }
        });
        return o instanceof Map ? (Map<String, Object>) o : Json.obj("items", o);
    }

    static File dir() {
        if (!Device.get("data").isEmpty()) return new File(Device.get("data"));
        File start = new File("").getAbsoluteFile();
        try {
            File classes = new File(Catalog.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            File found = search(classes);
            if (found != null) return found;
        } catch (Exception ignored) {
        }
        File found = search(start);
        return found != null ? found : new File(start, "stubs/device/data");
    }

    private static File search(File from) {
        for (File d = from; d != null; d = d.getParentFile()) {
            File c = new File(d, "stubs/device/data");
            if (c.isDirectory()) return c;
        }
        return null;
    }
}
