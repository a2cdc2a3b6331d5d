package unnamed;

/** A point with x, y and z coordinates that a position editor shows (Position2 is one). */
public interface Positionable {
    double getX();

    double getY();

    double getZ();
}
