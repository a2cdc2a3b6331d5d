package unnamed;

import java.nio.file.Files;

/** Holds the program's open project: the one a start resolves, which is also the user's session. */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    private final java.util.List<KeyEventHandler> handlers = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A view told of the model's selection, hover and view changes. */
    public void register(KeyEventHandler handler) {
        handlers.add(handler);
    }

    public void fire(ChangeEvent2 event) {
        handlers.forEach(h -> h.onModelEvent(event));
    }

    /** The session of the open project, null before one is open. */
    public UserSession getSession() {
        return ProjectRegistry.current();
    }

    /**
     * Opens the project of the start's folder and makes it the one in use; null when the folder does not exist, or
     * when the project is protected and its licence file does not let it open (LicenseChecker says why).
     */
    public static Config2 resolve(Config config, Settings settings, ProfileStore profile) {
        if (config.getProjectPath() == null || !Files.isDirectory(config.getProjectPath())) {
            return null;
        }
        Project project = Project.of(config.getProjectPath(), true);
        try {
            if (project.isUsable()) {
                project.checkLicense(settings);
            }
        } catch (LicenseException e) {
            AppLog.logger.error(e.getMessage());
            return null;
        }
        ProjectRegistry.getInstance().register(project);
        return project;
    }
}
