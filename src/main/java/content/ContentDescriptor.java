package content;

/** What a content holds: a value kept in memory, or the name of the file or resource it is read from. */
public class ContentDescriptor {
    public final Object value;
    public final String source;

    public ContentDescriptor(Object value) {
        this(value, null);
    }

    private ContentDescriptor(Object value, String source) {
        this.value = value;
        this.source = source;
    }

    /** A descriptor of a content read from a file path or a class-path resource. */
    public static ContentDescriptor from(String source) {
        return new ContentDescriptor(null, source);
    }

    public boolean hasValue() {
        return value != null;
    }

    @Override
    public String toString() {
        return hasValue() ? "value " + value : "source " + source;
    }
}
