package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Predicate;

import geometry.Vector32;

/**
 * A cell of a point-cloud index's octree: a cube (lower corner and edge), its eight sub-cells once they are made, and
 * the count of the points stored for it. A cell's id is its path from the root (1, then three bits a level), its name
 * "r" and the octant digits; a cell with many points keeps them in a file of its own, {@code <name>.bin} in the index
 * folder.
 */
public class Cell {
    private final SceneModel model;
    private final long id;
    private final String name;
    private final int level;
    private final double x, y, z, size;
    private final AtomicReferenceArray<Cell> children = new AtomicReferenceArray<>(8);
    private long pointCount;

    Cell(SceneModel model, long id, String name, int level, double x, double y, double z, double size) {
        this.model = model;
        this.id = id;
        this.name = name;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    /** The lower corner. */
    public Vector32 getOrigin() {
        return new Vector32(x, y, z);
    }

    /** The edge. */
    public double getSize() {
        return size;
    }

    public long getPointCount() {
        return pointCount;
    }

    void addPoints(long count) {
        pointCount += count;
    }

    /** The file of the cell's own points. */
    public File getFile() {
        return model.getConfig().indexDir.resolve(name + ".bin").toFile();
    }

    /** The cell of the level that holds the point, made with the cells above it where missing; null when the point lies outside this cell. */
    public Cell locate(double px, double py, double pz, int depth) {
        if (px < x || py < y || pz < z || px > x + size || py > y + size || pz > z + size) {
            return null;
        }
        Cell cell = this;
        while (cell.level < depth) {
            double half = cell.size / 2;
            int octant = (px >= cell.x + half ? 1 : 0) | (py >= cell.y + half ? 2 : 0) | (pz >= cell.z + half ? 4 : 0);
            Cell child = cell.children.get(octant);
            if (child == null) {
                child = new Cell(model, cell.id << 3 | octant, cell.name + octant, cell.level + 1, cell.x + (octant & 1) * half,
                        cell.y + (octant >> 1 & 1) * half, cell.z + (octant >> 2 & 1) * half, half);
                if (!cell.children.compareAndSet(octant, null, child)) {
                    child = cell.children.get(octant);
                }
            }
            cell = child;
        }
        return cell;
    }

    /** Visits this cell and those below it, level by level, until the visitor answers false. */
    public void traverse(TraversalOrder order, Predicate<Cell> visitor) {
        Deque<Cell> cells = new ArrayDeque<>();
        cells.add(this);
        while (!cells.isEmpty()) {
            Cell cell = cells.poll();
            if (!visitor.test(cell)) {
                return;
            }
            for (int i = 0; i < 8; i++) {
                if (cell.children.get(i) != null) {
                    cells.add(cell.children.get(i));
                }
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
