package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Represents a dialog window for displaying details with additional text above and logs below.
 */
public class DetailsDialog extends JDialog {
    public static final Dimension compactSize = new Dimension(350, 100);
    public static final Dimension expandedSize = new Dimension(350, 250);
    public static final Dimension collapsedSize = new Dimension(350, 100);
    public static final Dimension maxSize = new Dimension(800, 600);
    public static final Dimension preferredSize = new Dimension(350, 80);
    private static final String[] texts;

    // Decodes the string table used by this dialog
    static {
        String[] decoded = new String[13];
        int count = 0;
        String data = ",K#\u0010&U\u0012\u0000Pv\u000f#\u0003\u0019OP>\u0019b\u0011\u0019\u001bE?\u00101U\u0010\u0000Cv\u0008-U\u0008\u0007Av\u001a+\u0019\u0019U\u0004\u0005<K#\u0008*\n+A\"\u001d+\u0019\u000fO\u001ah(<P7\u000e6\u0010\u0018ew\"\u00192UMO@9\u0012'\u007f/\u001bA&\\pU\u0018\u0000J3v\u0004\u001c\u0012\u0006W>\u0019&\u0006,A8\u0008'\u0007\nS\u0018v8'\u0001\u001d\u0006H%\u0002 o\u000f\u0016]/\u0005\u000f8\u0018\u000b{\u001e4/\u0018\u000f\u001c\u0006,A8\u0008'\u0007\u0005!K$\u0008*\n+A\"\u001d+\u0019\u000fO\u001ah";
        int dataLength = data.length();
        char partLength = ',';
        int position = -1;
        int key = 47;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 64;
                        break;
                    case 1:
                        mask = 11;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 90;
                        break;
                    default:
                        mask = 83;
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
            data = " L%A9\u0001\u000f\u001bJ#\u0004;F\u00076\\?\u00006\u0004\u0012";
            dataLength = data.length();
            partLength = '\r';
            position = -1;
            key = 50;
            lastBlock = true;
        }
        texts = decoded;
    }

    /**
     * The scroll pane for logs.
     */
    private JScrollPane scrollPane;

    /**
     * The text area for displaying logs.
     */
    private JTextArea textArea;

    /**
     * The action listener for Escape key.
     */
    ActionListener escapeListener = e -> {
        setVisible(false);
    };

    /**
     * Constructs a new DetailsDialog with the given title, text, logs and parent window.
     *
     * @param title The title of the dialog
     * @param text The text to display in the dialog
     * @param logs The log text shown in the details area
     * @param parent The parent window
     */
    public DetailsDialog(String title, String text, String logs, Window parent) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        boolean warn = FeatureFlags.isTextEnabled();

        if(parent != null) {
            setLocationRelativeTo(parent); // Set this dialog relative to the parent
        }

        // Add key binding for Escape key
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setMinimumSize(compactSize);
        setTitle(title);

        // Create a text area and set the text
        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);

        if(text != null){
            textArea.setText(text);
            if(!warn) textArea.setText("");
        }else{
            textArea.setText("");
        }

        // Create buttons
        JButton okButton = new JButton(texts[6]);
        JButton detailsButton = new JButton(texts[10]);

        // Create a panel for the buttons and add the buttons to it
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(detailsButton);

        // Create a panel with BorderLayout and add the text area and button panel to it
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(textArea, texts[4]);
        contentPanel.add(buttonPanel, texts[1]);

        // Add the content panel to the top of the dialog
        getContentPane().add(contentPanel, texts[9]);

        // Create a scroll pane and add it to the bottom of the dialog
        scrollPane = new JScrollPane();
        getContentPane().add(scrollPane,  texts[8]);

        // Create a text area for logs and add it to the scroll pane
        this.textArea = new JTextArea();
        this.textArea.setEditable(false);

        if(logs != null){
            this.textArea.setText(logs);
            if(!warn) this.textArea.setText("");
        }else{
            this.textArea.setText("");
        }

        scrollPane.setViewportView(this.textArea);

        // Initially, hide the scroll pane
        scrollPane.setVisible(false);

        // Add action listener to the OK button to hide the dialog
        okButton.addActionListener(e -> {
            setVisible(false);
        });

        // Add action listener to the Details button to toggle the visibility of the scroll pane
        detailsButton.addActionListener(e -> {
            boolean warn1 = FeatureFlags.isExpandForced();

            boolean wasVisible = scrollPane.isVisible();
            if (wasVisible) {
                scrollPane.setVisible(false);
                detailsButton.setText(texts[2]);
                setMinimumSize(collapsedSize);
            }
            if (!wasVisible || warn1) {
                scrollPane.setVisible(true);
                detailsButton.setText(texts[5]);
                setMinimumSize(expandedSize);
                setMaximumSize(maxSize);
            }

            setPreferredSize(preferredSize);

            revalidate();
            repaint();
            pack(); // Repack to adjust the size
        });

        // Scroll to the top of the logs
        scrollToTop();
    }

    /**
     * Scrolls to the top of the log text area.
     */
    public void scrollToTop() {
        textArea.setCaretPosition(0); // Scroll to the top
    }

    /**
     * Saves the log text to a file.
     *
     * @param mode The prefix of the log file name
     */
    public void saveLog(String mode){
        Path logsDir = AppConfig.getInstance().getLogFile().getParent();
        FeatureFlags.isTextEnabled();

        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(texts[7]);
        String time = sdf.format(dt).replace("", "");

        time = time.replace("", "");

        String fileName = mode + "" + time + AppInfo.LOG.getExtension();

        try (PrintWriter out = new PrintWriter(new FileWriter(logsDir.resolve(fileName).toFile(), true))) {
            out.println(textArea.getText());
            out.flush();
        } catch (IOException e) {
            AppLog.logger.error(texts[0] + e.getMessage());
            AppLog.logger.error(AppLog.stackTraceOf(e));
        }
    }

    /**
     * Main method to test the DetailsDialog.
     *
     * @param args Command-line arguments
     */
    public static void main(String[] args) {
        String title = texts[12];
        String text = texts[11];
        String logs = texts[3];

        DetailsDialog dialog = new DetailsDialog(title, text, logs, null);
        dialog.setVisible(true);
    }
}
