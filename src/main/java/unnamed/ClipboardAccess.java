package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/** Reads the system clipboard. */
final class ClipboardAccess {
    private ClipboardAccess() {
    }

    /** The clipboard's contents in the flavor, or null when it holds none of it or cannot be read. */
    static Object getContents(DataFlavor flavor) {
        try {
            return Toolkit.getDefaultToolkit().getSystemClipboard().getData(flavor);
        } catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
            AppLog.logger.debug(e.toString());
            return null;
        }
    }
}
