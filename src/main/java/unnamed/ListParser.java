package unnamed;

import java.util.ArrayList;

/** Reads settings written as text: a map is "key=value; key=value", a list of maps is maps joined by "|". */
public final class ListParser {

    private ListParser() {
    }

    public static ArrayList<ConfigMap> parseList(String text) {
        ArrayList<ConfigMap> list = new ArrayList<>();
        for (String part : text.split("\\|")) {
            if (!part.isBlank()) {
                list.add(parseConfig(part));
            }
        }
        return list;
    }

    public static ConfigMap parseConfig(String text) {
        ConfigMap map = new ConfigMap();
        map.parse2(text);
        return map;
    }
}
