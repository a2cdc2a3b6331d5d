package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Represents a dialog window for user input.
 */
public class InputDialog extends JDialog implements ActionListener, PropertyChangeListener {
    JOptionPane optionPane;
    private boolean confirmed = false; // Property to track if user confirmed
    private String okOption;
    private Object[] options;
    private String placeholder;
    private JTextField inputField;
    private static final String[] texts;

    // Decodes the string table used by this dialog
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "+aJzWKg\u0006,mWmSK\u0005\u0019iUlS";
        int dataLength = data.length();
        char partLength = '\u0007';
        int position = -1;
        int key = 71;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 40;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 94;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 126;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u0015uZ\u007fQ|q\u0010nO\u00023P";
            dataLength = data.length();
            partLength = '\n';
            position = -1;
            key = 84;
            lastBlock = true;
        }
        texts = decoded;
    }

    /**
     * Gets the JOptionPane associated with this dialog.
     *
     * @return The JOptionPane
     */
    public JOptionPane getOptionPane() {
        return optionPane;
    }

    /**
     * Checks if the user confirmed the input.
     *
     * @return true if the user confirmed the input, otherwise false
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Gets the text entered by the user.
     *
     * @return The user input text
     */
    public String getInput() {
        return inputField.getText();
    }

    /**
     * Constructs a new InputDialog with the given frame, message, and initial name.
     *
     * @param frame The parent frame
     * @param msg Message text; not displayed
     * @param name The initial name to be edited
     */
    public InputDialog(Frame frame, String msg, String name) {
        super(frame, true);

        this.okOption = texts[4];
        this.options = new Object[]{this.okOption, texts[0]};
        this.placeholder = ""; // Set to empty string

        setTitle(name);  // Set the title of the dialog to the same as the initial name

        // Create a text field with the initial name
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        inputField = new JTextField(15);
        inputField.setText(name);  // Set the initial text in the text field
        contentPanel.add(inputField, texts[1]);

        // Set a transparent icon to remove the icon
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

        // Create the JOptionPane with the content panel and custom options
        this.optionPane = new JOptionPane(contentPanel,
                JOptionPane.WARNING_MESSAGE,
                JOptionPane.DEFAULT_OPTION,
                new ImageIcon(image),
                this.options,
                this.options[0]);

        // Set the content pane
        setContentPane(this.optionPane);

        // Set default close operation
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // Add window listener
        addWindowListener(new InputDialogWindowListener(this));

        // Add component listener
        addComponentListener(new InputDialogComponentListener(this));

        // Add property change listener
        this.optionPane.addPropertyChangeListener(this);
    }

    /**
     * Handles action events.
     *
     * @param e The action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Handles property change events.
     *
     * @param e The property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

        if (isVisible() && (e.getSource() == this.optionPane)) {
            if (texts[2].equals(prop) || texts[3].equals(prop)) {
                Object value = optionPane.getValue();
                if (value instanceof String && okOption.equals((String) value)) {
                    this.confirmed = true;
                }
                setVisible(false);
            }
        }
    }
}
