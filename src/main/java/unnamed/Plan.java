package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The work of an index run: the blocks to read, the root of the disk they are on, and their points in all. */
public class Plan {
    public final List<Block> blocks;
    public final Path root;
    public final long pointCount;

    public Plan(List<Block> blocks, Path root) {
        this.blocks = blocks == null ? new ArrayList<>() : blocks;
        this.root = root;
        this.pointCount = this.blocks.stream().mapToLong(block -> block.pointCount).sum();
    }
}
