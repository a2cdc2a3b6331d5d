package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GeometryProperties extends AbstractPanelFactory {

    @Override
    public List<Node3> buildExtraItems(Handle model) {
        ToolbarLayoutBuilder h = ComponentUtil.defaultBuilder();
        List<Node3> list = new ArrayList<>();

        list.add(new Item3(new Messages(strings[2]), GeometryMeasure.HEIGHT, model, h));
        list.add(new Item3(new Messages(strings[3]), GeometryMeasure.AREA, model, h));
        list.add(new Item3(new Messages(strings[1]), GeometryMeasure.AREAUV, model, h));
        list.add(new Item3(new Messages(strings[0]), GeometryMeasure.VOLUME, model, h));
        list.addAll(super.buildExtraItems(model));
        return list;
    }
	
	private final static String[] strings;
    // Decodes the string table from two encoded parts
    static {
    	String[] strs = new String[4];
    	int strsIndex = 0;

    	String s = "\u0019B\\,\u0003*0*CS5\u0001<u+\rR N;x*\rC1\u000f?uc\rS,\u000c&so@U-\u001c*c";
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
            s = "$E.\u0006\"\u0014OK3o\u00155\u0010\u000e\u001eu.\u000e$\u0002\u000e\u0005vv\u0013%\u0003KQz`G#\u0000[\u0010akG=\u0014Z\u0003v}\u00069vg\u00008\u0005\u00040ak\u0006";
            clen = s.length();
            len = 45;
            i = -1;
            seed = 71;
        }

    	strings = strs;
    }

}
