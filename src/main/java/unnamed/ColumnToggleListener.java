package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows or hides an edition's column of the feature matrix when its check box is clicked. */
public class ColumnToggleListener implements ActionListener {
    private final ExportWindow window;
    private final int column;

    public ColumnToggleListener(ExportWindow window, int column) {
        this.window = window;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.setColumnWidths(column, 7 * 10, 10 * 10);
    }
}
