package unnamed;

import javax.swing.Box;

class LayoutAwareBox extends Box {

	private static final String[] lookupStrings;
	final Dashboard owner;

	LayoutAwareBox(Dashboard appContext, int axis) {
		super(axis);
		this.owner = appContext;
	}

	@Override
	public void doLayout() {
		System.out.println(lookupStrings[1]);
		System.out.println(lookupStrings[2]);

		if (Dashboard.layoutState(owner).needsRelayout) {

			Dashboard.layoutState(owner).needsRelayout = false;
			Dashboard.layoutState(owner).beforeLayout();
			super.doLayout();
			Dashboard.layoutState(owner).afterLayout();
			owner.applyState(Dashboard.layoutState(owner).current);
		}
		super.doLayout();
		Dashboard.layoutState(owner).needsRelayout = false;
		System.out.println(lookupStrings[0]);
	}

	// Decodes the string table used by this class.
	static {
		String[] decoded = new String[3];
		int count = 0;
		String data = "Z]TH\u0017\u0001?sRI\u000cZ]TH\u0017\u0001?eHLU\u0016\u0012Z]TH\u0017\u0001?eHLS\u0007U|~YNL";
		int dataLength = data.length();
		int pieceLength = '\n';
		int position = -1;
		int key = 93;
		while (true) {
			char[] chars = data.substring(++position, position + pieceLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 75;
					break;
				case 1:
					mask = 97;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 122;
					break;
				case 4:
					mask = 63;
					break;
				case 5:
					mask = 40;
					break;
				default:
					mask = 66;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += pieceLength) < dataLength) {
				pieceLength = data.charAt(position);
				continue;
			}
			break;
		}
		lookupStrings = decoded;
	}
}
