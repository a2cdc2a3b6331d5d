package unnamed;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

/**
 * Moves a tile cut's progress while its image is read: the read takes {@code share} of the bar (each step when
 * {@code reportSteps}, else at the end); a cancelled worker aborts the read.
 */
public class ReadProgressListener implements IIOReadProgressListener {
    private final PageTileRenderer renderer;
    private final float share;
    private final ProgressWorker worker;
    private final boolean reportSteps;
    private final ImageReader reader;

    public ReadProgressListener(PageTileRenderer renderer, float share, ProgressWorker worker, boolean reportSteps, ImageReader reader) {
        this.renderer = renderer;
        this.share = share;
        this.worker = worker;
        this.reportSteps = reportSteps;
        this.reader = reader;
    }

    @Override
    public void imageProgress(ImageReader source, float percentageDone) {
        if (worker != null && worker.isCancelled()) {
            reader.abort();
        } else if (reportSteps) {
            renderer.updateProgress(worker, true, renderer.progress, share * percentageDone, null);
        }
    }

    @Override
    public void imageComplete(ImageReader source) {
        renderer.updateProgress(worker, true, renderer.progress, share * 100, null);
    }

    @Override
    public void sequenceStarted(ImageReader source, int minIndex) {
    }

    @Override
    public void sequenceComplete(ImageReader source) {
    }

    @Override
    public void imageStarted(ImageReader source, int imageIndex) {
    }

    @Override
    public void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex) {
    }

    @Override
    public void thumbnailProgress(ImageReader source, float percentageDone) {
    }

    @Override
    public void thumbnailComplete(ImageReader source) {
    }

    @Override
    public void readAborted(ImageReader source) {
    }
}
