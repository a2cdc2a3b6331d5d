package unnamed;

/**
 * The timetable window of a 4D task window's object with its parts chosen: the name row, the new entry inputs, the
 * OK/Cancel row, always on top, resizable, and whether it closes with its task window.
 */
class ExtendedDialog extends ScheduleFrame2 {
    private final boolean nameRow;
    private final boolean inputs;
    private final boolean bottomRow;

    ExtendedDialog(SettingsPanel owner, String title, ScheduleFrame frame, Account account, boolean nameRow,
            boolean inputs, boolean bottomRow, boolean onTop, boolean resizable, boolean closeWithOwner) {
        super(title, frame, account);
        this.nameRow = nameRow;
        this.inputs = inputs;
        this.bottomRow = bottomRow;
        setAlwaysOnTop(onTop);
        setResizable(resizable);
        setLocationRelativeTo(owner);
        if (closeWithOwner) {
            owner.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosed(java.awt.event.WindowEvent e) {
                    dispose();
                }
            });
        }
    }

    @Override
    protected void buildInputRow() {
        if (nameRow) {
            super.buildInputRow();
        }
    }

    @Override
    protected void buildButtons() {
        if (inputs) {
            super.buildButtons();
        }
    }

    @Override
    protected void buildBottomButtons() {
        if (bottomRow) {
            super.buildBottomButtons();
        }
    }
}
