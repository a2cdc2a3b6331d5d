package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

/**
 * The main toolbar's mode toggle ({@link ToolBarPanel}): selected, the main view folds its side away and shows the
 * views alone (the side's width is kept in the context's settings under the key), and the divider offers its right
 * button to bring the side back; unselected, the side comes back. The display mode follows.
 */
public class ModeItemListener implements ItemListener {
    private final ToolBarPanel toolBar;
    private final JSplitPane split;
    private final String key;
    private final JToggleButton toggle;

    /** {@code text} and {@code tooltip} are the toggle's own. */
    public ModeItemListener(ToolBarPanel toolBar, JSplitPane split, String key, JToggleButton toggle, Messages text,
            Messages tooltip) {
        this.toolBar = toolBar;
        this.split = split;
        this.key = key;
        this.toggle = toggle;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        ConfigMap settings = toolBar.getContext().getSettings();
        boolean full = toggle.isSelected();
        int folded = split.getInsets().left;
        int location = split.getDividerLocation();
        if (full) {
            // folded by the divider's own button, the side's width is the split's last one
            settings.put(key, location > folded ? location : split.getLastDividerLocation());
            split.setDividerLocation(folded);
        } else if (location <= folded) {
            split.setDividerLocation(settings.getInt(key, split.getLastDividerLocation()));
        }
        if (toolBar.leftDivider != null) {
            toolBar.leftDivider.setVisible(!full);
            toolBar.rightDivider.setVisible(full);
        }
        ActionController.setDisplayMode(full);
    }
}
