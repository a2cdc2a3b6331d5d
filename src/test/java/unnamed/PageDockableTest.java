package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The page dock (PageDockable), opened from the main window's View > Page view item over a project. */
class PageDockableTest {

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void flipsPreviewsTogglesColourAndGoesBackInItsHistory() throws Exception {
        AppContext context = new AppContext();
        new Config2("Site", Files.createTempDirectory("pages"), true);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "Page view");
        PageDockable[] opened = new PageDockable[1];
        SwingUtilities.invokeAndWait(() -> opened[0] = context.getMainWindow().openPageView());
        PageDockable dock = opened[0];
        Screens.await(() -> dock.getDockParent() != null);
        ActiveDocument page = dock.currentPage();
        assertTrue(page.isOpen() && page.isShowing());
        assertEquals("page 1", page.getElement().getTitle());
        assertTrue(Files.isRegularFile(page.getElement().getPath()));
        assertTrue(dock.getTitleText().startsWith("page 1 - "), dock.getTitleText());

        SwingUtilities.invokeAndWait(() -> {
            dock.orientationAction.setSelected(true);
            dock.previewAction.setSelected(true);
        });
        assertTrue(page.isFlipped());
        assertTrue(page.isPreview());
        // a page in colour: the check is ticked; unticked the page goes grey, ticked again back to colour
        assertTrue(dock.colorAction.isSelected());
        SwingUtilities.invokeAndWait(() -> dock.colorAction.setSelected(false));
        assertEquals(LayerKind.NONE, page.getLayerKind());
        assertFalse(dock.colorAction.isSelected());
        SwingUtilities.invokeAndWait(() -> dock.colorAction.setSelected(true));
        assertEquals(LayerKind.IMAGE, page.getLayerKind());

        // a second page: back goes to the first, named on the button, and forward again
        SwingUtilities.invokeAndWait(() -> page.setElement(AppContext2.getFactory().create(true)));
        assertEquals("page 2", page.getElement().getTitle());
        assertEquals("Back: page1.jpg", dock.currentPage() == page ? backText(dock) : null);
        SwingUtilities.invokeAndWait(() -> page.undo());
        assertEquals("page 1", page.getElement().getTitle());
        assertEquals("Forward - page2.jpg", forwardText(dock));
        assertFalse(backEnabled(dock));
        assertSame(page, ActiveDocument.getCurrent());

        // Reload draws the page again (no longer changed); Annotate opens the annotation of what the page shows
        assertTrue(page.isDirty());
        SwingUtilities.invokeAndWait(() -> action(dock, "Reload").action(dock));
        assertFalse(page.isDirty());
        SwingUtilities.invokeLater(() -> action(dock, "Annotate").action(dock));
        ImageAnnotationDialog annotation = Screens.showing(ImageAnnotationDialog.class);
        assertEquals(page.getWidth(), annotation.getImage().getWidth());
    }

    private static String backText(PageDockable dock) throws Exception {
        return action(dock, "Back").getText();
    }

    private static String forwardText(PageDockable dock) throws Exception {
        return action(dock, "Forward").getText();
    }

    private static boolean backEnabled(PageDockable dock) throws Exception {
        return action(dock, "Back").isEnabled();
    }

    private static bibliothek.gui.dock.action.actions.SimpleButtonAction action(PageDockable dock, String label) {
        bibliothek.gui.dock.action.DockActionSource source = dock.getLocalActionOffers();
        for (int i = 0; i < source.getDockActionCount(); i++) {
            if (source.getDockAction(i) instanceof bibliothek.gui.dock.action.actions.SimpleButtonAction b
                    && b.getText().startsWith(label)) {
                return b;
            }
        }
        throw new AssertionError("no " + label + " action");
    }
}
