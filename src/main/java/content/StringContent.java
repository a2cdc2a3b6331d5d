package content;

import java.io.IOException;

import unnamed.AppLog;

class StringContent extends Content {
	public StringContent(ContentDescriptor descriptor, ContentHandler handler) {
		super(handler);
		if (descriptor.hasValue() && descriptor.value instanceof String)
			setText((String)descriptor.value);
		else throw new IllegalArgumentException(messages[3]);
	}

	@Override
	public synchronized void setWarned(boolean alreadyFlagged) {
		if (alreadyFlagged) AppLog.logger.warn(messages[1]);
	}

	@Override
	public StorageType getStorageType() {
		return StorageType.RAM;
	}
	
	@Override
	protected <R> boolean sameContentAs(Listener<R> other) {
		if (!(other instanceof StringContent)) return false;
		return java.util.Objects.equals(getText(), ((StringContent)other).getText());
	}
	
	@Override
	public long getByteLength(boolean get) {
		return getText() == null ? 0 : getText().getBytes().length;
	}
	
	@Override
	public String toString() {
		return new StringBuilder(messages[4])
				.append(super.toString()).append(getText() != null ? new StringBuilder(messages[0]).append(getText()).toString()
						: messages[5])
				.toString();
	}
	
	@Override
	public int getLength() {
		return getText().length();
	}
	
	@Override
	void reset() {}

	@Override
	public boolean hasContent() {
		return getText() != null ? true : false;
	}

	@Override
	public ContentDescriptor copy() {
		return new ContentDescriptor(getText());
	}

	@Override
	protected String readText() throws IOException {
		throw new UnsupportedOperationException(messages[2]);
	}
	static {
		// the message table is XOR-encoded in two parts, each a run of length-prefixed chunks
		String[] decoded = new String[6];
		int count = 0;
		String data = "\u0011%Q\u0000\u0004C+X}QRA";
		int length = data.length();
		char chunkLength = '\f';
		int index = -1;
		int key = 69;
		boolean lastPart = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 120; break;
				case 1: mask = 64; break;
				case 2: mask = 96; break;
				case 3: mask = 45; break;
				case 4: mask = 36; break;
				case 5: mask = 38; break;
				default: mask = 26; break;
				}
				chars[pos] = (char)(chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((index += chunkLength) < length) {
				chunkLength = data.charAt(index);
				continue;
			}
			if (lastPart) break;
			data = "\u0001\u001e8n`k\u00101\u0005$skbDr\u0018/wbmS7\u000e*\u0013J9s|e^5J)h`xU<\u001ejn},^=\u001ejukmTr\u000c8hc,Qr\u0019%r|oU%\u0013J9s|e^5J)h`xU<\u001ejikiT!J+'}xB;\u0004-'xm\\'\u000f\u000f\u0001\u001e8n`k\u00101\u0005$skbDr\nrB$h.xU*\u001ec";
			length = data.length();
			chunkLength = '\u0017';
			index = -1;
			key = 42;
			lastPart = true;
		}
		messages = decoded;
	}
	private static final String[] messages;
}
