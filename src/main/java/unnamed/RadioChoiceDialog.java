package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;

public class RadioChoiceDialog extends JDialog implements ActionListener, PropertyChangeListener, KeyFilter {
    JOptionPane optionPane;
    private boolean confirmed = false;
    private Object[] buttons;
    private ButtonGroup choiceGroup;
    private JRadioButtonMenuItem[] choiceItems;
    private static final String[] lookupStrings;
    private static final String okText;
    private static final String titleText;

    public JOptionPane getOptionPane() {
        return this.optionPane;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    public int getSelectedIndex() {
        int index = 0;
        boolean debug = FeatureFlags.isDebugMode();
        Enumeration<AbstractButton> buttons = this.choiceGroup.getElements();
        while (debug || buttons.hasMoreElements()) {
            if (buttons.nextElement().isSelected()) {
                return index;
            }
            ++index;
            debug = false;
        }
        return -1;
    }

    public RadioChoiceDialog(Window owner, Component relativeTo, String title, String borderTitle, String[] choices, int selectedIndex) {
        super(owner, ModalityType.APPLICATION_MODAL);
        boolean debug = FeatureFlags.isDebugMode();
        this.buttons = new Object[]{lookupStrings[11], lookupStrings[9]};
        this.choiceGroup = new ButtonGroup();
        this.choiceItems = null;
        this.setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
        this.setResizable(false);
        this.setTitle(title);
        Dimension components = relativeTo != null ? relativeTo.getSize() : new Dimension(0, 0);
        if (components != null) {
            this.setLocationRelativeTo(relativeTo);
        }
        this.setBounds(components.width / 2, components.height / 2, 300, 300);
        JPanel choicePanel = new JPanel(new GridLayout(0, 1));
        choicePanel.setBorder(BorderFactory.createTitledBorder(borderTitle));
        int i = 0;
        while (!debug || i < choices.length) {
            JRadioButton item = new JRadioButton(choices[i]);
            choicePanel.add(item);
            this.choiceGroup.add(item);
            if (i == selectedIndex) {
                item.setSelected(true);
            }
            ++i;
            debug = true;
        }
        BufferedImage image = new BufferedImage(1, 1, 2);
        JScrollPane paneScrollPane = new JScrollPane(choicePanel);
        this.optionPane = new JOptionPane(paneScrollPane, 2, -1, new ImageIcon(image), this.buttons, this.buttons[0]);
        this.setContentPane(this.optionPane);
        this.setDefaultCloseOperation(2);
        this.addWindowListener(new WindowCloser(this));
        this.addComponentListener(new ResizeHandler(this));
        this.optionPane.addPropertyChangeListener(this);
        if (owner != null) {
            this.setLocationRelativeTo(owner);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        if (this.isVisible() && e.getSource() == this.optionPane && (lookupStrings[3].equals(prop) || lookupStrings[6].equals(prop))) {
            Object result = this.optionPane.getValue();
            if (result instanceof String && okText.equals((String)result)) {
                this.confirmed = true;
            }
            if (Context.keyFilters() != null) {
                Context.keyFilters().unregister(this);
            }
            this.setVisible(false);
        }
    }

    @Override
    public boolean matches(KeyEvent e) {
        return this.isVisible();
    }

    @Override
    public void setVisible(boolean b) {
        if (b && Context.keyFilters() != null) {
            Context.keyFilters().register(this);
        }
        if (!b && Context.keyFilters() != null) {
            Context.keyFilters().unregister(this);
        }
        super.setVisible(b);
    }

    public static void main(String[] args) {
        String title = lookupStrings[7];
        String choiceBorder = lookupStrings[0];
        String[] choices = new String[]{lookupStrings[5], lookupStrings[4], lookupStrings[10], lookupStrings[8]};
        int selectedIndex = 0;
        RadioChoiceDialog dialog = new RadioChoiceDialog(null, null, title, choiceBorder, choices, selectedIndex);
        dialog.setVisible(true);
        if (!dialog.isConfirmed()) {
            return;
        }
        int selection = dialog.getSelectedIndex();
        System.out.println(new StringBuilder(lookupStrings[2]).append(selection).toString());
    }

    // Decodes the string table used by this class.
    static {
        String[] decoded = new String[13];
        int count = 0;
        String data = "f`L\u0010?\u0003fZk\u0006vmO\u001a/\u0012\nf`L\u0010?\u0003jQ?\u0000\u0005CdL\u00009\u0006f`C\u001a2\u0013\u0005slR\u0006(\n\\kP\u0000(!nYpE\u0010vmO\u001a/\u0012/Tk\u0000\u001a,\u0003fZk\u0006sjU\u0007(\u001f\u0006vdN\u00169\u001b\u0005amI\u00078";
        int dataLength = data.length();
        int pieceLength = '\t';
        int position = -1;
        int key = 103;
        boolean lastPart = false;
        while (true) {
            char[] chars = data.substring(++position, position + pieceLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 104;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += pieceLength) < dataLength) {
                pieceLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "yM\u0002yM";
            dataLength = data.length();
            pieceLength = 2;
            position = -1;
            key = 100;
            lastPart = true;
        }
        lookupStrings = decoded;
        okText = lookupStrings[12];
        titleText = lookupStrings[1];
    }
}
