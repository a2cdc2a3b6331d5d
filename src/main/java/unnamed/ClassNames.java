package unnamed;

/** Turns a class name as written in a manifest or setting (binary name, path form, .class file) into a binary name. */
final class ClassNames {
    private static final String SUFFIX = ".class";

    private ClassNames() {
    }

    static String resolve(String name) {
        String n = name.trim();
        if (n.endsWith(SUFFIX)) {
            n = n.substring(0, n.length() - SUFFIX.length());
        }
        return n.replace('/', '.');
    }
}
