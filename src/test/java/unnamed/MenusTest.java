package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Context menus with check entries, the toolbar split button and the CAD plug-ins of the main window. */
class MenusTest {

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
        });
        ContextMenu.setKeepOpen(true);
    }

    private static void press(JMenuItem item) {
        item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void actionGroupIsAPopupWhoseSeparatedEntriesShowWithShowMore() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ActionGroup group = new ActionGroup();
            group.addItem(null, new Messages(null, "Open"));
            group.addEntry(new MenuSeparator());
            group.addItem(null, new Messages(null, "Rename"));
            ModelPopupMenu menu = new ModelPopupMenu(group);
            List<String> texts = new ArrayList<>();
            for (java.awt.Component c : menu.getComponents()) {
                texts.add(c instanceof javax.swing.AbstractButton b ? b.getText() : c.getClass().getSimpleName());
            }
            assertEquals(List.of("Open", "Rename", "Show more"), texts);
            JButton more = (JButton) menu.getComponent(2);
            more.doClick();
            assertEquals("Show less", more.getText());
            assertEquals(4, menu.getComponentCount());
            more.doClick();
            assertEquals(3, menu.getComponentCount());
        });
    }

    @Test
    void checkEntryTogglesAndKeepsTheMenuOpenWhereAsked() throws Exception {
        boolean[] shown = {false};
        MenuEntry entry = ContextMenu.checkEntry(new Messages(null, "Show grid"), null, b -> shown[0] = b,
                () -> shown[0]);
        SwingUtilities.invokeAndWait(() -> {
            CheckMenuItem check = new CheckMenuItem(entry);
            press(check);
            assertTrue(shown[0]);
            assertTrue(check.isSelected());
            assertEquals("Show grid", check.getText());
            ToggleMenuItem toggle = new ToggleMenuItem(entry);
            ContextMenu.setKeepOpen(false);
            assertTrue(ContextMenu.closesOnToggle());
            press(toggle);
            assertFalse(shown[0]);
            assertFalse(toggle.isSelected());
        });
    }

    @Test
    void arrowMenuPickReplacesTheMainButton() throws Exception {
        List<ButtonFactory> factories = new ArrayList<>();
        factories.add(new ButtonFactory(new Messages(null, "Move"), Messages.defaultIcon, "", 32,
                ComponentState.ENABLED, true, JButton.class));
        factories.add(new ButtonFactory(new Messages(null, "Turn"), Messages.defaultIcon, "", 32,
                ComponentState.ENABLED, true, JButton.class));
        ToolbarMenuButton[] combo = new ToolbarMenuButton[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            combo[0] = new ToolbarMenuButton(factories, false, new Dimension(48, 32));
            frame.add(combo[0]);
            frame.pack();
            frame.setVisible(true);
        });
        SwingUtilities.invokeAndWait(() -> {
            JButton first = combo[0].getItemButton();
            combo[0].getArrowButton().doClick();
            assertTrue(combo[0].getPopupMenu().isVisible());
            ((JMenuItem) combo[0].getPopupMenu().getComponent(1)).doClick();
            assertNotSame(first, combo[0].getItemButton());
            assertSame(combo[0], combo[0].getItemButton().getParent());
        });
    }

    @Test
    void pluginJarOfTheSystemFolderIsLoadedFromTheMenu() throws Exception {
        Path start = Files.createTempDirectory("plugins");
        Files.createDirectories(start.resolve("plugins"));
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "unnamed.SamplePlugin");
        new JarOutputStream(new FileOutputStream(start.resolve("plugins/sample.jar").toFile()), mf).close();
        Settings.getInstance().setStartDir(start.toString());
        AppContext context = new AppContext();
        try {
            SwingUtilities.invokeAndWait(() -> {
                context.getMainWindow().openMainWindow("MySurvey");
                JMenu tools = null;
                for (int i = 0; i < context.getMainWindow().getCommandFrame().getJMenuBar().getMenuCount(); i++) {
                    JMenu m = context.getMainWindow().getCommandFrame().getJMenuBar().getMenu(i);
                    tools = "Tools".equals(m.getText()) ? m : tools;
                }
                for (java.awt.Component c : tools.getMenuComponents()) {
                    if (c instanceof JMenuItem item && "Load plug-ins".equals(item.getText())) {
                        item.doClick();
                    }
                }
            });
        } finally {
            Settings.getInstance().setStartDir(null);
        }
        PluginLoader loader = context.getMainWindow().getPluginLoader();
        assertTrue(loader.hasPlugin("sample"));
        assertEquals("Sample on cube", loader.collect("cube").get(0).getText());
        assertEquals(null, loader.loadPlugin(start.resolve("missing.jar").toFile()));
    }

    @Test
    void documentMenuHidesShowsPlacesInThe3DViewAndNamesByPreset() throws Exception {
        Path dir = Files.createTempDirectory("menus");
        Settings.getInstance().setPath(dir, "storage.dir");
        Settings.getInstance().setAttribute("validation.config", ConfigEntry.parse("DEFAULT", null));
        AppContext context = new AppContext();
        // the program is running (its 3D entries are offered then)
        context.post(EventType.APP_READY, null);
        Config2 project = new Config2("Site", dir, false);
        ProjectRegistry.getInstance().register(project);
        NodeMenuTest.Part part = new NodeMenuTest.Part(context, project, "Valve V-2");
        part.setStyles(true, false, true, null, null, false);
        CameraView3D[] view = new CameraView3D[1];
        JPopupMenu[] menu = new JPopupMenu[1];
        SwingUtilities.invokeAndWait(() -> {
            view[0] = new CameraView3D(context, null, true, "Site");
            JFrame frame = new JFrame();
            frame.add(view[0]);
            frame.setBounds(0, 0, 400, 300);
            frame.setVisible(true);
            context.setFlags(view[0]);
            menu[0] = new ContextMenu(part, null).show(view[0], 10, 10);
        });
        click(menu[0], "Hide in 3D");
        assertFalse(part.isDrawnIn(view[0]));
        click(menu[0], "Place in the 3D view");
        assertTrue(part.isDrawnIn(view[0]));
        click(menu[0], "Hide");
        assertFalse(part.isVisible(view[0]));
        click(menu[0], "Show");
        click(menu[0], "Hide in map");
        assertTrue(part.isVisible(view[0]) && !part.isDrawnInMap());
        click(menu[0], "Text: Warning");
        assertEquals("Warning: check this item before export", part.getName());
        assertEquals(List.of(true, false, true), List.of(part.getStyleA(), part.getStyleB(), part.getStyleC()));
        click(menu[0], "Open");
        assertSame(part, ProjectRegistry.getCurrentDocument());
    }

    private static void click(JPopupMenu menu, String text) throws Exception {
        for (java.awt.Component c : menu.getComponents()) {
            if (c instanceof JMenuItem item && text.equals(item.getText())) {
                SwingUtilities.invokeAndWait(item::doClick);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
