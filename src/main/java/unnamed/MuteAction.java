package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/** Mutes or unmutes the beep at the end of each run of the timer of a {@link TimerWindow}. */
public class MuteAction extends TimerAction {
	private static final long serialVersionUID = 1L;

	public MuteAction(TimerWindow owner, String text) {
		super(owner, text);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AbstractButton button = (AbstractButton) e.getSource();
		button.setSelected(!button.isSelected());
		if (owner.acListener != null) {
			owner.acListener.setMuted(button.isSelected());
			owner.showStatus(owner.acListener.getState().getText() + (owner.acListener.isMuted() ? ", muted" : ", sound on"));
		}
	}
}
