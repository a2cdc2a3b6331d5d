package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Records a view into an animated GIF file: a frame of the view every {@link #FRAME_MS} ms while recording; on stop
 * the frames are written, the progress (percent) going to the consumer on the event thread, 100 when done.
 */
public class Recorder {
    public static final int FRAME_MS = 200;
    private FlagUtil source;
    private final Consumer<Float> progress;
    private final List<BufferedImage> frames = new ArrayList<>();
    private final Timer timer = new Timer(FRAME_MS, e -> capture());
    private Path file;

    public Recorder(FlagUtil source, Consumer<Float> progress) {
        this.source = source;
        this.progress = progress;
    }

    public FlagUtil getSource() {
        return source;
    }

    public void setSource(FlagUtil source) {
        this.source = source;
    }

    public boolean start(Path file) {
        if (source == null || timer.isRunning()) {
            return false;
        }
        this.file = file;
        capture();
        timer.start();
        return true;
    }

    /** A frame of what the view shows (a 3D view's canvas draws on the screen only: Context.capture). */
    void capture() {
        try {
            frames.add(Context.capture(source));
        } catch (java.awt.AWTException e) {
            AppLog.logger.error(AppLog.describe(e));
        }
    }

    /** Stops recording and writes the file in the background; false when nothing was recorded. */
    public boolean stop() {
        if (!timer.isRunning()) {
            return false;
        }
        timer.stop();
        new Thread(this::write, "recorder").start();
        return true;
    }

    private void write() {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file.toFile())) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < frames.size(); i++) {
                BufferedImage frame = frames.get(i);
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", Integer.toString(FRAME_MS / 10));
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(frame, null, meta), null);
                float done = (i + 1) * 100f / frames.size();
                if (done < 100f) {
                    SwingUtilities.invokeLater(() -> progress.accept(done));
                }
            }
            writer.endWriteSequence();
        } catch (IOException | RuntimeException e) {
            AppLog.logger.error(AppLog.describe(e));
        } finally {
            writer.dispose();
            frames.clear();
        }
        SwingUtilities.invokeLater(() -> progress.accept(100f));
    }
}
