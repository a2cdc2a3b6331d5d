package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jogamp.java3d.Transform3D;

/** Base of every object of a project file: name, title, dates, placement in the scene, report lines. */
public abstract class FileStats implements FileStats2 {

    protected String name;
    protected String title;
    protected String description;
    protected String fileName;
    protected Date created;
    protected Date modified;
    protected Transform3D placement;
    protected Config2 session;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public Date getCreationDate() {
        return created;
    }

    public Date getModificationDate() {
        return modified;
    }

    /** The object whose geometry and session this one shows; the object itself unless it stands for another. */
    public FileStats getItem() {
        return this;
    }

    public Transform3D getPlacement() {
        return placement;
    }

    public boolean hasPlacement() {
        return placement != null;
    }

    /** The project session (coordinate system and settings) the object belongs to. */
    public Config2 getSession() {
        return session;
    }

    /** The object's box; empty for an object without geometry. */
    public Bounds getBounds() {
        return new Bounds();
    }

    /** The bounds the scene group of this object is built around. */
    public Bounds getSource() {
        return getBounds();
    }

    /** Switches a display state of the item (drawn, in the map, in the 3D view); items without them ignore it. */
    public void setDrawState(DrawState state, boolean on, boolean notify) {
    }

    public boolean isVisible(FlagUtil view) {
        return true;
    }

    /** Whether a move or rotation of the given mode may be applied to this object. */
    public boolean canApply(TransformMode mode, AxisFrame frame) {
        return mode != null;
    }

    /** Adds this object's line of a colour report, indented by depth. */
    public void appendLines(List<String> lines, int depth, FileStats root, ArrayList<Color> colors, Geometry2.Matrix2 matrix) {
        lines.add("  ".repeat(depth) + getName());
    }

    /** Adds this object's lines of a measurement report, indented by depth, fields separated by separator. */
    public void appendLines(List<String> lines, int depth, FileStats root, Geometry2.Matrix2 matrix, String separator,
            boolean detailed, boolean complete) {
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(getName());
        if (detailed && getDescription() != null) {
            line.append(separator).append(getDescription());
        }
        lines.add(line.toString());
    }
}
