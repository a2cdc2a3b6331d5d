package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A modal message with a Close button, centred on its parent component each time it is shown (DialogShowListener). */
class InfoDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	final Component parentComponent;

	InfoDialog(Component parentComponent, String title, String message) {
		super(parentComponent == null ? null : SwingUtilities.getWindowAncestor(parentComponent), title,
				ModalityType.APPLICATION_MODAL);
		this.parentComponent = parentComponent;
		JLabel label = new JLabel(message);
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(label, BorderLayout.CENTER);
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(close);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		addComponentListener(new DialogShowListener(this));
	}
}
