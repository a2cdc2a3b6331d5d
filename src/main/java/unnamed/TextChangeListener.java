package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells a card's presenter that the text the user edits in the card changed. */
public class TextChangeListener implements DocumentListener {

    private final ItemView view;

    public TextChangeListener(ItemView view) {
        this.view = view;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        view.notifyOwner();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        view.notifyOwner();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        view.notifyOwner();
    }
}
