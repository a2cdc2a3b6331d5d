package Config3;

/** A point or vector with three double coordinates, as the position editors and matrix helpers read it. */
public interface Tuple3 {

    double getX();

    double getY();

    double getZ();
}
