package unnamed;

import annotations.Nullable;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;

public class TimingLogger implements ProgressDialog2 {
	@Nullable
	protected NoteStore recorder;
	protected long startTime;

	public TimingLogger() {
		this(false);
	}

	public TimingLogger(boolean attachRecorder) {
		this(attachRecorder, null);
	}

	public TimingLogger(boolean attachRecorder, @Nullable String startMsg) {
		this(attachRecorder, startMsg, null);
	}

	public TimingLogger(boolean attachRecorder, @Nullable String startMsg, @Nullable String endMsg) {
		if (attachRecorder) {
			this.recorder = new NoteStore();
		}
		if (startMsg != null) {
			AppLog.logger.info(startMsg);
		}
		if (endMsg != null) {
			AppLog.logger.info(endMsg);
		}
		this.markStart();
	}

	@Override
	public void logMessage(@Nullable String message) {
		AppLog.logger.info(message);
	}

	@Override
	public void addValue(String key, String value) {
		if (this.recorder != null) {
			this.recorder.addValue(key, value);
		}
	}

	@Override
	public void setLevel(int level) {
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public Task getRunner() {
		return null;
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public void logLine(String message) {
		AppLog.logger.info(message);
	}

	@Override
	public List<String> getEntries() {
		return null;
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void setHeaders(String[] headers) {
	}

	@Override
	public void setFooter(String message) {
	}

	@Override
	public void setOptions(String[] options) {
	}

	@Override
	public Component createComponent(DisplayMode mode) {
		return null;
	}

	@Override
	public void reset() {
	}

	@Override
	public AbstractButton createButton() {
		return null;
	}

	@Override
	public void printSummary() {
		if (isVerbose()) {
			System.out.print(String.valueOf(strings[0]) + this.getRecorder().toText());
		}
	}

	@Override
	public void clearRecorder() {
		this.recorder = null;
	}

	@Override
	public void printProgress(Float progress) {
		if (progress >= 0.0f) {
			System.out.print(String.format(strings[1], progress));
		}
	}

	@Override
	@Nullable
	public NoteStore getRecorder() {
		return this.recorder;
	}

	@Override
	public final void markStart() {
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public long getStartTime() {
		return this.startTime;
	}

	@Override
	public long getElapsed() {
		long elapsed = System.currentTimeMillis() - this.startTime;
		return elapsed;
	}
	private static final String[] strings;
	// Decodes the string table.
	static {
		final String[] decoded = new String[2];
		int count = 0;
		String data = "Et\u007f\u0017}$um;\u007f\u001ak$pdy\u0001\u0011[id\u0015|aix!+W 5|.>\u0001";
		int length = data.length();
		char partLength = '\u0011';
		int index = -1;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + partLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 119;
						break;
					case 1:
						mask = 103;
						break;
					case 2:
						mask = 119;
						break;
					case 3:
						mask = 14;
						break;
					case 4:
						mask = 114;
						break;
					case 5:
						mask = 120;
						break;
					default:
						mask = 102;
						break;
				}
				chars[pos] ^= (124 ^ mask);
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((index += partLength) < length) {
				partLength = data.charAt(index);
				continue;
			}
			break;
		}
		strings = decoded;
	}
}
