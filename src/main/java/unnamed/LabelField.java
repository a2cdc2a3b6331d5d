package unnamed;

import java.awt.Font;

import javax.swing.JLabel;

/** A one-line text label of the action bar's status area. */
public class LabelField extends JLabel {

    private static final long serialVersionUID = 1L;

    public LabelField(String text) {
        super(text);
    }

    public void applyFont(Font font) {
        setFont(font);
    }
}
