package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** The binary stream item trees and data sets are written to (UTF texts, numbers, as DataOutputStream writes them). */
public class DataWriter extends DataOutputStream {

    public DataWriter(OutputStream out) {
        super(out);
    }
}
