package unnamed;

/** A place in the project a data set (route or recording) is attached to; while active the data set plays there. */
public class Area {
    private final String name;
    private final Dataset dataset;
    private boolean active;
    private final boolean locked;

    public Area(String name, Dataset dataset, boolean active, boolean locked) {
        this.name = name;
        this.dataset = dataset;
        this.active = active;
        this.locked = locked;
    }

    public String getName() {
        return name;
    }

    public Dataset getDataset() {
        return dataset;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Whether the area keeps the data set from being edited. */
    public boolean isLocked() {
        return locked;
    }
}
