package unnamed;

/** Holder of the obfuscator's flow guard that ItemListDialog reads (null, the value with which it does its job). */
final class FlowState {
	private static String[] state;

	private FlowState() {
	}

	static String[] get() {
		return state;
	}

	static void set(String[] value) {
		state = value;
	}
}
