package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.Objects;
import java.util.function.Consumer;

public class Dispatcher<T> {
	@NotNull final Consumer<T> handler;
	
	@NotNull final Messages target;
	
	private static final String[] strings;
	
	static {
		// decodes the packed string table
		String[] decoded = new String[2];
		int count = 0;
		String packed = ":=<Kml<\u0007:7Kdn&\n9<\u0019,b=\u001d!y\u0005c{h\u000c0y\u0005yc$@\u0006/6-\u0002ca";
		int packedLength = packed.length();
		int chunkLength = 36;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 19;
					break;
				case 1:
					key = 40;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 22;
					break;
				case 4:
					key = 113;
					break;
				case 5:
					key = 114;
					break;
				default:
					key = 53;
					break;
				}
				chars[index] = (char) (chars[index] ^ (125 ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			break;
		}
		strings = decoded;
	}
	
	Dispatcher(@NotNull Consumer<T> handler,
			@Nullable Messages target) {
		this.handler = Objects.requireNonNull(handler, strings[0]);
		
		this.target = (target == null ? new ActionName(strings[1]) : target);
	}
	
	public void dispatch(T data) {
		handler.accept(data);
	}
	
	
	public Messages getTarget() {
		return target;
	}
}
