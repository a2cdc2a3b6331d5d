package unnamed;

import java.awt.event.ActionEvent;

/** Pauses the timer of a {@link TimerWindow}. */
public class PauseAction extends TimerAction {
	private static final long serialVersionUID = 1L;

	public PauseAction(TimerWindow owner, String text) {
		super(owner, text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.acListener != null) {
			owner.acListener.pause();
		}
		owner.pauseButton.setSelected(true);
		owner.playButton.setSelected(false);
		showState();
	}
}
