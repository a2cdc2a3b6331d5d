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
		String data = "e\u0013t\u001ev\u0002RCFf\u001dk\u0004\u0017D\u0009|\u000cv\u001eC\u001dF\n\u0007N|\u00173\u0004R_\u0012;\u000c\u000bFf\u0010vPCB\u001efB3";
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
			data = "gGq\u000ct\u0017ST\u0002wYq\u001eXR\u0002}\r2\u0018E\u0006\u0009v\u000fw\u0003\u0016T\u0002r\u001d2\u0017DI\n3\u00182\u0017_J\u0002='gGq\u000ct\u0017ST\u0002wYq\u001eXR\u0002}\r2\u001fSC\u0003`YsQER\u0015z\u0017uQ@G\u000bf\u001c\u0019d\u0012u\u001fw\u0003SBGp\u0016|\u0005SH\u00133\u000bw\u0001ZG\u0004v\u001d";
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
