package unnamed;

import java.awt.Color;
import java.io.PrintWriter;
import java.nio.ByteBuffer;

public class OverlayStyle {
	public static final float UNSET = -1f;

	protected float width;
	protected float height;
	protected float scaleX;
	protected float scaleY;
	protected float radius;

	protected byte startAlpha;
	protected byte endAlpha;
	protected byte mode;

	protected Color fillColor;
	protected Color strokeColor;

	protected PatchMode kind;

	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] table = new String[4];
		int next = 0;
		String encoded = "\u001388D2Qp|=)O2U)==6S:\u0010o3<}W~T`//?Z;T),/)U6\n))=4X9\u0010}4+}F2Q`2n:D;I)3 8\u0018\u0008\u001388D2Qp|";
		int limit = encoded
				.length();
		char chunk = 'C';
		int pos = -1;
		outer: while (true) {
			int key = 66;
			pos++;
			String part = encoded.substring(pos, pos + chunk);
			int stage = -1;
			while (true) {
				int branch = stage;
				int stageCopy = stage;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int cursor = 0;
				int end = charCount;
				char[] buffer = chars;
				int salt = key;
				int running;
				if (charCount <= 1) {
					running = 0;
				} else {
					running = 1;
				}
				while (true) {
					if (running != 0) {
						int endCopy = end;
						char[] bufferView = buffer;
						int saltView = salt;
						end = endCopy;
						if (endCopy <= cursor) {
							String decoded = new String(buffer).intern();
							int endSnapshot = end;
							switch (branch) {
								case 0:
									table[next++] = decoded;
									if ((pos += chunk) < limit) {
										chunk = encoded.charAt(pos);
										break;
									}
									strings = table;
									break outer;
								default:
									table[next++] = decoded;
									if ((pos += chunk) < limit) {
										chunk = encoded.charAt(pos);
										continue outer;
									}
									encoded = "1\u0018\u000e`\u0009\u007f_D\u0019\u0013k\u0014dP\u001dV\u0006a\ngD\u0016V\u0008a\u0002m\u001dD\u0004\u0000jF}B\u0001\u0012_.\u0006D\u0005\u0011w\nm";
									limit = encoded
											.length();
									chunk = '\'';
									pos = -1;
									break;
							}
							key = 122;
							pos++;
							part = encoded.substring(pos, pos + chunk);
							stage = 0;
							break;
						}
						running = 0;
						continue;
					}
					int mixKey = salt;
					char[] target = buffer;
					int slot = cursor;
					while (true) {
						char[] targetRef = target;
						int slotRef = slot;
						int mixRef = mixKey;
						char ch = target[slot];
						int shift;
						switch (cursor % 7) {
							case 0:
								shift = 30;
								break;
							case 1:
								shift = 12;
								break;
							case 2:
								shift = 31;
								break;
							case 3:
								shift = 116;
								break;
							case 4:
								shift = 28;
								break;
							case 5:
								shift = 114;
								break;
							default:
								shift = 75;
								break;
						}
						targetRef[slotRef] = (char) (ch ^ (mixRef ^ shift));
						cursor++;
						if (salt != 0) {
							running = 1;
							break;
						}
						mixKey = salt;
						target = buffer;
						slot = salt;
					}
				}
			}
		}
	}

	public OverlayStyle setMode(byte value) { mode = value; return this; }

	public byte getMode() { return mode; }

	public OverlayStyle setScaleX(float value) { scaleX = value; return this; }

	public float getScaleX() { return scaleX; }

	public OverlayStyle setScaleY(float value) { scaleY = value; return this; }

	public float getScaleY() { return scaleY; }

	public OverlayStyle setFillColor(Color color) { fillColor = color; return this; }

	public Color getFillColor() { return fillColor; }

	public OverlayStyle setStrokeColor(Color color) { strokeColor = color; return this; }

	public Color getStrokeColor() { return strokeColor; }

	public OverlayStyle setRadius(float value) { radius = value; return this; }

	public float getRadius() { return radius; }

	public OverlayStyle setWidth(float value) { width = value; return this; }

	public float getWidth() { return width; }

	public OverlayStyle setHeight(float value) { height = value; return this; }

	public float getHeight() { return height; }

	public OverlayStyle setStartAlpha(byte value) { startAlpha = value; return this; }

	public byte getStartAlpha() { return startAlpha; }

	public OverlayStyle setEndAlpha(byte value) { endAlpha = value; return this; }

	public byte getEndAlpha() { return endAlpha; }

	public OverlayStyle setKind(PatchMode mode) { kind = mode; return this; }

	public PatchMode getKind() { return kind; }

	public OverlayStyle() {
		this(PatchMode.VIRTUAL);
	}

	public OverlayStyle(PatchMode patchMode) {
		final ControlToken[] tokens = ControlState.tokens();

		mode = 0;

		kind = patchMode;

		switch (kind) {
			case DISABLED ->  {
				AppLog.logger.error(strings[0]);
				applyMode(0, -1f);
				setSizeAndAlpha(1.2f, 1.4f, (byte) 2, (byte) 10);
				return;
			}
			case DEMO_PATCH ->  {
				applyMode(2, -1f);
				setSizeAndAlpha(1.2f, 1f, (byte) 2, (byte) 10);
				if (tokens == null) {
					return;
				}
			}
			case DEMO_HQ_FLATTEN ->  {}
			default ->  {
				applyMode(0, -1f);
				setSizeAndAlpha(1.2f, 1.4f, (byte) 2, (byte) 10);
				return;
			}
		}

		applyMode(0, -1f);
		setSizeAndAlpha(1.3f, 1f, (byte) 2, (byte) 10);

		if (tokens != null) {
			AppLog.logger.error(strings[0]);
			applyMode(0, -1f);
			setSizeAndAlpha(1.2f, 1.4f, (byte) 2, (byte) 10);
		}
	}

	public OverlayStyle(PatchMode kind, byte mode, float scaleX, float scaleY, Color fillColor, Color strokeColor) {
		this.mode = 0;

		this.kind = kind;

		this.mode = mode;

		this.scaleX = scaleX;

		this.scaleY = scaleY;

		this.fillColor = fillColor;

		this.strokeColor = strokeColor;
	}

	public OverlayStyle(PatchMode kind, String payload) {
		mode = 0;

		this.kind = kind;

		int begin = payload.indexOf(";") + 1;

		int end = payload.lastIndexOf(";");

		final ControlToken[] tokens = ControlState.tokens();

		String[] segments = payload.substring(begin, end).split(";");

		int offset = 0;

		radius = Float.parseFloat(segments[offset++]);

		scaleX = Float.parseFloat(segments[offset++]);

		scaleY = Float.parseFloat(segments[offset++]);

		width = Float.parseFloat(segments[offset++]);

		startAlpha = Byte.parseByte(segments[offset++]);

		endAlpha = Byte.parseByte(segments[offset++]);

		mode = Byte.parseByte(segments[offset++]);

		fillColor = new Color(Integer.parseInt(segments[offset++]), true);

		strokeColor = new Color(Integer.parseInt(segments[offset++]), true);

		height = offset < segments.length ? Float.parseFloat(segments[offset++]) : 1f;

		if (tokens != null) {
			ControlToken.setCache(new String[1]);
		}
	}

	public OverlayStyle(OverlayStyle other) {
		this(other.kind, other.mode, other.scaleX, other.scaleY, new Color(other.fillColor.getRGB(), true), new Color(other.strokeColor.getRGB(), true));

		setRadius(other.radius)
				.setWidth(other.width)
				.setHeight(other.getHeight())
				.setStartAlpha(other.startAlpha)
				.setEndAlpha(other.endAlpha);
	}

	public void applyMode(int mode, float radius) {
		final ControlToken[] tokens = ControlState.tokens();

		switch (mode) {
			case 0:
				fillColor = new Color(64, 64, 64, 64);
				strokeColor = new Color(64, 64, 64, 64);
				if (tokens == null) {
					break;
				}
			case 1:
				fillColor = new Color(16, 160, 16, 50);
				strokeColor = new Color(16, 16, 16, 16);
				if (tokens == null) {
					break;
				}
			case 2:
				fillColor = new Color(64, 64, 64, 64);
				strokeColor = new Color(160, 160, 160, 160);
				if (tokens == null) {
					break;
				}
			case 3:
				fillColor = new Color(64, 64, 64, 64);
				strokeColor = new Color(153, 153, 0, 100);
				if (tokens == null) {
					break;
				}
			default:
				AppLog.logger.error(new StringBuilder(strings[2]).append(mode).toString());
				fillColor = new Color(255, 0, 0, 100);
				strokeColor = new Color(255, 0, 0, 100);
				mode = 0;
		}

		scaleX = 0.2f;
		scaleY = 0.05f;
		this.mode = (byte) mode;
		this.radius = radius;
	}

	public void setSizeAndAlpha(float width, float height, byte startAlpha, byte endAlpha) {
		this.width = width;
		this.height = height;
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
	}

	public void dump(PrintWriter out) {
		String sep = ";";

		out.print(new StringBuilder(strings[1]).append(kind.name()).append(strings[3]).append(sep).toString());

		out.print(new StringBuilder().append(radius).append(sep).append(scaleX).append(sep).append(scaleY).append(sep).append(width).append(sep).append(startAlpha).append(sep).append(endAlpha).append(sep).append(mode).append(sep).append(fillColor.getRGB()).append(sep).append(strokeColor.getRGB()).append(sep).append(height).toString());

		out.println(sep);
	}

	public void serialize(ByteBuffer buffer) {
		buffer.put(mode)
				.put(startAlpha)
				.put((byte) 0)
				.put((byte) 0)
				.putFloat(scaleX)
				.putFloat(scaleY)
				.putInt(fillColor.getRGB())
				.putInt(strokeColor.getRGB())
				.putFloat(radius)
				.putFloat(height);
	}
}
