package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The middle panel of a camera shot dialog: the shot's name and position on top, below them its linked objects
 * with the shot table panel. Each part is built when its flag is set (1: name and position, 2: linked objects,
 * 4: shot table panel, which goes under the linked objects).
 */
public class ShotPanel extends JPanel {

    public ShotPanel(CameraShotDialog owner, byte flags) {
        setLayout(new MigLayout("", "[grow]", "[][grow]"));
        if ((flags & 1) != 0) {
            JPanel position = new JPanel();
            add(position, "cell 0 0,growx");
            owner.buildPositionPanel(position);
        }
        JPanel table = new JPanel();
        if ((flags & 2) != 0) {
            owner.buildTablePanel(this, table);
        }
        if ((flags & 4) != 0) {
            owner.buildShotTablePanel(table, this);
        }
    }
}
