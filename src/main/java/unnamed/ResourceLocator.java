package unnamed;

import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Class for accessing resources (images and similar) through the class loader,
 * relative to a configurable base path.
 */
public class ResourceLocator {

    private static final String DEFAULT_PREFIX;

    private static final String ICON_NAME;

    private static final String LOGO_NAME;

    private static final String SPLASH_NAME;

    private static final String DEFAULT_SUFFIX;

    private static final String CONFIG_NAME;
    private static final String APP_NAME;
    private static final String FALLBACK_NAME;

    private static final String SUFFIX_NAME;

    private static String basePath;                                     // Context dependent base path
    private static boolean fallbackEnabled;
    private static final String[] strings;

    static {
        // Decode the string table in two passes
        String[] decoded = new String[36];
        int count = 0;
        String data = ">\u001f8#fd\u000c4^<+n\u001e\u0013\u0011\"+feB?\u0000)+)e\n5P)=}t\u0010>\u0011 eox\u000e5P\u0001\u000c";
        int dataLength = data.length();
        char partLength = '\f';
        int pos = -1;
        setFallbackEnabled(false);
        int key = 117;
        boolean lastPass = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 57;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 100;
                        break;
                    default:
                        mask = 23;
                        break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastPass) {
                break;
            }
            data = "LQay\"&Ze\u0009su<-\u001bgHxyp Zz\u0009tr?<Sl[5\u007f1;^3\u0009\u00023\u0009\u0008eFrs~8Un\u0015`Dt{5;\u0014eFrs\u000f$Z{Np2 &\\\u001f[Lfs%:Xl\u0009{}=-\u001bm@sz5:H)@{<3)Hl\u00135\u0004o@yy\u0005`Jzr\u000f\u0014[Lfs%:Xl\u0009{s$h]f\\{xjh\u0013`Dt{5;\u0014hYeC4)Ib\u0007er7\u000cgFaz?=Um\u0007er7\u001e[Lfs%:XlZ5}\"-\u001beFzw5,\u001b|Y5i>,^{\u0009\u0001&\u0011`Dt{5;\u0014zYy}# \u0015yGr\u0004\u0000Ha<\u0004o@yy\u000e`Dt{5;\u0014hYe2 &\\\u0003hYe\u000e`Dt{5;\u0014hYe2 &\\\u0004'Y{{\u0005)\u0009thp\u0014`Dt{5;\u0014eFrs\u000f,Z{B;l>/\u000coHyp2)Xb\u0007er7(LQay\"&Ze\u0009su<-\u001bgFa<6'NgM9<%;RgN5n5;T|[vyp\u000f)@f<?&\u001bm@fwp)H)\u00023\u0009\u0015JH{r?<\u001b{Ltxp:^zF`n3-\u001b\nzYy}# \u0015yGr\u000f)@f<?&\u001bm@fwp)H)\u0007hYe2 &\\ [Lfs%:Xl\u0009{}=-\u001b~@atp)\u001bkHvw#$ZzA/<\u0011jF{z9/\u0015y[zl5:O`Lf\u001a`Dt{5;\u0014eFrs\u000f$Z{NpC4)Ib\u0007er7\u000f`Dt{5;\u0014eFrs~8Un";
            dataLength = data.length();
            partLength = '%';
            pos = -1;
            key = 44;
            lastPass = true;
        }
        strings = decoded;
        DEFAULT_SUFFIX = strings[21];
        ICON_NAME = strings[31];
        LOGO_NAME = strings[5];
        SPLASH_NAME = strings[29];
        APP_NAME = strings[19];
        CONFIG_NAME = strings[33];
        SUFFIX_NAME = strings[12];
        FALLBACK_NAME = strings[24];
        DEFAULT_PREFIX = strings[9];
        basePath = strings[14];
    }

    public static String getBasePath(){
        return basePath;
    }

    public static void setBasePath(String basePath){
        ResourceLocator.basePath = basePath;
    }

    public static URL getDefaultUrl() {
        AppContext context = AppContext.getCurrent();
        if (context == null) {
            return getResourceUrl(strings[18]);
        }
        return context.isAlternateStyle()
               ? getResourceUrl(strings[11])
               : getResourceUrl(strings[20]);
    }

    public static Icon getDefaultIcon(){
        return new ImageIcon(getDefaultUrl());
    }

    public static URL getVariantUrl(boolean isOpen) {
        AppContext context = AppContext.getCurrent();
        if (context != null && context.isAlternateStyle()) {
            return (isOpen) ? getResourceUrl(strings[34])
                   : getResourceUrl(strings[23]);
        }
        return (isOpen) ? getResourceUrl(strings[6])
               : getResourceUrl(strings[35]);
    }

    public static Icon getVariantIcon(boolean isOpen) {
        return new ImageIcon(getVariantUrl(isOpen));
    }

    public static URL getSplashUrl(){
        return getResourceUrl(strings[15]);
    }

    public static Icon getSplashIcon(){
        return new ImageIcon(getSplashUrl());
    }

    public final static String getDefaultSuffix(){
        return SUFFIX_NAME;
    }

    public static Class<ResourceLocator> getOwnClass() {
        return ResourceLocator.class;
    }

    public static URL getPrefixedUrl(String prefix, String suffix) {
        return getResourceUrl(prefix + suffix);
    }

    @Nullable
    public static URL findResource(String name) {
        if (name == null){
            return null;
        }
        if ((DebugSettings.getDebug())
        && (name.contains(strings[2]))){
            AppLog.logger.error(strings[32] + name);
        }
        if (name.startsWith("/")){
            name = name.substring(1);
        }
        return getOwnClass().getClassLoader().getResource(name);
    }

    @Nullable
    public static URL getResourceUrl(String path) {
        if (path == null){
            return null;
        }
        return findResource(basePath + path);
    }

    /**
     * Get the URL of the resource with the given path relative to the base path.
     * @return the resource URL or null if the resource does not exist
     */
    @Nullable
    public static URL getPathUrl(Path path) {
        return getResourceUrl(FileUtil.toPathString(path) );
    }

    @Nullable
    public static URL findPathResource(Path path) {
        return findResource(FileUtil.toPathString(path) );
    }

    @Deprecated
    public static URL getLegacyUrl(String name) {
        return resolveUrl(name, true);  // true = report errors
    }

    @Deprecated
    public static URL resolveUrl(String name, boolean errorsWanted) {
        // First try resource
        boolean bg = isFallbackEnabled();
        URL url = getResourceUrl(name);
        resolve:
        {
            if (url != null) {
                url = resolveFileUrl(basePath, name, url, errorsWanted);
                if (!bg) {
                    break resolve;
                }
            }
            try {
                // Give file access a try
                if (name != null){
                    url = new File(name).toURI().toURL();
                }
            } catch (MalformedURLException ex) {
                AppLog.logger.debug(AppLog.format(ex));
            }
            // Resolve the URL further only when its protocol matches
            if (url != null) {
                if (!strings[8].equals(url.getProtocol())) {
                    break resolve;
                }
                url = resolveFileUrl(basePath, name, url, true);
                if (!bg) {
                    break resolve;
                }
            }
            url = getBaseUrl();
            if (errorsWanted) {
                if (name == null){
                    AppLog.logger.error(strings[13] + basePath);
                } else {
                    AppLog.logger.error(strings[10] + basePath + name);
                    if (bg) {
                        AppLog.logger.error(strings[13] + basePath);
                    }
                }
            }
            // Report the current stack trace
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (int i = 0; i < elements.length; i++) {
                String element = elements[i].toString();
                if (element.indexOf("") > -1) {
                    element = element.substring(element.indexOf(""), element.length());
                }
                if (AppLog.logger != null){
                    AppLog.logger.log(AppLog.STACK_LEVEL, strings[22] + element);
                    if (bg){
                        System.err.println(strings[16] + element);
                    }
                } else {
                    System.err.println(strings[16] + element);
                }
            }
        }
        if (Launcher.getInstance() == null) {
            setFallbackEnabled(!bg);
        }
        return url;
    }

    @Deprecated
    private static URL resolveFileUrl(String basePath, String name, URL url, boolean errorsWanted) {
        try {
            File sourceFile = new File(url.getFile());
            File sourceCanonicalFile = new File(url.getFile()).getCanonicalFile();
            // Compare: File name from URL vs. canonical file name.
            if (sourceFile.getName().equals(sourceCanonicalFile.getName())) {
                return url;
            }
            if (errorsWanted) {
                // The URL file name was not an exact match against the corresponding File name
                AppLog.logger.error(strings[7] + basePath + name + strings[26] + sourceCanonicalFile.getName());
            }
            url = findResource(basePath + strings[0]);
        } catch (IOException ex) {
            if (errorsWanted) {
                AppLog.logger.error(strings[28] + basePath + name + strings[4]  + ex.getMessage());
            }
            url = findResource(basePath + SUFFIX_NAME);
        }
        return url;
    }

    public static URL getBaseUrl() {
        return findResource(basePath + SUFFIX_NAME);
    }

    /**
     * Resolves an external file name to a URL, falling back to a module-local resource.
     */
    @Deprecated
    public static URL resolveExternalUrl(String url) {
        boolean bg = isFallbackDisabled();
        URL startUrl = null;
        try {
            if (url != null) {
                startUrl = new File(url).toURI().toURL();
            }
        } catch (MalformedURLException ex) {
            AppLog.logger.debug(AppLog.format(ex));
        }
        if (startUrl != null) {
            if (!strings[17].equals(startUrl.getProtocol())) {
                return startUrl;                            // Return external URL
            }
            try {
                File sourceFile = new File(startUrl.getFile());
                File sourceCanonicalFile = new File(startUrl.getFile()).getCanonicalFile();
                // Compare: File name from URL vs. canonical file name.
                if (!sourceFile.getName().equals(sourceCanonicalFile.getName())) {
                    // The URL file name was not an exact match against the corresponding File name
                    AppLog.logger.error(strings[3] + url + strings[30] + sourceCanonicalFile.getName());
                    startUrl = getResourceUrl(SUFFIX_NAME);
                }
                return startUrl;
            } catch (IOException ex) {
                AppLog.logger.error(strings[1] + url + strings[27] + ex.getMessage());
                startUrl = getResourceUrl(SUFFIX_NAME);
                if (bg) {
                    return startUrl;
                }
                Launcher.launch(new String[3]);
            }
        }
        // Return module-local resource
        startUrl = getResourceUrl(SUFFIX_NAME);
        if (url != null) {
            AppLog.logger.error(strings[25] + basePath + url);
        }
        return startUrl;
    }

    public static void setFallbackEnabled(boolean fallbackEnabled) {
        ResourceLocator.fallbackEnabled = fallbackEnabled;
    }

    public static boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public static boolean isFallbackDisabled() {
        return!isFallbackEnabled();
    }

}
