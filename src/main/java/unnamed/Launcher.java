package unnamed;

/**
 * The obfuscator's flow guards that several classes test and reset (a launcher instance and argument arrays); run,
 * it opens the schedule window on an empty schedule project (ScheduleFrame2's main).
 */
public class Launcher implements Runnable {

    private static final Launcher instance = new Launcher();
    private static Launcher[] cache = {instance};
    private static String[] entries = new String[0];

    public static Launcher current() {
        return instance;
    }

    public static Launcher getInstance() {
        return instance;
    }

    public static Launcher[] getCache() {
        return cache;
    }

    public static String[] getEntries() {
        return entries;
    }

    public static void launch(String[] args) {
        entries = args;
    }

    public static void start(String[] args) {
        entries = args;
    }

    @Override
    public void run() {
        ScheduleFrame frame = new ScheduleFrame(new Project2(Context.current()));
        frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        frame.setVisible(true);
    }
}
