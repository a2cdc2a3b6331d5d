package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** A node of the project tree while it is dragged: what it does where it is dropped, and whether it may be dropped. */
public class NodeData implements Transferable {
    public static final DataFlavor FLAVOR = new DataFlavor(NodeData.class, "Project node");

    private final Condition handler;
    private final boolean droppable;

    public NodeData(Condition handler, boolean droppable) {
        this.handler = handler;
        this.droppable = droppable;
    }

    public Condition getHandler() {
        return handler;
    }

    public boolean isDroppable() {
        return droppable;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }
}
