package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class TabbedPanels {

    public static final String TITLE_KEY;
    public static final String ICON_KEY;
    public static final String TOOLTIP_KEY;
    public static final String PREFIX_KEY;
    public static final String NAME_KEY;
    public static final int DEFAULT_SIZE = 18;
    public static Color HIGHLIGHT_COLOR;
    protected final static String[] DEFAULT_TABS;
    protected JPanel container;
    protected JTabbedPane tabbedPane = null;
    private JPanel currentPanel = null;
    private static final String[] STRINGS;

    public TabbedPanels(JPanel container) {
        this.container = container;
    }

    public JPanel createTablePanel(TabContext ctx, ConfigMap settings, DataTable table) {

        String name = ctx.getName();

        ctx.setTable(table);

        table.setData(ctx.getDataSource().getData());

        OwnedObservable[] f = DataTable.getObservables();

        table.setAutoCreateRowSorter(true);
        table.setHorizontalScrollEnabled(true);
        table.setFilter(null);

        // Tab names come from the settings, one per character, or else the defaults are used.
        String[] tabNames = DEFAULT_TABS;

        String tn = getString(settings, name);
        if(tn != null)
            tabNames = tn.split(",");

        FilterPanel filterPanel = new FilterPanel(ctx.getDataSource(), tabNames);
        filterPanel.setTable(table);

        ToolbarLayoutBuilder cl = new ToolbarLayoutBuilder(STRINGS[1], STRINGS[17], STRINGS[12]);
        final JPanel p = new JPanel(cl.build());

        p.add(filterPanel, STRINGS[14]);
        p.add(new JScrollPane(table), STRINGS[24]);

        addTab(p, ctx.getTitle(), ctx.getIcon(), ctx.getTooltip());

        if(f == null)
            OwnedObservable.setCache(new String[4]);

        return p;
    }

    // Adds a new tab to the panel.
    public void addTab(JPanel panel, String title, Icon icon, String tooltip) {

        if(tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            container.add(tabbedPane);
        }

        currentPanel = panel;
        tabbedPane.addTab(title, icon, panel, tooltip);
    }


    // Creates a new empty panel (without the table or the toolbar).
    public JPanel createEmptyPanel(TabSource ctx) {

        JPanel p = new JPanel(new BorderLayout());

        addTab(p, ctx.getTitle(), null, ctx.getTooltip());
        return p;
    }

    public void removeTabbedPane() {
        if(getCurrentPanel() != null && tabbedPane != null && tabbedPane.getTabCount() <= 1) {
            container.remove(tabbedPane);
            tabbedPane.removeTabAt(0);
            tabbedPane = null;
            container.add(getCurrentPanel());
        }
    }

    // Reads all possibly settings and adds them to the map.
    public static ConfigMap mergeSettings(ConfigMap src, ConfigMap dst, String tabName) {

        String tn = (Checks.isEmpty(tabName) ? "" : "" + tabName);
        String l = STRINGS[6] + tn, n = STRINGS[0] + tn, lb = STRINGS[9] + tn, s = STRINGS[23] + tn;

        if(dst == null)
            dst = new ConfigMap();

        if(src.containsKey(l))
            dst.put(l, ((String)src.get(l)).split(","));
        if(src.containsKey(lb)) {
            String lbs = (String) src.get(lb);
            if (lbs != null)
                dst.put(lb, ListParser.parseList(lbs));
        }

        if(src.containsKey(s))
            dst.put(s, ListParser.parseConfig((String)src.get(s)));

        if(src.containsKey(n))
            dst.put((String)src.get(n), tn);
        return dst;
    }

    // Looks up the entry for the tab, falling back to the general entry.
    public static String[] getStringArray(ConfigMap settings, String tabName) {

        if(settings == null)
            return null;

        String v = STRINGS[18] + (Checks.isEmpty(tabName) ? "" : "" + tabName);
        String[] a = (String[]) settings.get(v);

        return (a == null ? (String[])settings.get(STRINGS[13]) : a);
    }

    // Looks up the entry for the name, falling back to the general entry.
    public static List<ConfigMap> getList(ConfigMap settings, String name) {

        if(settings == null)
            return null;

        String v = STRINGS[19] + (Checks.isEmpty(name) ? "" : "" + name);
        List<ConfigMap> l = (List<ConfigMap>)settings.get(v);

        return (l == null ? (List<ConfigMap>)settings.get(STRINGS[5]) : l);
    }

    // Looks up the nested settings for the name, falling back to the general entry.
    public static ConfigMap getSubSettings(ConfigMap settings, String name) {

        if(settings == null)
            return null;

        String v = STRINGS[2] + (Checks.isEmpty(name) ? "" : "" + name);
        ConfigMap s = (ConfigMap)settings.get(v);

        return (s == null ? (ConfigMap)settings.get(STRINGS[22]) : s);
    }

    public static String getString(ConfigMap settings, String name) {

        String v = STRINGS[20] + (Checks.isEmpty(name) ? "" : "" + name);
        return (String)settings.get(v);
    }

    // Parses the setting, or returns DEFAULT_SIZE when it is missing.
    public static int getInt(ConfigMap settings, String name) {

        if(settings == null)
            return TabbedPanels.DEFAULT_SIZE;

        String n = STRINGS[7] + (Checks.isEmpty(name) ? "" : "" + name);

        return (settings.containsKey(n) ? Integer.parseInt((String)settings.get(n)) : TabbedPanels.DEFAULT_SIZE);
    }

    // Returns false only when the setting is present and matches the disabling value.
    public static boolean getBoolean(ConfigMap settings, String name) {

        if(settings == null)
            return true;

        String v = STRINGS[21] + (Checks.isEmpty(name) ? "" : "" + name);

        return !(settings.containsKey(v) && ((String)settings.get(v)).equalsIgnoreCase(STRINGS[10]));
    }

    public static String getSetting(ConfigMap settings, String name) {

        if (settings == null)
            return null;

        name = Checks.isEmpty(name) ? "" : "" + name;
        return ((String)settings.get(STRINGS[4] + name));
    }

    public JPanel getCurrentPanel() {
        return currentPanel;
    }
    public Component getComponent() { // Get the tabbed pane or, if it's not instantiated yet, the current panel

        return (tabbedPane != null ? tabbedPane : currentPanel);
    }

    // Undoes the XOR applied to each packed chunk.
    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0: mask = 74; break;
                case 1: mask = 33; break;
                case 2: mask = 102; break;
                case 3: mask = 114; break;
                case 4: mask = 117; break;
                case 5: mask = 41; break;
                default: mask = 61; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[25];
        int count = 0;

        // Each chunk is preceded by a character holding its length.
        String packed = "w\u0009M\u0015X\u0009\u0007s\u0004NB\u0012\u000e\u0015n\r\u0001\u0006X\u000f]TK=\rw\u0009M\u0015O\u0005\u0000w\u0001A\\ON\u0005O\u0009M^P\nw\u0009M\u0015J\u0001\u0018v\r\u0001\u000bw\u0009M\u0015_\u000f\u0018v\u0005AH\u000bw\u0009M\u0015H\u0009\u0000o\r\\\u0015\u0009w\u0009M\u0015O\u0009\u000efF\u0009w\u0009M\u0015U\u0003\u001bmF\u000cw\u0009M\u0015_\u000f\u0018v\u0005AH\u0012\u0005e\u0009CHY\u0004W\u0011_^\u0008j\u0006\\^H\u0013T3\nw\u0009M\u0015H\u0009\u0000o\r\\\u000e`\rCW\u001cPT3DHIS\u0017\u000c\u0009w\u0009M\u0015R\u0001\u0019fF\u0004M\u0009B^\u0008X5t\\N\u000f\u0003^\u000bw\u0009M\u0015H\u0009\u0000o\r\\\u0015\u000cw\u0009M\u0015_\u000f\u0018v\u0005AH\u0012\u000bw\u0009M\u0015Z\u0009\u0018w\r]\u0015";
        int packedLength = packed.length();
        char chunkLength = '\u0011';
        int offset = -1;
        while (true) {
            offset++;
            decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 73);
            if ((offset += chunkLength) >= packedLength)
                break;
            chunkLength = packed.charAt(offset);
        }

        packed = "5K\u000fW\u0018KZ5O\u001fW\u001cCDoY\u0005\u0016\u0009L\u0018\u000c5K\u000fW\rGB5C\u0003\u001e\r\r5K\u000fW\rGB5C\u0003\u001e\r\u000c\r\"O\u0001\u0015^\u0012\u0016p\u0006\n\u000b\u0011U";
        packedLength = packed.length();
        chunkLength = '\u0015';
        offset = -1;
        while (true) {
            offset++;
            decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 11);
            if ((offset += chunkLength) >= packedLength)
                break;
            chunkLength = packed.charAt(offset);
        }

        STRINGS = decoded;

        NAME_KEY = STRINGS[15];
        TITLE_KEY = STRINGS[18];
        PREFIX_KEY = STRINGS[2];
        ICON_KEY = STRINGS[8];
        TOOLTIP_KEY = STRINGS[19];

        HIGHLIGHT_COLOR = new Color(0.0F, 0.5F, 0.0F);
        DEFAULT_TABS = new String[]{STRINGS[16], STRINGS[11], STRINGS[3]};
    }
}
