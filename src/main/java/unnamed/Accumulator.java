package unnamed;

/** A counter that callers share and step: the next free row of a layout, the number of updates done. */
public class Accumulator {

    private int value;

    public Accumulator() {
    }

    public Accumulator(int start) {
        value = start;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void increment() {
        value++;
    }

    public int count() {
        return value;
    }
}
