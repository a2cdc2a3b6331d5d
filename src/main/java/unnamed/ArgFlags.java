/*
 * Decodes one fixed name when the class loads and lets callers test whether a command-line
 * argument array contains that name, ignoring case.
 */
package unnamed;

public class ArgFlags extends AppContext {
	private static final String flagName;
	
	static {
		// decodes the flag string
		char[] chars = "fv.\u0018<\u0017\u0012'j4\u001c".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 22;
				break;
			case 2:
				key = 73;
				break;
			case 3:
				key = 106;
				break;
			case 4:
				key = 65;
				break;
			case 5:
				key = 96;
				break;
			default:
				key = 96;
				break;
			}
			// Each character is XORed with 19 ^ key, where the key repeats every seven characters
			// according to the index position.
			chars[index] = (char) (chars[index] ^ (19 ^ key));
			index++;
		} while (index < chars.length);
		flagName = new String(chars).intern();
	}

	public static boolean hasFlag(String[] args) {
		boolean result = false;
		// with a non-zero flag the first element is read without the bounds check
		boolean skipCheck = FlowControl.getFlag() != 0;
		
		for (int index = 0; skipCheck || index < args.length; index++) {
			skipCheck = false;
			// A null argument never matches, because equalsIgnoreCase returns false for null, and
			// the first match ends the scan.
			if (flagName.equalsIgnoreCase(args[index])) {
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public boolean isStandalone() {
		return true;
	}
}
