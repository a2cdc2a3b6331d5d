package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/** Hands the path of a folder or file dropped on a component (or dropped text) to a receiver. */
public class DropBinding extends TransferHandler {
    private static final long serialVersionUID = 1L;
    private final Consumer<String> receiver;

    public DropBinding(JComponent target, Consumer<String> receiver) {
        this.receiver = receiver;
        target.setTransferHandler(this);
    }

    @Override
    public boolean canImport(TransferSupport support) {
        return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
                || support.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    @Override
    public boolean importData(TransferSupport support) {
        try {
            if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                List<?> files = (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                if (files.isEmpty()) {
                    return false;
                }
                receiver.accept(((File) files.get(0)).getAbsolutePath());
                return true;
            }
            if (support.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                receiver.accept(((String) support.getTransferable().getTransferData(DataFlavor.stringFlavor)).trim());
                return true;
            }
        } catch (Exception e) {
            AppLog.logger.error(AppLog.format(e));
        }
        return false;
    }
}
