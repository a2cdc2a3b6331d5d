/*
 * Saves a value into Storage in the background, using the value as both key and entry, and keeps a
 * static token that other workers read through getToken.
 */
package unnamed;

public class TokenSaveWorker extends ProgressWorker {

	private String value = null;

	private Storage storage = null;

	/**
	 * 构造函数
	 * @param value 令牌值
	 * @param storage 存储对象
	 * @param listener 进度监视器
	 */
	public TokenSaveWorker (String value, Storage storage, ProgressPanel listener) {
		super (listener);
		this.value = value;
		this.storage = storage;
	}

	@Override
	public Integer doInBackground () {
		super.doInBackground ();
		publish(Math.min (0, 100));
		storage.put (value, value);
		publish(Math.min (100, 100));
		// If OwnedObservable's cache is unset, the shared token is reset to an empty string after
		// the store.
		if (OwnedObservable.getCache () == null) {
			TokenSaveWorker.setToken ("");
		}
		return null;
	}

	/**
	 * 设置令牌
	 */
	public static void setToken (String token) {
		TokenSaveWorker.token = token;
	}

	/**
	 * 获取令牌
	 */
	public static String getToken () {
		return token;
	}

	static {
		// The token field has no initializer, so this empty-string default set at class load is
		// not overwritten by its later declaration.
		String token = getToken ();
		if (token == null) {
			setToken ("");
		}
	}

	/**
	 * 令牌
	 */
	private static String token;

}
