package unnamed;

import javax.swing.JPanel;

/**
 * A toolbar panel of a view of the main window: made for the window's controller and a view number, it builds its
 * buttons in {@link #initialize()}; the panel's action controller takes the clicks of the buttons it lists.
 */
public abstract class AbstractPanel extends JPanel {
    private final AppContext3 owner;
    private final int viewId;
    protected ActionController actionController = ActionController.getInstance();

    protected AbstractPanel(AppContext3 owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    /** The program context the panel works on. */
    public Context getAppContext() {
        return owner.getContext();
    }

    public int getViewId() {
        return viewId;
    }

    /** The folder of the buttons' icons (under the icon resources). */
    public String getIconSize() {
        return "toolbar";
    }

    /** The size of the buttons' icons, in pixels. */
    public int getButtonStyle() {
        return 24;
    }

    /** Builds the panel's buttons. */
    public boolean initialize() {
        return true;
    }

    /** Shows or hides buttons as the program's state allows. */
    public boolean updateVisibility() {
        return true;
    }

    /** Lays the buttons out again. */
    public void refreshButtons() {
        revalidate();
        repaint();
    }
}
