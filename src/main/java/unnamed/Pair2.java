/*
 * Holds a changeable first value and a fixed second value, plus a class-wide flag that the static
 * block sets to true when the class loads.
 */
package unnamed;

public class Pair2 {

    private static boolean initialized;
    private Object second;
    private Object first;

    static {
        if (!isInitialized()) {
            setInitialized(true);
        }
    }

    public Pair2(Object first, Object second) {

        // The flag is already true after class loading, so the cache reset below runs only if
        // setInitialized(false) was called earlier.
        final boolean uninitialized = isUninitialized();

        this.first = first;
        this.second = second;
        if (uninitialized) {
            OwnedObservable.setCache(new String[3]);
        }
    }

    public Object getSecond() {
        return second;
    }

    public Object getFirst() {
        return first;
    }

    public void setFirst(Object val) {
        this.first = val;
    }


    public static void setInitialized(boolean initialized) {
        Pair2.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isUninitialized() {
        return !isInitialized();
    }


}
