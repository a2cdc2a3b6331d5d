package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The explorer's pin toggle: keeps its window above the others (and its later windows too). */
public class AlwaysOnTopAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final MainController controller;

	public AlwaysOnTopAction(MainController controller, String name) {
		super(name);
		this.controller = controller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MainController.alwaysOnTop = controller.modeToggle.isSelected();
		controller.get().setAlwaysOnTop(MainController.alwaysOnTop);
	}
}
