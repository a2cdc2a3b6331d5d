package unnamed;

/** The program's banner in the log of a developer's test run. */
public final class Logo {
    private Logo() {
    }

    /** Logs the program's name and version, and the lines given (null ones left out). */
    public static void show(String[] lines) {
        AppLog.logger.info(AppInfo.getTitle() + " " + AppInfo.getVersion());
        for (String line : lines) {
            if (line != null) {
                AppLog.logger.info(line);
            }
        }
    }
}
