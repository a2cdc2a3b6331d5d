package unnamed;

/**
 * Holds option flags and sizes.
 */
public class Settings3 {

    /**
     * The default for 'title'
     */
    private static final String defaultTitle;

    /**
     * Returns the limit
     */
    public static int getLimit() {
        return limit;
    }

    public boolean verbose = false;
    public boolean debug = false;
    public boolean strict = false;
    public boolean compact = false;
    public boolean sorted = false;
    public boolean wrap = true;
    public boolean visible = true;
    public double scale = 0;
    public String title = defaultTitle;
    public boolean enabled = true;
    public boolean showGrid = true;
    public boolean animate = true;
    public boolean locked = false;
    public boolean trim = true;
    public boolean logging = false;
    public boolean cache = false;
    public boolean secure = false;
    public boolean async = false;
    public int bufferSize = 1024;
    public int maxColor = 255;
    public int pageSize = 4096;
    public boolean focus = true;
    public boolean readOnly = false;
    public int chunkSize = 4096;
    public boolean hidden = false;
    public boolean dirty = false;
    public int mode = 0;

    private static int limit;

    static {
        // Decode the default title
        char[] value = "ulNM_v\u001aD".toCharArray();
        for (int i = 0; i < value.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 114;
                    break;
                case 2:
                    mask = 74;
                    break;
                case 3:
                    mask = 84;
                    break;
                case 4:
                    mask = 91;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 15;
                    break;
            }
            value[i] = (char) (value[i] ^ (112 ^ mask));
        }

        defaultTitle = new String(value).intern();
        limit = 10000;
    }

    /**
     * Sets the limit
     */
    public static void setLimit(int limit) {
        (Settings3.limit) = limit;
    }


}
