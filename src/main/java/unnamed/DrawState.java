package unnamed;

/** The display states of an item that views and menus switch: its colour, drawn at all, in the map, in the 3D view, centre translation. */
public enum DrawState implements CheckStep {
    COLOR,
    DRAWN,
    DRAWN_IN_MAP,
    DRAWN_IN_3D,
    CENTER_TRANSLATE
}
