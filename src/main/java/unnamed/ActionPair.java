package unnamed;

/** A settings row's two actions: apply shows the stored values, commit stores the shown ones. */
public class ActionPair {
    private final Runnable apply;
    private final Runnable commit;

    public ActionPair(Runnable apply, Runnable commit) {
        this.apply = apply;
        this.commit = commit;
    }

    public void apply() {
        apply.run();
    }

    public void commit() {
        commit.run();
    }
}
