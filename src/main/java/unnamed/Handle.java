package unnamed;

import java.util.Observer;
import java.util.stream.Stream;

/** A model of keyed values that a panel shows and edits: the values, their access state and the observers of changes. */
public interface Handle extends EvalTarget {
    /** Key under which observers hear of every change of the model. */
    CheckStep DEFAULT = Key.DEFAULT;
    /** Key of the model as a whole. */
    CheckStep ROOT = Key.ROOT;

    enum Key implements CheckStep { DEFAULT, ROOT }

    default String typeName() {
        return getClass().getSimpleName();
    }

    default String getName() {
        return typeName();
    }

    default String getLabel() {
        return getName();
    }

    default String getTitle() {
        return getLabel();
    }

    default String getDescription() {
        return getLabel();
    }

    /** For the rule files: the value under the key; for {@link FieldName#NAME} the model's name. */
    @Override
    default Object get(CheckStep key) {
        return key == FieldName.NAME ? getName() : getValue(key);
    }

    @Override
    default Stream<CheckStep> getKeys() {
        return Stream.empty();
    }

    default Stream<CheckStep> getOptionKeys() {
        return getKeys();
    }

    default Stream<CheckStep> getInputs() {
        return getOptionKeys();
    }

    default Stream<CheckStep> getSteps() {
        return getInputs();
    }

    /** The value under {@code key}, or {@code null} for a key the model does not hold. */
    default Object getValue(CheckStep key) {
        return key instanceof StepFactory.Step<?, ?> step ? step.get(this) : null;
    }

    /** Writes a value; {@code false} when the model does not take it. */
    default boolean setValue(CheckStep key, Object value, boolean internalCall) {
        return key instanceof StepFactory.Step<?, ?> step && step.set(this, value);
    }

    /** The rows of the model's property sheet (none by default). */
    default Node3[] getOptions() {
        return new Node3[0];
    }

    /** Applies a change that arrived for {@code event}. */
    default boolean updateOnChange(CheckStep event, Object arguments, boolean blocking) {
        return setValue(event, arguments, blocking);
    }

    default EnabledState getEnabledState(CheckStep key, Object context) {
        return EnabledState.ENABLED;
    }

    default ComponentState getStatus(CheckStep key, Object value) {
        if (key instanceof StepFactory.Step<?, ?> step) {
            return step.state(this);
        }
        EnabledState state = getEnabledState(key, value);
        if (state == EnabledState.ENABLED) {
            return ComponentState.ENABLED;
        }
        return state == EnabledState.READ_ONLY ? ComponentState.READ_ONLY : ComponentState.DISABLED;
    }

    /** A model whose values change only through {@link #setValue} keeps no observers. */
    default void addObserver(CheckStep key, Observer observer) {
    }

    default void removeObserver(CheckStep key, Observer observer) {
    }

    default void fireValue(CheckStep key, Object value) {
    }

    default void notifyObservers(CheckStep key, Object value) {
        fireValue(key, value);
    }

    /** A model of one value under {@code key}, read, written and given access by the functions. */
    static ItemHandle create(CoordinateFormat kind, CheckStep key, java.util.function.Function<Object, Object> getter,
            java.util.function.BiFunction<Object, Object, Boolean> setter,
            java.util.function.Function<Object, ComponentState> access) {
        return new ItemHandle(kind, key, getter, setter, access);
    }
}
