package unnamed;

/** A view of the project explorer told of changes of its folders; switched off while it changes them itself. */
public interface ChangeListener2 extends FilterListener {
	void onResized(ChangeEvent4 e);

	void onClosed(ChangeEvent4 e);

	void onRemoved(ChangeEvent4 e);

	void onMoved(ChangeEvent4 e);

	void onCreated(ChangeEvent4 e);

	void onUpdated(ChangeEvent4 e);

	void setPaused(boolean paused);

	boolean isPaused();

	@Override
	default void setDisabled(boolean disabled) {
		setPaused(disabled);
	}

	@Override
	default boolean isDisabled() {
		return isPaused();
	}
}
