package unnamed;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Features of the program that can be switched on or off. Standard features are on, the others off; the system
 * property "features" (comma-separated names, "-name" to switch one off) changes that.
 */
public enum FeatureFlags2 {
    view3D(true, "3D view", "Shows the project in a 3D view"),
    ImportAutoload(true, "Autoload imports", "Loads imported files automatically"),
    ExportFormat_STEP(true, "STEP export", "Exports models in the STEP format"),
    ObjectConstruction(true, "Object construction", "Builds objects from fitted shapes"),
    AutoDetection(true, "Automatic detection", "Detects shapes in point clouds automatically"),
    VolumeObjectCreation(true, "Volume objects", "Creates volume objects from points"),
    CloudSegmentation(true, "Cloud segmentation", "Splits point clouds into segments"),
    DEMOL_VIEW(false, "Demolition view", "Shows the demolition view"),
    DEMOL_EDIT(false, "Demolition templates", "Offers the demonstration patch templates"),
    COLLISION(true, "Collision", "Detects collisions and calibrates measurements with a checkerboard"),
    TOUCH_SCREEN(false, "Touch screen", "Lays out the program for touch screens"),
    SMART_ONLY(false, "Smart mode only", "Offers only the smart mode"),
    MSCREATOR(false, "Model creator", "Offers the model creator tools"),
    MY4D_EXTENDED(false, "Extended 4D", "Shows the extended 4D settings"),
    RFTAG(false, "RF tags", "Places and reads RF tags"),
    Sharing(true, "Sharing", "Shares projects with other users"),
    Sharing2All(false, "Share with all", "Shares projects with all users"),
    SafeMode(false, "Safe mode", "Starts without plug-ins and saved views"),
    POCFeatures(false, "Trial features", "Shows features still on trial"),
    DebugMode(false, "Debug mode", "Shows debugging tools and labels");

    private static final List<String> SWITCHES = Arrays.asList(System.getProperty("features", "").split(","));

    private final boolean standard;
    private final String label;
    private final String description;

    FeatureFlags2(boolean standard, String label, String description) {
        this.standard = standard;
        this.label = label;
        this.description = description;
    }

    /** The editions whose licence lets the 3D view render (those the feature table of ExportWindow ticks). */
    public static final Set<EdfMode> EDITIONS_3D = EnumSet.of(EdfMode.DISCOVERPLUS, EdfMode.STANDARD, EdfMode.EXPERT,
            EdfMode.EDFAVANCEE);

    /**
     * Whether the feature is on: switched on, or standard and not switched off, in the licence type in force (see
     * {@link LicenseTypeState#check}): none in Undefined, the 3D view only in {@link #EDITIONS_3D}.
     */
    public boolean isEnabled() {
        EdfMode edition = LicenseTypeState.inForce();
        return SWITCHES.contains(name()) || standard && !SWITCHES.contains("-" + name()) && (edition == null
                || edition != EdfMode.UNDEFINED && (this != view3D || EDITIONS_3D.contains(edition)));
    }

    public boolean isAvailable() {
        return isEnabled();
    }

    public boolean isStandard() {
        return standard;
    }

    public String getName() {
        return name();
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public static boolean anyEnabled(FeatureFlags2... flags) {
        for (FeatureFlags2 f : flags) {
            if (f.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyEnabled(FeatureFlags2... flags) {
        return anyEnabled(flags);
    }
}
