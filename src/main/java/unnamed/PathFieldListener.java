package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Checks the import dialog's fields again when the image path changes. */
class PathFieldListener implements DocumentListener {
    private final ImportDialog owner;

    PathFieldListener(ImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        owner.validateInputs();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        owner.validateInputs();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        owner.validateInputs();
    }
}
