package unnamed;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a coordinate profile in a list or combo box by its name; a profile the user added is in italics. */
public class ProfileRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        super.getListCellRendererComponent(list, value, index, selected, focused);
        if (value instanceof DataFormat profile) {
            setText(profile.getName());
            if (!ProjectRegistry.getInstance().isBuiltIn(profile)) {
                setFont(getFont().deriveFont(Font.ITALIC));
            }
        }
        return this;
    }
}
