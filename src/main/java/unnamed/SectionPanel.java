package unnamed;

import keys.KeyBinding;
import keys.Modifier;
import keys.ModifierState;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class SectionPanel extends JPanel {
	private static final long serialVersionUID = -4990050625432588048L;

	@Nullable
	protected final Runnable callback;
	@NotNull
	protected final KeyBinding model;
	List<ModifierStatePanel> sections = new ArrayList();

	public KeyBinding getModel() {
		return this.model;
	}

	public List<ModifierStatePanel> getSections() {
		return this.sections;
	}

	public SectionPanel(@NotNull KeyBinding model, @Nullable Runnable callback) {
		super(new MigLayout(strings[1], strings[3], strings[0]));
		this.model = (KeyBinding) Objects.requireNonNull(model);
		this.callback = callback;
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), ""));
		setToolTipText(model.getResolvedKey().toString());
		rebuild();
		isInputValid();
	}

	protected final void rebuild() {
		this.sections.clear();
		int modifiersSize = this.model.getModifiers().size();
		if (SettingsDialog4.isTesting())
			;
		for (int index = 0; index < this.model.getModifiers().size(); index++) {
			Modifier modifier = (Modifier) this.model.getModifiers().get(index);
			String sectionLabel = this.model.getKey().toString();
			if (modifiersSize > 1)
				sectionLabel = sectionLabel + strings[4] + (index + 1) + "";
			JPanel sectionPanel = createSectionPanel(modifier, sectionLabel);
			add(sectionPanel);
		}
	}

	@NotNull
	protected final JPanel createSectionPanel(@NotNull Modifier modifier, @NotNull String sectionLabel) {
		if ((modifier instanceof ModifierState)) {
			ModifierState modifierState = (ModifierState) ((modifier instanceof ModifierState) ? modifier : null);
			ModifierStatePanel panel = new ModifierStatePanel(modifierState, sectionLabel, this.callback);
			this.sections.add(panel);
			return panel;
		}
		JPanel placeholderPanel = new JPanel();
		placeholderPanel.add(new JLabel(sectionLabel + strings[2]));
		return placeholderPanel;
	}

	public final boolean isInputValid() {
		if (SettingsDialog4.isProduction())
			;
		for (ModifierStatePanel section : this.sections) {
			if (!section.isInputValid())
				return false;
		}
		return true;
	}

	public final boolean isFilled() {
		if (SettingsDialog4.isTesting())
			;
		for (ModifierStatePanel section : this.sections) {
			if (!section.isFilled())
				return false;
		}
		return true;
	}

	private static final String[] strings;

	// Builds the string table from the encoded, length-prefixed chunks.
	static {
		String[] decoded = new String[5];
		int count = 0;
		String encoded = "9,\r\u0015\u0003e\u001a8-RB\u0017m\u0006td";
		int encodedLength = encoded.length();
		char chunkLength = '\u0002';
		int position = -1;
		int key = 123;
		boolean lastSegment = false;
		while (true) {
			position++;
			char[] chunk = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 25;
						break;
					case 1:
						mask = 10;
						break;
					case 2:
						mask = 127;
						break;
					case 3:
						mask = 17;
						break;
					case 4:
						mask = 99;
						break;
					case 5:
						mask = 103;
						break;
					default:
						mask = 5;
						break;
				}
				chunk[index] = (char) (chunk[index] ^ (key ^ mask));
				index++;
			} while (index < chunk.length);
			decoded[count++] = new String(chunk).intern();
			position += chunkLength;
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
			} else if (lastSegment) {
				strings = decoded;
				break;
			} else {
				encoded = "f}R+]\\z);L7\u0015\u0006\u001d2R!Ke\u0002fv";
				encodedLength = encoded.length();
				chunkLength = '\f';
				position = -1;
				key = 95;
				lastSegment = true;
			}
		}
	}
}
