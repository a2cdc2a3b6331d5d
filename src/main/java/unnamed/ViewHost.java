package unnamed;

import java.awt.Color;
import java.awt.Cursor;

/**
 * Host view contract: cursor, status text, context and event handling.
 */
public interface ViewHost {

    void setCursor(Cursor cursor);

    void setStatusText(String text);

    Color getHighlightColor();

    int getHeight();

    RenderContext getSelection();

    ProjectionType getContext();

    void setContext(ProjectionType context);


    void reset();

    void handleEvent(UiEvent event);

    /** The window whose selection the view follows; null when there is none. */
    DocumentWindow getDocumentWindow();

}
