package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Help > Terms of use: the terms document shown until accepted; declining asks before it ends the program. */
class TermsTest {

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void termsShownDeclineAskedAcceptStoresTheDocumentDate() throws Exception {
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Help", "Terms of use");
        JDialog terms = Screens.showing(JDialog.class, d -> "Terms of use".equals(d.getTitle()));
        assertTrue(Screens.all(terms, JTextPane.class).get(0).getText().contains("licensed, not sold"));

        SwingUtilities.invokeLater(() -> Screens.button(terms, "Decline").doClick());
        JDialog ask = Screens.showing(JDialog.class, d -> "Exit".equals(d.getTitle()));
        JOptionPane pane = Screens.all(ask, JOptionPane.class).get(0);
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.NO_OPTION));
        Screens.await(() -> !ask.isShowing());
        assertTrue(terms.isShowing());

        SwingUtilities.invokeAndWait(() -> Screens.button(terms, "Accept").doClick());
        Screens.await(() -> !terms.isShowing());
        assertFalse(terms.isShowing());
        // the document's date, as the program's date format writes it, is stored
        String stored = String.join(":", Settings.getInstance().getStringList("document.date"));
        assertEquals(AppConfig.getDateFormat().format(AppConfig.readDate(
                Settings.getInstance().getBaseDir().resolve("terms/terms_en.txt"))), stored);
    }
}
