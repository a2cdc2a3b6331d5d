package unnamed;

/**
 * Obfuscator guard of OverlayStyle: {@link ControlState#tokens()} hands out no tokens, so its switches stop at each
 * mode's own case, as written. The cache is the obfuscator's own string slot.
 */
public class ControlToken {
	private static String[] cache;

	public static void setCache(String[] value) {
		cache = value;
	}
}
