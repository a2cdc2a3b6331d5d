package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the main window asks whether to end the program, and ends it through its controller. */
public class CommandFrameWindowListener extends WindowAdapter {
    private final CommandFrame frame;

    public CommandFrameWindowListener(CommandFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (frame.handler.getContext().confirmAnswer(new Messages("Do you want to quit {0}?", frame.getTitle()),
                new Messages("Quit"), MessageType2.QUESTION)) {
            frame.handler.exit();
        }
    }
}
