package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

/** Opens a colour chooser for a colour button and gives the button the chosen colour. */
public class ActionHandler3 implements ActionListener {
	private final Component owner;
	private final Color initial;
	private final String title;
	private final ColorButton button;

	/** {@code initial}: the colour the chooser starts with; null starts with the button's colour. */
	public ActionHandler3(Component owner, Color initial, String title, ColorButton button) {
		this.owner = owner;
		this.initial = initial;
		this.title = title;
		this.button = button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Color color = choose(initial != null ? initial : button.getColor());
		if (color != null) {
			button.setColor(color);
		}
	}

	protected Color choose(Color start) {
		return JColorChooser.showDialog(owner, title, start);
	}
}
