package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The notification list: a note card from View > Note card, listed above the anchor, filtered, cleared. */
class NotificationListTest {

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void noteCardIsListedFilteredEditedAndCleared() throws Exception {
        ItemPanel card = showNoteCard();
        PanelFactory panel = PanelFactory.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(List.of("Subscription", "Notification"), card.getItems());
            card.getAddButton();
            ((javax.swing.JButton) card.getAddButton()).doClick();
            assertEquals("Note 2", card.getItems().get(2));
            ((javax.swing.JButton) card.getRemoveButton()).doClick();
            ((javax.swing.JButton) card.getRemoveButton()).doClick();
            assertEquals(List.of("Subscription"), card.getItems());
            // the detail opens with the toggle and its text is edited
            JToggleButton toggle = Screens.all(card, JToggleButton.class).get(0);
            toggle.doClick();
            JTextArea text = Screens.all(card, JTextArea.class).get(0);
            assertTrue(text.isShowing() || text.getParent().getParent().getParent().isVisible());
            text.setText("checked");
            card.setTitle("A title much longer than fifty letters, cut to its first part");
            assertEquals("A TITLE MUCH LONGER THAN", card.getTitle());

            panel.anchor.doClick();
            FilterPanel2 list = panel.list;
            assertNotNull(list.popup);
            assertTrue(list.popup.isVisible());
            JComboBox<?> filter = Screens.all(list.helper, JComboBox.class).get(0);
            assertEquals(1, countCards(list));
            filter.setSelectedItem("Notification");
            assertEquals(0, countCards(list));
            filter.setSelectedItem("Subscription");
            assertEquals(1, countCards(list));
            list.helper.getActionButton().doClick();
            assertEquals(0, countCards(list));
            assertSame(filter, filter.getEditor().getEditorComponent().getParent());
            assertTrue(panel.itemMap.isEmpty());
            list.popup.setVisible(false);
            assertNull(list.popup);
            assertFalse(panel.anchor.isEnabled());
        });
    }

    @Test
    void cardMenuRemovesTheCard() throws Exception {
        ItemPanel card = showNoteCard();
        PanelFactory panel = PanelFactory.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            panel.anchor.doClick();
            card.getToggleButton().doClick();
            assertTrue(panel.popupMenu instanceof ToolPopupMenu && panel.popupMenu.isVisible());
            Screens.button(panel.popupMenu, "Remove").doClick();
            assertTrue(panel.itemMap.isEmpty());
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            assertNull(panel.popupMenu);
        });
    }

    /** The main window opened and a note card shown from its View > Note card item. */
    private static ItemPanel showNoteCard() throws Exception {
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        PanelFactory panel = PanelFactory.getInstance();
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "View", "Note card");
        Screens.await(() -> panel.itemMap.size() == 1);
        return (ItemPanel) panel.itemMap.values().iterator().next();
    }

    private static int countCards(FilterPanel2 list) {
        return Screens.all(list.helper.getListPanel(), ItemPanel.class).size();
    }
}
