package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/** Checks the import dialog's fields when one loses the focus: the dialog takes their values and enables its start. */
class FieldVerifier extends InputVerifier {
    private final ImportDialog owner;

    FieldVerifier(ImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        owner.validateInputs();
        return true;
    }
}
