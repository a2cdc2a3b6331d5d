package unnamed;

import java.awt.event.ActionEvent;

/** Resumes the paused timer of a {@link TimerWindow}. */
public class ResumeAction extends TimerAction {
	private static final long serialVersionUID = 1L;

	public ResumeAction(TimerWindow owner, String text) {
		super(owner, text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.acListener != null) {
			owner.acListener.resume();
		}
		owner.pauseButton.setSelected(false);
		owner.playButton.setSelected(true);
		showState();
	}
}
