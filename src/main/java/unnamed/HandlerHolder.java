package unnamed;

/**
 * Document3 holding a handler.
 */
public class HandlerHolder extends Document3 {
	/** Handler to use */
	public ActiveDocument handler;

	/**
	 * Creates a HandlerHolder.
	 *
	 * @param handler
	 *            handler to hold
	 */
	public HandlerHolder(ActiveDocument handler) {
		super();

		this.handler = handler;
	}
}
