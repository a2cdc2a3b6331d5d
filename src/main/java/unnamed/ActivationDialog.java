package unnamed;

import java.awt.Dialog;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Online activation (or deactivation) of the licence: shows the product code and this machine's hardware id, and
 * asks the activation server when the user confirms; the server's answer is shown.
 */
public class ActivationDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    protected final boolean activate;
    protected final ItemRepository license;
    final JButton runButton;
    final JLabel resultLabel = new JLabel(" ");

    public ActivationDialog(LicenseDialog parent, boolean activate, String productCode, String hardwareId,
            ItemRepository license) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        this.activate = activate;
        this.license = license;
        setTitle(Messages2.get(activate ? "Licence activation" : "Licence deactivation"));
        getContentPane().setLayout(new MigLayout("", "[][grow,fill]", "[][][][]"));
        getContentPane().add(new JLabel(Messages2.get("Product code")));
        getContentPane().add(readOnly(productCode), "wrap");
        getContentPane().add(new JLabel(Messages2.get("Hardware id")));
        getContentPane().add(readOnly(hardwareId), "wrap");
        getContentPane().add(resultLabel, "span, wrap");
        runButton = new JButton(Messages2.get(activate ? "Activate" : "Deactivate"));
        runButton.addActionListener(e -> resultLabel.setText(run()));
        JButton closeButton = new JButton(Messages2.get("Close"));
        closeButton.addActionListener(e -> setVisible(false));
        getContentPane().add(runButton, "span, split 2, right");
        getContentPane().add(closeButton);
        pack();
        setLocationRelativeTo(parent);
    }

    private static JTextField readOnly(String text) {
        JTextField field = new JTextField(text, 24);
        field.setEditable(false);
        return field;
    }

    /** Asks the activation server; the text says how it answered. */
    protected String run() {
        if (activate) {
            return license.activate() ? Messages2.get("The licence is activated.")
                    : Messages2.get("The activation server refused the activation.");
        }
        return license.deactivate() ? Messages2.get("The licence is deactivated.")
                : Messages2.get("The activation server refused the deactivation.");
    }
}
