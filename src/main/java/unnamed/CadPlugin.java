package unnamed;

import java.util.List;

/**
 * A CAD plug-in, loaded by {@link PluginLoader} from a jar whose manifest names the class. It is registered under its
 * name, initialized with the program's context and may add context-menu entries for a subject.
 */
public abstract class CadPlugin {
    private ClassLoader classLoader;
    private Context host;
    private PluginLoader loader;

    public abstract String getName();

    /** Whether the plug-in can run here; one that cannot is not registered. */
    public boolean isAvailable() {
        return true;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void initialize(Context host, PluginLoader loader) {
        this.host = host;
        this.loader = loader;
    }

    public boolean isLoaded() {
        return loader != null;
    }

    public Context getHost() {
        return host;
    }

    /** Adds the plug-in's context-menu entries for the subject; none by default. */
    public void collect(Object subject, List<MenuEntry2> menuItems) {
    }
}
