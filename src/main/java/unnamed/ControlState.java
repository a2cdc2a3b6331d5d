package unnamed;

/** Obfuscator guard of OverlayStyle (see {@link ControlToken}): no tokens, the code does its job. */
public final class ControlState {
	private ControlState() {
	}

	public static ControlToken[] tokens() {
		return null;
	}
}
