package unnamed;

/** How a patch overlay is made: off, virtual, the demonstration patch or its high-quality flattened form, or computed live. */
public enum PatchMode {
    DISABLED("Off"),
    VIRTUAL("Virtual patch"),
    DEMO_PATCH("Demo patch"),
    DEMO_HQ_FLATTEN("Demo HQ flattening"),
    AUGMENT("Live patch");

    private final String label;

    PatchMode(String label) {
        this.label = label;
    }

    public String getLabel() {
        return Messages2.getString(label);
    }
}
