package unnamed;

public class MemoryCleanWorker extends ProgressWorker {

	private String key2 = null;

	private Storage storage = null;

	/**
	 * 构造函数
	 * @param key2 存储键名
	 * @param storage 存储对象
	 * @param listener 进度监视器
	 */
	public MemoryCleanWorker (String key2, Storage storage, ProgressPanel listener) {
		super (listener);
		this.key2 = key2;
		this.storage = storage;
	}

	private static final String logPrefix = decode ("\rBP\n\u0017\u0002l&_G\u0016\u0017\u000eo?UGOP\u000e{)QR\n\u0017\u000cf'\\P\u000cC\u0006f%\n\u0015");

	/**
	 * 解码混淆字符串
	 */
	private static String decode (String encoded) {
		char[] chars = encoded.toCharArray ();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0: mask = 38; break;
				case 1: mask = 93; break;
				case 2: mask = 88; break;
				case 3: mask = 2; break;
				case 4: mask = 90; break;
				case 5: mask = 2; break;
				default: mask = 100; break;
			}
			chars[index] ^= 109 ^ mask;
			index++;
		} while (index < chars.length);
		return new String (chars).intern ();
	}

	@Override
	public Integer doInBackground () {
		super.doInBackground ();
		publish(Math.min (0, 100));
		String token = TokenSaveWorker.getToken ();
		storage.remove (key2);
		Runtime runtime = Runtime.getRuntime ();
		long maxPlus = runtime.maxMemory ();
		runtime.totalMemory ();
		long free = runtime.freeMemory ();
		if (free < 0.2 * maxPlus) {
			runtime.gc ();
			AppLog.logger.debug (logPrefix + runtime.freeMemory ());
		}
		publish(Math.min (100, 100));
		if (token == null) {
			OwnedObservable.setCache (new String [5]);
		}
		return null;
	}

}
