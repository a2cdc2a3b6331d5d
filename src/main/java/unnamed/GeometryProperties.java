package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GeometryProperties extends PropertyListBase {

    @Override
    public List<Node3> getProperties(Handle model) {
        ToolbarLayoutBuilder h = ChangeBinder.createLayout();
        List<Node3> list = new ArrayList<>();

        list.add(new Item3(new Messages(strings[2]), GeometryMeasure.HEIGHT, model, h));
        list.add(new Item3(new Messages(strings[3]), GeometryMeasure.AREA, model, h));
        list.add(new Item3(new Messages(strings[1]), GeometryMeasure.AREAUV, model, h));
        list.add(new Item3(new Messages(strings[0]), GeometryMeasure.VOLUME, model, h));
        list.addAll(super.getProperties(model));
        return list;
    }
	
	private final static String[] strings;
    // Decodes the string table from two encoded parts
    static {
    	String[] strs = new String[4];
    	int strsIndex = 0;

    	String s = "";
        int clen = s.length();
        int len = 42;
        int i = -1;
        int seed = 121;
        boolean second = false;

        while (true) {
            i++;
            char[] chars = s.substring(i, i + len).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 84;
                        break;
                    case 2:
                        mask = 73;
                        break;
                    case 3:
                        mask = 32;
                        break;
                    case 4:
                        mask = 23;
                        break;
                    case 5:
                        mask = 54;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (seed ^ mask));
                j++;
            } while (j < chars.length);
            strs[strsIndex++] = new String(chars).intern();
            if ((i += len) < clen) {
                len = s.charAt(i);
                continue;
            }
            if (second) {
                break;
            }
            second = true;
            s = "";
            clen = s.length();
            len = 45;
            i = -1;
            seed = 71;
        }

    	strings = strs;
    }

}
