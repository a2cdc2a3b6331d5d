package unnamed;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Where the program runs from: a development build (class folders) or its jar. */
public final class Platform {
    private Platform() {
    }

    /** True when the program's classes are loaded from a folder (a development build), false from a jar. */
    public static boolean isActive() {
        try {
            return Files.isDirectory(Paths.get(Platform.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) {
            return false;
        }
    }
}
