package unnamed;

/** Opens the feature matrix window of ExportWindow's own start, on the event thread. */
public class AppStarter implements Runnable {
    @Override
    public void run() {
        ExportWindow window = new ExportWindow();
        window.setLocationRelativeTo(null);
        window.setVisible(true);
    }
}
