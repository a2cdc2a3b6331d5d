package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Stops the timer of a {@link TimerWindow}, or cancels a running task (the cancel button of its progress panel). */
public class StopAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final TimerWindow owner;
	private final ProgressWorker task;

	public StopAction(TimerWindow owner, String text) {
		super(text);
		this.owner = owner;
		this.task = null;
	}

	public StopAction(ProgressWorker task, String text) {
		super(text);
		this.owner = null;
		this.task = task;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (task != null) {
			task.cancel2();
			return;
		}
		if (owner.acListener != null) {
			owner.acListener.stop();
			owner.showStatus(owner.acListener.getState().getText());
		}
		owner.stopButton.setSelected(true);
		owner.playButton.setSelected(false);
		owner.pauseButton.setSelected(false);
	}
}
