package unnamed;

/** A body of a model whose list of items (named reference points) the user may edit. */
public class ArchiveSource {
    protected boolean editable = true;
    private boolean changed;
    private int userDefinedCount;

    public boolean isEditable() {
        return editable;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setUserDefinedCount(int count) {
        this.userDefinedCount = count;
    }
}
