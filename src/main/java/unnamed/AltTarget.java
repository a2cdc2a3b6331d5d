package unnamed;

/** An item placed by another's position (its localize button relocates it rather than placing it). */
public interface AltTarget extends Handle {
}
