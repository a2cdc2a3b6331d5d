package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * How the points of a scan are indexed; for a point-cloud index run (IndexBuilder), where its scans come from: E57,
 * the scans of the configured E57 files; PTS, the PTS files of the source folder; LOCATORS, the scan files (E57 and
 * PTS) found anywhere under it.
 */
public enum IndexType {
    SPATIALINDEX,
    LOCATORS,
    E57,
    PTS;

    /** The scans to index, each with the builder's index of its name; a file that cannot be read is left out. */
    public List<Block> listBlocks(IndexBuilder builder, Config config) {
        List<Block> blocks = new ArrayList<>();
        if (this == E57) {
            for (ImageStack stack : config.sourceFiles) {
                addScans(blocks, builder, config, stack);
            }
            return blocks;
        }
        try (Stream<Path> files = Files.walk(config.sourceDir, this == PTS ? 1 : Integer.MAX_VALUE)) {
            for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                String name = file.getFileName().toString();
                String lower = name.toLowerCase();
                try {
                    if (lower.endsWith(".pts")) {
                        String scan = name.substring(0, name.length() - 4);
                        blocks.add(new Block(scan, builder.indexOf(scan), file, Block.countPts(file), config.offset));
                    } else if (lower.endsWith(".e57") && this == LOCATORS) {
                        addScans(blocks, builder, config, ImageStack.open(file, false));
                    }
                } catch (IOException | RuntimeException e) {
                    AppLog.log.warn("Scan file left out: " + file + ": " + e.getMessage());
                }
            }
        } catch (IOException e) {
            AppLog.log.error("The scans of " + config.sourceDir + " cannot be listed: " + e.getMessage());
        }
        return blocks;
    }

    private static void addScans(List<Block> blocks, IndexBuilder builder, Config config, ImageStack stack) {
        for (SpriteDef scan : stack.getSprites()) {
            blocks.add(new Block(scan.title, builder.indexOf(scan.title), stack, scan, config.offset));
        }
    }

    /** The box of the blocks' points (those the filter keeps); a block that cannot be read is left out. */
    public Bounds computeBounds(List<Block> blocks, Config config) {
        Bounds bounds = new Bounds();
        for (Block block : blocks) {
            try {
                block.read(sample -> {
                    if (config.pointFilter == null || config.pointFilter.test(sample)) {
                        bounds.include(sample.getX(), sample.getY(), sample.getZ());
                    }
                });
            } catch (IOException e) {
                AppLog.log.error("Scan " + block + " cannot be read: " + e.getMessage());
            }
        }
        return bounds;
    }
}
