package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Registers the route editor with the project's item source while it has the focus. */
class FocusHandler2 implements WindowFocusListener {
    final RouteEditor owner;
    private final Project2 project;

    FocusHandler2(RouteEditor owner, Project2 project) {
        this.owner = owner;
        this.project = project;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        project.getItemSource().addListener(owner);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        project.getItemSource().removeListener(owner);
    }
}
