package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/** The binary stream an item tree is read from (UTF texts, numbers), as DataWriter wrote it. */
public class BinaryInput extends DataInputStream {

    public BinaryInput(InputStream in) {
        super(in);
    }
}
