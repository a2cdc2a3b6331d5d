package unnamed;

/** The settings file a project is saved to: the project's own (.myp) or that of a site. */
public enum SaveTarget {
    MYP,
    SITE_MYP;

    public String getFileName() {
        return this == SITE_MYP ? Settings.getSiteLaunchFileName() : Settings.getLaunchFileName();
    }
}
