package unnamed;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** The head of the licence dialogs: the program's logo (large or small), its name and, when known, its version. */
public class HeaderPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public HeaderPanel() {
        this(true);
    }

    public HeaderPanel(boolean largeLogo) {
        setLayout(new MigLayout("insets 5", "[][grow]", "[grow][grow]"));
        add(new JLabel(ResourceLocator.getVariantIcon(largeLogo)), "spany 2");
        JLabel title = new JLabel(AppConfig.PRODUCT);
        title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
        add(title, "aligny bottom, wrap");
        String version = AppConfig.getInstance().getVersion();
        if (!version.isEmpty()) {
            add(new JLabel(Messages.get("Version {0}", version)), "aligny top");
        }
    }
}
