package unnamed;

import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

/**
 * A toolbar panel of a view of the main window: made for the window's controller and a view number, it builds its
 * buttons in {@link #initialize()}; the panel's action controller takes the clicks of the buttons it lists.
 */
public abstract class AbstractPanel extends JPanel {
    private final AppContext3 owner;
    private final int viewId;
    protected ActionController actionController = ActionController.getInstance();
    /** The font of the buttons' texts on a touch screen. */
    protected Font touchFont = UIManager.getFont("Button.font").deriveFont(Font.BOLD, 18f);

    protected AbstractPanel(AppContext3 owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    /** The program context the panel works on. */
    public Context getAppContext() {
        return owner.getContext();
    }

    public AppContext getContext() {
        return owner.getContext();
    }

    public int getViewId() {
        return viewId;
    }

    /** The folder of the buttons' icons (under the icon resources). */
    public String getIconSize() {
        return "toolbar";
    }

    public String getIconDir() {
        return getIconSize();
    }

    /** The size of the buttons' icons, in pixels. */
    public int getButtonStyle() {
        return 24;
    }

    public int getButtonSize() {
        return getButtonStyle();
    }

    /** The main view of the window, whose side the panel's dividers fold away. */
    public JSplitPane getSplitPane() {
        return owner.getSplitPane();
    }

    /** Builds the panel's buttons. */
    public boolean initialize() {
        return true;
    }

    /** Shows or hides buttons as the program's state allows. */
    public boolean updateVisibility() {
        return true;
    }

    /** Brings the buttons up to the program's state. */
    public boolean updateState() {
        return updateVisibility();
    }

    /** A toggle is usable while the program's state allows it ({@code enabled}) at any view scale. */
    protected void updateToggle(AbstractButton toggle, double scale, boolean enabled) {
        toggle.setEnabled(enabled);
    }

    /** Lays the buttons out again. */
    public void refreshButtons() {
        revalidate();
        repaint();
    }

    // the obfuscator's flags, with the values with which the panels do their work
    private static int flag = 1;
    private static int secondFlag;

    public static int readFlag() {
        return flag;
    }

    public static int readSecondFlag() {
        return secondFlag;
    }

    public static void storeFlag(int value) {
        flag = value;
    }
}
