package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/** A toggle button of the annotation tool bar: selecting it starts a new shape of its tool. */
public class ToolButton extends JToggleButton {
	private final Tool tool;

	public ToolButton(String text, ImageAnnotationDialog dialog, ButtonGroup group, Tool tool) {
		super(text);
		this.tool = tool;
		setFocusable(false);
		addActionListener(e -> {
			if (isSelected()) {
				dialog.selectTool(tool);
			} else {
				group.clearSelection();
			}
		});
	}

	public Tool getTool() {
		return tool;
	}
}
