package unnamed;

import keys.ModifierState;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/** Edits one modifier state of a key binding: the modifier keys held and the mouse button pressed. */
public class ModifierStatePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final ModifierState state;
	private final Runnable callback;
	final JCheckBox shiftBox = new JCheckBox("Shift");
	final JCheckBox ctrlBox = new JCheckBox("Ctrl");
	final JCheckBox altBox = new JCheckBox("Alt");
	final JCheckBox metaBox = new JCheckBox("Meta");
	final JCheckBox altGraphBox = new JCheckBox("Alt Graph");
	final JSpinner buttonSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 20, 1));

	public ModifierStatePanel(ModifierState state, String label, Runnable callback) {
		super(new MigLayout("", "[][][][][]", "[][]"));
		this.state = state;
		this.callback = callback;
		setBorder(new TitledBorder(label));
		shiftBox.setSelected(state.isShift());
		ctrlBox.setSelected(state.isCtrl());
		altBox.setSelected(state.isAlt());
		metaBox.setSelected(state.isMeta());
		altGraphBox.setSelected(state.isAltGraph());
		buttonSpinner.setValue(state.firstSetButton());
		for (JCheckBox box : new JCheckBox[] { shiftBox, ctrlBox, altBox, metaBox, altGraphBox }) {
			box.addActionListener(e -> changed());
			add(box);
		}
		add(new JLabel("Mouse button (0: none)"), "newline, span 4, right");
		add(buttonSpinner);
		buttonSpinner.addChangeListener(e -> changed());
	}

	private void changed() {
		state.clear();
		state.setShift(shiftBox.isSelected());
		state.setCtrl(ctrlBox.isSelected());
		state.setAlt(altBox.isSelected());
		state.setMeta(metaBox.isSelected());
		state.setAltGraph(altGraphBox.isSelected());
		state.setButton((Integer) buttonSpinner.getValue(), true, false);
		if (callback != null) {
			callback.run();
		}
	}

	/** The state can be saved: its text reads back as the same state. */
	public boolean isInputValid() {
		ModifierState read = new ModifierState();
		read.parse(state.getModifierText());
		return read.sameState(state);
	}

	/** Some key or button is chosen. */
	public boolean isFilled() {
		return state.isNonEmpty();
	}
}
