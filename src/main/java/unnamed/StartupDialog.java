package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The first start's choice of the program's language (modal): OK takes the language chosen, Cancel keeps none. */
public class StartupDialog extends JDialog {
    /** Whether the user confirmed the choice. */
    public boolean accepted;
    /** The ISO code of the language chosen. */
    public String language;
    /** The component the dialog is centred on when shown (null: the screen). */
    Component parentComponent;
    /** Whether the dialog's buttons were used since it was shown. */
    boolean handled;

    public StartupDialog(Frame owner, Component parentComponent, String language) {
        super(owner, AppConfig.PRODUCT, true);
        this.parentComponent = parentComponent;
        this.language = language;
        LanguageDialog choice = new LanguageDialog();
        choice.setInitialLanguage(language);
        JButton ok = new JButton(Messages.get("OK"));
        ok.setName("ok");
        ok.addActionListener(e -> close(true, choice.getSelectedLanguage()));
        JButton cancel = new JButton(Messages.get("Cancel"));
        cancel.addActionListener(e -> close(false, this.language));
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel(Messages.get("Choose the language of the program:")), BorderLayout.NORTH);
        content.add(choice, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        addComponentListener(new PanelShowListener(this));
        pack();
    }

    private void close(boolean accept, String chosen) {
        accepted = accept;
        language = chosen;
        handled = true;
        dispose();
    }
}
