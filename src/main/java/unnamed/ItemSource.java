package unnamed;

import java.util.EventListener;

/**
 * A listener of the project's items: the status events of a pane (loaded, changed, paused, finished ...) and the
 * message events of a cell. Each event defaults to nothing; a listener overrides those it handles.
 */
public interface ItemSource extends EventListener {
    default void onAdded(PaneA event) {
    }

    default void onBusy(PaneA event) {
    }

    default void onCancelled(PaneA event) {
    }

    default void onChanged(PaneA event) {
    }

    default void onClosed(PaneA event) {
    }

    default void onError(PaneA event) {
    }

    default void onFinished(PaneA event) {
    }

    default void onIdle(PaneA event) {
    }

    default void onIdleE(PaneA event) {
    }

    default void onIdleF(PaneA event) {
    }

    default void onIdleI(PaneA event) {
    }

    default void onIdleJ(PaneA event) {
    }

    default void onIdleK(PaneA event) {
    }

    default void onIdleL(PaneA event) {
    }

    default void onIdleM(PaneA event) {
    }

    default void onIdleNa(PaneA event) {
    }

    default void onIdleO(PaneA event) {
    }

    default void onIdleP(PaneA event) {
    }

    default void onIdleQ(PaneA event) {
    }

    default void onIdleR(PaneA event) {
    }

    default void onIdleS(PaneA event) {
    }

    default void onIdleT(PaneA event) {
    }

    default void onIdleU(PaneA event) {
    }

    default void onLoaded(PaneA event) {
    }

    default void onMoved(PaneA event) {
    }

    default void onOpened(PaneA event) {
    }

    default void onPaused(PaneA event) {
    }

    default void onProgress(PaneA event) {
    }

    default void onRefreshed(PaneA event) {
    }

    default void onRemoved(PaneA event) {
    }

    default void onRepaintRequested(PaneA event) {
    }

    default void onReset(PaneA event) {
    }

    default void onResetRequested(PaneA event) {
    }

    default void onResized(PaneA event) {
    }

    default void onResumed(PaneA event) {
    }

    default void onSaved(PaneA event) {
    }

    default void onSelected(PaneA event) {
    }

    default void onStarted(PaneA event) {
    }

    default void onStopped(PaneA event) {
    }

    default void onUpdateA(PaneA event) {
    }

    default void onUpdateB(PaneA event) {
    }

    default void onUpdateC(PaneA event) {
    }

    default void onUpdateD(PaneA event) {
    }

    default void onUpdateG(PaneA event) {
    }

    default void onUpdateH(PaneA event) {
    }

    default void onUpdated(PaneA event) {
    }

    default void onMessageCleared(CellA event) {
    }

    default void onMessageOffset(CellA event) {
    }

    default void onMessageRemoved(CellA event) {
    }

    default void onMessageStarted(CellA event) {
    }

    default void onMessageStopped(CellA event) {
    }

    default void onMessageUpdated(CellA event) {
    }

    /** Whether the listener ignores events for now. */
    default boolean isDisabled() {
        return false;
    }

    default void setDisabled(boolean disabled) {
    }

    /** The events of a dataset pane (key values in an {@link EventPane}). */
    default void onLoad(EventPane event) {
    }

    default void onPrepare(EventPane event) {
    }

    default void onActivate(EventPane event) {
    }

    default void onOpen(EventPane event) {
    }

    default void onClose(EventPane event) {
    }

    default void onSelect(EventPane event) {
    }

    default void onHover(EventPane event) {
    }

    default void onFocus(EventPane event) {
    }

    default void onBlur(EventPane event) {
    }

    default void onDrop(EventPane event) {
    }

    default void onDragStart(EventPane event) {
    }

    default void onDragEnd(EventPane event) {
    }

    default void onResize(EventPane event) {
    }

    default void onMove(EventPane event) {
    }

    default void onPaste(EventPane event) {
    }

    default void onScroll(EventPane event) {
    }

    default void onExpand(EventPane event) {
    }

    default void onCollapse(EventPane event) {
    }

    default void onTimeout(EventPane event) {
    }

    default void onDelete(EventPane event) {
    }

    default void onRemove(EventPane event) {
    }

    default void onRename(EventPane event) {
    }

    default void onRefresh(EventPane event) {
    }
}
