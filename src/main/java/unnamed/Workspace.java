package unnamed;

import java.io.File;

/** The workspace the program runs in; holds the folder for files made while working (fit and export runs). */
public class Workspace {

    private static final Workspace current = new Workspace();

    public static Workspace current() {
        return current;
    }

    /** The workspace's scratch folder under the system temporary folder, made when first asked for. */
    public String getTempDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "workspace");
        dir.mkdirs();
        return dir.getPath();
    }
}
