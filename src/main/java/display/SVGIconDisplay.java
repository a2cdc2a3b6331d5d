package display;

/** Whether icons are drawn from their SVG files: only when the SVG renderer (Batik) is on the class path. */
public final class SVGIconDisplay {

    private static final boolean enabled = rendererPresent();

    private SVGIconDisplay() {
    }

    private static boolean rendererPresent() {
        try {
            Class.forName("org.apache.batik.anim.dom.SAXSVGDocumentFactory", false, SVGIconDisplay.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
