package unnamed;

import javax.swing.JOptionPane;

/** The kinds of the messages and questions a context shows (a dialog on the desktop, lines on the console). */
public enum MessageType2 {
    ERROR(JOptionPane.ERROR_MESSAGE),
    WARNING(JOptionPane.WARNING_MESSAGE),
    INFORMATION(JOptionPane.INFORMATION_MESSAGE),
    QUESTION(JOptionPane.QUESTION_MESSAGE);

    private final int optionPaneType;

    MessageType2(int optionPaneType) {
        this.optionPaneType = optionPaneType;
    }

    /** The message type of the dialog that shows it. */
    public int getOptionPaneType() {
        return optionPaneType;
    }
}
