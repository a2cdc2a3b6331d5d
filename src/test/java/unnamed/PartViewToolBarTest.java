package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The 2D part view's toolbar (ToolBarPanel.2.java): view buttons drive the part view's controller. */
class PartViewToolBarTest {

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
