package unnamed;

import content.OutputMode;

/**
 * The size of one point's entry in the chunks and files of a point-cloud index, for its output format: x, y, z and the
 * intensity as floats (the place from the index's origin), and the colour as an RGB int (20 bytes).
 */
public class ChunkSizer {
    private final OutputMode format;

    public ChunkSizer(OutputMode format) {
        this.format = format;
    }

    public OutputMode getFormat() {
        return format;
    }

    public int getEntrySize() {
        return 20;
    }
}
