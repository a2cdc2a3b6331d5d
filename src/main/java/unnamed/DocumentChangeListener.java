package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Enables the confirm button of the offline activation dialog once a licence key is typed. */
public class DocumentChangeListener implements DocumentListener {
    private final ServerConnectDialog owner;

    public DocumentChangeListener(ServerConnectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        update();
    }

    private void update() {
        // the key field gets its first text while the dialog is built, before the button exists
        if (owner.confirmButton != null) {
            owner.confirmButton.setEnabled(!owner.keyInput.getText().isBlank());
        }
    }
}
