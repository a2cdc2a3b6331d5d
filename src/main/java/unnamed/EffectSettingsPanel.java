package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class EffectSettingsPanel extends JPanel {
	private static final long serialVersionUID = -6616527905946889856L;
	private AppContext settings;
	private CustomPreset level = new CustomPreset();
	private PresetSelection selection = new PresetSelection();

	private JButton colorButton;
	private JSlider intensitySlider;
	private JSlider sizeSlider;
	private JCheckBox enabledBox;

	private JComboBox<EffectPreset> presetCombo;
	private JColorChooser colorChooser;

	private boolean updating = false;

	public static final int MAX_SIZE = 50;
	public static final double STEP_FACTOR = 0.2;

	private List<EffectPreset> presets = Utils.listOf(
			new EffectPreset[] { this.level, PresetLevel.SMALL, PresetLevel.MEDIUM, PresetLevel.POWERFUL });

	public EffectSettingsPanel(AppContext3 parentPanel) {
		this.settings = parentPanel.getSettings();

		setLayout(new ToolbarLayoutBuilder().layoutConstraints(strings[6]).columnConstraints(strings[21])
				.rowConstraints(strings[16]).build());

		add(createColorPanel());
		add(createSettingsPanel());

		load();
	}

	private JPanel createColorPanel() {
		ActionListener okListener = event -> {
			Color selectedColor = this.colorChooser.getColor();
			if (selectedColor != null)
				applyColor(selectedColor, true);
		};
		ActionListener cancelListener = event -> AppLog.LOG.info(strings[7]);
		JPanel colorContainer = new JPanel();
		colorContainer
				.setLayout(new ToolbarLayoutBuilder().layoutConstraints(strings[0]).columnConstraints(strings[23])
						.rowConstraints(strings[29]).build());
		JLabel colorLabel = new JLabel(Messages2.getString(strings[13]));
		colorLabel.setToolTipText(Messages2.getString(strings[15]));
		colorContainer.add(colorLabel);
		this.colorChooser = SettingsDialog4.createColorChooser();
		this.colorButton = new JButton();
		this.colorButton.setPreferredSize(new Dimension(60, 25));
		this.colorButton.setToolTipText(Messages2.getString(strings[3]));
		this.colorButton.setVisible(true);
		this.colorButton.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
		this.colorButton.setMargin(new Insets(0, 0, 0, 0));
		this.colorButton.setFocusPainted(false);
		this.colorButton.setCursor(new Cursor(12));
		this.colorButton.addActionListener(event -> {
			JDialog dialog = JColorChooser.createDialog(EffectSettingsPanel.this, Messages2.getString(strings[19]),
					true, this.colorChooser, okListener, cancelListener);
			dialog.setVisible(true);
		});
		colorContainer.add(this.colorButton);
		return colorContainer;
	}

	private JPanel createSettingsPanel() {
		JPanel settingsPanel = new JPanel();
		settingsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null),
				Messages2.getString(strings[18]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		settingsPanel.setLayout(new MigLayout("", strings[22], strings[5]));
		JLabel presetLabel = new JLabel(Messages2.getString(strings[8]));
		presetLabel.setHorizontalAlignment(2);
		settingsPanel.add(presetLabel, strings[11]);
		this.presetCombo = new JComboBox<>(new DefaultComboBoxModel(new Vector(this.presets)));
		settingsPanel.add(this.presetCombo, strings[14]);
		EffectPreset presetItem = new CustomPreset(this.settings.getSize(), (int) (this.settings.getIntensity() * 100.0F),
				this.settings.isEnabled()).toPreset();
		this.selection.select(presetItem);
		this.presetCombo.setSelectedItem(presetItem);

		this.presetCombo.addActionListener(this::onPresetChanged);

		JLabel intensityLabel = new JLabel(Messages2.getString(strings[12]));
		intensityLabel.setToolTipText(Messages2.getString(strings[25]));
		intensityLabel.setHorizontalAlignment(2);
		settingsPanel.add(intensityLabel, strings[10]);
		this.intensitySlider = new JSlider(-100, 100);
		this.intensitySlider.setValue(0);
		SliderBinder.setLabelFormatter(this.intensitySlider, rotation -> String.format(strings[4], rotation));

		this.intensitySlider.addChangeListener(event -> applyStrength(this.intensitySlider.getValue(), true));
		settingsPanel.add(this.intensitySlider, strings[27]);
		settingsPanel.add(new JLabel(Messages2.getString(strings[1])), strings[28]);
		this.sizeSlider = new JSlider(2, 50);
		SliderBinder.setLabelFormatter(this.sizeSlider, number -> String.format(strings[26], number));
		this.sizeSlider.addChangeListener(event -> applySize(this.sizeSlider.getValue(), true));
		this.sizeSlider.setToolTipText(Messages2.getString(strings[2]));
		settingsPanel.add(this.sizeSlider, strings[17]);
		this.enabledBox = new JCheckBox(Messages2.getString(strings[20]), this.settings.isEnabled());

		this.enabledBox.addActionListener(event -> applyEnabled(this.enabledBox.isSelected(), true));
		settingsPanel.add(this.enabledBox, strings[24]);
		return settingsPanel;
	}

	private void onPresetChanged(ActionEvent event) {
		EffectPreset newOne = (EffectPreset) this.presetCombo.getItemAt(this.presetCombo.getSelectedIndex());

		applyPreset(newOne);
	}

	private void applyPreset(EffectPreset item) {
		if (this.updating)
			return;

		applyStrength(item.getStrength(), true);
		applyScale(item.getScale(), true);
		applySize(item.getSize(), true);
	}

	private void applyStrength(int intensityLevel, boolean notify) {
		if (this.updating)
			return;

		this.updating = true;

		float alpha = intensityLevel / 100.0F;
		this.level.setStrength(intensityLevel);
		this.intensitySlider.setValue(intensityLevel);

		if (notify)
			this.presetCombo.setSelectedItem(this.level.toPreset());

		this.settings.setIntensity(alpha, notify);

		this.updating = false;
	}

	private void applyScale(double scaleValue, boolean notify) {
		if (this.updating)
			return;

		this.updating = true;

		this.settings.setScale(STEP_FACTOR * scaleValue, notify);

		this.updating = false;
	}

	private void applyColor(Color color, boolean notify) {
		this.colorButton.setBackground(color);

		if (this.updating)
			return;

		this.updating = true;

		this.settings.setColor(color, notify);

		this.updating = false;
	}

	public static boolean isSupported(String[] aArgs) {
		return false;
	}

	private void applySize(double sizeValue, boolean notify) {
		if (this.updating)
			return;

		this.updating = true;

		this.level.setSize((int) sizeValue);
		this.sizeSlider.setValue((int) sizeValue);

		if (notify)
			this.presetCombo.setSelectedItem(this.level.toPreset());

		this.settings.setSize(sizeValue, notify);

		this.updating = false;
	}

	private void applyEnabled(boolean enabledValue, boolean notify) {
		if (this.updating)
			return;

		this.updating = true;

		this.level.setEnabled(enabledValue);
		this.enabledBox.setSelected(enabledValue);

		if (notify)
			this.presetCombo.setSelectedItem(this.level.toPreset());

		this.settings.setEnabledState(enabledValue ? 1 : 0, notify);

		this.updating = false;
	}

	public void load() {
		try {
			this.updating = true;

			double storedScaleFactor = (Double) this.settings.getSettings().get(strings[9]);
			this.settings.setScale(storedScaleFactor, false);

			applyColor(this.settings.getColor(), false);
			applySize(this.settings.getSize(), false);
			applyEnabled(this.settings.isEnabled(), false);
		} catch (Exception exc) {
			AppLog.LOG.debug(AppLog.stackTrace(exc));
		} finally {
			this.updating = false;
		}

		refreshControls();
	}

	private void refreshControls() {
		if (this.updating)
			return;

		this.updating = true;
		try {
			if (this.intensitySlider != null) {
				int intensity = (int) (this.settings.getIntensity() * 100.0D);
				this.intensitySlider.setValue(intensity);

				Color chosenColor = this.settings.getColor();
				this.colorButton.setBackground(chosenColor);

				int navigationSize = (int) Math.round((double) this.settings.getSize());
				this.sizeSlider.setValue(navigationSize);

				boolean isEnabledState = this.settings.isEnabled();
				this.enabledBox.setSelected(isEnabledState);
			}
		} finally {
			this.updating = false;
		}
	}

	private double computeCurve(int maxLevel, int level) {
		if (Mapper.getMode() == CurveMode.LEGACY) {
			double normalized = (level - 1) / (maxLevel - 1.0D);
			double slope = 0.0D;
			return slope + normalized * normalized * (1.0D - slope);
		}

		return (level - 1) / (maxLevel - 1.0D);
	}

	private int computeLevel(int maxLevel, double curveValue) {
		if (Mapper.getMode() == CurveMode.LEGACY) {
			double slope = 0.0D;
			double adjusted = (curveValue - slope) / (1.0D - slope);
			return
					1 + (int) Utils.clamp(Math.sqrt(adjusted) * maxLevel, 0.0D, 99.0D);
		}
		int result = (int) (1.0D + curveValue * (maxLevel - 1));
		if (result < 1)
			result = 1;
		if (result > maxLevel)
			result = maxLevel;
		return result;
	}

	private static final String[] strings;

	// Builds the string table from the encoded, length-prefixed chunks.
	static {
		String[] decoded = new String[30];
		int count = 0;
		String encoded = "h!Ob.Jx1c[f*Ax0\u007fL\u007f\u0004R&Fb\u0012R&FbzV>!;Tbz\\>g*_s\u0018B'Sh)\\xu'Y'?_>d,H'9V4n:N\u0004$+\u0019\"";
		int encodedLength = encoded.length();
		char chunkLength = '\u0012';
		int position = -1;
		int key = 40;
		boolean lastSegment = false;
		while (true) {
			position++;
			char[] chunk = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 41;
						break;
					case 1:
						mask = 103;
						break;
					case 2:
						mask = 20;
						break;
					case 3:
						mask = 47;
						break;
					case 4:
						mask = 114;
						break;
					case 5:
						mask = 17;
						break;
					default:
						mask = 112;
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
				encoded = "\u0011Y,\u0011J/H\u0017\u000c=v\u0016<1C?,m\u001b i\u0017\u0009k\u001b#d\u00003)l\u0018%r\u00173)e\u0019/t\u001e\u007f/`\u0006\u001av\u0012?t\u0006\u00059g\u0016 t\u0008)a\u001b 1B3{\u0008)a\u001b 1B3z\u0009\u0003j\u0003)\u007f\u0001z>}\u0006\u0009k\u001b#d\u0000\u000e)a\u001b 1C3z(\u0010>~\u0005k\u0014\u0009k\u001b#d\u00003%bW8y\u00173/b\u0011)r\u0006\u0004\u0011Y,\u0011\u000e)a\u001b 1C3x(\u0010>~\u0005k\u0006\u000fb\u0011)r\u0006\r\u000fb\u0011)r\u00063)k\u001b#d\u0000\u000f\u0019l\u0018;1\u0006{/$\u0012*w\u0017p>\u000b\u0011c\u0005#f^u#h\u001b\u0011\r\u0011Y,+c\u001ddfb\u001e }/\u0004\u0011Y,\u0011\u000c)a\u001b 1B3y$El \u0016\u0019p\u0005)\u007f\u0015g\"$\u0018*1\u0006{/$\u0012*w\u0017p>\u0005o`W<i\u000e)a\u001b 1C3{(\u0010>~\u0005k\u0008)a\u001b 1B3x\u0002\u0011Y";
				encodedLength = encoded.length();
				chunkLength = '\b';
				position = -1;
				key = 99;
				lastSegment = true;
			}
		}
	}
}
