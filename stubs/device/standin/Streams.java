// Device stand-in: stands in for the audio servers behind the streaming services and radio stations.
// mpd fetches every http(s) stream through this proxy (its curl input's "proxy" setting), and gets
// one of the stand-in's own tracks for any URL, so queued service tracks play without a network.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Streams {
    private static HttpServer server;

    private Streams() {
    }

    static void start(String ip, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ip), port), 10);
        server.createContext("/", Streams::serve);
        server.start();
    }

    static void stop() {
        if (server != null) server.stop(0);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            List<Path> tracks;
            try (Stream<Path> s = Files.walk(Mpd.streamDir())) {
                tracks = s.filter(p -> p.toString().endsWith(".flac")).sorted().collect(Collectors.toList());
            }
            String url = ex.getRequestURI().toString();
            byte[] audio = Files.readAllBytes(tracks.get(Math.floorMod(url.hashCode(), tracks.size())));
            ex.getResponseHeaders().set("Content-Type", "audio/flac");
            if (Main.log) System.out.println("standin stream " + url);
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(200, -1);
                return;
            }
            ex.sendResponseHeaders(200, audio.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(audio);
            }
        } finally {
            ex.close();
        }
    }
}
