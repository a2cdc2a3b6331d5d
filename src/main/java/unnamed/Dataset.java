package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import org.jogamp.vecmath.Point3f;

/** A data set of a schedule project: a route of waypoints or a recorded motion sequence, with its number and name. */
public class Dataset implements Drawable {
    private final Project2 project;
    private final int number;
    private String name;
    ArrayList<Item> items = new ArrayList<>();
    /** The sum of the items' durations in milliseconds, as of the last update. */
    private long totalDuration;

    public Dataset() {
        this(null, 0, "");
    }

    public Dataset(Project2 project, int number, String name) {
        this.project = project;
        this.number = number;
        this.name = name;
    }

    /** The obfuscator's guard of the project tree's loops; null lets them test for an end first. */
    public static String[] getNames() {
        return null;
    }

    public Project2 getProject() {
        return project;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    /** The file name the data set is exported under (without extension): its name. */
    public String getPath() {
        return name;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    /** The data set's context-menu entries: its track list, and detaching it from the area it plays in. */
    @Override
    public java.util.Collection<MenuEntry2> getItems(Object target) {
        return java.util.List.of(
                new MenuItem("Track list...", false, (javax.swing.Icon) null, () -> DialogActions.showViewer(project, this)),
                new MenuItem("Detach", false, (javax.swing.Icon) null, () -> DialogActions.detachItem(project, this)));
    }

    public ArrayList<Item> getItemList() {
        return items;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public void removeItem(Item item) {
        items.remove(item);
    }

    /** Where the data set starts (p8a): the position and heading (degrees) of its first item; the origin when empty. */
    public Geometry.Transform getTransform() {
        if (items.isEmpty()) {
            return new Geometry.Transform();
        }
        Item first = items.get(0);
        return new Geometry.Transform(first.getPosition().x, first.getPosition().y, first.getPosition().z,
                Math.toDegrees(first.getHeading()));
    }

    /** Recomputes what the data set derives from its items (the total duration) after an edit. */
    public void update() {
        long sum = 0;
        for (Item i : items) {
            sum += i.getDuration();
        }
        totalDuration = sum;
    }

    /**
     * Writes the data set: the format name and version, its name, count and total duration, then each item
     * (number, x, y, z, heading, type, duration, note). {@code offset} is added to the positions (null: none);
     * {@code relative} writes them relative to the first item; {@code selection} limits the items (null: all).
     */
    public void write(DataWriter out, String format, String version, Point3f offset, boolean relative,
            ArrayList<Item> selection) throws IOException {
        ArrayList<Item> list = selection == null ? items : selection;
        update();
        out.writeUTF(format);
        out.writeUTF(version);
        out.writeUTF(name);
        out.writeInt(list.size());
        out.writeLong(totalDuration);
        Point3f origin = relative && !list.isEmpty() ? list.get(0).getPosition() : new Point3f();
        for (Item i : list) {
            Point3f p = new Point3f(i.getPosition());
            p.sub(origin);
            if (offset != null) {
                p.add(offset);
            }
            out.writeInt(i.getNumber());
            out.writeFloat(p.x);
            out.writeFloat(p.y);
            out.writeFloat(p.z);
            out.writeFloat((float) i.getHeading());
            out.writeUTF(i.getType());
            out.writeLong(i.getDuration());
            out.writeUTF(i.getNote());
        }
        out.flush();
    }
}
