package unnamed;

/**
 * The states of the rows of a property sheet's display group: colour, drawn, drawn in the map, drawn in 3D and the
 * localize button (the last state given is the name row's, which the sheet adds on its own).
 */
class FlagSpec {
    final ComponentState colorState;
    final ComponentState drawnState;
    final ComponentState mapState;
    final ComponentState threeDState;
    final ComponentState localizeState;

    FlagSpec(ComponentState colorState, ComponentState drawnState, ComponentState mapState,
            ComponentState threeDState, ComponentState localizeState, ComponentState nameState) {
        this.colorState = colorState;
        this.drawnState = drawnState;
        this.mapState = mapState;
        this.threeDState = threeDState;
        this.localizeState = localizeState;
    }
}
