package unnamed;

import java.awt.Color;

public class ModelLoadWorker extends ProgressWorker {

	/**
	 * 模型加载结果
	 */
	private ColoredItem result = null;

	/**
	 * 获取加载结果
	 */
	public ColoredItem getResult() {
		return result;
	}

	/**
	 * 模型文件资源
	 */
	private FileResource session = null;

	/**
	 * 错误日志前缀
	 */
	private static final String errorPrefix = decode ("u=k\u0005\"6cY&>\u0005)wi\u0016&v\u000cf{bR7rI)p-");

	/**
	 * 解码混淆字符串
	 */
	private static String decode (String encoded) {
		char[] chars = encoded.toCharArray ();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0: mask = 8; break;
				case 1: mask = 108; break;
				case 2: mask = 32; break;
				case 3: mask = 87; break;
				case 4: mask = 120; break;
				case 5: mask = 40; break;
				default: mask = 51; break;
			}
			chars[index] ^= 62 ^ mask;
			index++;
		} while (index < chars.length);
		return new String (chars).intern ();
	}

	/**
	 * 构造函数
	 * @param resource 模型文件资源
	 * @param bar 进度面板
	 */
	public ModelLoadWorker (FileResource resource, ProgressPanel bar) {
		super (bar);
		session = resource;
		listener = bar;
		if (listener != null) {
			listener.getBar ().setForeground (Color.ORANGE);
			listener.getBar ().setStringPainted (true);
		}
		resource.setSource (listener);
	}

	/**
	 * 模型加载线程体
	 */
	@Override
	public Integer doInBackground () {
		try {
			setProgress (0); // 开始加载
			result = session.load ();
			setProgress (100); // 加载结束
		} catch (Exception e) {
			AppLog.logger.error (errorPrefix + session.getParser ().getName ());
			AppLog.logger.error (AppLog.stackTraceOf (e));
		}
		return null;
	}

}
