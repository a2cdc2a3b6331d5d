package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The 2D part view's toolbar (ToolBarPanel.2.java): view buttons drive the part view's controller. */
class PartViewToolBarTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    /** View > Part view: the selected document's toolbar names it and its view buttons change the view its sheet shows. */
    @Test
    void partViewOfTheSelectedDocument() throws Exception {
        Config2 project = new Config2("Site", java.nio.file.Files.createTempDirectory("part"), true);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        Document2 tremie = new Document2(context, project) {
            @Override
            public String getTypeName() {
                return "TREMIE";
            }
        };
        tremie.setName("T-4", false);
        project.select(tremie);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "Part view");
        JFrame window = Screens.showing(JFrame.class, f -> "T-4".equals(f.getTitle()));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("T-4/TREMIE", Screens.all(window, JLabel.class).get(0).getText());
            assertTrue(Screens.all(window, JLabel.class).stream().anyMatch(l -> "2D view".equals(l.getText().trim())));
            Screens.all(window, JRadioButton.class).get(1).doClick(); // unfolded part: the sheet follows the view
            assertTrue(Screens.all(window, JLabel.class).stream().anyMatch(l -> "3D view".equals(l.getText().trim())));
        });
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
