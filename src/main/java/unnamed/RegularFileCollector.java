/*
 * Adds each regular file reached during a file-tree walk to a caller-supplied list as a
 * java.io.File; directories and other entry kinds are not added.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;

class RegularFileCollector extends SimpleFileVisitor<Path> {
    private final List files;

    RegularFileCollector(List files) {
        this.files = files;
    }

    @Override
    public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
        if (attrs.isDirectory()) {
            // directories are not collected
        } else if (attrs.isRegularFile()) {
            files.add(path.toFile());
        }

        // The superclass result is CONTINUE, so the walk goes on after every file.
        return super.visitFile(path, attrs);
    }
}
