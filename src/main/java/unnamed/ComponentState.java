package unnamed;

/** How a control of a settings row or toolbar is shown: usable, greyed out, shown but not editable, or not shown. */
public enum ComponentState implements EnabledState {
    ENABLED,
    DISABLED,
    READ_ONLY,
    HIDDEN
}
