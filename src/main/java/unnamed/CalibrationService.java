package unnamed;

/**
 * Calibration of real measurements with a printed checkerboard: the size of its squares and the gap between them,
 * in metres, and the switch of collision detection. A calibration is given in steps (apply without finishing); it is
 * running until a step finishes it, which keeps the values in the user preferences.
 */
public class CalibrationService {
    /** A square of 30 cm and a gap of 30 mm, the sliders' starting values. */
    public static final float DEFAULT_SIZE = 0.30f;
    public static final float DEFAULT_GAP = 0.03f;

    private static final String KEY_SIZE = "calibration.checkerSize";
    private static final String KEY_GAP = "calibration.checkerGap";
    private static final String KEY_COLLISION = "calibration.collision";

    private static CalibrationService instance;

    private float checkerSize;
    private float checkerGap;
    private boolean running;

    private CalibrationService() {
        checkerSize = AppConfig.PREFS.getFloat(KEY_SIZE, DEFAULT_SIZE);
        checkerGap = AppConfig.PREFS.getFloat(KEY_GAP, DEFAULT_GAP);
    }

    public static synchronized CalibrationService getInstance() {
        if (instance == null) {
            instance = new CalibrationService();
        }
        return instance;
    }

    /** Sets the size of a checkerboard square (metres); {@code finish} ends the calibration and keeps it. */
    public synchronized void apply(float size, boolean finish) {
        apply(null, size, finish);
    }

    /** Sets the gap between the squares and the size of a square (metres; null keeps the value). */
    public synchronized void apply(Float gap, Float size, boolean finish) {
        if (gap != null) {
            checkerGap = gap;
        }
        if (size != null) {
            checkerSize = size;
        }
        running = !finish;
        if (finish) {
            AppConfig.PREFS.putFloat(KEY_SIZE, checkerSize);
            AppConfig.PREFS.putFloat(KEY_GAP, checkerGap);
        }
    }

    /** Goes back to the starting values and keeps them. */
    public synchronized void reset() {
        apply(DEFAULT_GAP, DEFAULT_SIZE, true);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void setCollisionEnabled(boolean enabled) {
        AppConfig.PREFS.putBoolean(KEY_COLLISION, enabled);
    }
}
