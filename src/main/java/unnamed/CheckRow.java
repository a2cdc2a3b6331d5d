package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/** The controls of one lock or slider row: its check box and, where shown, the fields of its range and tick. */
public class CheckRow {

    public JCheckBox check;
    public JTextField minField;
    public JTextField maxField;
    public JTextField tickField;
}
