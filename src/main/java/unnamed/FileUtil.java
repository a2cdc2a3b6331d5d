package unnamed;

/** File helpers. */
public class FileUtil {
    /** The empty path: no path chosen. */
    public static final java.nio.file.Path NO_PATH = java.nio.file.Paths.get("");

    /** The obfuscator's flow guard: null, the value with which FontComboBox keeps its recent fonts. */
    private static String token;

    public static String getToken() {
        return token;
    }

    /** The path that names nothing (""): no path chosen or found yet. */
    public static final java.nio.file.Path DEFAULT_PATH = java.nio.file.Paths.get("");
    public static final java.nio.file.Path EMPTY_PATH = DEFAULT_PATH;

    /** The user's settings folder (~/.mysurvey), as {@link Settings#getHomePath()} gives it. */
    public static final java.nio.file.Path CONFIG_DIR =
            java.nio.file.Paths.get(System.getProperty("user.home"), "." + AppConfig.PRODUCT.toLowerCase());

    /** The files of the folder (and, if {@code recursive}, of its subfolders) that the filter accepts, by name. */
    public static java.util.List<java.io.File> findFiles(java.io.File folder, FileFilter2 filter, boolean recursive) {
        java.util.List<java.io.File> found = new java.util.ArrayList<>();
        java.io.File[] files = folder.listFiles();
        if (files != null) {
            java.util.Arrays.sort(files);
            for (java.io.File f : files) {
                if (f.isDirectory()) {
                    if (recursive) {
                        found.addAll(findFiles(f, filter, true));
                    }
                } else if (filter.accept(f)) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    /** Whether a file may be written there: it has a name, is no folder, and is writable if it exists. */
    public static boolean isValidFile(java.io.File file) {
        return !file.getName().isEmpty() && !file.isDirectory() && (!file.exists() || file.canWrite());
    }

    /** The path with '/' between its names, as resource names are written. */
    public static String toPathString(java.nio.file.Path path) {
        return path.toString().replace(java.io.File.separatorChar, '/');
    }

    public static boolean isReadable(java.io.File file) {
        return java.nio.file.Files.isReadable(file.toPath());
    }

    /** Whether the file name ends with one of the extensions (given with their dots), in any case. */
    public static boolean matchesAny(java.nio.file.Path path, String[] extensions) {
        String name = path.getFileName().toString().toLowerCase(java.util.Locale.ROOT);
        for (String ext : extensions) {
            if (name.endsWith(ext.toLowerCase(java.util.Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** The path with the extension appended to its name (see {@link ExtensionFormat#format}), made absolute. */
    public static java.nio.file.Path withExtension(java.nio.file.Path path, String extension, boolean force) {
        return new ExtensionFormat(extension).resolve(path, force).toAbsolutePath();
    }

    /** Makes sure the folder exists, creating it (and its parents) when {@code create} is set; false when it is not there. */
    public static boolean prepareDir(java.nio.file.Path dir, boolean create) {
        if (create) {
            dir.toFile().mkdirs();
        }
        return java.nio.file.Files.isDirectory(dir);
    }

    /** Whether the path is given and there. */
    public static boolean exists(java.nio.file.Path path) {
        return path != null && java.nio.file.Files.exists(path);
    }

    /** Whether files can be made there: the nearest folder of the path that exists is writable. */
    public static boolean isWritable(java.nio.file.Path path) {
        java.nio.file.Path dir = path.toAbsolutePath();
        while (dir != null && !java.nio.file.Files.exists(dir)) {
            dir = dir.getParent();
        }
        return dir != null && java.nio.file.Files.isDirectory(dir) && java.nio.file.Files.isWritable(dir);
    }

    /** Makes the file's folder and removes an old file of the name. */
    public static void prepare(java.io.File file) throws java.io.IOException {
        java.nio.file.Files.createDirectories(file.toPath().toAbsolutePath().getParent());
        java.nio.file.Files.deleteIfExists(file.toPath());
    }

    /** The file of a new model named after the base name with the extension, in the folder (made when missing). */
    public static java.io.File createFile(String baseName, java.nio.file.Path folder, ExtensionFormat extension) {
        folder.toFile().mkdirs();
        return folder.resolve(extension.format(baseName, true)).toFile();
    }

    /** Makes the work folder: there, and empty unless {@code keep} is set. */
    public static void prepare(java.nio.file.Path folder, boolean keep) {
        try {
            if (!keep && folder.toFile().isDirectory()) {
                org.apache.commons.io.FileUtils.cleanDirectory(folder.toFile());
            }
            java.nio.file.Files.createDirectories(folder);
        } catch (java.io.IOException e) {
            AppLog.logger.error("Cannot prepare the folder " + folder + ": " + e.getMessage());
        }
    }

    /** Deletes the file or the folder, a folder with what it holds when {@code recursive} is set. */
    public static void cleanUp(java.nio.file.Path path, boolean recursive) {
        try {
            if (recursive) {
                org.apache.commons.io.FileUtils.deleteQuietly(path.toFile());
            } else {
                java.nio.file.Files.deleteIfExists(path);
            }
        } catch (java.io.IOException e) {
            AppLog.logger.error("Cannot delete " + path + ": " + e.getMessage());
        }
    }

    /** Makes the file's folder and the (empty) file itself; false when either cannot be made. */
    public static boolean ensureDirectory(java.io.File file) {
        file.getParentFile().mkdirs();
        try {
            return file.createNewFile() || file.isFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The text of the file (UTF-8), trimmed. */
    public static String readText(java.nio.file.Path file) throws java.io.IOException {
        return java.nio.file.Files.readString(file).trim();
    }

    /** When the file was last modified; {@code fallback} when it cannot be read. */
    public static java.util.Date getDate(java.nio.file.Path file, java.util.Date fallback) {
        try {
            return new java.util.Date(java.nio.file.Files.getLastModifiedTime(file).toMillis());
        } catch (java.io.IOException e) {
            return fallback;
        }
    }

    /** The file's name without its folders. */
    public static String fileName(java.nio.file.Path file) {
        return file.getFileName().toString();
    }

    /** The file's absolute path with "." and ".." steps taken out. */
    public static java.io.File normalize(java.io.File file) {
        return file.toPath().toAbsolutePath().normalize().toFile();
    }

    /** Makes the folder and the folders above it that are missing. */
    public static void createDirectories(java.nio.file.Path path) {
        try {
            java.nio.file.Files.createDirectories(path);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static java.io.File getFile(String path) {
        return new java.io.File(path);
    }

    /** The name without the suffix (ignoring case), or the name itself when it does not end with it. */
    public static String removeSuffix(String name, String suffix) {
        return name.toLowerCase().endsWith(suffix.toLowerCase()) ? name.substring(0, name.length() - suffix.length()) : name;
    }
}
