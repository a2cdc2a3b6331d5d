package unnamed;

/** A running count that lambdas add to. */
public class Counter {
    private int count;

    public Counter(int count) {
        this.count = count;
    }

    /** Sets the count to the value (the new total a step returns). */
    public void add(int total) {
        count = total;
    }

    public int get() {
        return count;
    }
}
