package unnamed;

/**
 * A view that can be switched off while the model it shows is being changed. The tree views of the browse window
 * name the switch setSuppressed: each pair passes to the other, and a view implements one of them.
 */
public interface FilterListener {
	default void setDisabled(boolean disabled) {
		setSuppressed(disabled);
	}

	default boolean isDisabled() {
		return isSuppressed();
	}

	default void setSuppressed(boolean suppressed) {
		setDisabled(suppressed);
	}

	default boolean isSuppressed() {
		return isDisabled();
	}
}
