package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

@SuppressWarnings({ "restriction", "unused" })
public class PluginLoader {
    private static final String[] strings;
    public static final PluginLoader INSTANCE;
    private Context host;
    /**
     * Map of plugin's name to plugin instance.
     */
    private final Map<String, CadPlugin> plugins = new HashMap<>();
    private final WatchKey[] watchKeys;

    // Decodes the string table from two blobs of length-prefixed chunks.
    static {
        String[] decoded = new String[57];
        int count = 0;
        String blob = "]]\u0002\u0009q7VqFW\u0006zgA>F\u001f\u00005gTkUZ\u000c{7TwP\u0005\u0004g~]m\u0012\u0011\u0017zz\u0018;AW\u000c{cW>\u0017\u0004!W^\u001b\u0000rvT>S\u0014\u0006pdK>F\u0018Ee{My\u001f\u001e\u000b5tT\u007fA\u0004_5\u000ftS\u0001\u0004;tT\u007fA\u0004KevLv%N^\u0002\u00028~V>Q\u0005\u0000tc]z\u001eW\u0007`c\u0018wF\u0004EfcYlFW\u0003t~T{V MW\u0014\u0010g~Lg\u0012\u0014\rptS>@\u0012\u0003`d]z\u0012\u0007\u0009`p\u0015w\\ME\u00040X\u0016\u0017 MQ\u0016\u000b{~Vy\u0012\u0004\u001cfc]s\u0012\u0007\u0009`p\u0015w\\W\u0003z{\\{@ME!P]W\u0008t~V>Q\u001b\u0004fd\u0018w\\W\u0015yb_3[\u0019ExvVwT\u0012\u0016a\u0014N^\u0002\u00028~V>[\u0019\u0016avVj[\u0016\u0011ps\u001a]]\u0002\u0009q7VqFW\u0017pv\\>B\u001b\u0010r:Qp\u0012\u001d\u0004g\u0016N^\u0002\u00028~V>X\u0016\u00175yWj\u0012\u001b\nts]z\u0014LW\u0010\u000cfc]lW\u0013Ee{My\u001f\u001e\u000b/7";
        int blobLength = blob.length();
        char chunkLength = '4';
        int offset = -1;
        int xorKey = 39;
        boolean lastBlob = false;
        while (true) {
            offset++;
            decoded[count++] = decode(blob.substring(offset, offset + chunkLength), xorKey);
            offset += chunkLength;
            if (offset < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "&\nO]-/\u0000&\u0007eF\u000e\u000e~jS\u0003(\u0004@\u0003jC\r\u000cU_\u001f\u0018\u007flLgY\u001cG-,EE\u001a\u0011i/Ni^O\u0008c\u007fAeAO\u0009ej\u0000jC\r\u000fl}IcYO\u0012k/Pj_\u0008Pda\u0000#Y\u0003lK\u001d\nKK\u0006\u0013 LLgY\u001c\u0014VF\u001a\u001a fN&G\u000e\u0014c/CjK\u001c\u000e7/\u0009}\u001a\u0012]%t\u0011{\u0003$VF\u001a\u001a fN&I\u0003\u001c~|\u0000eE\u001a\u0011i/Ni^O\u001fh/SrK\u001d\u0009hk\u001a&\u0007vF\u001a\u001adaS\u000eVF\u001a\u001a fN&F\u0000\u001cijR\u000cU_\u001f\u0018\u007flLgY\u001cG-\nvF\u001a\u001ada\u000elK\u001d\u0001=\u0003|C\u001f\u0002'\u0005\u0003}\u001a\u0012\u000bOD\u001b\u0018\u007fiAeO\u001cG$OF\u0003\u0018jnL&K\u000c\u001eh|S&^\u0000]}cUa\u0007\u0006\u0013-bAoDO\u001eanSu\u0017HE\u001b]l/Pj_\u0008Pda\u000e&g\n\u0009e`Du\u0010\u001eUI\u000e\u0013cfNa\n\u001a\u000eh}\u0000vF\u001a\u001a fN&L\u0000\u0011ijR<\n\u000cEF\u000e\u000e~/Pg^\u0007G-\u0009lK\u001dGkfLc\u0010 VF\u001a\u001a fN&\u000f\u001c]d|\u0000gF\u001d\u0018lkY&X\n\u001ad|TcX\n\u0019\u001cVF\u001a\u001a fN&G\u000e\u0014c/CjK\u001c\u000e-aOr\n\u0009\u0012xaD\u0003(\u0004@\"SY\n\u000f-\u007fLsMB\u0014c/FiF\u000b\u0018\u007f/DiO\u001c]c`T&O\u0017\u0014~{\u000bOD\u001b\u0018\u007fiAeO\u001cG\u0004(@\u000e\u000f\u0017HE\u001b]l/VgF\u0006\u0019-\u007fLsMB\u0014c5\u0000#Y\u0004(@\u000e\u000f)VF\u001a\u001a fN&I\u0003\u001c~|\u0000eE\u001a\u0011i/Ni^O\u001fh/IhY\u001b\u001cc{Ig^\n\u00197/,VF\u001a\u001a fN&G\u000e\u0014c/CjK\u001c\u000e-lOsF\u000b]c`T&H\n]daSrK\u0001\u0009dnTcN!VF\u001a\u001a fN&I\u001d\u0018l{IiDO\u001blfLcNA]@jTnE\u000b\u000e7\u0011JE\u000e\u0019daG&Z\u0003\u0008j\"Ih\u0010O\u0007vF\u001a\u001adaS%SY\n]]cUaC\u00011bnDcXG\u0015b|T*\n\u001c\u0004~{Ek\u0006O\u0011blAj\u0003\u0017#YO\u0014~/Ni^O\u001c-LaB\n\u001f\u0011xh\roD\u0012HEO\razG+C\u0001]ncAuYU]\u001fVF\u001a\u001a fN&@\u000e\u000f-lOsF\u000b]c`T&H\n]a`AbO\u000b\u0008KO\u001b\u0015bk\u001a&\u0003lK\u001d\u001c#YO\u0019bjS&D\u0000\u0009-jXrO\u0001\u0019-LAbz\u0003\u0008jfN";
            blobLength = blob.length();
            chunkLength = '\b';
            offset = -1;
            xorKey = 63;
            lastBlob = true;
        }
        strings = decoded;
        INSTANCE = new PluginLoader(null, new File[0], new File[0]);
    }

    private static String decode(String chunk, int xorKey) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 57;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 66;
                    break;
                case 4:
                    mask = 50;
                    break;
                case 5:
                    mask = 48;
                    break;
                default:
                    mask = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private FilenameFilter jarFileFilter() {
        if (FeatureFlags2.DebugMode.isEnabled()) {
            return ((dir, name) -> {
                if (strings[55].equals(FilenameUtils.getExtension(name))) {
                    return true;
                }
                return strings[28].equals(FilenameUtils.getExtension(name));
            });
        }

        return (dir, name) -> strings[18].equals(FilenameUtils.getExtension(name));
    }

    private PluginLoader() {
        throw new IllegalAccessError(strings[50]);
    }

    public PluginLoader(Context host, File[] system, File[] local) {
        this.host = host;
        for (File file : system) {
            AppLog.logger.debug(strings[6] + file);
            scan(file);
        }
        //scan user folder
        WatchKey[] tempWatch = new WatchKey[local.length];
        try {
            if (local.length > 0) {
                WatchService watchService = FileSystems.getDefault().newWatchService();
                for (int i = 0; i < local.length; i++) {
                    File file = local[i];
                    AppLog.logger.debug(strings[34] + file);
                    scan(file);
                    tempWatch[i] = file.toPath().register(watchService, StandardWatchEventKinds.ENTRY_CREATE,
                            StandardWatchEventKinds.ENTRY_MODIFY);
                    Scheduler.schedule(this::processWatchEvents, 500L);
                }
            }
        } catch (NoSuchFileException e) {
            AppLog.logger.warn(strings[40]);
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            tempWatch = new WatchKey[0];
        }
        watchKeys = tempWatch;
        if (DebugSettings.isDev()) {
            // Development plugin locations: a directory, the main class name and optionally library dirs.
            for (String sub : new String[0]) {
                String[] parts = sub.split(strings[27]);
                String path = parts[0];
                String pkgName = parts[1];
                Path p0 = Paths.get(strings[39] + path);
                String lib = null;
                if (parts.length == 3) {
                    lib = parts[2];
                }
                loadPluginFromDir(p0, pkgName, lib);

            }
        }
    }

    private void processWatchEvents() {
        if (watchKeys == null) {
            return;
        }
        for (WatchKey key : watchKeys) {
            for (WatchEvent watchEvent : key.pollEvents()) {
                Path p0 = (Path) key.watchable();
                Path full = p0.resolve((Path) watchEvent.context());
                if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                    loadPlugin(full.toAbsolutePath().toFile());
                }
                if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
                    unloadPlugin(getPluginName(full.toAbsolutePath().toFile()));
                }
            }
        }
    }

    public boolean hasPlugin(String name) {
        if (isRegistered(name)) {
            return true;
        }
        ClassLoader loader = getClass().getClassLoader();
        try {
            Class<?> pluginClass = loader.loadClass(ClassNames.resolve(name));
            if (pluginClass != null) {
                CadPlugin plugin = instantiatePlugin(pluginClass, loader);
                return name.equals(registerPlugin(plugin, loader)) && plugin.isLoaded();
            }
        } catch (ClassNotFoundException e) {
            AppLog.logger.debug(strings[52] + name);
        } catch (InstantiationException e) {
            AppLog.logger.debug(strings[45] + name);
        } catch (IllegalAccessException e) {
            AppLog.logger.debug(strings[1] + name);
        } catch (SecurityException e) {
            AppLog.logger.debug(strings[4] + name);
        } catch (IllegalArgumentException | InvocationTargetException e) {
            AppLog.logger.debug(strings[22] + name);
        }
        return false;
    }

    /**
     * Loads the plugin whose main class is named in the jar's manifest.
     *
     * @param file plugin jar
     * @return the plugin, or null
     */
    private CadPlugin loadJarPlugin(File file) {
        try (JarFile jar = new JarFile(file)) {
            Manifest mf = jar.getManifest();
            Attributes attr = mf.getMainAttributes();
            String mainClassName = attr.getValue(strings[19]);
            //Test main class name for null
            if (null == mainClassName) {
                return null;
            }

            URL url = new URL(strings[36] + file.getAbsolutePath() + strings[29]);
            URL[] urls = {url};
            ClassLoader loader = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());
            //Load main class
            if (null != mainClassName) {
                Class<?> cls = loader.loadClass(ClassNames.resolve(mainClassName));
                AppLog.logger.debug(strings[20] + classToString(cls));
                return instantiatePlugin(cls, loader);
            } else {
                AppLog.logger.error(String.format(strings[7]));
            }
        } catch (ClassNotFoundException x) {
            AppLog.logger.error(String.format(strings[38]));
        } catch (IOException ioe) {
            AppLog.logger.error(String.format(strings[9]));
        } catch (InstantiationException e) {
            AppLog.logger.error(String.format(strings[46]));
            AppLog.logger.error(AppLog.stackTrace(e));
        } catch (IllegalAccessException e) {
            AppLog.logger.error(String.format(strings[32]));
            AppLog.logger.error(AppLog.stackTrace(e));
        } catch (Exception e) {
            AppLog.logger.error(String.format(strings[53]));
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        AppLog.logger.error(String.format(strings[10]));
        return null;
    }

    /**
     * Loads a plugin from a development directory together with its library directories.
     *
     * @param path      plugin directory
     * @param packages  class name of the plugin main class
     * @param extraDirs library directories of the plugin, or null
     * @return the registered plugin or null.
     */
    private CadPlugin loadPluginFromDir(Path path, String packages, String extraDirs) {
        try {
            List<URL> urls = new ArrayList<>();
            urls.add(path.resolve(strings[13]).toUri().toURL());
            if (null != extraDirs) {
                for (String version : extraDirs.split("")) {
                    urls.addAll(collectJarUrls(path.resolve(version).toFile(), path.resolve(strings[15]).toFile()));
                }
            }

            URL[] urlsArr = new URL[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
                urlsArr[i] = urls.get(i);
            }
            URLClassLoader loader = URLClassLoader.newInstance(urlsArr, Thread.currentThread().getContextClassLoader());
            Class<?> cls = loader.loadClass(ClassNames.resolve(packages));
            CadPlugin plugin = instantiatePlugin(cls, loader);
            registerPlugin(plugin, loader);
            return plugin;
        } catch (MalformedURLException e) {
            e.printStackTrace(System.err);
        } catch (ClassNotFoundException e) {
            e.printStackTrace(System.err);
        } catch (InstantiationException e) {
            e.printStackTrace(System.err);
        } catch (IllegalAccessException e) {
            e.printStackTrace(System.err);
        } catch (IOException e) {
            e.printStackTrace(System.err);
        } catch (SecurityException e) {
            e.printStackTrace(System.err);
        } catch (IllegalArgumentException e) {
            e.printStackTrace(System.err);
        } catch (InvocationTargetException e) {
            e.printStackTrace(System.err);
        }
        return null;
    }

    public Collection<? extends URL> collectJarUrls(File libDir, File privateDir) throws IOException {
        List<URL> urls = new ArrayList<>();
        if (libDir.isDirectory()) {
            String[] jars = libDir.list(new ExtensionFilter2(this));
            Path home = getPluginDir();
            if (!home.toFile().exists()) {
                home.toFile().mkdirs();
            }
            Path lib = libDir.toPath();
            for (String local : jars) {
                File localFile = lib.resolve(local).toFile();
                File sys2 = home.resolve(local).toFile();
                if (!sys2.exists()) {
                    FileUtils.copyFile(localFile, sys2);
                }
            }
            String[] localJars = libDir.list(new ExtensionFilter2(this));
            privateDir.toPath();
            for (String local : localJars) {
                URL url = lib.resolve(local).toUri().toURL();
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Instantiates a plugin class with the given loader as context class loader.
     *
     * @return CadPlugin which will be null if plugin was not instantiated.
     */
    private CadPlugin instantiatePlugin(Class<?> pluginClass, ClassLoader loader) throws InstantiationException,
            IllegalAccessException, SecurityException, IllegalArgumentException, InvocationTargetException {
        CadPlugin result = null;
        Class<?> reflect = pluginClass;
        ClassLoader tcl = Thread.currentThread().getContextClassLoader();
        try {
            // In dev mode, copy the libraries named by the plugin's annotation
            if (DebugSettings.isDev() && pluginClass.isAnnotationPresent(LibraryLocation.class)) {
                File dest = getPluginDir().toFile();
                for (String libName : pluginClass.getAnnotation(LibraryLocation.class).libraryNames()) {
                    File dir = Paths.get(strings[14] + libName).toFile();
                    try {
                        collectJarUrls(dir, dest);
                    } catch (IOException e) {
                        AppLog.logger.debug(String.format(strings[0], dir, dest));
                    }
                }
            }
            if (!CadPlugin.class.isAssignableFrom(pluginClass)) {
                AppLog.logger.error(String.format(strings[51], classToString(pluginClass)));
            }
            Thread.currentThread().setContextClassLoader(loader);
            Object obj = pluginClass.newInstance();
            if (CadPlugin.class.isInstance(obj)) {
                result = CadPlugin.class.cast(obj);
            } else {
                AppLog.logger.warn(String.format(strings[56], classToString(pluginClass)));
            }
        } catch (Throwable t) {
            Thread.currentThread().setContextClassLoader(tcl);
            if (null == result) {
                AppLog.logger.debug(strings[47]);
                for (Method m : pluginClass.getDeclaredMethods()) {
                    AppLog.logger.debug(strings[54] + methodToString(m));
                }
                AppLog.logger.debug(strings[31]);
                for (Class<?> cls : pluginClass.getInterfaces()) {
                    AppLog.logger.debug(strings[12] + classToString(cls));
                }
                while (true) {
                    if (null == pluginClass || pluginClass.equals(Object.class)) {
                        break;
                    }
                    pluginClass = pluginClass.getSuperclass();
                    AppLog.logger.debug(strings[16] + classToString(pluginClass));
                }

            } else {
                AppLog.logger.debug(strings[3]);
            }
            throw t;
        }
        Thread.currentThread().setContextClassLoader(tcl);
        if (null == result) {
            AppLog.logger.debug(strings[33]);
            for (Method m : reflect.getDeclaredMethods()) {
                AppLog.logger.debug(strings[12] + methodToString(m));
            }
            AppLog.logger.debug(strings[41]);
            for (Class<?> cls : reflect.getInterfaces()) {
                AppLog.logger.debug(strings[12] + classToString(cls));
            }
            while (true) {
                if (null == reflect || reflect.equals(Object.class)) {
                    break;
                }
                reflect = reflect.getSuperclass();
                AppLog.logger.debug(strings[25] + classToString(reflect));
            }
        } else {
            AppLog.logger.debug(strings[8]);
        }
        return result;
    }

    private static String methodToString(Method m) {
        return MessageFormat.format(strings[30], m.toGenericString());
    }

    private static String classToString(Class<?> c) {
        return MessageFormat.format(strings[21], c.getSimpleName(), c.getCanonicalName(), c);
    }

    /**
     * Temporarily load plugin to determine name.
     *
     * @param jar plugin jar
     * @return plugin name.
     */
    private String getPluginName(File jar) {
        return Optional.ofNullable(loadJarPlugin(jar))
                .map(CadPlugin::getName)
                .orElse(null);
    }

    /**
     * Returns user plugin dir.
     */
    private Path getPluginDir() {
        if (DebugSettings.isDev()) {
            return new File(strings[49]).toPath();
        }
        return Paths.get(Dates.getInstance().getDataDir()).resolve(strings[23]);
    }

    /** Currently does nothing.
     *  @param plugName name of the plugin
     */
    @SuppressWarnings("all")
    public void unloadPlugin(String plugName) {
    }

    /**
     * Registers a plugin and initializes it.
     *
     * @param plugin plugin to register
     * @param loader class loader of the plugin
     * @return plugin name, null is plugin is not registered
     */
    private String registerPlugin(CadPlugin plugin, ClassLoader loader) {
        if (null != plugin) {
            plugins.put(plugin.getName(), plugin);
            plugin.setClassLoader(loader);
            plugin.initialize(host, this);
            AppLog.logger.debug(strings[11] + plugin.getClass().getSimpleName());
            return plugin.getName();
        }
        return null;
    }

    public String loadPlugin(File jarFile) {
        AppLog.logger.debug(strings[48] + jarFile);

        CadPlugin plugin = this.loadJarPlugin(jarFile);
        if (!isValidPlugin(plugin)) {
            AppLog.logger.error(String.format(strings[43], jarFile.toString()));
            return null;
        }
        if (isRegistered(plugin.getName())) {
            AppLog.logger.error(String.format(strings[37], plugin.getName()));
            return plugin.getName();
        }
        if (!extractNestedJars(jarFile)) {
            AppLog.logger.error(String.format(strings[17], plugin.getName()));
            return null;
        }
        ClassLoader loader = plugin.getClass().getClassLoader();

        return registerPlugin(plugin, loader);
    }

    private boolean isRegistered(String name) {
        return plugins.getOrDefault(name, null) != null;
    }

    /**
     * Copies the nested jars of a plugin jar into the plugin dir.
     *
     * @param jarFile plugin jar
     * @return false if the jar could not be read
     */
    private boolean extractNestedJars(File jarFile) {
        try (JarFile jfile = new JarFile(jarFile)) {
            Enumeration<JarEntry> enumeration = jfile.entries();
            Path home = getPluginDir();
            File lib = home.toFile();
            if (!lib.exists()) {
                lib.mkdir();
            }
            while (enumeration.hasMoreElements()) {
                JarEntry entry = enumeration.nextElement();
                String name = entry.getName();
                if (name.endsWith(strings[42])) {
                    File dest = home.resolve(FilenameUtils.getName(name)).toFile();
                    if (!dest.exists()) {
                        try (InputStream is = jfile.getInputStream(entry)) {
                            dest.createNewFile();
                            @SuppressWarnings("resource")
                            OutputStream os = new BufferedOutputStream(new FileOutputStream(dest), 4096);
                            IOUtils.copy(is, os);
                            os.close();
                        } catch (Exception ex) {
                            AppLog.logger.debug(AppLog.stackTrace(ex));
                        }
                    }
                }
            }
            System.out.println(strings[35] + System.getProperty(strings[2]));
        } catch (IOException e) {
            AppLog.logger.debug(AppLog.stackTrace(e));
            return false;
        }
        return true;
    }

    private boolean isValidPlugin(CadPlugin plugin) {
        return !(null == plugin || !plugin.isAvailable());
    }

    /**
     * Scan directory for jar files to load plugins.
     *
     * @param dir directory or single jar
     */
    public void scan(File dir) {
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles(jarFileFilter());
            for (File file : files) {
                loadPlugin(file);
            }
        } else {
            loadPlugin(dir);
        }
    }

    static PluginLoader create(Context context) {
        return new PluginLoader(context, new File[0], new File[0]);
    }

    public static void main(String[] args) {
        System.out.println(strings[24]);
        PluginLoader loader = PluginLoader.create(null);
        loader.loadPlugin(new File(strings[26]));
    }

    public List<MenuEntry2> collect(Object subject) {
        List<MenuEntry2> menuItems = new ArrayList<>();

        collectInto(subject, menuItems);
        return menuItems;
    }

    public void collectInto(Object subject, List<MenuEntry2> menuItems) {

        for (Map.Entry<String, CadPlugin> entry : plugins.entrySet()) {
            entry.getValue()
                    .collect(subject, menuItems);
        }
    }

    public void scanPath(String path) throws IOException {
        collectJarUrls(new File(path), new File(""));
    }
}
