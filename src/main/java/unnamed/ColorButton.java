package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A small coloured square; a click runs its handler (a colour chooser), a new colour is told to the listeners. */
public class ColorButton extends JLabel {
	private static String labelText;
	private final List<ChangeListener> listeners = new ArrayList<>();
	private ActionHandler3 handler;

	public ColorButton() {
		setOpaque(true);
		setPreferredSize(new Dimension(24, 24));
		setBackground(Color.BLACK);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (handler != null && isEnabled()) {
					handler.actionPerformed(new ActionEvent(ColorButton.this, ActionEvent.ACTION_PERFORMED, "color"));
				}
			}
		});
	}

	/** The text shown beside colour buttons, if one was set. */
	public static String getLabelText() {
		return labelText;
	}

	public void setHandler(ActionHandler3 handler) {
		this.handler = handler;
	}

	public Color getColor() {
		return getBackground();
	}

	public void setColor(Color color) {
		setBackground(color);
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener l : listeners) {
			l.stateChanged(event);
		}
	}

	public void addColorListener(ChangeListener listener) {
		listeners.add(listener);
	}
}
