import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Copies the main sources (src/main/java and stubs/qqmusic) into <build>/main-src, leaving out
 * every path that build-excludes.txt lists (relative to src/main/java; a line ending in '/' is a
 * directory, '#' starts a comment). kotlinc and javac compile that copy, so the files that do not
 * compile yet stay in the tree and out of the build.
 * usage: java SourceFilter.java <basedir> <buildDir>
 */
public class SourceFilter {
    public static void main(String[] args) throws IOException {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path out = Paths.get(args[1]).toAbsolutePath().resolve("main-src");
        List<String> excludes = new ArrayList<>();
        Path list = base.resolve("build-excludes.txt");
        if (Files.isRegularFile(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.replaceAll("#.*", "").trim();
                if (!line.isEmpty()) excludes.add(line);
            }
        }
        if (Files.exists(out)) {
            try (Stream<Path> st = Files.walk(out)) {
                for (Path p : st.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }
        int copied = 0, left = 0;
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs/qqmusic"))) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> st = Files.walk(root)) {
                for (Path f : st.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = root.relativize(f).toString().replace('\\', '/');
                    if (excludes.stream().anyMatch(e -> e.endsWith("/") ? rel.startsWith(e) : rel.equals(e))) {
                        left++;
                        continue;
                    }
                    Path to = out.resolve(rel);
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
                    copied++;
                }
            }
        }
        System.out.println("[sources] " + copied + " files to " + out + ", " + left + " left out by build-excludes.txt");
    }
}
