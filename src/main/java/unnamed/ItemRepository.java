package unnamed;

import java.io.File;

/**
 * The program's licence (part 06 writes the rest of it with MainApplication and the licence screens; the members its
 * other users call are listed in /work/notes/deferred/ItemRepository.txt).
 */
public class ItemRepository {

    /**
     * Whether the licence repository (the folder that holds the licence files) is usable: it exists or can be made.
     * A licence is not taken from a repository that is not.
     */
    public static boolean check(String location) {
        File folder = new File(location);
        if (folder.isDirectory() || folder.mkdirs()) {
            return true;
        }
        AppLog.logger.error("The licence repository cannot be used: " + location);
        return false;
    }
}
