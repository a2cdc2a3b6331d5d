package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Registers a timetable window with its project's item source while the window has the focus. */
class WindowFocusHandler2 implements WindowFocusListener {
    private final ScheduleFrame2 owner;

    WindowFocusHandler2(ScheduleFrame2 owner) {
        this.owner = owner;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        owner.getWorkspace().getItemSource().addListener(owner);
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        owner.getWorkspace().getItemSource().removeListener(owner);
    }
}
