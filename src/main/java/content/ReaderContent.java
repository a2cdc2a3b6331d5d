package content;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;

import annotations.NotNull;
import unnamed.AppLog;

public class ReaderContent extends Content implements Future2<Resource> {
	private final @NotNull ResourceStreams delegate;
	private static final String[] messages;

	protected ReaderContent(ContentDescriptor descriptor, ContentHandler handler) {
		super(handler);
		if (descriptor.hasValue()) throw new IllegalArgumentException(messages[1]);
		else {
			Future2 flag = Future2.of(new Integer(1));
			delegate = ContentHandler.owner.lookup(descriptor).attach(flag);
			Objects.requireNonNull(delegate, new StringBuilder(messages[0])
					.append(descriptor.toString()).toString());
			delegate.observe((Future2)this);
			delegate.release(flag);
		}
	}

	@Override
	public StorageType getStorageType() {
		return delegate.getStorageType();
	}

	@Override
	protected String readText() throws IOException {
		return readAll(delegate.open());
	}
	@Override
	String readAll(Resource resource) {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(resource
				.openStream()))) {
			return r.lines().collect(Collectors.joining(Strings.LINE_SEPARATOR));
		} catch (IOException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
		return null;
	}

	@Override
	protected <R> boolean sameContentAs(Listener<R> other) {
		if (other instanceof ReaderContent)
			return delegate.sameContentAs(((ReaderContent)other).delegate);
		return false;
	}

	@Override
	public long getByteLength(boolean buffered) {
		return delegate.getByteLength(buffered);
	}

	@Override
	public long getSize() {
		return delegate.getSize();
	}

	@Override
	public String toString() {
		return new StringBuilder(messages[2]).append(super.toString()).append(messages[4])
				.append(delegate == null ? messages[3] : delegate.toString()).toString();
	}

	@Override
	public boolean hasContent() {
		return delegate.hasContent();
	}

	@Override
	public boolean isReady(Listener<? extends Resource> obj) {
		return checkReady();
	}

	@Override
	public int getLength() {
		return getText() == null ? 0 : getText().length();
	}

	@Override
	public ContentDescriptor copy() {
		return ContentDescriptor.from(delegate.getSource());
	}
	static {
		// the message table is XOR-encoded in two parts, each a run of length-prefixed chunks
		String[] decoded = new String[5];
		int count = 0;
		String data = "u{d\u000ca\u007f`Nf'\u001b$\u007f{Iq%\u0013w,iTfd\nli/X{*\nab{\u00014\u001dz46\u001beh/X{*\nab{\u001b`%\u0015a\u007f/U{d\u0008e`z^";
		int length = data.length();
		char chunkLength = '%';
		int index = -1;
		int key = 58;
		boolean lastPart = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 1; break;
				case 1: mask = 46; break;
				case 2: mask = 126; break;
				case 3: mask = 68; break;
				case 4: mask = 62; break;
				case 5: mask = 54; break;
				default: mask = 53; break;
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
			data = "HP\u0004;\u0005\u0004tZ\u000b:\u00076\u0015\u0003-J@\u000e";
			length = data.length();
			chunkLength = '\u0005';
			index = -1;
			key = 27;
			lastPart = true;
		}
		messages = decoded;
	}
}
