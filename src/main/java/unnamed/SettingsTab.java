package unnamed;

import javax.swing.ImageIcon;

/** The tabs of the preferences (SettingsDialog3), in the order they are added. */
public enum SettingsTab {
    GENERAL("General", "general"),
    SHARING("Folders", "folders"),
    BINDINGS("Key bindings", "keys"),
    INTERFACE("Interface", "interface"),
    SYSTEM("System", "system");

    private final String title;
    private final String iconName;

    SettingsTab(String title, String iconName) {
        this.title = title;
        this.iconName = iconName;
    }

    public String getTitle() {
        return Messages.get(title);
    }

    /** The tab's icon as it shows while another tab is selected. */
    public ImageIcon getIcon() {
        return IconLoader.loadIconFromFile("icons/settings/tabs/", iconName, 24);
    }

    public String getIconName() {
        return iconName;
    }

    /** The tab at this position, or null. */
    public static SettingsTab byIndex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
