package unnamed;

/** A view that can be switched off while the model it shows is being changed. */
public interface FilterListener {
	void setDisabled(boolean disabled);

	boolean isDisabled();
}
