package unnamed;

import java.util.List;

public class ContextMenus {

    private static final String labels[];

    public static final String defaultLabel;

    // Decodes the label table; the second block uses its own key.
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "\u00183GY\u0019rl\u0018#AU\u00031s\u0005)\u0007D\u00022m.1D[D-t\u0016\r??\\RP}y\u00195K\\\u000f9 \u00183GY\u0019rt\u0010&AP\u000b)s\u001e>\u0007G\u00054t\u0005\u000fK[\u0005(~.?NQ\u0017\u00183GY\u0019r~\u001e3]Z\u000f3n^4GT\u001f0\u007f\u001f$\u0004\"8G@\u000c\u00183GY\u0019r|\u001e<LR\u0018\u0017\u00183GY\u0019rt\u0010&AP\u000b)s\u001e>\u0007A\u00038mB4 \u00183GY\u0019rt\u0010&AP\u000b)s\u001e>\u0007D\u001e<n\u0018?FD55s\u00154MY\u0019\u00183GY\u0019rt\u0010&AP\u000b)s\u001e>\u0007C\u0005-E\u0015?_Y\u001f\u00183GY\u0019rt\u0010&AP\u000b)s\u001e>\u0007G\u00054t\u0005\u000fK[\u0005(~.?F\u001c\u00183GY\u0019rt\u0010&AP\u000b)s\u001e>\u0007C\u0005-E\u0015?_Y52t\u0015\u00183GY\u0019r~\u001e3]Z\u000f3n^%XS\u000b)\u007f\u000b99LRJ4tQ=IG\u0004> MY\n%5PCP}T\u001e$M\u0014!<IT\u000f}s\u001fp\\_\u000f})5p^^\u000f*\n99LRJ4tQcl\u000499LR";
        int dataLength = data
                .length();
        int chunkLength = '\u001d';
        int position = -1;
        int key = 33;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 9;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 124;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "mz\u0011\u0012Hx6\u0000;\u0000\u0014Du:\u001ao\u000b\u0015R68N~\u000e\\Cs7Ui\u0006\\Dn!Ui\u0017\nis\u000c\u000b\u0001\u007f?\u001a('\rn~\u001b\u0008\u001b6\u0006[i\r\u0015Oq\u000bis\u000c\u000b\u0001\u007f?\u001av\u0002\u000c\nn~\u001b\u0008\u001b6?Uu\u0006";
            dataLength = data
                    .length();
            chunkLength = '&';
            position = -1;
            key = 106;
            lastPart = true;
        }
        labels = decoded;
        defaultLabel = labels[3];
    }

    public static void addDrawnMenuItems(List<MenuEntry2> outMenuItems, final FileStats stats) {
        final Context context = Context.current();

        if (context == null) {
            return;
        }

        outMenuItems.add(new MenuItem(new Messages(labels[4]), false, labels[0],
            () -> stats.setDrawState(DrawState.DRAWN, true, true)));
        outMenuItems.add(new MenuItem(new Messages(labels[17]), false, labels[7],
            () -> stats.setDrawState(DrawState.DRAWN, false, true)));
        outMenuItems.add(new MenuItem(new Messages(labels[13]), true, labels[5],
            () -> context.open((Document3) stats, null, false, GlobalFlags.flagVv)));
        outMenuItems.add(new MenuSeparator());
    }

    public static void addDrawnInMapMenuItems(List<MenuEntry2> outMenuItems, final FileStats stats) {
        boolean inMode = ContextMenu.isEnabled();

        outMenuItems.add(new MenuItem(new Messages(labels[21]), false, labels[10],
            () -> stats.setDrawState(DrawState.DRAWN_IN_MAP, true, true)));
        outMenuItems.add(new MenuItem(new Messages(labels[12]), false, labels[8],
            () -> stats.setDrawState(DrawState.DRAWN_IN_MAP, false, true)));

        MapMenuBuilder.addMapItems(stats, outMenuItems);

        outMenuItems.add(new MenuSeparator());

        if (!inMode) {
            OwnedObservable.setCache(new String[3]);
        }
    }

    public static void add3DMenuItems(List<MenuEntry2> outMenuItems, final ColoredItem coloredItem) {
        final Context context = Context.current();
        if (context == null || !context.isActive()) {
            return;
        }

        CameraView3D cameraView3D = context.getFlags() instanceof CameraView3D view ? view : null;
        if (cameraView3D != null) {
            outMenuItems.add(new MenuItem(new Messages(labels[15]), false, labels[6], () -> context.placeItem(coloredItem, cameraView3D)));
        }

        outMenuItems.add(new MenuItem(new Messages(labels[19]), false, labels[9],
            () -> coloredItem.setDrawState(DrawState.DRAWN_IN_3D, true, true)));
        outMenuItems.add(new MenuItem(new Messages(labels[16]), false, labels[2],
            () -> coloredItem.setDrawState(DrawState.DRAWN_IN_3D, false, true)));
        outMenuItems.add(new MenuSeparator());
    }

    public static void addTextStyleMenuItems(List<MenuEntry2> outMenuItems, final ColoredItem coloredItem) {
        if (Context.current() == null || coloredItem == null) {
            return;
        }
        Boolean styleA = coloredItem.getStyleA();
        Boolean styleB = coloredItem.getStyleB();
        Boolean styleC = coloredItem.getStyleC();
        Boolean styleD = coloredItem.getStyleD();
        Boolean styleE = coloredItem.getStyleE();

        outMenuItems.add(new MenuItem(new Messages(labels[14]), labels[11], () -> {
            coloredItem.setStyles(false, false, false, styleD, styleE, true);
            coloredItem.update((item) -> item.setName(labels[1]));
            coloredItem.setStyles(styleA, styleB, styleC, styleD, styleE, true);
        }));
        outMenuItems.add(new MenuItem(new Messages(labels[20]), labels[3], () -> {
            coloredItem.setStyles(false, false, false, styleD, styleE, true);
            coloredItem.update((item) -> item.setName(labels[18]));
            coloredItem.setStyles(styleA, styleB, styleC, styleD, styleE, true);
        }));
        outMenuItems.add(new MenuItem(new Messages(labels[22]), labels[3], () -> {
            coloredItem.setStyles(false, false, false, styleD, styleE, true);
            coloredItem.update((item) -> item.setName(""));
            coloredItem.setStyles(styleA, styleB, styleC, styleD, styleE, true);
        }));

        outMenuItems.add(new MenuSeparator());
    }
}
