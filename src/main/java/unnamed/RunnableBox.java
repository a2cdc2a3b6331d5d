/*
 * A Box laid out along the given axis that holds one Runnable and runs it each time runAction is
 * called.
 */
package unnamed;

import javax.swing.Box;

final class RunnableBox extends Box {

	private static final long serialVersionUID = 1L;
	private final Runnable action;

	final SettingsDialog4 owner;

	RunnableBox(SettingsDialog4 dashboard, final int axis, Runnable action) {
		super(axis);
		this.owner = dashboard;
		this.action = action;
	}

	public void runAction() {
		action.run();
	}
}
