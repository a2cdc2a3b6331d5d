package unnamed;

/**
 * The header section of a data file: its lines start with the section's prefix, which readers skip. As a panel: one
 * category of key bindings in the settings, a {@link SectionPanel} per binding.
 */
public class Section extends javax.swing.JPanel {

    /** Header lines marked by "# ". */
    public static final Section DEFAULT = new Section("# ");

    private final String prefix;

    private Section(String prefix) {
        this.prefix = prefix;
    }

    public String prefix() {
        return prefix;
    }

    private java.util.List<keys.KeyBinding> bindings = new java.util.ArrayList<>();
    private Runnable onChange;
    private final java.util.List<SectionPanel> panels = new java.util.ArrayList<>();

    public Section(java.util.List<keys.KeyBinding> bindings, String category, Runnable onChange) {
        super(new net.miginfocom.swing.MigLayout("wrap 1, fillx"));
        this.prefix = null;
        this.bindings = bindings;
        this.onChange = onChange;
        setBorder(new javax.swing.border.TitledBorder(category));
    }

    /** Shows the bindings as they are stored, a panel each. */
    public boolean apply() {
        removeAll();
        panels.clear();
        for (keys.KeyBinding binding : bindings) {
            SectionPanel panel = new SectionPanel(binding, onChange);
            panels.add(panel);
            add(panel, "growx");
        }
        revalidate();
        return true;
    }

    /** The bindings can be kept when each is valid and filled. */
    public boolean commit() {
        return getPendingCount() == 0;
    }

    /** The number of bindings still invalid or empty. */
    public int getPendingCount() {
        int count = 0;
        for (SectionPanel panel : panels) {
            if (!panel.isInputValid() || !panel.isFilled()) {
                count++;
            }
        }
        return count;
    }
}
