package unnamed;

/** An element of a camera shot: the objects (accounts) it shows. */
public interface ShotElement {
}
