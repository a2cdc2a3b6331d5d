package unnamed;

import java.awt.Toolkit;

import javax.swing.SwingWorker;

public class RandomProgressWorker extends SwingWorker <Void, Void> {

	private String label; // 标签

	private Object payload; // 负载对象

	/**
	 * 构造函数
	 * @param label 标签
	 * @param payload 负载对象
	 */
	public RandomProgressWorker (String label, Object payload) {
		this.label = label;
		this.payload = payload;
	}

	@Override
	public Void doInBackground () {
		int progress = 0;
		java.util.Random random = new java.util.Random ();
		setProgress(0);
		while (progress < 100) {
			try {
				Thread.sleep (random.nextInt(1000)); // 休眠等待
			} catch (InterruptedException e) {
				AppLog.logger.debug (AppLog.stackTraceOf (e));
			}
			AppLog.logger.debug (messages [0]);
			progress += random.nextInt(10);
			setProgress (Math.min (progress, 100));
		}
		return null;
	}

	@Override
	public void done () {
		Toolkit.getDefaultToolkit ().beep ();
		AppLog.logger.debug (messages [1]);
	}

	private static final String[] messages;

	static {
		// 每段前一个字符给出下一段的长度
		String packed = "\u0013\n!\u001bN5 0X;\u000cX1'&\u001c\r\u0017\u0019=\u0017\u001c6:-\u0011=\u0014Y4";
		String[] decoded = new String[2];
		int count = 0;
		int start = 0;
		int segmentLength = '\u0010';
		while (true) {
			decoded[count++] = decode (packed.substring (start, start + segmentLength));
			start += segmentLength;
			if (start < packed.length ()) {
				segmentLength = packed.charAt (start);
				start++;
			} else {
				break;
			}
		}
		messages = decoded;
	}

	/**
	 * 解码混淆字符串
	 */
	private static String decode (String encoded) {
		char[] chars = encoded.toCharArray ();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0: mask = 51; break;
				case 1: mask = 8; break;
				case 2: mask = 62; break;
				case 3: mask = 12; break;
				case 4: mask = 76; break;
				case 5: mask = 32; break;
				default: mask = 35; break;
			}
			chars[index] ^= 112 ^ mask;
			index++;
		} while (index < chars.length);
		return new String (chars).intern ();
	}

}
