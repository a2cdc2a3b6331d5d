package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/** Hands the files dropped on a component to a receiver. */
public class FileDropTarget extends TransferHandler {
    private static final long serialVersionUID = 1L;
    private final Consumer<File[]> receiver;

    public FileDropTarget(JComponent target, Consumer<File[]> receiver) {
        this.receiver = receiver;
        target.setTransferHandler(this);
    }

    @Override
    public boolean canImport(TransferSupport support) {
        return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        try {
            List<?> files = (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            receiver.accept(files.toArray(new File[0]));
            return true;
        } catch (Exception e) {
            AppLog.logger.error(AppLog.format(e));
            return false;
        }
    }
}
