package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.title.AbstractDockTitle;
import bibliothek.gui.dock.title.DockTitleVersion;

/** The plain title a {@link SimpleTitleFactory} answers; tells the factory's listeners when its text changes. */
public class DockTitleImpl extends AbstractDockTitle {
    private final SimpleTitleFactory factory;

    public DockTitleImpl(Dockable dockable, DockTitleVersion version, SimpleTitleFactory factory) {
        super(dockable, version);
        this.factory = factory;
    }

    @Override
    protected void setText(String text) {
        super.setText(text);
        if (factory != null) {
            for (TitleListener listener : factory.getListeners()) {
                listener.titleChanged(new TitleResponse(this));
            }
        }
    }
}
