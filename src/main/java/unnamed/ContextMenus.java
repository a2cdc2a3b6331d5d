package unnamed;

import java.util.List;

public class ContextMenus {

    private static final String labels[];

    public static final String defaultLabel;

    // Decodes the label table; the second block uses its own key.
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "";
        int dataLength = ""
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
            data = "";
            dataLength = ""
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
            () -> context.apply(stats, null, false, Settings4.flagVv)));
        outMenuItems.add(new MenuSeparator());
    }

    public static void addDrawnInMapMenuItems(List<MenuEntry2> outMenuItems, final FileStats stats) {
        boolean inMode = ContextMenu.isEnabledMode();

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

        CameraView3D cameraView3D = context.getCameraView();
        if (cameraView3D != null) {
            outMenuItems.add(new MenuItem(new Messages(labels[15]), false, labels[6], () -> context.apply(coloredItem, cameraView3D)));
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
