package unnamed;

class BulkSelectWorker extends ProgressWorker {

	final ItemTree parent; // 所属的树组件对象

	private final Selector updater; // 用于更新选择状态的对象

	private final java.util.Set items; // 要处理的元素集合

	/**
	 * 构造函数
	 * @param parent 树组件对象
	 * @param updater 用于更新选择状态的对象
	 * @param items 要处理的元素集合
	 */
	BulkSelectWorker (ItemTree parent, Selector updater, java.util.Set items) {
		super ();
		this.parent = parent;
		this.updater = updater;
		this.items = items;
	}

	@Override
	public Integer doInBackground () {
		updater.apply (items, true);
		return 0;
	}

}
