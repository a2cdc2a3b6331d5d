package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/** Takes an image file dropped on the import dialog's path field as the panorama to import. */
class ImportDropHandler extends DropTarget {
    private static final long serialVersionUID = 1L;
    private final ImportDialog owner;

    ImportDropHandler(ImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void drop(DropTargetDropEvent event) {
        try {
            event.acceptDrop(DnDConstants.ACTION_COPY);
            List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            if (!files.isEmpty()) {
                owner.acceptImage(((File) files.get(0)).toPath());
            }
            event.dropComplete(true);
        } catch (Exception e) {
            AppLog.logger.error("The dropped file is not taken: " + AppLog.format(e));
            event.dropComplete(false);
        }
    }
}
