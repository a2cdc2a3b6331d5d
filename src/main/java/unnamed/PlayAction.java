package unnamed;

import java.awt.event.ActionEvent;

/** Starts the timer of a {@link TimerWindow} from the beginning. */
public class PlayAction extends TimerAction {
	private static final long serialVersionUID = 1L;

	public PlayAction(TimerWindow owner, String text) {
		super(owner, text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.acListener != null) {
			owner.acListener.play();
		}
		owner.playButton.setSelected(true);
		owner.pauseButton.setSelected(false);
		owner.stopButton.setSelected(false);
		showState();
	}
}
