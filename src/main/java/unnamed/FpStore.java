package unnamed;

/** Holder of the obfuscator's guard array that CubicRoots and QuarticRoots read (set, the value with which they do their job). */
public final class FpStore {
	private static OwnedObservable[] store = new OwnedObservable[3];

	private FpStore() {
	}

	public static OwnedObservable[] fetch() {
		return store;
	}

	public static void store(OwnedObservable[] value) {
		store = value;
	}
}
