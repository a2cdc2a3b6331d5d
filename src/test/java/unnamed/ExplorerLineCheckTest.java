package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Project > Project explorer: a folder's line check from the explorer's toolbar, its findings in the result window. */
class ExplorerLineCheckTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static AbstractButton button(JFrame frame, String tooltip) {
        return Screens.all(frame, AbstractButton.class).stream().filter(b -> tooltip.equals(b.getToolTipText())).findFirst().get();
    }

    @Test
    void aCheckedFolderShowsItsFindingsByCategory() throws Exception {
        Config2 project = new Config2("Site", Files.createDirectories(dir.resolve("project")), true);
        project.loadItems(null, 1);
        AppContext context = new AppContext();
        context.getSession().getCatalog().add(Element2.create("A-100"));
        Path folder = Files.createDirectories(dir.resolve("lines"));
        Files.writeString(folder.resolve("a.txt"), "S1;OPEN;10;X;;;A-100\n;DONE;11;;P1;P2;B-200\n");
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Project explorer");
        WindowFrame explorer = Screens.showing(WindowFrame.class);
        SwingUtilities.invokeAndWait(() -> { }); // its toolbar is made once it shows
        assertEquals("Project explorer", explorer.getTitle());
        assertFalse(button(explorer, "Show the findings of the last check").isEnabled());
        SwingUtilities.invokeLater(() -> button(explorer, "Check the files of a folder").doClick());
        JDialog chooserDialog = Screens.showing(JDialog.class, d -> !Screens.all(d, JFileChooser.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = Screens.all(chooserDialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(folder.toFile());
            chooser.approveSelection();
        });
        JFrame results = Screens.showing(JFrame.class, f -> f.getTitle().startsWith("Line check: "));
        assertEquals("Line check: lines - findings", results.getTitle());
        List<String> categories = Screens.all(results, CategoryPanel.class).stream().map(CategoryPanel::getText)
                .collect(Collectors.toList());
        assertEquals(List.of("1 finding\na.txt: line 2\n", "1 finding\na.txt: line 2\n", "1 finding\na.txt: line 2\n",
                "1 finding\na.txt: line 2\n"), categories);
        Screens.await(() -> button(explorer, "Show the findings of the last check").isEnabled());
        assertTrue(button(explorer, "Show the findings of the last check").isEnabled());
        // closed and opened again from the menu
        SwingUtilities.invokeAndWait(() -> explorer.setVisible(false));
        Screens.clickMenu(frame[0], "Project", "Project explorer");
        Component again = Screens.showing(WindowFrame.class, f -> f != explorer);
        assertTrue(again.isShowing());
    }
}
