package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

public class LabeledSliderPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * slider control
	 */
	private JSlider slider;
	/**
	 * text entry control
	 */
	private JSpinner spinner;
	/**
	 * label text
	 */
	private JLabel label;
	/**
	 * avoid change listener blowups
	 */
	private boolean syncing, settingValue;
	/**
	 * current value
	 */
	private int value;
	/**
	 * panel to hold label and control
	 */
	private JPanel labelPanel;
	/**
	 * will replace text entry if not null
	 */
	private JComboBox<String> comboBox;
	/**
	 * either spinner or combo box
	 */
	private JComponent control;
	/**
	 * action listeners
	 */
	private final List<ActionListener> listeners = new ArrayList<>();
	private static final String[] strings;

	static {
		String[] decoded = new String[2];
		int index = 0;

		String data = "i5xoU^\u0011u/to\u0002W\u0014";
		int dataLength = data.length();
		char chunkLen = 11;
		int pos = -1;

		while(true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLen).toCharArray();
			// each char is xored with the key and a repeating 7-step mask
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 62;
						break;
					case 1:
						mask = 125;
						break;
					case 2:
						mask = 53;
						break;
					case 3:
						mask = 47;
						break;
					case 4:
						mask = 20;
						break;
					case 5:
						mask = 8;
						break;
					default:
						mask = 120;
						break;
				}
				chars[j] = (char) (chars[j] ^ (36 ^ mask));
				j++;
			} while(j < chars.length);

			decoded[index++] = new String(chars).intern();

			pos += chunkLen;
			if (pos >= dataLength) {
				break;
			}
			chunkLen = data.charAt(pos);
		}
		strings = decoded;
	}

	/**
	 * selection type; combo
	 */
	public LabeledSliderPanel(String label, String[] values, int initial) {
		initSlider(label, 0, values.length - 1, initial);
		comboBox = new JComboBox<>(values);
		comboBox.setSelectedIndex(initial);
		comboBox.addActionListener(e -> {
			int sel = comboBox.getSelectedIndex();
			if(sel < values.length && sel >= 0) {
				if (!syncing) {
					syncing = true;
					slider.setValue(sel);
					syncing = false;
				}
			}
		});
		String wide = "";
		for(String v : values) {
			if(v.length() > wide.length()) {
				wide = v;
			}
		}
		comboBox.setPrototypeDisplayValue(wide + strings[1]);
		spinner = null;
		labelPanel.add(comboBox);
		control = comboBox;
	}

	public LabeledSliderPanel(String label, int min, int max, int initial) {
		initSlider(label, min, max, initial);
		SpinnerNumberModel m = new SpinnerNumberModel(value, min, max, 1);
		spinner = new JSpinner(m);
		spinner.addChangeListener(e -> {
			int v = (Integer) spinner.getValue();
			if(v > slider.getMaximum() || v < slider.getMinimum()) {
				return;
			}
			if (!settingValue) {
				syncing = true;
				slider.setValue(v);
				syncing = false;
			}
		});
		spinner.setAlignmentY(0.5f);
		comboBox = null;
		labelPanel.add(spinner);
		control = spinner;
	}

	private void initSlider(String labelText, int min, int max, int initial) {
		if(initial > max) {
			initial = max;
		}
		if(initial < min) {
			initial = min;
		}
		value = initial;
		this.slider = new JSlider(min, max, initial);
		this.slider.addChangeListener(e -> {
			int v = slider.getValue();
			if(!syncing) {
				syncing = true;
				if(spinner != null) {
					spinner.setValue(v);
				}
				if(comboBox != null) {
					comboBox.setSelectedIndex(v);
				}
				syncing = false;
			}
			if(!settingValue && v != value) {
				value = v;
				if(listeners.size() > 0) {
					ActionEvent ae = new ActionEvent(this, 0, strings[0], v);
					for (ActionListener l : listeners) {
						l.actionPerformed(ae);
					}
				}
			}
		});
		JPanel labelPanel = new JPanel();
		label = new JLabel(labelText);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		Component hGlue = Box.createHorizontalGlue();
		labelPanel.add(label);
		labelPanel.add(hGlue);
		labelPanel.setAlignmentX(0.5f);
		this.labelPanel = labelPanel;
		add(labelPanel);
		add(slider);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		control.setEnabled(enabled);
		slider.setEnabled(enabled);
		label.setEnabled(enabled);
	}

	@Override
	public void doLayout() {
		slider.setSize(getWidth(), slider.getPreferredSize().height);
		control.setMaximumSize(new Dimension((int)(getWidth() * 0.6), 25));
		control.setMinimumSize(new Dimension((int)(getWidth() * 0.4), 25));
		labelPanel.setMinimumSize(new Dimension(getWidth(), control.getPreferredSize().height));
		super.doLayout();
	}

	public Integer getMaximum() {
		return slider.getMaximum();
	}

	public Integer getMinimum() {
		return slider.getMinimum();
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(int value) {
		settingValue = true;
		if(spinner != null) {
			spinner.setValue(value);
		}
		if(comboBox != null) {
			comboBox.setSelectedIndex(value);
		}
		slider.setValue(value);
		this.value = slider.getValue();
		settingValue = false;
	}

	public void setSliderValue(int value) {
		this.slider.setValue(value);
	}

	public void setMaximum(int maximum) {
		this.slider.setMaximum(maximum);
		if(spinner != null) {
			((SpinnerNumberModel) spinner.getModel()).setMaximum(maximum);
		}
	}

	public void setMinimum(int minimum) {
		this.slider.setMinimum(minimum);
		if(spinner != null) {
			((SpinnerNumberModel) spinner.getModel()).setMinimum(minimum);
		}
	}

	public void addActionListener(ActionListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeActionListener(ActionListener listener) {
		listeners.remove(listener);
	}
}
