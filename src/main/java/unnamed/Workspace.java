package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;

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

    public static Workspace getInstance() {
        return current;
    }

    /** Told (Observer) when a project comes into the workspace or the project in use changes. */
    public void addListener(Observer listener) {
        ProjectRegistry.getInstance().addListener(listener);
    }

    /** The workspace's projects (its layers) of the type. */
    public <T> List<T> getAll(Class<T> type) {
        List<T> all = new ArrayList<>();
        for (Config2 project : ProjectRegistry.getInstance().getProjects()) {
            if (type.isInstance(project)) {
                all.add(type.cast(project));
            }
        }
        return all;
    }

    /** The elements (pages, panorama stations) of the catalogs of the workspace's projects; with validOnly those whose file is there. */
    public Set<Element2> getElements(boolean validOnly) {
        Set<Element2> elements = new HashSet<>();
        for (Config2 project : ProjectRegistry.getInstance().getProjects()) {
            if (project.getCatalog() != null) {
                for (Element2 element : project.getCatalog().getElements()) {
                    if (!validOnly || element.isValid()) {
                        elements.add(element);
                    }
                }
            }
        }
        return elements;
    }

    /** Draws the views of the current context again; false without a context. */
    public boolean requestRepaint() {
        Context context = Context.getCurrent();
        if (context == null) {
            return false;
        }
        context.getAllViews().forEach(FlagUtil::refreshView);
        return true;
    }
}
