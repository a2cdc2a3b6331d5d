package unnamed;

/** The look-and-feel themes the program offers: the JTattoo themes and Nimbus, in the order of LookAndFeelSetup's lists. */
public enum LookAndFeelType {
    AERO("Aero", "com.jtattoo.plaf.aero.AeroLookAndFeel"),
    FAST("Fast", "com.jtattoo.plaf.fast.FastLookAndFeel"),
    MCWIN("McWin", "com.jtattoo.plaf.mcwin.McWinLookAndFeel"),
    ALUMINIUM("Aluminium", "com.jtattoo.plaf.aluminium.AluminiumLookAndFeel"),
    GRAPHITE("Graphite", "com.jtattoo.plaf.graphite.GraphiteLookAndFeel"),
    HIFI("HiFi", "com.jtattoo.plaf.hifi.HiFiLookAndFeel"),
    NOIRE("Noire", "com.jtattoo.plaf.noire.NoireLookAndFeel"),
    TEXTURE("Texture", "com.jtattoo.plaf.texture.TextureLookAndFeel"),
    NIMBUS("Nimbus", "javax.swing.plaf.nimbus.NimbusLookAndFeel");

    private final String name;
    private final String className;

    LookAndFeelType(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public static LookAndFeelType fromIndex(int index) {
        return values()[index];
    }

    public int getIndex() {
        return ordinal();
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    /** The theme's name, as it is saved and read back at the next start. */
    @Override
    public String toString() {
        return name;
    }
}
