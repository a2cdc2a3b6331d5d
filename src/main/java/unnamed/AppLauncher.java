package unnamed;

/** Run on the event thread by the authors' mains of the schedule windows: starts the program (MainApplication). */
public class AppLauncher implements Runnable {
    @Override
    public void run() {
        MainApplication.main(new String[0]);
    }
}
