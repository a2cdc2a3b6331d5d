package content;

/** A source of values of type T that holders ({@link Future2}) watch. */
public interface Listener<T> {
}
