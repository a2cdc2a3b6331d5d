package unnamed;

import java.util.function.BiPredicate;
import java.util.function.Function;

/** Makes the steps of a step dialog: a key that reads, writes and enables its value on the dialog itself. */
public final class StepFactory {
    private StepFactory() {
    }

    public static <T, V> Step<T, V> create(CoordinateFormat format, String name, Function<T, V> getter,
            BiPredicate<T, V> setter, Function<T, ComponentState> state) {
        return new Step<>(format, name, getter, setter, state);
    }

    /** One step: its value kind, its name (also its label), and how the dialog gives, takes and enables the value. */
    public static final class Step<T, V> implements CheckStep {
        private final CoordinateFormat format;
        private final String name;
        private final Function<T, V> getter;
        private final BiPredicate<T, V> setter;
        private final Function<T, ComponentState> state;

        Step(CoordinateFormat format, String name, Function<T, V> getter, BiPredicate<T, V> setter,
                Function<T, ComponentState> state) {
            this.format = format;
            this.name = name;
            this.getter = getter;
            this.setter = setter;
            this.state = state;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public CoordinateFormat getFormat() {
            return format;
        }

        @SuppressWarnings("unchecked")
        public Object get(Object owner) {
            return getter.apply((T) owner);
        }

        /** Writes the value when it is of the step's kind; {@code false} when it is not, or the owner refuses it. */
        @SuppressWarnings("unchecked")
        public boolean set(Object owner, Object value) {
            return format.accepts(value) && setter.test((T) owner, (V) value);
        }

        @SuppressWarnings("unchecked")
        public ComponentState state(Object owner) {
            return state.apply((T) owner);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
