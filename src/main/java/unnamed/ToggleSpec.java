package unnamed;

/** The states of the switches of a property sheet: transparency and propagate (to the item's children). */
class ToggleSpec {
    final ComponentState transparencyState;
    final ComponentState propagateState;

    ToggleSpec(ComponentState transparencyState, ComponentState propagateState) {
        this.transparencyState = transparencyState;
        this.propagateState = propagateState;
    }
}
