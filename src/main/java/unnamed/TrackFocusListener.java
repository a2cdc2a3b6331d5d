package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Registers the track list with the project's item source while it has the focus. */
class TrackFocusListener implements WindowFocusListener {
    final TrackListFrame owner;
    private final Project2 project;

    TrackFocusListener(TrackListFrame owner, Project2 project) {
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
