package unnamed;

/** A project's coordinate session: points between world coordinates and the project's own. */
public interface IProjectSession {
    /** A point typed in project coordinates, in world coordinates (unchanged when apply is false). */
    Position2 toWorld(double x, double y, double z, boolean apply);

    /** A world point in project coordinates (unchanged when apply is false). */
    Position2 toLocal(double x, double y, double z, boolean apply);
}
