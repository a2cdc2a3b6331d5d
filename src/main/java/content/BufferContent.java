package content;

import java.io.IOException;

import unnamed.AppLog;

class BufferContent extends Content {
	public BufferContent(ContentDescriptor descriptor, ContentHandler handler) {
		super(handler);
		if (descriptor.hasValue() && descriptor.value instanceof String)
			setText((String)descriptor.value);
		else throw new IllegalArgumentException(messages[4]);
	}

	@Override
	public synchronized void setWarned(boolean alreadyFlagged) {
		if (alreadyFlagged) AppLog.logger.warn(messages[5]);
	}

	@Override
	public StorageType getStorageType() {
		return StorageType.RAM;
	}
	
	@Override
	protected <R> boolean sameContentAs(Listener<R> other) {
		if (!(other instanceof BufferContent)) return false;
		return getText() == ((BufferContent)other).getText();
	}
	
	@Override
	public long getByteLength(boolean get) {
		return getText() == null ? 0 : getText().getBytes().length;
	}
	
	@Override
	public String toString() {
		return new StringBuilder(messages[0])
				.append(super.toString()).append(getText() != null ? new StringBuilder(messages[2]).append(getText()).toString()
						: messages[1])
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
		throw new UnsupportedOperationException(messages[3]);
	}
	static {
		// the message table is XOR-encoded in two parts, each a run of length-prefixed chunks
		String[] decoded = new String[6];
		int count = 0;
		String data = "";
		int length = data.length();
		char chunkLength = '\u0017';
		int index = -1;
		int key = 22;
		boolean lastPart = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 49; break;
				case 1: mask = 112; break;
				case 2: mask = 4; break;
				case 3: mask = 110; break;
				case 4: mask = 5; break;
				case 5: mask = 102; break;
				default: mask = 33; break;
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
			data = "";
			length = data.length();
			chunkLength = '-';
			index = -1;
			key = 23;
			lastPart = true;
		}
		messages = decoded;
	}
	private static final String[] messages;
}
