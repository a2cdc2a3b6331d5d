package unnamed;

/** Whether a value or control can be changed; its constants are those of {@link ComponentState}. */
public interface EnabledState {
    EnabledState ENABLED = ComponentState.ENABLED;
    EnabledState DISABLED = ComponentState.DISABLED;
    EnabledState READ_ONLY = ComponentState.READ_ONLY;
}
