package unnamed;

import java.awt.Graphics2D;

/**
 * Something that can be drawn and can respond to input.
 */
public interface InteractiveDrawable {

    boolean draw(Graphics2D graphics, RenderContext selection, FlagUtil model);

    boolean handleInput(FlagUtil model);

    default boolean handleAction(ActionEvent actionEvent) {
        return false;
    }

}
