package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A project's validation setting: its mode (a {@link ValidationMode} name) and its members, each with a role (a
 * {@link ValidationMode2} name). A project without members is open to every user.
 */
public class ConfigEntry {
    private final Object value;
    private final Map<String, String> members;

    public ConfigEntry(Object value, Map<String, String> members) {
        this.value = value;
        this.members = new LinkedHashMap<>(members);
    }

    /**
     * From the texts of a settings file: the mode, and the members as "name:ROLE" separated by commas (a name
     * without a role is a USER).
     */
    public static ConfigEntry parse(String mode, String memberList) {
        Map<String, String> members = new LinkedHashMap<>();
        if (memberList != null) {
            for (String m : memberList.split(",")) {
                String[] p = m.trim().split(":", 2);
                if (!p[0].isEmpty()) {
                    members.put(p[0], p.length > 1 ? p[1].trim() : ValidationMode2.USER.name());
                }
            }
        }
        return new ConfigEntry(mode == null || mode.isEmpty() ? ValidationMode.DEFAULT.name() : mode, members);
    }

    public Object getValue() {
        return value;
    }

    /** The role of the user; a user the project does not list is a USER. */
    public String getValue(String user) {
        return members.getOrDefault(user, ValidationMode2.USER.name());
    }

    /** Whether the user may open the project. */
    public boolean verify(String user) {
        return members.isEmpty() || members.containsKey(user);
    }

    /** The members as "name:ROLE". */
    public List<String> getEntries() {
        List<String> list = new ArrayList<>();
        members.forEach((name, role) -> list.add(name + ":" + role));
        return list;
    }
}
