package unnamed;

import java.util.List;

/** A CAD plug-in for the tests: it offers one context-menu entry that names its subject. */
public class SamplePlugin extends CadPlugin {
    @Override
    public String getName() {
        return "sample";
    }

    @Override
    public void collect(Object subject, List<MenuEntry2> menuItems) {
        menuItems.add(new MenuItem("Sample on " + subject, "", () -> { }));
    }
}
