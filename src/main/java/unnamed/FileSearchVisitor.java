/*
 * Walks a file tree and records every file and directory whose last name element matches a
 * pattern. The matcher is built from a decoded prefix followed by the caller's pattern. Each match
 * bumps a counter and is stored twice: once as an absolute path string and once as the Path
 * itself. Entries that cannot be read are printed to standard error, and the walk goes on.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

public class FileSearchVisitor extends SimpleFileVisitor<Path> {
    private int matchCount = 0;
    /**
     * These lists are public and mutable, so callers read the results directly; both grow in step,
     * one entry per match.
     */
    public List<String> matchedPaths = new ArrayList<>();
    public List<Path> matchedFiles = new ArrayList<>();
    private final PathMatcher matcher;
    private static final String globPrefix;

    static {
        char[] chars = ")Z~-X".toCharArray();
        int index = 0;
        // XOR-decodes the string constant; the body always runs at least once
        do {
            int mask = index % 7 == 0 ? 0x26
                    : index % 7 == 1 ? 0x5e
                    : index % 7 == 2 ? 0x79
                    : index % 7 == 3 ? 0x27
                    : index % 7 == 4 ? 0xa
                    : index % 7 == 5 ? 0x48 : 0x5c;
            chars[index] = (char) (chars[index] ^ (0x68 ^ mask));
            index++;
        } while (index < chars.length);
        globPrefix = new String(chars).intern();
    }

    public FileSearchVisitor(String pattern) {
        // getPathMatcher throws IllegalArgumentException unless this combined string has the
        // syntax:pattern form.
        String fullPattern = globPrefix + pattern;
        matcher = FileSystems.getDefault().getPathMatcher(fullPattern);
        matchedPaths.clear();
        matchedFiles.clear();
    }

    public void reset() {
        // intentionally left empty
    }

    void considerPath(Path path) {
        Path name = path.getFileName();
        // Only the last name element is tested, so *.txt matches /a/b/c.txt. A root path has no
        // file name, so it is skipped.
        if (name != null && matcher.matches(name)) {
            matchCount++;
            matchedPaths.add(path.toAbsolutePath().toString());
            matchedFiles.add(path);
        }
    }

    @Override
    public FileVisitResult visitFile(Path file,
                                     BasicFileAttributes attrs) {
        considerPath(file);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
        // Directory names are tested too, so a matching directory is recorded before its contents
        // are visited.
        considerPath(dir);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(Path file,
                                           IOException exc) {
        // Failures are printed rather than rethrown, so one unreadable entry does not abort the
        // whole walk.
        System.err.println(exc);
        return FileVisitResult.CONTINUE;
    }
}
