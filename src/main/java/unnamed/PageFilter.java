package unnamed;

/** How an imported file is taken into the project: edited at once, trusted as it is, used as a temporary copy. */
public class PageFilter {
    private boolean autoEdit;
    private boolean trust;
    private boolean useAsTemp;

    public PageFilter() {
    }

    public PageFilter(boolean autoEdit, boolean trust, boolean useAsTemp) {
        this.autoEdit = autoEdit;
        this.trust = trust;
        this.useAsTemp = useAsTemp;
    }

    public void setAutoEdit(boolean autoEdit) {
        this.autoEdit = autoEdit;
    }

    public void setTrust(boolean trust) {
        this.trust = trust;
    }

    public void setUseAsTemp(boolean useAsTemp) {
        this.useAsTemp = useAsTemp;
    }
}
