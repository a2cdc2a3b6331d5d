package unnamed;

/** Size class of a model popup menu; one menu of each size is shown at a time. */
public enum PopupSize {
    SMALL, MEDIUM, LARGE
}
