package unnamed;

/** Kinds of events the program's contexts and views send to their listeners. */
public enum EventType {
    APP_READY,
    CREATE_ITEM,
    DELETE_ITEMS,
    GROUP_SHARED,
    SET_ITEM_CREATE_MODE_CLASS,
    UPDATE_3DVIEW,
    APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
    EVT_TYPE_ORIENT_CHANGE,
    EVT_TYPE_MOUSE_PRESSED,
    EVT_TYPE_MOUSE_RELEASED;

    /** The bit mask of this event type and the other one. */
    public int combine(EventType other) {
        return 1 << ordinal() | 1 << other.ordinal();
    }
}
