package unnamed;

import java.awt.event.ActionEvent;

/** Turns the looping of the timer of a {@link TimerWindow} on or off. */
public class LoopAction extends TimerAction {
	private static final long serialVersionUID = 1L;

	public LoopAction(TimerWindow owner, String text) {
		super(owner, text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.loopButton.setSelected(!owner.loopButton.isSelected());
		if (owner.acListener != null) {
			owner.acListener.setLoop(owner.loopButton.isSelected());
			owner.showStatus(owner.acListener.getState().getText() + (owner.acListener.isLoop() ? ", looping" : ", once"));
		}
	}
}
