package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/** The hint of a selection tool (what to pick), drawn over the tool's view while the tool is active. */
public class SelectionHelper implements InteractiveDrawable {
    private final SelectionTool tool;
    private final String hint;
    private FlagUtil shownIn;

    public SelectionHelper(SelectionTool tool, String hint) {
        this.tool = tool;
        this.hint = hint;
    }

    public void activate() {
        shownIn = tool.view;
        if (shownIn != null) {
            shownIn.getLayers().add(this);
        }
    }

    public void deactivate() {
        if (shownIn != null) {
            shownIn.getLayers().remove(this);
            shownIn = null;
        }
    }

    @Override
    public boolean draw(Graphics2D graphics, RenderContext selection, FlagUtil model) {
        graphics.setColor(Color.YELLOW);
        graphics.drawString(hint + " (" + tool.components.size() + "/" + tool.getTypeDescriptors().size() + ")", 10, 20);
        return false;
    }

    @Override
    public boolean handleInput(FlagUtil model) {
        return false;
    }
}
