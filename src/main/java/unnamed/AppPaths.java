package unnamed;

/** Where the program finds the folders it shares with other users. */
public final class AppPaths {
	private AppPaths() {
	}

	/** The settings that list the shared (server) folders the validation of documents goes through. */
	public static Settings getServerDirectory() {
		return Settings.getInstance();
	}
}
