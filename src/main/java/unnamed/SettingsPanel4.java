package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import keys.KeyBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel4 extends JPanel {
	private static final long serialVersionUID = 4624285160587398383L;
	private static final int MAX_VALUE = 40;
	private static final int MIN_VALUE = 1;
	@Nullable
	protected Runnable onChange;
	@NotNull
	protected List<Section> sections = new ArrayList<>();;
	@NotNull
	List<ActionPair> actions = new ArrayList<>();
	private JCheckBox smoothBox;
	private JCheckBox negateBox;
	private JSpinner offsetSpinner;
	private JCheckBox enableBox;
	private JSpinner speedSpinner;
	private JCheckBox rampBox;

	private JSpinner rampSpinner;
	private JCheckBox limitBox;
	private JSpinner limitSpinner;
	@NotNull
	private AppContext3 settings;
	private int total;
	private static final String[] texts; 

	static {
		// decodes the UI texts: two encoded parts, each a run of length-prefixed chunks
		final String[] decoded = new String[48];
		int count = 0;
		String data = "\u007f/3@\u0019RZD4#I\u000e\u0018zD4#I\u000e\u000cx+(C\u0008^8F)1I\u000f\u000c`#>\u000c\u001e_vO/)K\u000f\u0012y#1I\u000eE}\u000b2/I\\Y~M5\"X\u0006x6\"I\u0018\u000c\r~5\"\u000c\u0008^}\u000b57I\u0019R\u000cm/)I\\Y~M5\"XF\u0004\\4&\\\u000bx2\"\\\\ZqF/3\u0016\u0005Y/ D\u0008\u001bx2\"\\\\ZqF/3\u0000\\PjD+gWLK8_)gWMK\u0004\\4&\\\r\\4&\\\\\u00074\u000b .@\u0010N\u0005Y/ D\u0008\u0016x6\"I\u0018\u001a8M4(A\\M(Vf3C\\M)V\u0006p!5C\u000bk\u0004\\4&\\\u0004\\4&\\\u0004L4([\u000cX6&B\\\u00044\u000b15M\u000c\ry'*\\\\Ch\u000b+(Z\u0019E\u001ay'*\\\\ElN6k\u000c\u001aDwFf<\u001c\u0001\u0016lDf<\u001d\u0001\u000fg/*E\u0008\u0016lC#g_\u0008ShX";
		int dataLength = data.length();
		int chunkLength = '\u0013';
		int position = -1;
		int key = 121;
		boolean lastPart = false;
		while (true) {
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 82;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 85;
					break;
				case 4:
					mask = 5;
					break;
				case 5:
					mask = 79;
					break;
				default:
					mask = 97;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "c\u0008\u000fX\u001dJ|e\u000cK%5QO\u0017'\u0018\"&^\u001f\u0007w32L\nQ1\nj49OOV\u007f]%n\u0004O'5O\nl<9ZOWjL0n\u0013l< S\nAIW'0Z\u001d\u000biW'0Z\u001d\u0004j49O\u0006c2&P\u0018x\u0002c\u0008\u0004O'5O\u0008c\u0008\u000fX\u001dJ|e\u0005J<3W\u001b\u0017w32L\nQ'\u00183&P\u0002\u0005p\u0008(tK\u0000\u0005p\u0009(\u0002c\u0008\u000cK%5QO\u0017'\u0018\"&^\u001f\u0002c\u0008\u0005J<3W\u001b+k:9ZONnAu6V\u0001AbV2'\u001f\u000eWn\u0018;;KOSjT<0\u001f\u0000W+V: \u001f\u001c@\u007f\u0016\u000cK%5QO\u0017'\u0018\"&^\u001f\u0005J<3W\u001b\u001c~<:ZOJm^&1KC\u0005mJ:9\u001f\u0014\u0015v\u0018!;\u001f\u0014\u0014v\u0005J<3W\u001b\u000cK%5QO\u0017'\u0018\"&^\u001f\u0009k8;P\u001bMbV2";
			dataLength = data.length();
			chunkLength = '\b';
			position = -1;
			key = 106;
			lastPart = true;
		}
		texts = decoded;
	}

	@NotNull
	AppContext3 getSettings() {
		return settings;
	}

	@NotNull
	AppContext getController() {
		return settings.getContext();
	}

	SettingsPanel4(final AppContext3 settings, @Nullable final Runnable onChange) {
		this.settings = Objects.requireNonNull(settings);
		this.onChange = onChange;
		setLayout(new MigLayout("", texts[31], texts[15]));
		final JScrollPane scrollPane = new JScrollPane();
		add(scrollPane, texts[18]);
		final JPanel panel = new JPanel();
		scrollPane.setViewportView(panel);
		panel.setLayout(new MigLayout(texts[12], texts[15], texts[32]));
		actions.clear();
		addSections(panel);
		panel.add(createSmoothSection());
		panel.add(createRampSection());
		applyChanges();
	}

	protected void addSections(final JPanel panel) {
		sections.clear();
		panel.add(addSection(Interval.getBindings(), Interval.getCategory().toString()));
		panel.add(addSection(Smoothing.getBindings(), Smoothing.getCategory().toString()));
		panel.add(addSection(Ramp.getBindings(), Ramp.getCategory().toString()));
	}

	private void notifyChanged() {
		if (onChange != null) {
			onChange.run();
		}
		sumTotal();
	}

	protected int sumTotal() {
		final boolean isTesting = SettingsDialog4.isTesting();
		total = 0;
		final Iterator<Section> iterator = sections.iterator();
		// with the flag set the first element is taken without a hasNext check
		boolean skipCheck = isTesting;
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			total += iterator.next().getPendingCount();
		}
		return total;
	}

	private Section addSection(@NotNull final List<KeyBinding> kb, @NotNull final String category) {
		final Section section = new Section(kb, category, onChange);
		sections.add(section);
		return section;
	}

	public boolean applyAll() {
		final boolean isProduction = SettingsDialog4.isProduction();
		final Iterator<Section> sectionIterator = sections.iterator();
		// without the flag the first element is taken without a hasNext check
		boolean skipCheck = !isProduction;
		while (skipCheck || sectionIterator.hasNext()) {
			skipCheck = false;
			if (!sectionIterator.next().apply())
				return false;
		}
		final Iterator<ActionPair> actionIterator = actions.iterator();
		skipCheck = !isProduction;
		while (skipCheck || actionIterator.hasNext()) {
			skipCheck = false;
			actionIterator.next().apply();
		}
		return true;
	}

	public boolean commitAll() {
		final boolean isProduction = SettingsDialog4.isProduction();
		final Iterator<Section> sectionIterator = sections.iterator();
		// without the flag the first element is taken without a hasNext check
		boolean skipCheck = !isProduction;
		while (skipCheck || sectionIterator.hasNext()) {
			skipCheck = false;
			if (!sectionIterator.next().commit())
				return false;
		}
		final Iterator<ActionPair> actionIterator = actions.iterator();
		skipCheck = !isProduction;
		while (skipCheck || actionIterator.hasNext()) {
			skipCheck = false;
			actionIterator.next().commit();
		}
		return true;
	}

	public final boolean confirmCommit() {
		if (hasPending()) {
			JOptionPane.showMessageDialog(getSettings().getFrame(), Messages.format(texts[41]),
					Messages.format(texts[2]), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return commitAll();
	}

	private boolean hasPending() {
		return sumTotal() > 0 ? true : false;
	}

	public final boolean applyChanges() {
		applyAll();
		return true;
	}

	public final JPanel createSmoothSection() {
		final JPanel panel = new JPanel();
		panel.setBorder(
				new TitledBorder(UIManager.getBorder(texts[0]), Messages2.get(texts[47]), 4, 2, null));
		
		panel.setLayout(new MigLayout("", texts[34], texts[39]));
		smoothBox = new JCheckBox(Messages2.get(texts[1]));
		smoothBox.addActionListener(e -> notifyChanged());
		panel.add(smoothBox, texts[46]);
		JLabel label = new JLabel(Messages2.get(texts[25]));
		panel.add(label, texts[40]);
		offsetSpinner = new JSpinner();
		offsetSpinner.setToolTipText(Messages.format(texts[36], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		offsetSpinner.addChangeListener(e -> notifyChanged());
		offsetSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		panel.add(offsetSpinner, texts[11]);
		negateBox = new JCheckBox(Messages2.get(texts[3]));
		negateBox.addActionListener(e -> notifyChanged());
		panel.add(negateBox, texts[19]);
		enableBox = new JCheckBox(Messages2.get(texts[5]));
		enableBox.setEnabled(true);
		enableBox.addActionListener(e -> notifyChanged());
		panel.add(enableBox, texts[24]);
		JLabel label_1 = new JLabel(Messages2.get(texts[4]));
		panel.add(label_1, texts[45]);
		speedSpinner = new JSpinner();
		speedSpinner.setEnabled(true);
		speedSpinner.setToolTipText(Messages.format(texts[14], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		speedSpinner.addChangeListener(e -> notifyChanged());
		speedSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		actions.add(new ActionPair(() -> {
			final Mode2 mode = Smoothing.getMode();
			smoothBox.setSelected(mode == Mode2.SMOOTH);
			final int offset = getSmoothing();
			negateBox.setSelected(offset < 0);
			offsetSpinner.setValue(Math.abs(offset));
			speedSpinner.setValue(Math.abs(getSmoothValue()));
			enableBox.setSelected(settings.speedEnabled);
		}, () -> {
			final boolean isTesting = SettingsDialog4.isTesting();
			Mode2 mode = Mode2.MANUAL;
			if (smoothBox.isSelected()) {
				mode = Mode2.SMOOTH;
				if (isTesting) {
					mode = Mode2.MANUAL;
				}
			} else {
				mode = Mode2.MANUAL;
			}
			Smoothing.setMode(mode);
			Smoothing.setOffset(getOffsetValue());
			final int t = (int) speedSpinner.getValue();
			getController().setSpeed(t);
			settings.speed = t;
			settings.speedEnabled = enableBox.isSelected();
			getController().setSpeedEnabled(enableBox.isSelected());
		}));
		panel.add(speedSpinner, texts[16]);
		return panel;
	}

	public final JPanel createRampSection() {
		JPanel panel = new JPanel();
		panel.setBorder(
				new TitledBorder(UIManager.getBorder(texts[29]), Messages2.get(texts[30]), 4, 2, null));
		panel.setLayout(new MigLayout("", texts[23], texts[37]));
		rampBox = new JCheckBox(Messages2.get(texts[20]));
		rampBox.addActionListener(e -> notifyChanged());
		panel.add(rampBox, texts[42]);
		JLabel label_1 = new JLabel(Messages2.get(texts[26]));
		panel.add(label_1, texts[43]);
		rampSpinner = new JSpinner();
		rampSpinner.setToolTipText(Messages.format(texts[21], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		rampSpinner
				.addChangeListener(e -> notifyChanged());
		rampSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		panel.add(rampSpinner, texts[7]);
		limitBox = new JCheckBox(Messages2.get(texts[22]));
		limitBox.setEnabled(true);
		limitBox.addActionListener(e -> {
			notifyChanged();
		});
		panel.add(limitBox, texts[38]);
		final JLabel label_3 = new JLabel(Messages2.get(texts[8]));
		panel.add(label_3, texts[9]);
		limitSpinner = new JSpinner();
		limitSpinner.setToolTipText(Messages.format(texts[10], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		limitSpinner.setEnabled(true);
		limitSpinner.addChangeListener(e -> {
			notifyChanged();
		});
		limitSpinner.setModel(new SpinnerNumberModel(5, MIN_VALUE, MAX_VALUE, 1));
		panel.add(limitSpinner, texts[27]);
		final JLabel repl_label = new JLabel(Messages2.get(texts[6]));
		panel.add(repl_label, texts[13]);
		final JSpinner siftSpinner = new JSpinner();
		siftSpinner.setToolTipText(Messages.format(texts[44], Integer.valueOf(MIN_VALUE), Integer.valueOf(MAX_VALUE)));
		siftSpinner.setEnabled(true);
		siftSpinner.addChangeListener(e -> {
			notifyChanged();
		});
		siftSpinner.setModel(new SpinnerNumberModel(AppConfig.getDefaultFineOffset(), 0.001, 40, 1));
		panel.add(siftSpinner, texts[17]);
		final JSpinner timeRateSpinner = new JSpinner();
		timeRateSpinner.setModel(new SpinnerNumberModel(AppConfig.getDefaultTimeRate(), 0.1, 10.0, 0.2));
		panel.add(new JLabel(texts[28]), texts[35]);
		panel.add(timeRateSpinner, texts[33]);
		timeRateSpinner.addChangeListener(e -> notifyChanged());
		actions.add(new ActionPair(() -> {
			final int delta = getRampDelta();
			rampSpinner.setValue(Math.abs(delta));
			rampBox.setSelected(delta > 0);
			limitSpinner.setValue(Math.abs(getStepLimit()));
			limitBox.setSelected(settings.limitEnabled);
		}, () -> {
			final boolean isTesting = SettingsDialog4.isTesting();
			final int val = (int) rampSpinner.getValue();
			if (rampBox.isSelected()) {
				Interval.setDelta(val);
				if (isTesting)
					Interval.setDelta(-val);
			} else {
				Interval.setDelta(-val);
			}
			settings.stepLimit = (int) limitSpinner.getValue();
			getController().setStepLimit(((Integer) limitSpinner.getValue()).intValue());
			settings.limitEnabled = limitBox.isSelected();
			getController().setLimitEnabled(limitBox.isSelected());
			Smoothing.setOffset((double) siftSpinner.getValue());
			settings.timeRate = (float) (double) timeRateSpinner.getValue();
		}));
		return panel;
	}

	private int getStepLimit() {
		return settings.stepLimit != 0 ? settings.stepLimit : AppConfig.getDefaultStepLimit();
	}

	private int getRampDelta() {
		return Interval.getDelta() != 0 ? Interval.getDelta() : AppConfig.getDefaultRampDelta();
	}

	private int getOffsetValue() {
		int t = (int) offsetSpinner.getValue();
		if (negateBox.isSelected()) {
			t = -t;
		}
		return t;
	}

	private int getSmoothing() {
		return Smoothing.getOffset() != 0.0 ? (int) Smoothing.getOffset()
				: AppConfig.getDefaultOffset();
	}

	private int getSmoothValue() {
		return settings.speed != 0 ? settings.speed : AppConfig
				.getDefaultSpeed();
	}
}
