package unnamed;

import java.util.Map;

/**
 * The project's object configurations: the active one (a set of named settings) is applied to the scene objects the
 * user picks, and an attachment's pose is written into it to make the object conform to it.
 */
public class ConfigManager {
    private ConfigMap activeConfiguration;

    public ConfigMap getActiveConfiguration() {
        return activeConfiguration;
    }

    public void setActiveConfiguration(ConfigMap configuration) {
        activeConfiguration = configuration;
    }

    /** Writes the attachment's position and orientation into the active configuration, if one is active. */
    public void conform(AttachmentRef ref) {
        if (activeConfiguration == null) {
            return;
        }
        activeConfiguration.put("position", ref.getPosition());
        activeConfiguration.put("orientation", ref.getOrientation());
    }

    /** Applies the configuration to an editable model body on top of {@code base}; marks the body changed. */
    public void applyConfiguration(ArchiveSource source, ConfigMap configuration, ConfigMap base) {
        if (!source.isEditable()) {
            return;
        }
        ConfigMap applied = base != null ? new ConfigMap(base) : new ConfigMap();
        applied.putAll(configuration);
        source.setUserDefinedCount(applied.size());
        source.setChanged(true);
    }

    /** Copies the configuration's settings into the item's properties. */
    public void applyItemConfiguration(ColoredItem item, ConfigMap configuration) {
        for (Map.Entry<Object, Object> e : configuration.entries()) {
            item.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()), true);
        }
    }
}
