package unnamed;

/** The title of a context menu: the name, as an entry that does nothing and cannot be picked. */
public class ActionEntry extends MenuItem {

    public ActionEntry(Messages title) {
        super(title, false, (javax.swing.Icon) null, () -> {
        });
        withEnabled(false);
    }
}
