/*
 * Reports a line-check finding in a fixed category, titled by name and line number, whose
 * suppression depends on three equipment strings given at construction; a null or empty argument
 * leaves the matching field as an empty string.
 */
package unnamed;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.util.Strings;

public class LineCheckEquipment implements Finding {

	private Category state = Category.LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT;
	private String name;
	private int number;
	private int offset = -1;
	private String text = "";
	private String comEquip1 = "";
	private String comEquip2 = "";
	private static final String marker = decode("pD0R");

	/**
	 * The arguments shift by one field: comEquip1 goes to text, comEquip2 to comEquip1 and
	 * comEquip3 to comEquip2.
	 */
	public LineCheckEquipment(String name, int number, String comEquip1, String comEquip2, String comEquip3) {
		this.name = name;
		this.number = number;
		if (Strings.isNotEmpty(comEquip1)) {
			this.text = comEquip1;
		}
		if (Strings.isNotEmpty(comEquip2)) {
			this.comEquip1 = comEquip2;
		}
		if (Strings.isNotEmpty(comEquip3)) {
			this.comEquip2 = comEquip3;
		}
	}

	// Constant text is stored XOR-encoded and decoded once when the class loads.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 81;
				break;
			case 1:
				mask = 110;
				break;
			case 2:
				mask = 27;
				break;
			case 3:
				mask = 114;
				break;
			case 4:
				mask = 107;
				break;
			case 5:
				mask = 69;
				break;
			default:
				mask = 19;
				break;
			}
			// The mask cycles through seven values and is XORed with 101; the do-while needs at
			// least one char.
			chars[index] = (char) (chars[index] ^ (101 ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	@Override
	public Category getCategory() {
		return state;
	}

	@Override
	public boolean isSuppressed() {
		// Returns false only when text equals the marker and both equipment fields are non-empty;
		// every other case, including empty text, returns true.
		boolean hasBothEquipment = false;

		if(text.equals(marker)) {
			hasBothEquipment = Strings.isNotEmpty(comEquip1) && Strings.isNotEmpty(comEquip2);
		}

		if(!Strings.isEmpty(text) && hasBothEquipment)
			return false;

		return true;
	}

	@Override
	public Map<String, EventListener> getProperties() {
		return new HashMap<>();
	}

	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public int getLineNumber() {
		return number;
	}

}
