package unnamed;

import javax.swing.AbstractAction;

/** A button action of a {@link TimerWindow}: works on the window's timer, then shows the timer's state. */
abstract class TimerAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	protected final TimerWindow owner;

	TimerAction(TimerWindow owner, String text) {
		super(text);
		this.owner = owner;
	}

	/** Shows the state of the window's timer on its status line. */
	protected void showState() {
		if (owner.acListener != null) {
			owner.showStatus(owner.acListener.getState().getText());
		}
	}
}
