package unnamed;

import javax.swing.JToggleButton;

/** An on/off button of the 4D task window. */
public class Toggle extends JToggleButton {
}
