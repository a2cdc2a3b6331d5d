package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/** Adds the image files dropped on the image browser to its folder. */
public class FolderDropHandler extends DropTarget {
	private static final long serialVersionUID = 1L;
	private final ImageBrowserDialog dialog;

	public FolderDropHandler(ImageBrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		event.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			addFiles(files);
			event.dropComplete(true);
		} catch (Exception e) {
			AppLog.logger.error("Drop failed: " + e.getMessage());
			event.dropComplete(false);
		}
	}

	void addFiles(List<?> files) {
		if (dialog.folder == null) {
			return;
		}
		for (Object o : files) {
			File f = (File) o;
			if (f.isFile() && ImageBrowserDialog.IMAGE_FILTER.accept(f)) {
				dialog.folder.addImage(f.toPath(), false, true);
			}
		}
		dialog.refreshList(dialog.folder.getPaths().size() - 1);
	}
}
