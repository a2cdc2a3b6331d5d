package unnamed;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/** The extended panel of the 4D task window (task choice and field links), shown by its "extended" box. */
class DetailPanel2 extends JPanel {
    DetailPanel2(SettingsPanel owner) {
        setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    }
}
