package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class PatchDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private int result = JOptionPane.CANCEL_OPTION;
	private final ButtonGroup modeGroup = new ButtonGroup();

	private final static int PRIMARY_COLOR = 0;

	private final static int SECONDARY_COLOR = 1;

	/**
	 * Encapsulates all overlay settings.
	 */
	private OverlayStyle settings = null;
	private int colorTarget;

	private PatchMode patchMode = PatchMode.VIRTUAL;

	private JColorChooser colorChooser;

	private JButton primaryColorButton;

	private JButton secondaryColorButton;
	private JTextField minValueField;
	private JTextField maxValueField;
	private JLabel minValueLabel;
	private JLabel maxValueLabel;

	// Mode radios
	private JRadioButton offRadio;
	private JRadioButton virtualRadio;
	private JRadioButton demoRadio;
	private JRadioButton fullRadio;

	private JSlider strengthSlider;

	// Farb-Sliders
	private RangeSlider hueSlider;
	private RangeSlider saturationSlider;
	private RangeSlider brightnessSlider;

	// Varianten Slider
	private JSlider variantSlider;

	// Text labels
	private JTextArea infoArea;
	private JLabel sliderLabel;

	private int state = 0;

	private JButton okButton;
	private JButton cancelButton;
	private JButton resetButton;

	private String okTitle;
	private String cancelTitle;
	private AppOptions options;

	private static final String[] STRINGS;

	// Decodes the string table used by this dialog.
	static {
		String[] decoded = new String[84];
		int count = 0;
		String cipher = "C*i\rgayhe:\u000b\u007fr}he/\u000bx je i\u000b|ela$0\u0017$\u0004z7(\u0014\r^1;\u000bae>n*%\u000b\u007fr\u0004z7(\u0014\u0003B#/\u0004z7(\u0014$Y0;\ny je i\u000c\u007fe>b#i\u0010be>b3,\u0016fag-&&\u0008eul~\u0010-hi\u000b|ela$0Dytga \r^1;\u000bae>n*%\u000b\u007fr\u000cl) \u0003dx>\u007f,.\u000c~\u0003E0,\"E*>Dytlb+.D~h{-*?\u0001xl\u007fte*\u000bfok\u007f6i\u0005xe\u0007~5%\r~ *\u0004 tgT\u001d^,3\u0001*ox-1!\u0001*ohh7%\u0005s,>=e=\u000b*1.=\"Z- \u0007b xb7$Def>y-,Dev{\u007f)(\u001d*im-!;\u0005}n\u0009~\"i\u0006\u007ftjb+\u0009~\"i\u0006\u007ftjb+\u000bK,%\u0008*cqa*<\u0016\u0005_ :\u0001~\u0006-jiU88\u0007[,;\u0010\u007far I7(\u0013d \u007f~e=\u000co zh(&\nytll1 \u000bd nl1*\u000c!-6(\u0012od>~10\u0008os>\u007f (\u0007b je,:Dytlh+.\u0010b\u0008V\";\u000b}]EP\u0013C*i\u000b|ela$0Dcs>i7(\u0013d\u000bK,%\u0008*cqa*<\u0016\u0004I $\u000b\u0006n$'\u0007ol\u0018^$?\u0001*tvd6i\u000b|ela$0Dytga v\u0004~$?\u0001\u0004&tgT\u0007N*%\u000b\u007frm\u001dY-,Dzajn-i\u0000carb\"i\u000cks>c*i\u0009ed{-\u000cl) \u0003dx>\u007f,.\u000c~\u000cl) \u0003dx>\u007f,.\u000c~\rl) \u0003dy>n '\u0010or\u0004z7(\u0014\u001d^5;\u0001kd>b#i\u0010be>b3,\u0016fag!eyD~o><\u00017\nO7 \u0003btph6:\n^$=\u0011xajd*'\r-\u0001,\u0009e nl1*\u000cos\u000f-$;\u0001*dll2'Dev{\u007f\u0002B\u000e\rl) \u0003dy>n '\u0010or\u000cl) \u0003dx>\u007f,.\u000c~\u000cl) \u0003dx>\u007f,.\u000c~\u001d~5(\n*22-69\u0008ct>>ii\u0005fiyc=i\u0016cgvy\u0004^,3\u0001\u0013~5(\n*22-\";\u000b}x2-2;\u0005z\u000cl) \u0003dx>\u007f,.\u000c~\rB3,\u0016fag-6=\u001dfe\u0004(kx\u0002\u000ed&&\ny/zb&<\u0009onj\u0004z7(\u0014\u001dN*%\u000b\u007fr>b#i\u0010be>b3,\u0016fag-*<\u0010fiph\u0004(k{\u0002\u001aI7(\u0013d wce/\u0011fl2-$:Dios}0=\u0001n\u0007c >\u0008cn{\u00017\u0004z7(\u0014\u000cl) \u0003dx>\u007f,.\u000c~\u000ed&&\ny/zb&<\u0009onj\u0004@*-\u0001\u0008^1;\u0001dgje\u0004z7(\u0014\u0018I7(\u0013d \u007f~e(D|ily0(\u0008*p\u007fy&!!N*%\u000b\u007fr>y-,Dev{\u007f)(\u001d*im-# \u0008fez-2 \u0010b\u0004z7(\u0014\u0004K0%\u0008\u0004(kx\u0002\u0007[$;\rknj\u0006N$'\u0007ol\u000cl) \u0003dx>\u007f,.\u000c~\u0007~5%\r~ ,\rN$'\u0007olrd+.J$.";
		int cipherLength = cipher.length();
		char chunkLength = '!';
		int position = -1;
		int key = 49;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = cipher.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 60;
						break;
					case 1:
						mask = 116;
						break;
					case 2:
						mask = 120;
						break;
					case 3:
						mask = 85;
						break;
					case 4:
						mask = 59;
						break;
					case 5:
						mask = 49;
						break;
					default:
						mask = 47;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < cipherLength) {
				chunkLength = cipher.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			cipher = "\u0004pq\u00198-\"3q`@w)+58{O2//1a4_69&#8`V{}r~6%\u000bo\u0015pl|\\w219\u007f}W61c9uu^2.m\u0004u6&_\u0005u3:\u00081\u0006\u0003hf\\69!\u0018wc\u0019;4$8l4M?8c?nqK;<:p{{U8(1#8uK2\r\u000bEO^%24|~}U;\u0000";
			cipherLength = cipher.length();
			chunkLength = '(';
			position = -1;
			key = 108;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	public PatchDialog(Window parentwnd, PatchMode mode) {
		super(parentwnd, mode.getLabel() + Messages.get(STRINGS[7]), Dialog.ModalityType.APPLICATION_MODAL);
		patchMode = mode;

		options = AppOptions.getInstance();
		okTitle = Messages.get(STRINGS[44]);
		cancelTitle = Messages.get(STRINGS[73]);

		colorChooser = new JColorChooser();
		colorChooser.setPreviewPanel(new JPanel());

		getContentPane().setLayout(new MigLayout("", STRINGS[83], STRINGS[24]));
		this.initInfoArea();
		this.initStrengthSlider();

		this.initValueFields();
		this.initModeRadios();

		this.initColorButtons();

		this.initSaturationSlider();
		this.initBrightnessSlider();
		this.initVariantSlider();

		this.initHueSlider();

		this.initActionButtons();

		pack();
		setLocationRelativeTo(parentwnd);

		// Transfer settings to UI fields.
		applySettings(new OverlayStyle(AppConfig.current().forMode(patchMode)));

		refreshInfo();
		this.updateEnabledState();
	}

	/**
	 * Strength slider (1–128) — reacts immediately on every change.
	 */
	private void initStrengthSlider() {
		final String STRENGTH_TOOLTIP = Messages.get(STRINGS[77]);
		sliderLabel = new JLabel(Messages.get(STRINGS[65]) + "");
		this.getContentPane().add(sliderLabel, STRINGS[35]);
		sliderLabel.setToolTipText(STRENGTH_TOOLTIP);
		strengthSlider = new JSlider(1, 128);
		strengthSlider.setToolTipText(STRENGTH_TOOLTIP);
		strengthSlider.setValue(0);
		this.getContentPane().add(strengthSlider, STRINGS[1]);

		SliderBinder.bind(this.strengthSlider, v -> v + STRINGS[20]);
		strengthSlider.addChangeListener(e -> updateSizeInfo());
	}

	// ── Value Field initialisation ───────────────────────────────────────────

	/**
	 * Min value field (0 – 100) and max value field (0 – 1).
	 */
	private void initValueFields() {
		final String minToolTip = Messages.get(STRINGS[14]);
		minValueLabel = new JLabel(Messages.get(STRINGS[49]) + STRINGS[60]);
		this.getContentPane().add(minValueLabel, STRINGS[9]);
		minValueLabel.setToolTipText(minToolTip);
		minValueField = new JTextField();
		minValueField.setToolTipText(minToolTip);
		minValueField.setColumns(10);
		this.getContentPane().add(minValueField, STRINGS[66]);

		final String maxToolTip = Messages.get(STRINGS[38]);
		maxValueLabel = new JLabel(Messages.get(STRINGS[81]) + STRINGS[39]);
		maxValueLabel.setToolTipText(maxToolTip);
		this.getContentPane().add(maxValueLabel, STRINGS[46]);
		maxValueField = new JTextField();
		maxValueField.setToolTipText(maxToolTip);
		maxValueField.setColumns(10);
		this.getContentPane().add(maxValueField, STRINGS[37]);
	}

	/**
	 * Mode radio group.
	 * Die Buttongroup sorgt dafür, dass nur eine Option gleichzeitig gewählt sein kann.
	 */
	private void initModeRadios() {
		JLabel label = new JLabel(Messages.get(STRINGS[64]) + "");
		this.getContentPane().add(label, STRINGS[62]);

		offRadio = new JRadioButton(Messages.get(STRINGS[4]));
		offRadio.setToolTipText(Messages.get(STRINGS[25]));
		modeGroup.add(offRadio);
		offRadio.addActionListener(e -> updateFieldStates());
		this.getContentPane().add(offRadio, STRINGS[12]);

		virtualRadio = new JRadioButton(Messages.get(STRINGS[21]));
		virtualRadio.setToolTipText(Messages.get(STRINGS[67]));
		modeGroup.add(virtualRadio);
		virtualRadio.addActionListener(e -> updateFieldStates());
		this.getContentPane().add(virtualRadio, STRINGS[45]);

		demoRadio = new JRadioButton(Messages.get(STRINGS[27]));
		demoRadio.setToolTipText(Messages.get(STRINGS[22]));
		modeGroup.add(demoRadio);
		demoRadio.addActionListener(e -> updateFieldStates());
		this.getContentPane().add(demoRadio, STRINGS[36]);
		fullRadio = new JRadioButton(Messages.get(STRINGS[70]));
		fullRadio.setToolTipText(Messages.get(STRINGS[58]));
		modeGroup.add(fullRadio);
		fullRadio.addActionListener(e -> updateFieldStates());
		this.getContentPane().add(fullRadio, STRINGS[36]);
	}

	/**
	 * Primary and Secondary colors settings represent a Fill Color and Stroke Color
	 */
	private void initColorButtons() {
		// Farben
		JLabel label = new JLabel(Messages.get(STRINGS[32]) + "");
		this.getContentPane().add(label, STRINGS[59]);

		final ActionListener okListener = (e) -> {
			final boolean IS_PROD = SettingsDialog4.isProduction();
			Color c = colorChooser.getColor();
			if (c != null) {
				int alpha = Math.max(1, ColorUtil.alphaOf(c));
				c = new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
				if (colorTarget == PRIMARY_COLOR) {
					settings.setFillColor(c);
					primaryColorButton.setBackground(c);
					if (IS_PROD) return;
				}
				settings.setStrokeColor(c);
				secondaryColorButton.setBackground(c);
			}
		};

		final ActionListener cancelListener = null;

		primaryColorButton = new JButton(Messages.get(STRINGS[26]));
		primaryColorButton.setToolTipText(Messages.get(STRINGS[68]));
		primaryColorButton.addActionListener((e) -> {
			colorTarget = PRIMARY_COLOR;
			JDialog dialog = JColorChooser.createDialog(
					this,
					STRINGS[18],
					true,
					colorChooser,
					okListener,
					cancelListener);
			dialog.setVisible(true);
		});
		this.getContentPane().add(primaryColorButton, STRINGS[75]);

		secondaryColorButton = new JButton(Messages.get(STRINGS[2]));
		secondaryColorButton.setToolTipText(Messages.get(STRINGS[56]));
		secondaryColorButton.addActionListener((e) -> {
			colorTarget = SECONDARY_COLOR;
			JDialog colorChooserDialog = JColorChooser.createDialog(
					this,
					STRINGS[8],
					true,
					colorChooser,
					okListener,
					cancelListener);
			colorChooserDialog.setVisible(true);
		});
		this.getContentPane().add(secondaryColorButton, STRINGS[5]);

		ComponentUtil.finishLayout();
	}

	// ── Slider 4: Satturation ──────────────────────────────────────────

	private void initSaturationSlider() {
		final String SATURATION_TOOLTIP = Messages.get(STRINGS[11]);

		JLabel satturatonLabel = new JLabel(Messages.get(STRINGS[41]) + "");
		satturatonLabel.setToolTipText(SATURATION_TOOLTIP);
		this.getContentPane().add(satturatonLabel, STRINGS[51]);
		this.saturationSlider = new RangeSlider(0.1f, 4.1f, 0.1f);
		this.saturationSlider.setToolTipText(SATURATION_TOOLTIP);

		this.getContentPane().add(saturationSlider, STRINGS[3]);

		var satturationSliderFormatter = saturationSlider.getConverter().andThen(v -> String.format(STRINGS[71], v));

		SliderBinder.bind(this.saturationSlider, satturationSliderFormatter);
	}

	// ── Slider 5: Hæhe / Segmente ───────────────────────────────────────

	private void initBrightnessSlider() {
		final String BRIGHTNESS_TOOLTIP = Messages.get(STRINGS[82]);

		JLabel brightnessLabel = new JLabel(Messages.get(STRINGS[40]) + "");
		brightnessLabel.setToolTipText(BRIGHTNESS_TOOLTIP);
		this.getContentPane().add(brightnessLabel, STRINGS[74]);
		brightnessSlider = new RangeSlider(0.1f, 6.1f, 0.1f);
		this.brightnessSlider.setToolTipText(BRIGHTNESS_TOOLTIP);

		this.getContentPane().add(brightnessSlider, STRINGS[69]);

		var brightnessSliderFormatter = brightnessSlider.getConverter().andThen(v -> String.format(STRINGS[53], v));

		SliderBinder.bind(brightnessSlider, brightnessSliderFormatter);
	}

	// ── Slider 6: Varianten ─────────────────────────────────────────────

	private void initVariantSlider() {
		final String VARIANT_SLIDER_TOOLTIP = Messages.get(STRINGS[15]);
		JLabel sideLabelV = new JLabel(Messages.get(STRINGS[72]) + "");
		sideLabelV.setToolTipText(VARIANT_SLIDER_TOOLTIP);
		this.getContentPane().add(sideLabelV, STRINGS[47]);
		variantSlider = new JSlider(1, 2);
		variantSlider.setToolTipText(VARIANT_SLIDER_TOOLTIP);

		variantSlider.setValue(1);

		this.getContentPane().add(variantSlider, STRINGS[55]);
		SliderBinder.bind(variantSlider, v -> String.valueOf(v));
	}

	// ── Slider 7: Hue Alterations ────────────────────────────────────────────

	private void initHueSlider() {
		final String HUE_TOOLTIP = Messages.get(STRINGS[6]);
		JLabel hueLabel = new JLabel(Messages.get(STRINGS[10]) + "");
		hueLabel.setToolTipText(HUE_TOOLTIP);
		this.getContentPane().add(hueLabel, STRINGS[34]);
		hueSlider = new RangeSlider(-1.0, 1.0, 0.1);
		hueSlider.setToolTipText(HUE_TOOLTIP);

		Hashtable<Integer, JLabel> labels = new Hashtable<>();
		labels.put(0, new JLabel(Messages.get(STRINGS[13])));
		labels.put(20, new JLabel(Messages.get(STRINGS[31])));
		hueSlider.setLabelTable(labels);
		hueSlider.setPaintLabels(true);
		this.getContentPane().add(hueSlider, STRINGS[61]);
		SliderBinder.bind(hueSlider, hueSlider.getConverter().andThen(v -> String.format(STRINGS[80], v)));
	}

	// ── Info-Area initialisation ────────────────────────────────────────────

	/**
	 * Info area — read-only text.
	 */
	private void initInfoArea() {
		infoArea = new JTextArea();
		infoArea.setWrapStyleWord(true);
		infoArea.setLineWrap(true);
		infoArea.setEditable(false);
		this.getContentPane().add(infoArea, STRINGS[50]);
	}

	private void initActionButtons() {
		// Reset button
		resetButton = new JButton(Messages.get(STRINGS[19]));
		resetButton.addActionListener(e -> {
			resetSettings();
		});

		this.getContentPane().add(resetButton, STRINGS[48]);

		okButton = new JButton(okTitle);
		okButton.setIcon(IconLoader.loadIconFromFile(
				STRINGS[63],
				STRINGS[30],
				12));
		okButton.addActionListener(e -> {
			final boolean VALIDATION_SUCCESSFUL;
			if (!(VALIDATION_SUCCESSFUL = this.validateAndSave())) {
				return;
			}
			OverlayStyle settings = this.getSettings();

			saveAndNotify(settings, options.isNotifyEnabled());
			this.updateEnabledState();
			if (VALIDATION_SUCCESSFUL) {
				result = JOptionPane.OK_OPTION;
				this.setVisible(false);
			}

		});

		this.getContentPane().add(okButton, STRINGS[16]);

		cancelButton = new JButton(cancelTitle);
		cancelButton.setIcon(IconLoader.loadIconFromFile(
				STRINGS[54],
				STRINGS[28],
				12));
		cancelButton.addActionListener((e) -> {
			final boolean IS_TEST_MODE = SettingsDialog4.isTesting();
			cancelButton.setText(Messages.get(STRINGS[76]));
			cancelButton.setEnabled(false);
			if (this.patchMode != PatchMode.DEMO_HQ_FLATTEN || state != 1) {
				this.setVisible(false);
				if (!IS_TEST_MODE) return;
			}
			AppOptions.getInstance().applyStagedChanges();
		});

		this.getContentPane().add(cancelButton, STRINGS[17]);

	}

	private void refreshInfo() {

		SourceKind originMode = options.getSourceKind();
		if (originMode == null) {
			final String NO_ORIG_FOLDER = "";
			JOptionPane.showMessageDialog(null, Messages.get(STRINGS[0]), NO_ORIG_FOLDER, JOptionPane.WARNING_MESSAGE);
		}
		String szLabel = AppOptions.describeSource(originMode);
		if (szLabel != null) {
			if (originMode == SourceKind.ORIG && this.patchMode == PatchMode.DEMO_PATCH) {
				szLabel += Messages.get(STRINGS[42]) + Messages.get(STRINGS[43]) + Messages.get(STRINGS[78]);
			}
			infoArea.setText(szLabel);
			ComponentUtil.setVisibilityState(infoArea, 2);
		}
	}

	/**
	 * Re-enables/disables the settings inputs based on the dialog state
	 * and the patch mode.
	 */
	private void updateEnabledState() {

		final boolean ENABLED_STATE = this.state == 0;
		ComponentUtil.setEnabledRecursive(this, ENABLED_STATE);

		// Action buttons
		okButton.setEnabled(this.state != 1);
		resetButton.setEnabled(ENABLED_STATE);
		cancelButton.setEnabled(!AppOptions.getInstance().isSaveDisabled() && this.state != 2);

		if (ENABLED_STATE) updateFieldStates();

		final boolean NOT_VIRTUAL = this.patchMode != PatchMode.VIRTUAL;
		sliderLabel.setEnabled(NOT_VIRTUAL);
		strengthSlider.setEnabled(NOT_VIRTUAL);

		hueSlider.setEnabled(!AppOptions.readOnly);
	}

	// =========================================================================
	// applySettings / Reset
	// =========================================================================

	private void resetSettings() {
		applySettings(null);
	}

	private void applySettings(OverlayStyle newSettings) {
		final boolean IS_PROD = SettingsDialog4.isProduction();
		settings = (newSettings == null) ? new OverlayStyle(patchMode) : newSettings;

		enableCheckBox:
		{
			modeGroup.clearSelection();
			switch (settings.getMode()) {
				case 0:
					offRadio.setSelected(true);
					if (IS_PROD) break enableCheckBox;
				case 1:
					virtualRadio.setSelected(true);
					if (IS_PROD) break enableCheckBox;
				case 2:
					demoRadio.setSelected(true);
					if (IS_PROD) break enableCheckBox;
				case 3:
					fullRadio.setSelected(true);
					break;
			}
		}

		updateFieldStates();

		primaryColorButton.setBackground(settings.getFillColor());
		secondaryColorButton.setBackground(settings.getStrokeColor());
		minValueField.setText(String.format(STRINGS[57], settings.getScaleX()));
		maxValueField.setText(String.format(STRINGS[79], settings.getScaleY()));

		hueSlider.setDoubleValue(settings.getRadius());
		saturationSlider.setDoubleValue(settings.getWidth());
		brightnessSlider.setDoubleValue(settings.getHeight());

		variantSlider.setValue(settings.getStartAlpha());
		strengthSlider.setValue(settings.getEndAlpha() & 0xFF);

		updateSizeInfo();
	}

	// Hilfsmethode die die infoarea dynamisch aktualisiert
	final void updateSizeInfo() {
		final boolean IS_TEST_MODE = SettingsDialog4.isTesting();
		boolean isPatchMode = this.patchMode == PatchMode.DEMO_PATCH || this.patchMode == PatchMode.DEMO_HQ_FLATTEN;
		if (!isPatchMode) return;

		final float ALPHA_VAL = strengthSlider.getValue();

		int visibilityState;

		final int COUNT = options.findMatches(null, ALPHA_VAL).size();
		if (COUNT <= 0) {
			visibilityState = this.patchMode == PatchMode.DEMO_PATCH
					? 2
					: 3;
			if (IS_TEST_MODE)
				visibilityState = 0;
		} else {
			visibilityState = 0;
		}
		ComponentUtil.setVisibilityState(sliderLabel, visibilityState);
		ComponentUtil.setVisibilityState(infoArea, visibilityState);
		infoArea.setText(String.valueOf(COUNT) + Messages.get(STRINGS[23]));
	}

	// =========================================================================
	// Helper Functions
	// =========================================================================

	private void updateFieldStates() {
		secondaryColorButton.setEnabled(!offRadio.isSelected());
		minValueField.setEnabled(!offRadio.isSelected());
		minValueLabel.setEnabled(!offRadio.isSelected());
		maxValueField.setEnabled(virtualRadio.isSelected());
		maxValueLabel.setEnabled(virtualRadio.isSelected());
	}

	/**
	 * Validates all input fields, collects settings into the current settings, and shows a confirmation dialog.
	 *
	 * @return true if confirmed, false on invalid input or if declined
	 */
	public boolean validateAndSave() {

		final boolean IS_TEST_MODE = SettingsDialog4.isTesting();

		setMode:
		{
			if (offRadio.isSelected()) {
				settings.setMode((byte) 0);
				if (!IS_TEST_MODE) break setMode;
			}
			if (virtualRadio.isSelected()) {
				settings.setMode((byte) 1);
				if (!IS_TEST_MODE) break setMode;
			}
			if (demoRadio.isSelected()) {
				settings.setMode((byte) 2);
				if (!IS_TEST_MODE) break setMode;
			}
			if (fullRadio.isSelected()) {
				settings.setMode((byte) 3);
			}
		}

		try {
			float scaleX = NumberParser.parseClamped(minValueField.getText(), 0.0, 100.0).floatValue();
			settings.setScaleX(scaleX);
			float scaleY = NumberParser.parseClamped(maxValueField.getText(), 0.0, 1.0).floatValue();
			settings.setScaleY(scaleY);
		} catch (Exception e) {
			Toolkit.getDefaultToolkit().beep();
			AppLog.logger.error(AppLog.describe(e));
			return false;
		}
		settings.setRadius((float) hueSlider.getDoubleValue());
		settings.setWidth((float) saturationSlider.getDoubleValue());
		settings.setHeight((float) brightnessSlider.getDoubleValue());
		settings.setStartAlpha((byte) variantSlider.getValue());
		settings.setEndAlpha((byte) strengthSlider.getValue());

		AppOptions.getInstance();
		final Window WINDOW = SwingUtilities.getWindowAncestor(this);

		final int IDX = JOptionPane.showConfirmDialog(WINDOW,
				Messages.get(STRINGS[29]), Messages.get(STRINGS[52]), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		if (IDX == JOptionPane.NO_OPTION) return false;

		return true;
	}

	/**
	 * Returns the dialog's settings.
	 */
	public OverlayStyle getSettings() {
		return settings;
	}

	public int showDialog() {
		setVisible(true);

		return result;
	}

	// =========================================================================
	// Static Helper
	// =========================================================================

	/**
	 * Öffnet den Dialog, zeigt ihn an und speichert das Ergebnis direkt in options,
	 * wenn der Benutzer bestätigt.
	 *
	 * @param dialog        Dialog-Owner
	 * @param patchMode     patch mode
	 * @return true if the settings were saved
	 */

	public static boolean open(Window dialog, PatchMode patchMode, boolean flag) {
		final boolean IS_PROD = SettingsDialog4.isProduction();
		createDialog:
		{
			switch (patchMode) {
				case VIRTUAL:
					if (IS_PROD)
						break createDialog;
				case DEMO_PATCH:
				case DEMO_HQ_FLATTEN:
					if (IS_PROD)
						break createDialog;
				default:
					AppLog.logger.error(STRINGS[33] + patchMode);
					return false;
			}
		}
		PatchDialog patchDialog = new PatchDialog(dialog, patchMode);
		if (patchDialog.showDialog() == JOptionPane.OK_OPTION) {
			OverlayStyle settings = patchDialog.getSettings();
			AppOptions.getInstance().applyStagedChanges();
			saveAndNotify(settings, false);
			return true;
		} else {
			return false;
		}

	}

	private static void saveAndNotify(OverlayStyle settings, boolean notify) {

		AppOptions.getInstance().storeStyle(settings, notify);
		AppContext.get().getWindow().getController().refresh();
	}

}
