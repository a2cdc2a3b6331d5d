package unnamed;

/** A pipe run drawn as one swept tube; flagged when it was made by a batch rebuild. */
public class SweepShape extends CylinderRing {

    private boolean flag;

    public SweepShape(Context ctx, Config2 config) {
        super(ctx, config);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
