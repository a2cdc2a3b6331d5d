package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The view settings: walk/fly settings in XML, the font choice and the labelled sliders of the settings dialog. */
class ViewSettingsTest {

	@Test
	void walkFlySettingsSavedAndLoadedBackUnchanged() throws Exception {
		ViewSettings saved = new ViewSettings();
		saved.setEnabled(false);
		saved.setMirrored(true);
		saved.setSmooth(false);
		saved.setHeight(1.8f);
		saved.setStepSize(0.25f);
		saved.setSpeed(42);
		saved.setRadius(0.4f);
		saved.setScalePercent(150);
		saved.setWidth(12);
		saved.setLength(3.5f);
		saved.setMode(1);
		saved.setLabel("Level 2");
		saved.setIndex(3);
		saved.setOpacity(0.6f);
		saved.setThickness(1.5f);
		saved.setOffset(2.5f);
		saved.setText("Hall");
		saved.setSampleCount(24);
		saved.setLifetime(4.5f);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("project");
		doc.appendChild(root);
		saved.saveTo(root, "view");

		ViewSettings loaded = new ViewSettings();
		loaded.loadFrom(root, "view");
		assertFalse(loaded.getEnabled());
		assertTrue(loaded.getMirrored());
		assertFalse(loaded.getSmooth());
		assertEquals(1.8f, loaded.getHeight());
		assertEquals(0.25f, loaded.getStepSize());
		assertEquals(42f, loaded.getSpeed());
		assertEquals(0.4f, loaded.getRadius());
		assertEquals(1.5f, loaded.getScalePercent());
		assertEquals(12f, loaded.getWidth());
		assertEquals(3.5f, loaded.getLength());
		assertEquals(1, loaded.getMode());
		assertEquals("Level 2", loaded.getLabel());
		assertEquals(3, loaded.getIndex());
		assertEquals(0.6f, loaded.getOpacity());
		assertEquals(1.5f, loaded.getThickness());
		assertEquals(2.5f, loaded.getOffset());
		assertEquals("Hall", loaded.getText());
		assertEquals(24, loaded.getSampleCount());
		assertEquals(4.5f, loaded.getLifetime());
	}

	@Test
	void fontChoiceListsFamiliesWithRecentlyUsedOnesFirst() {
		// set up as the settings dialog does, then pick two fonts from the list
		FontComboBox combo = new FontComboBox();
		combo.setEditable(false);
		combo.setFontName("AaBb");
		combo.setSelectedIndex(0);
		List<String> families = Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		families.sort(null);
		assertEquals(families, items(combo));

		combo.setSelectedIndex(families.indexOf("Serif"));
		combo.setSelectedIndex(items(combo).indexOf("Monospaced"));
		List<String> expected = new ArrayList<>(List.of("Monospaced", "Serif", ""));
		expected.addAll(families);
		assertEquals(expected, items(combo));
		assertEquals("Monospaced", combo.getSelectedItem().toString());

		combo.setSelectedIndex(2); // the line between the recent fonts and the others
		assertNull(combo.getSelectedFont());
		assertEquals(expected, items(combo));
	}

	private static List<String> items(JComboBox<Object> combo) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			names.add(combo.getItemAt(i).toString());
		}
		return names;
	}

	@Test
	void labelledSliderKeptInSyncWithItsSpinnerOrCombo() {
		// a number slider as the device options panel makes it
		LabeledSliderPanel size = new LabeledSliderPanel("Size (mm)", 0, 150, 30);
		List<Integer> heard = new ArrayList<>();
		size.addActionListener(e -> heard.add(size.getValue()));
		JSlider slider = (JSlider) size.getComponent(1);
		JSpinner spinner = find(size, JSpinner.class);
		spinner.setValue(80);
		assertEquals(80, slider.getValue());
		slider.setValue(45);
		assertEquals(45, spinner.getValue());
		size.setValue(120); // set by the program: shown, not announced
		assertEquals(120, spinner.getValue());
		assertEquals(120, slider.getValue());
		assertEquals(120, size.getValue());
		assertEquals(List.of(80, 45), heard);

		// a choice slider as the timer window makes it
		LabeledSliderPanel unit = new LabeledSliderPanel("Unit", new String[] {"ms", "s", "min"}, 1);
		heard.clear();
		unit.addActionListener(e -> heard.add(unit.getValue()));
		JSlider unitSlider = (JSlider) unit.getComponent(1);
		@SuppressWarnings("unchecked")
		JComboBox<String> combo = find(unit, JComboBox.class);
		combo.setSelectedIndex(2);
		assertEquals(2, unitSlider.getValue());
		unitSlider.setValue(0);
		assertEquals(0, combo.getSelectedIndex());
		assertEquals(List.of(2, 0), heard);
	}

	private static <T> T find(Container panel, Class<T> type) {
		Container labelRow = (Container) panel.getComponent(0);
		for (java.awt.Component c : labelRow.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
		}
		throw new AssertionError(type);
	}
}
