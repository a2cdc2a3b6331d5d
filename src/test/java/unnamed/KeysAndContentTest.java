package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import content.Content;
import content.ContentDescriptor;
import content.ContentHandler;
import content.StorageType;
import keys.KeyBinding;
import keys.ModifierState;

/** Key bindings (described, parsed back, edited per modifier state) and the text content holders. */
class KeysAndContentTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    /** Tools > Edit a shortcut: one section per modifier state; a change is checked and kept in the binding. */
    @Test
    void shortcutEditedPerModifierState() throws Exception {
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Tools", "Edit a shortcut");
        JDialog dialog = Screens.showing(JDialog.class, d -> d.getContentPane().getComponentCount() > 0
                && d.getContentPane().getComponent(0) instanceof SectionPanel);
        SwingUtilities.invokeAndWait(() -> {
            SectionPanel panel = (SectionPanel) dialog.getContentPane().getComponent(0);
            assertEquals(2, panel.getSections().size());
            assertTrue(panel.isInputValid());
            assertFalse(panel.isFilled());
            ModifierStatePanel second = panel.getSections().get(1);
            second.ctrlBox.doClick();
            second.buttonSpinner.setValue(3);
            assertTrue(panel.isFilled());
            assertEquals("moveView=Button1,Ctrl+Button3", panel.getModel().describe());
            second.altGraphBox.doClick();
            assertFalse(panel.isInputValid());
            dialog.dispose();
        });
    }

    /** A binding's saved text parses back into its modifier states; a wrong name does not match. */
    @Test
    void bindingParsedFromSavedText() {
        KeyBinding binding = new KeyBinding("zoom", new Messages("Zoom"), new ModifierState(), new ModifierState());
        assertFalse(binding.isActive());
        assertTrue(binding.matches(List.of("zoom", "Shift+Button2,Meta")));
        assertTrue(binding.getModifiers().get(0).isShift());
        assertEquals(2, ((ModifierState) binding.getModifiers().get(0)).firstSetButton());
        assertTrue(binding.getModifiers().get(1).isMeta());
        assertTrue(binding.isActive());
        assertFalse(binding.matches(List.of("pan", "Ctrl")));
        KeyBinding same = new KeyBinding("zoom", new Messages("Zoom"),
                new ModifierState(InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK),
                new ModifierState(InputEvent.META_DOWN_MASK));
        assertEquals(same.describe(), binding.describe());
        binding.reset();
        assertFalse(binding.isActive());
    }

    /** A value is kept in memory; a file is read when first asked for, line by line, and read again once reset. */
    @Test
    void contentKeptOrReadFromFile(@TempDir Path dir) throws Exception {
        Content kept = ContentHandler.owner.create(new ContentDescriptor("abc"));
        assertEquals(StorageType.RAM, kept.getStorageType());
        assertEquals(3, kept.getLength());
        Path file = dir.resolve("notes.txt");
        Files.writeString(file, "one\ntwo\n");
        Content read = ContentHandler.owner.create(ContentDescriptor.from(file.toString()));
        assertEquals(StorageType.FILE, read.getStorageType());
        assertEquals("one" + System.lineSeparator() + "two", read.getText());
        assertEquals(8, read.getSize());
        Content copy = ContentHandler.owner.buffer(read);
        Files.writeString(file, "three");
        assertEquals("three", ContentHandler.owner.create(read.copy()).getText());
        assertEquals(StorageType.RAM, copy.getStorageType());
        assertTrue(copy.getText().startsWith("one"));
        Content missing = ContentHandler.owner.create(ContentDescriptor.from(dir.resolve("none").toString()));
        assertFalse(missing.hasContent());
        assertNull(missing.getText());
    }

    /** The bindings tab of Tools > Preferences: stored values shown, the shown ones kept, an unsavable binding refused. */
    @Test
    void movementSettingsApplied(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        // as the start leaves them: the project's validation setting, the project open
        Settings.getInstance().setAttribute("validation.config", ConfigEntry.parse("DEFAULT", null));
        ProjectRegistry.getInstance().register(new Config2("Site", dir, false));
        AppContext3 window = context.getMainWindow();
        SwingUtilities.invokeAndWait(() -> {
            window.openMainWindow("MySurvey");
            Smoothing.setMode(Mode2.SMOOTH);
            Smoothing.setOffset(-7);
            window.speed = 12;
        });
        Screens.clickMenu(window.getCommandFrame(), "Tools", "Preferences");
        SettingsPanel4 panel = Screens.all(Screens.showing(SettingsDialog3.class), SettingsPanel4.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(3, panel.sections.size());
            panel.actions.get(0).commit();
            assertEquals(Mode2.SMOOTH, Smoothing.getMode());
            assertEquals(12, window.speed);
            assertEquals(-7.0, Smoothing.getOffset());
            assertTrue(panel.confirmCommit());
            ModifierStatePanel state = ((SectionPanel) panel.sections.get(1).getComponent(0)).getSections().get(0);
            state.altGraphBox.doClick();
            assertEquals(1, panel.sumTotal());
            assertFalse(panel.commitAll());
            state.altGraphBox.doClick();
        });
    }
}
