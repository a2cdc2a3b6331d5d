package unnamed;

import java.util.Objects;

/** Argument checks. */
public final class Objects2 {

    private Objects2() {
    }

    /** The object; a NullPointerException when it is null. */
    public static <T> T requireNonNull(T object) {
        return Objects.requireNonNull(object);
    }
}
