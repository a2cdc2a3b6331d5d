package unnamed;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleDockAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A view docked in the main window (the 3D view, a page view): its actions in its title, its content when it is
 * available, else the message why not. The main window's controller docks it and takes it away again.
 */
public abstract class ViewPanelBase extends DefaultDockable {
    private final AppContext3 controller;
    private final Path id;
    private DefaultDockActionSource actions;
    private JLabel message;

    protected ViewPanelBase(AppContext3 controller, Path id) {
        this.controller = controller;
        this.id = id;
    }

    /** The first title: the last part of the panel's id, until the panel shows its own. */
    protected void initPanel() {
        setTitleText(id.getLastSegment());
    }

    protected abstract DefaultDockActionSource createActionSource();

    /** Offers the actions in the title, enabled while the panel's state allows them. */
    protected void passThrough(DefaultDockActionSource actions) {
        this.actions = actions;
        for (int i = 0; i < actions.getDockActionCount(); i++) {
            if (actions.getDockAction(i) instanceof SimpleDockAction action) {
                action.setEnabled(isEnabledState());
            }
        }
    }

    public AppContext getContext() {
        return controller.getContext();
    }

    /** The main window's controller, which docks the panel. */
    public AppContext3 getPanelManager() {
        return controller;
    }

    protected boolean isAvailable() {
        return getContext() != null;
    }

    /** Whether the panel's actions can be used. */
    protected boolean isEnabledState() {
        return true;
    }

    protected String getUnavailableMessage() {
        return Messages.get("This view is not available");
    }

    /** Docks the panel: active when it is available, else showing the message why not. */
    public void showView() {
        if (actions != null) {
            passThrough(actions);
        }
        if (isAvailable()) {
            activate();
        } else {
            getContentPane().removeAll();
            message = new JLabel(getUnavailableMessage(), JLabel.CENTER);
            add(message, BorderLayout.CENTER);
        }
        getPanelManager().setPanelVisible(this, true);
    }

    /** Makes the panel ready to show its content: the message why it was not available goes. */
    public void activate() {
        if (message != null) {
            remove(message);
            message = null;
        }
    }

    /** Brings the title and the content up to date. */
    protected void updateContent() {
        setTitleText(getTitleText());
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    public synchronized void scheduleRefresh() {
        SwingUtilities.invokeLater(this::updateContent);
    }

    public String getDescription() {
        return getTitleText();
    }

    /** Where the panel keeps its state; none by default. */
    protected java.nio.file.Path getStoragePath() {
        return null;
    }

    /** The file of the page the panel shows; none by default. */
    protected java.nio.file.Path getPageFile() {
        return null;
    }

    /** The context takes the panel as one of its parts. */
    protected void registerContext(AppContext context) {
        context.register(this);
    }

    /** Takes the panel out of the main window. */
    public synchronized void release() {
        getPanelManager().setPanelVisible(this, false);
    }

    public abstract Component getContent();
}
