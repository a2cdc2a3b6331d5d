package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shares an item with another user: a mail to the address entered, about the item (its name as subject, its name
 * and file in the text), handed to the desktop's mail program.
 */
public class SharingDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private final FileStats item;
    final JTextField recipient = new JTextField(25);

    public SharingDialog(AppContext3 owner, FileStats item) {
        super(owner.getFrame(), Messages.get("Share {0}", item.getName()));
        this.item = item;
        JPanel address = new JPanel(new FlowLayout(FlowLayout.LEFT));
        address.add(new JLabel(Messages.get("E-mail:")));
        address.add(recipient);
        add(address, BorderLayout.CENTER);
        JButton send = new JButton(Messages.get("Send"));
        send.addActionListener(e -> send());
        JButton close = new JButton(Messages.get("Close"));
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(send);
        buttons.add(close);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** The mail of the share, as a mailto: address. */
    public String getMailto() {
        return BugReportLauncher.mailto(recipient.getText().trim(), item.getName(), text());
    }

    /** The item's name, and its file when it has one. */
    private String text() {
        return item.getFileName() == null ? item.getName() : item.getName() + "\n" + item.getFileName();
    }

    private void send() {
        AppLog.logger.info("Sharing by mail: " + getMailto());
        try {
            BugReportLauncher.openMailto(recipient.getText().trim(), item.getName(), text());
        } catch (Exception e) {
            AppLog.logger.error("The mail program cannot be opened: " + e.getMessage());
        }
        dispose();
    }
}
