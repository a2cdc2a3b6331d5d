package unnamed;

import java.util.List;

/** The map entries of an item's context menu: "Show in map" centres the map views on the item. */
public final class MapMenuBuilder {
    private MapMenuBuilder() {
    }

    public static void addMapItems(FileStats stats, List<MenuEntry2> items) {
        Context context = Context.current();
        Bounds b = stats.getBounds();
        if (context == null || !Bounds.isValid(b)) {
            return;
        }
        items.add(new MenuItem("Show in map", "map", () -> {
            for (FlagUtil view : context.getAllViews()) {
                if (view instanceof ProjectSource map) {
                    map.centerOn((b.min().x + b.max().x) / 2, (b.min().y + b.max().y) / 2, map.getScale());
                }
            }
        }));
    }
}
