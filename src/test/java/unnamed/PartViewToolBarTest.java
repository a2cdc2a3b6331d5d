package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 2D part view's toolbar (ToolBarPanel.2.java): view buttons drive the part view's controller. */
class PartViewToolBarTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    /**
     * View > Part view of an imported face selected in Project > Browse modules: its toolbar names it, a view button
     * changes the view and the export button writes the part, each into the view log (the console).
     */
    @Test
    void partViewOfTheSelectedDocument(@TempDir Path dir) throws Exception {
        CommandFrame frame = NodeMenuTest.selectFront(new AppContext(), dir);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Screens.clickMenu(frame, "View", "Part view");
            JFrame window = Screens.showing(JFrame.class, f -> "Front".equals(f.getTitle()));
            SwingUtilities.invokeAndWait(() -> {
                assertEquals("Front/FACE", Screens.all(window, JLabel.class).get(0).getText());
                Screens.all(window, JRadioButton.class).get(1).doClick(); // unfolded part
                Screens.all(window, AbstractButton.class).stream().filter(b -> b.getToolTipText() != null
                        && b.getToolTipText().startsWith("Write this part")).findFirst().orElseThrow().doClick();
            });
            Screens.await(() -> log.toString().contains("(4 corners)"));
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("Front: alignment 1, mode 2, orientation 2\nFACE Front (4 corners): alignment 1, mode 2"),
                log.toString());
    }

    @Test
    void pipeIsNotUnfoldedAndALockedViewStays() throws Exception {
        Document2 pipe = new Document2() {
            @Override
            public String getTypeName() {
                return "PIPE";
            }
        };
        pipe.setName("P-7");
        Controller controller = new Controller(pipe, "FRONT", false, 0, 0, 0, new java.io.StringWriter());
        PartViewToolBar bar = new PartViewToolBar(controller);
        List<JRadioButton> radios = Screens.all(bar.getToolBar(), JRadioButton.class);

        SwingUtilities.invokeAndWait(() -> radios.get(1).doClick()); // unfolded part
        assertEquals(1, controller.getAlignment());
        assertEquals(1, controller.getMode(), "a pipe is shown whole");
        assertFalse(radios.get(1).isEnabled());
        assertTrue(radios.get(0).isSelected());
        assertEquals("P-7/PIPE", Screens.all(bar.getToolBar(), JLabel.class).get(0).getText().replace(" (read-only)", ""));

        JRadioButton lock = radios.stream().filter(r -> r.getAction() instanceof ToggleLockAction).findFirst().orElseThrow();
        SwingUtilities.invokeAndWait(() -> {
            lock.doClick();
            radios.get(2).doClick(); // front
        });
        assertTrue(controller.isViewLocked());
        assertEquals(1, controller.getAlignment(), "a locked view does not change");
    }
}
