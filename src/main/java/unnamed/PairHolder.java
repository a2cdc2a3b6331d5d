package unnamed;

/**
 * Handler holder that also stores two configurations.
 */
public class PairHolder extends HandlerHolder {
	/** First provided configuration */
	public Config2 first;

	/** Second provided configuration */
	public Config2 second;

	/**
	 * Creates a pair holder.
	 *
	 * @param first
	 *            first config to use
	 * @param second
	 *            second config to use
	 * @param handler
	 *            handler to hold
	 */
	public PairHolder(Config2 first, Config2 second, ActiveDocument handler) {
		super(handler);

		this.first = first;
		this.second = second;
	}
}
