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

    /** The events of a dataset pane (key values in a {@link PaneA}). */
    default void onLoad(PaneA event) {
    }

    default void onPrepare(PaneA event) {
    }

    default void onActivate(PaneA event) {
    }

    default void onOpen(PaneA event) {
    }

    default void onClose(PaneA event) {
    }

    default void onSelect(PaneA event) {
    }

    default void onHover(PaneA event) {
    }

    default void onFocus(PaneA event) {
    }

    default void onBlur(PaneA event) {
    }

    default void onDrop(PaneA event) {
    }

    default void onDragStart(PaneA event) {
    }

    default void onDragEnd(PaneA event) {
    }

    default void onResize(PaneA event) {
    }

    default void onMove(PaneA event) {
    }

    default void onPaste(PaneA event) {
    }

    default void onScroll(PaneA event) {
    }

    default void onExpand(PaneA event) {
    }

    default void onCollapse(PaneA event) {
    }

    default void onTimeout(PaneA event) {
    }

    default void onDelete(PaneA event) {
    }

    default void onRemove(PaneA event) {
    }

    default void onRename(PaneA event) {
    }

    default void onRefresh(PaneA event) {
    }
}
