package unnamed;

import java.awt.event.ActionListener;

/**
 * The notification panel: shows, updates and removes the cards ({@link ItemView}) of messages and running tasks.
 * Several names stand for one operation; they default to the one an implementation provides.
 */
public interface ItemPresenter {

    /** Redraws the panel after cards changed. */
    void refresh();

    default void refreshViews() {
        refresh();
    }

    /** Adds the card, if it is not shown yet, and brings it up. */
    void show(ItemView view);

    /** The card shown under the key; null when there is none. */
    ItemView findView(String key);

    default void showView(ItemView view) {
        show(view);
    }

    void removeView(ItemView view);

    default void hide(ItemView view) {
        removeView(view);
    }

    default void closeView(ItemView view) {
        removeView(view);
    }

    default void removeItem(ItemView view) {
        removeView(view);
    }

    default void viewChanged(ItemView view) {
        refresh();
    }

    default void cardChanged(ItemView view) {
        viewChanged(view);
    }

    /** The card changed; with reveal it is shown again, else only redrawn. */
    default void update(ItemView view, boolean reveal) {
        if (reveal) {
            show(view);
        } else {
            viewChanged(view);
        }
    }

    /** New text and progress (percent) of a task's card. */
    default void updateItem(ItemView view, String text, int percent) {
        view.setMessage(text);
        if (view instanceof ProgressDialog2) {
            ((ProgressDialog2) view).setPercent(percent);
        }
        viewChanged(view);
    }

    /** What a card's close button does: take the card away. */
    default ActionListener createActionListener(ItemView view) {
        return e -> removeView(view);
    }

    default ActionListener createMainButtonListener(ItemView view) {
        return createActionListener(view);
    }

    /** What a card's menu button does: open the card's menu. */
    ActionListener createMenuListener(ItemView view);

    /** Shows a new card for a running task, with its title and progress (percent). */
    default ItemView createItem(String title, int percent) {
        StatusCard card = new StatusCard(this);
        card.setTitle(title);
        card.setPercent(percent);
        show(card);
        return card;
    }

    /** Shows a message card whose action button runs the action. */
    void showMessage(String text, ActionListener action);

    /** Takes away the message cards {@link #showMessage(String, ActionListener)} showed with this text. */
    void clearMessage(String text);

    /**
     * A new task card with its title, message and progress (percent), in the program's notification panel: it shows
     * what the task reports as a {@link ProgressListener}.
     */
    static ItemView createListener(String title, String message, float percent) {
        ItemView card = PanelFactory.getInstance().createItem(title, (int) percent);
        card.setMessage(message);
        return card;
    }

    /** A new task card with its title, message and progress (percent), in the current context's panel. */
    static ItemView create(String title, String message, float percent) {
        ItemView card = Context.current().getItemPresenter().createItem(title, (int) percent);
        card.setMessage(message);
        return card;
    }
}
