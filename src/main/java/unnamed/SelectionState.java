package unnamed;

/** How an object in a view is shown with respect to the selection: its appearance and colour depend on it. */
public enum SelectionState {
    UNSELECTED,
    /** Under the mouse pointer. */
    HOVERED,
    SELECTED,
    /** A selected vertex or handle, drawn in the selection colour. */
    SELECTED_VERTEX
}
