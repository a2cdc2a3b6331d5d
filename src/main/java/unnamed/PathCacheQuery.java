package unnamed;

import geometry.Vector32;

public class PathCacheQuery extends ItemQuery {

    private static final String[] table;

    // decodes the class's string table: each segment is preceded by its length
    static {
        String raw = "(ZFU;\"\u0004\u0011UFN!r\u001b\u0011XYX\u007fr\u0003\u0011OA\u001dl;\u001f\u0010\u001bS\u001dm3\u0007\r^B4RAIhr\u001f\u0010^\u0012Mr1\u0000\u001d_\u0012Ur&\u0018XOZ\\or\u0008\u0019I@D;3K\u000eZ^H~r\n\u0016_\u0012Zr$\u000e\u000b\u001bFU~;\u0019X\u0008v\u001dk=\u0002\u0016OA";
        String[] parts = new String[2];
        int count = 0;
        int pos = 0;
        char delim = '%';
        while (true) {
            String segment = raw.substring(pos, pos += delim);

            char[] chars = segment.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask = 0;
                switch (i % 7) {
                    case 0: mask = 44; break;
                    case 1: mask = 111; break;
                    case 2: mask = 102; break;
                    case 3: mask = 105; break;
                    case 4: mask = 79; break;
                    case 5: mask = 6; break;
                    default: mask = 63; break;
                }
                chars[i] = (char) (chars[i] ^ (84 ^ mask));
            }
            parts[count++] = new String(chars).intern();

            if (pos >= raw.length()) {
                break;
            }
            delim = raw.charAt(pos++);
        }
        table = parts;
    }

    @Override
    public Messages getKey() {
        return new Messages(table[0]);
    }

    @Override
    public String getDescription() {
        return table[1];
    }

    public Vector32 getPointAt(int i) {
        Component2 obj = items.get(i);
        if (obj instanceof Hit) {
            return ((Hit) obj).getPosition();
        } else {
            return null;
        }
    }

    @Override
    public boolean isAcceptable(Object obj) {
        if (obj instanceof Hit hit) {
            return hit.getValue() != null;
        } else {
            return false;
        }
    }

}
