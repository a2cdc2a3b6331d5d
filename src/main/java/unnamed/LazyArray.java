package unnamed;

import java.util.function.Supplier;

/** The values of one channel of a binary section, read in order on demand from their source; read ones are kept. */
public class LazyArray {

    private final Supplier<Number> source;
    private final Number[] values;
    private int read;

    public LazyArray(Supplier<Number> source, int size) {
        this.source = source;
        this.values = new Number[size];
    }

    /** Reads the next value from the source. */
    protected Number next() {
        return source.get();
    }

    public int size() {
        return values.length;
    }

    public Number get(int index) {
        while (read <= index) {
            values[read++] = next();
        }
        return values[index];
    }
}
