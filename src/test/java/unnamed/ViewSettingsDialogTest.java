package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.jogamp.opencl.CLDevice;

import oblevo.ClSession;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The view settings (SettingsDialog4), opened from the main window's View > View settings item. */
class ViewSettingsDialogTest {
    static {
        System.setProperty("features", "DEMOL_VIEW,DEMOL_EDIT,COLLISION,ObjectConstruction");
    }

    private AppContext context;

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        SceneModel.getItems().clear();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Starts the program on a project folder as the start opens it, then opens the view settings from the menu. */
    private SettingsDialog4 open() throws Exception {
        context = new AppContext();
        Path dir = Files.createTempDirectory("viewsettings");
        Screens.start(context, dir);
        return openSettings();
    }

    private SettingsDialog4 openSettings() throws Exception {
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "View", "View settings");
        return Screens.showing(SettingsDialog4.class);
    }

    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container k) {
                found.addAll(all(k, type));
            }
        }
        return found;
    }

    static <T extends AbstractButton> T find(Container root, Class<T> type, String text) {
        for (T b : all(root, type)) {
            if (b.getText().startsWith(text)) {
                return b;
            }
        }
        return null;
    }

    private static Container tab(SettingsDialog4 dialog, String title) {
        JTabbedPane tabs = all(dialog.getContentPane(), JTabbedPane.class).get(0);
        return (Container) tabs.getComponentAt(tabs.indexOfTab(title));
    }

    /** With the 3D view docked over the project's scan, the General tab's choices are its view settings. */
    @Test
    void modeAndSlidersReachTheViewAndTheSession() throws Exception {
        context = new AppContext();
        Screens.scanView(context, Files.createTempDirectory("viewsettings"), List.of(new PointSample(0, 0, 0)),
                new geometry.Vector32(0, 0, 3), new geometry.Vector32(0, 0, 0));
        SettingsDialog4 dialog = openSettings();
        SwingUtilities.invokeAndWait(() -> {
            find(dialog.getContentPane(), JRadioButton.class, "3D").doClick();
            assertTrue(ViewSettings.getInstance().getMirrored());
            assertFalse(ViewSettings.getInstance().getEnabled());
            // eye height 180 cm
            all(tab(dialog, "General"), JSlider.class).get(0).setValue(180);
            assertEquals(1.8f, ViewSettings.getInstance().getHeight(), 1e-5f);
            // the eye height the docked view walks at
            assertEquals(1.8f, Dates.getEyeHeight(), 1e-5f);
            List<JSlider> grid = all(tab(dialog, "Grid"), JSlider.class);
            grid.get(0).setValue(7);
            assertEquals(7.0, (Double) context.getSettings().get("grid.width"), 1e-9);
            dialog.opacitySlider.setValue(40);
            assertEquals(0.4, (Double) context.getSettings().get("scale"), 1e-9);
            dialog.dispose();
        });
        // opened again: the 3D mode, with its panel and without the 2D mode's sliders
        SettingsDialog4 again = openSettings();
        SwingUtilities.invokeAndWait(() -> {
            JRadioButton mode = find(again.getContentPane(), JRadioButton.class, "3D");
            assertTrue(mode.isSelected());
            Container size = mode.getParent().getParent();
            assertFalse(size.getComponent(1).isVisible(), "the 2D mode's sliders");
            assertTrue(size.getComponent(3).isVisible(), "the 3D mode's panel");
        });
    }

    @Test
    void siteAreaGridModesNeedACatalogLicence() throws Exception {
        SettingsDialog4 dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            Container grid = tab(dialog, "Grid");
            assertFalse(find(grid, JRadioButton.class, "Attached site local areas").isEnabled());
            assertFalse(find(grid, JRadioButton.class, "Nearest site local areas").isEnabled());
            find(grid, JRadioButton.class, "No grid").doClick();
            assertEquals(GridMode.HIDDEN.toString(), context.getSettings().get("grid.mode"));
        });
    }

    @Test
    void shapeFitParametersAreSubmitted() throws Exception {
        SettingsDialog4 dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            Container page = tab(dialog, "Shape fit");
            List<JSpinner> spinners = all(page, JSpinner.class);
            spinners.get(0).setValue(8);
            spinners.get(3).setValue(30);
            spinners.get(4).setValue(2.5);
            find(page, JButton.class, "Apply").doClick();
            assertEquals(8, ObjectPanelModel.searchVolumeSize);
            assertEquals(30, ObjectPanelModel.maxIterations);
            assertEquals(0.0025, ObjectPanelModel.stepSize, 1e-6);
            // a new page shows the values in effect
            assertEquals(8, all(new SettingsPanel3(), JSpinner.class).get(0).getValue());
        });
    }

    @Test
    void devicePageListsTheOpenClDevicesAndCalibrates() throws Exception {
        SettingsDialog4 dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            Container page = tab(dialog, "Cloud");
            JComboBox<?> devices = all(page, JComboBox.class).get(0);
            List<CLDevice> cl = ClSession.getInstance().getDevices();
            assertEquals(cl.get(0).getName(), devices.getItemAt(0));
            devices.setSelectedIndex(cl.size() - 1);
            assertSame(cl.get(cl.size() - 1), ClSession.getInstance().getCurrentDevice());
            // a 50 cm checkerboard square, applied, then the calibration reset
            all(all(page, LabeledSliderPanel.class).get(0), JSlider.class).get(0).setValue(50);
            find(page, JButton.class, "Apply calibration").doClick();
            assertEquals(0.5f, AppConfig.PREFS.getFloat("calibration.checkerSize", 0), 1e-6f);
            find(page, JButton.class, "Reset calibration").doClick();
            assertEquals(CalibrationService.DEFAULT_SIZE, AppConfig.PREFS.getFloat("calibration.checkerSize", 0), 1e-6f);
        });
    }

    @Test
    void objectsTabSavesTheRadiusLimits() throws Exception {
        SettingsDialog4 dialog = open();
        Path saved = AppConfig.get().getCacheDirectory().resolve(ObjectPanelModel.settingsFileName);
        try {
            SwingUtilities.invokeAndWait(() -> {
                Container page = tab(dialog, "Objects");
                // the cylinder radius group opens from its title; its switch enables the limits
                find(page, JCheckBox.class, "Cylinder radius").doClick();
                JCheckBox limit = all(page, JCheckBox.class).get(2);
                if (!ObjectPanelModel.cylEnableRadiusConstraint) {
                    limit.doClick();
                }
                List<JTextField> fields = all(page, JTextField.class);
                fields.get(2).setText("1.5");
                fields.get(2).postActionEvent();
                assertEquals(1.5, ObjectPanelModel.cylRadiusMax, 1e-9);
                // a maximum below the minimum is refused and the field shows the value kept
                fields.get(2).setText("0.001");
                fields.get(2).postActionEvent();
                assertEquals("1.5", fields.get(2).getText());
                limit.doClick();
                assertFalse(fields.get(2).isEnabled());
                limit.doClick();
                assertTrue(fields.get(2).isEnabled());
                dialog.dispose();
            });
            assertTrue(Files.readAllLines(saved).contains("cylRadiusMax= 1.5"));
            // the dialog opened again shows the saved value, loaded from the file
            ObjectPanelModel.cylRadiusMax = 0.5;
            SettingsDialog4 again = open();
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(1.5, ObjectPanelModel.cylRadiusMax, 1e-9);
                again.dispose();
            });
        } finally {
            Files.deleteIfExists(saved);
        }
    }

    @Test
    void effectPresetsSetTheEffect() throws Exception {
        SettingsDialog4 dialog = open();
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> presets = all(tab(dialog, "3D effects"), JComboBox.class).get(0);
            presets.setSelectedItem(PresetLevel.SMALL);
            assertEquals(PresetLevel.SMALL.getSize(), context.getSize(), 1e-6);
            assertEquals(PresetLevel.SMALL.getStrength() / 100f, context.getIntensity(), 1e-6);
        });
    }

    @Test
    void patchDialogSavesTheEditedOverlayStyle() throws Exception {
        SettingsDialog4 dialog = open();
        try {
            SwingUtilities.invokeLater(() -> find(tab(dialog, "Cloud"), JButton.class, "Virtual patch").doClick());
            PatchDialog patch = waitFor(PatchDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                all(patch.getContentPane(), JTextField.class).get(0).setText("12.5");
                find(patch.getContentPane(), JRadioButton.class, "Full").doClick();
                // saturation, brightness and hue, in the order the dialog lays them out
                List<RangeSlider> sliders = all(patch.getContentPane(), RangeSlider.class);
                sliders.get(0).setDoubleValue(2.0);
                sliders.get(1).setDoubleValue(3.0);
                sliders.get(2).setDoubleValue(-0.5);
                strength(patch).setValue(128);
            });
            SwingUtilities.invokeLater(() -> find(patch.getContentPane(), JButton.class, "OK").doClick());
            Window confirm = waitForOptionPane();
            SwingUtilities.invokeAndWait(() -> find(confirm, JButton.class, "Yes").doClick());
            for (int i = 0; i < 50 && patch.isShowing(); i++) {
                Thread.sleep(100);
            }
            OverlayStyle saved = AppConfig.current().forMode(PatchMode.VIRTUAL);
            assertEquals(3, saved.getMode());
            assertEquals(12.5f, saved.getScaleX(), 1e-5f);
            assertEquals(List.of(2.0, 3.0, -0.5), List.of(Math.round(saved.getWidth() * 10) / 10.0,
                    Math.round(saved.getHeight() * 10) / 10.0, Math.round(saved.getRadius() * 10) / 10.0));
            assertEquals(64, saved.getFillColor().getAlpha(), "the fill stays see-through");
            assertEquals(1, AppOptions.getInstance().findMatches(PatchMode.VIRTUAL, 128).size());
            // opened again, the dialog shows the strength chosen, the slider's maximum
            SwingUtilities.invokeLater(() -> find(tab(dialog, "Cloud"), JButton.class, "Virtual patch").doClick());
            PatchDialog again = waitFor(PatchDialog.class);
            SwingUtilities.invokeAndWait(() -> assertEquals(128, strength(again).getValue()));
        } finally {
            AppConfig.PREFS.remove("overlay.VIRTUAL");
        }
    }

    private static JSlider strength(PatchDialog patch) {
        return all(patch.getContentPane(), JSlider.class).stream().filter(s -> s.getMaximum() == 128).findFirst().orElseThrow();
    }

    private static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Window waitForOptionPane() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog d && !all(d.getContentPane(), JOptionPane.class).isEmpty()) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no confirmation");
    }
}
