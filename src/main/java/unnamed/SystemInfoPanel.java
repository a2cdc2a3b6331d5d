package unnamed;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The system the program runs on, for the preferences' System tab: Java, operating system, processors, memory. */
public class SystemInfoPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public SystemInfoPanel() {
        super(new GridLayout(0, 2, 8, 2));
        setBorder(BorderFactory.createTitledBorder(Messages.get("This computer")));
        Runtime rt = Runtime.getRuntime();
        row("Java", System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")");
        row("Operating system", System.getProperty("os.name") + " " + System.getProperty("os.version") + " "
                + System.getProperty("os.arch"));
        row("Processors", String.valueOf(rt.availableProcessors()));
        row("Memory", (rt.maxMemory() >> 20) + " MB");
    }

    private void row(String name, String value) {
        add(new JLabel(Messages.get(name) + ":"));
        add(new JLabel(value));
    }
}
