package content;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import unnamed.AppLog;

/** A text content: kept in memory, or read when first asked for and kept until reset. */
public abstract class Content implements Listener<String> {
    protected final ContentHandler handler;
    private String text;
    private boolean read;

    protected Content(ContentHandler handler) {
        this.handler = handler;
    }

    public synchronized String getText() {
        if (text == null && !read) {
            read = true;
            try {
                text = readText();
            } catch (IOException e) {
                AppLog.logger.error(AppLog.stackTrace(e));
            }
        }
        return text;
    }

    /** Sets the text; replacing a text that was there is flagged. */
    public synchronized void setText(String text) {
        setWarned(this.text != null);
        this.text = text;
        read = true;
    }

    public synchronized void setWarned(boolean alreadyFlagged) {
    }

    /** Drops a text that was read, so that it is read again when next asked for. */
    synchronized void reset() {
        text = null;
        read = false;
    }

    /** The source changed: a read text is read again; true when there is content. */
    protected boolean checkReady() {
        reset();
        return hasContent();
    }

    String readAll(Resource resource) {
        try (InputStream in = resource.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        return null;
    }

    public long getSize() {
        return getByteLength(false);
    }

    @Override
    public String toString() {
        return getStorageType().name();
    }

    public abstract StorageType getStorageType();

    protected abstract <R> boolean sameContentAs(Listener<R> other);

    public abstract long getByteLength(boolean get);

    public abstract int getLength();

    public abstract boolean hasContent();

    public abstract ContentDescriptor copy();

    protected abstract String readText() throws IOException;
}
