package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Java Drag&Drop transferable implementation.
 */
public class ObjectTransferable implements Transferable {
    private Object value;
    private DataFlavor flavor;

    private ValueSupplier provider;

    static final private String[] labels;

    /**
     * Human-presentable flavor name.
     */
    public static final String typeName;

    /**
     * Java generic flavor.
     */
    public static final DataFlavor objectFlavor;

    // Decodes the label table.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "E:\rcGR4g7\u0011c@\u0006vsx\u0003tEA4k6\u0003&@T{zx\u000ehWOpox\u0013nA\u0006dx7\u0000tEK\u000eZ*\u0008aVGy*7\u0005lAE`";
        int dataLength = data
                .length();
        int chunkLength = '0';
        int position = -1;
        int key = 69;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 79;
                        break;
                    case 1:
                        mask = 29;
                        break;
                    case 2:
                        mask = 34;
                        break;
                    case 3:
                        mask = 67;
                        break;
                    case 4:
                        mask = 97;
                        break;
                    case 5:
                        mask = 99;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            break;
        }
        labels = decoded;
        typeName = labels[0];
        objectFlavor = new DataFlavor(ObjectTransferable.class, labels[1]);
    }


    public ObjectTransferable(Object data) {
        this.value = data;
        this.flavor = new DataFlavor(data.getClass(), typeName);
    }

    public ObjectTransferable(ValueSupplier provider){
        this.provider = provider;
    }

    public ObjectTransferable(Class<?> aClass, ValueSupplier provider) {
        this.provider = provider;
        this.flavor = new DataFlavor(aClass, typeName);
    }

    public DataFlavor getFlavor() {
        return flavor;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {

        if (flavor != null) {
            return new DataFlavor[]{
                    flavor, objectFlavor, DataFlavor.stringFlavor
            };
        }
        return new DataFlavor[]{
                objectFlavor, DataFlavor.stringFlavor
        };
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {

        if (flavor.equals(objectFlavor) || flavor.equals(this.flavor)) {
            if (provider != null) {
                return provider.get();
            }
            return this.value;
        }
        if (flavor.equals(DataFlavor.stringFlavor)) {
            if (provider != null) {
                return provider.get().toString();
            }
            return this.value.toString();
        }
        throw new UnsupportedFlavorException(flavor);
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {

        if (flavor.equals(objectFlavor) || flavor.equals(this.flavor)){
            return true;
        }
        if (flavor.equals(DataFlavor.stringFlavor)){
            return true;
        }

        return false;
    }
}
