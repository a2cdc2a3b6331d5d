package unnamed;

import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * A card of the notification panel (a message, a progress, a subscription notice), shown and removed by its
 * {@link ItemPresenter}. The cards name their operations differently: each group of names below is one operation,
 * and each name by default passes the call on to the next name of its group, so a card answers every name of a
 * group by overriding one of them.
 */
public interface ItemView {

    void setTitle(String title);

    default String getTitle() {
        return "";
    }

    // the card's kind: getKind, getType, getNotificationType
    default DialogKind getKind() {
        return getType();
    }

    default MessageType getType() {
        return getNotificationType();
    }

    default MessageType getNotificationType() {
        return null;
    }

    /** The card's message text, where it keeps one apart from the title. */
    default String getMessage() {
        return "";
    }

    // the card's position in the presenter's list: setIndex, setSelection / getIndex, getSelection
    default void setIndex(int index) {
        setSelection(index);
    }

    default void setSelection(int index) {
    }

    default int getIndex() {
        return getSelection();
    }

    default int getSelection() {
        return -1;
    }

    // the card's text: setText, setMessage, setText2, setText4, showMessage
    default void setText(String text) {
        setMessage(text);
    }

    default void setMessage(String text) {
        setText2(text);
    }

    default void setText2(String text) {
        setText4(text);
    }

    default void setText4(String text) {
        showMessage(text);
    }

    default void showMessage(String text) {
    }

    default void setTitleAndText(String title, String text) {
        setTitle(title);
        setText(text);
    }

    // the component showing the card in a display mode: render, setMode, updateForState, applyState
    default Component render(DisplayMode mode) {
        return setMode(mode);
    }

    default Component setMode(DisplayMode mode) {
        return updateForState(mode);
    }

    default Component updateForState(DisplayMode mode) {
        return applyState(mode);
    }

    /** By default a card that is itself a component shows as itself. */
    default Component applyState(DisplayMode mode) {
        return this instanceof Component ? (Component) this : null;
    }

    // the card's button: getButton, getMainButton, getToggleButton
    default AbstractButton getButton() {
        return getMainButton();
    }

    default AbstractButton getMainButton() {
        return getToggleButton();
    }

    default AbstractButton getToggleButton() {
        return null;
    }

    /** The names the notification filter matches the card by. */
    default List<String> getItems() {
        return Collections.emptyList();
    }

    default void addItem(String item) {
    }

    default void addItems(String[] items) {
        for (String item : items) {
            addItem(item);
        }
    }

    default void removeItem(String item) {
    }

    default void removeItems(String[] items) {
        for (String item : items) {
            removeItem(item);
        }
    }

    // the card was redrawn: refresh, notifyChanged
    default void refresh() {
        notifyChanged();
    }

    default void notifyChanged() {
    }

    // the card tells its presenter it changed: notifyOwner, notifyPresenter
    default void notifyOwner() {
        notifyPresenter();
    }

    default void notifyPresenter() {
        refresh();
    }

    // an event for the card: handleEvent, onUpdate
    default void handleEvent(String name, String action) {
        onUpdate(name, action);
    }

    default void onUpdate(String name, String action) {
    }

    // the card asks to be taken away: close, dismiss
    default void close() {
        dismiss();
    }

    default void dismiss() {
    }

    /** Brings the card up; cards that are components show themselves. */
    default void show() {
    }

    // the card's detail notes: getDetails, getFooter, getStyle, getDetail
    default NoteStore getDetails() {
        return getFooter();
    }

    default NoteStore getFooter() {
        return getStyle();
    }

    default NoteStore getStyle() {
        return getDetail();
    }

    default NoteStore getDetail() {
        return null;
    }
}
