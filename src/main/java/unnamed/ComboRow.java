package unnamed;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/** The "link to data set" controls of a placement frame: the check box, the data set list and its open button. */
public class ComboRow {

    public JCheckBox check;
    public JComboBox<String> combo;
    public JButton button;
    /** The data set picked in the list. */
    public Dataset selected;
}
