package unnamed;

/** A pick of the 3D view handed to a position editor: the hit, null when the click met nothing. */
public class PickEvent {
    private final Hit pick;

    public PickEvent(Hit pick) {
        this.pick = pick;
    }

    public Hit getPick() {
        return pick;
    }
}
