/*
 * Task contract: check tests arguments, execute runs them with a presenter, returning a view.
 */
package unnamed;

public interface Task {
	public ItemView execute(ItemPresenter listener, Object... args);

	public boolean check(Object... args);
}
