package unnamed;

/** A boundary line of a face, held for drawing and picking. */
public interface Curve {
}
