package content;

import java.util.HashMap;
import java.util.Map;

/** Makes contents for descriptors, and finds the resource streams that read ones are read from. */
public class ContentHandler {
    public static final ContentHandler owner = new ContentHandler();

    private final Map<String, ResourceStreams> streams = new HashMap<>();

    /** The one resource stream of the descriptor's source. */
    public synchronized ResourceStreams lookup(ContentDescriptor descriptor) {
        if (descriptor.source == null) {
            return null;
        }
        return streams.computeIfAbsent(descriptor.source, ResourceStreams::new);
    }

    /** A value is kept in memory, a source is read when first asked for. */
    public Content create(ContentDescriptor descriptor) {
        return descriptor.hasValue() ? new StringContent(descriptor, this) : new ReaderContent(descriptor, this);
    }

    /** A copy of the content's text kept in memory. */
    public Content buffer(Content content) {
        return new BufferContent(new ContentDescriptor(content.getText()), this);
    }
}
