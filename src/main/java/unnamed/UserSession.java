package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

import Config3.ShapeFactory;
import geometry.Matrix3;
import geometry.Vector3;
import geometry.Vector32;

/**
 * A user's working session on a project: who works, in which folder, and the session's own coordinate system
 * (a transform from world to session coordinates) with the conversions between the two.
 */
public abstract class UserSession {

    protected String userName = System.getProperty("user.name");
    protected String directory = System.getProperty("user.dir");
    protected final String sessionId = UUID.randomUUID().toString();
    /** World to session coordinates. */
    protected final Matrix3 toSession = identity();
    /** The rotation centre the user set, or null. */
    protected Vector32 center;
    /** The project file the session holds open, or null. */
    protected ProjectFile projectFile;
    private final Catalog catalog = new Catalog();

    private static Matrix3 identity() {
        Matrix3 m = new Matrix3();
        m.setIdentity();
        return m;
    }

    public String getUserName() {
        return userName;
    }

    /** The settings the session works with. */
    public Settings getCurrent() {
        return Settings.getInstance();
    }

    private EnvironmentArgs settings;

    /** The settings file of the session's folder (its precision among them), read once; a project keeps its own. */
    EnvironmentArgs getSettings() {
        if (settings == null) {
            settings = new EnvironmentArgs(Paths.get(getDirectory()).toFile(), true, false);
        }
        return settings;
    }

    /** The project's contents. */
    public abstract Entity getDocument();

    /** The project's export records. */
    public abstract ExportRecords getRecords();

    public String getSessionId() {
        return sessionId;
    }

    public String getDirectory() {
        return directory;
    }

    /** The folder that holds the session's folder. */
    public Path getSessionDir() {
        Path dir = Paths.get(getDirectory()).toAbsolutePath();
        return dir.getParent() != null ? dir.getParent() : dir;
    }

    /** The name of the session's folder. */
    public String getSessionName() {
        return getLabel();
    }

    public String getLabel() {
        Path name = Paths.get(getDirectory()).getFileName();
        return name != null ? name.toString() : getDirectory();
    }

    public String getDisplayName() {
        return getLabel();
    }

    public String describe(boolean verbose) {
        String text = getLabel() + " (" + userName + ")";
        return verbose ? text + ", " + getDirectory() + ", " + sessionId : text;
    }

    public String getDetails() {
        return describe(true);
    }

    /** Whether the session's folder is there. */
    public boolean isAvailable() {
        return getDirectory() != null && Files.isDirectory(Paths.get(getDirectory()));
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public ProjectFile getProjectFile() {
        return projectFile;
    }

    /** The project file the session reads (a model file's loader). */
    public void setProjectFile(ProjectFile file) {
        projectFile = file;
    }

    /** Fails when the session cannot be worked in. */
    public void verify() {
        if (!isAvailable()) {
            throw new IllegalStateException("The session folder is missing: " + getDirectory());
        }
    }

    public Vector32 getCenter() {
        return center;
    }

    /** The session's transform (world to session, or its inverse) when it moves anything; null in world coordinates. */
    public Matrix2 getGlobalRestschlussels(boolean inverse) {
        return isActive() ? new Matrix2(getMatrix(inverse)) : null;
    }

    /** The transform of the session's templates: sessions keep none. */
    public Matrix2 getTemplatesRestschlussels(boolean inverse) {
        return null;
    }

    /** The transform that applies to all end points: sessions keep none. */
    public Matrix2 getEndpointForAll(boolean inverse) {
        return null;
    }

    /** Whether the session's coordinates differ from world coordinates. */
    public boolean isActive() {
        return !toSession.equals(identity());
    }

    /** Whether the session's axes are turned against the world's. */
    public boolean isAligned() {
        Matrix3d r = new Matrix3d();
        toSession.getRotationScale(r);
        Matrix3d one = new Matrix3d();
        one.setIdentity();
        return !r.epsilonEquals(one, 1e-9);
    }

    /** World to session transform, or its inverse (session to world). */
    public Matrix3 getMatrix(boolean inverse) {
        Matrix3 m = new Matrix3(toSession);
        if (inverse) {
            m.invert();
        }
        return m;
    }

    public static Matrix3 transformFor(UserSession session, boolean inverse) {
        return session != null ? session.getMatrix(inverse) : identity();
    }

    /** The session's transform (world to session, or its inverse) after base (none when null). */
    public static Matrix2 create(Matrix2 base, UserSession session, boolean inverse) {
        Matrix2 m = new Matrix2(transformFor(session, inverse));
        if (base != null) {
            m.mul(base);
        }
        return m;
    }

    /** A scene point as the user reads it: in display coordinates (z up), in the session's and the profile's frame. */
    public static Position2 wrap(Position2 p, UserSession session, DataFormat profile) {
        Position2 r = new Position2(p);
        CoordinateConverter.convert(r);
        if (session != null) {
            r.set(toLocal(r, session));
        }
        if (profile != null) {
            profile.getMatrix().transform(r);
        }
        return r;
    }

    /** The scene point of a point the user typed: {@link #wrap} undone. */
    public static Position2 unwrap(Position2 p, DataFormat profile, UserSession session) {
        Position2 r = new Position2(p);
        if (profile != null) {
            Matrix3 m = new Matrix3(profile.getMatrix());
            m.invert();
            m.transform(r);
        }
        if (session != null) {
            r.set(toWorld(r, session));
        }
        CoordinateConverter.convert(r);
        return r;
    }

    public static Matrix3 open(UserSession session, boolean inverse) {
        return transformFor(session, inverse);
    }

    /** A direction turned by the session's rotation (or by its inverse), as the view shows it. */
    public geometry.Vector3 toView(geometry.Vector3 v, boolean inverse) {
        geometry.Vector3 r = new geometry.Vector3(v);
        getRotation(this, inverse).transform(r);
        return r;
    }

    /** The rotation of the session's transform (or of its inverse), with no translation. */
    public static Matrix2 getRotation(UserSession session, boolean inverse) {
        Matrix3d r = new Matrix3d();
        transformFor(session, inverse).getRotationScale(r);
        Matrix2 rotation = new Matrix2();
        rotation.setIdentity();
        rotation.setRotationScale(r);
        return rotation;
    }

    private Vector32 point(double x, double y, double z, boolean apply, boolean inverse) {
        Vector32 p = new Vector32(x, y, z);
        if (apply) {
            getMatrix(inverse).transform(p);
        }
        return p;
    }

    /** A world point in session coordinates (unchanged when apply is false). */
    public Vector32 toLocal(double x, double y, double z, boolean apply) {
        return point(x, y, z, apply, false);
    }

    /** A session point in world coordinates (unchanged when apply is false). */
    public Vector32 toWorld(double x, double y, double z, boolean apply) {
        return point(x, y, z, apply, true);
    }

    public static Vector32 toLocal(Tuple3d p, UserSession session) {
        return session != null ? session.toLocal(p.x, p.y, p.z, true) : new Vector32(p);
    }

    public static Vector32 toWorld(Tuple3d p, UserSession session) {
        return session != null ? session.toWorld(p.x, p.y, p.z, true) : new Vector32(p);
    }

    /** A point the user typed in session coordinates, in world coordinates. */
    public Position2 convertPoint(float x, float y, float z, boolean apply) {
        return new Position2(toWorld(x, y, z, apply));
    }

    /** An offset (a direction and its length) turned by the session's rotation, or by its inverse. */
    public Position2 convertOffset(Position2 offset, boolean inverse) {
        Position2 r = new Position2(offset.x, offset.y, offset.z);
        getRotation(this, inverse).transform(r);
        return r;
    }

    /** A world point as the session shows it. */
    public Vector32 toDisplay(Tuple3f p, boolean apply) {
        return point(p.x, p.y, p.z, apply, false);
    }

    /** World to session transform, or its inverse. */
    public Geometry2.Matrix2 getTransform(boolean inverse) {
        Geometry2.Matrix2 m = new Geometry2.Matrix2();
        m.set(getMatrix(inverse));
        return m;
    }

    /** A world position in session coordinates (unchanged when apply is false). */
    public Geometry2.Position2 transform(Geometry2.Position2 p, boolean apply) {
        Geometry2.Position2 r = new Geometry2.Position2(p);
        if (apply) {
            toSession.transform(r);
        }
        return r;
    }

    /** A world direction as the session shows it. */
    public Vector3 toDisplayVector(ShapeFactory direction, boolean apply) {
        Vector3 v = new Vector3(direction);
        if (apply) {
            toSession.transform(v);
        }
        return v;
    }

    /** The edition the program runs as, which export records name as the session's environment. */
    public EdfMode getEnvironment() {
        return LicenseTypeState.current();
    }

    /** The session's model tree, which files documents and reports changes; none for a bare session. */
    public JobGroup getGroup() {
        return null;
    }

    public EntityCache getEntityCache() {
        return new EntityCache(this);
    }

    /** Where changes of the session's items are reported: its model tree. */
    public JobGroup getMobileObjectTracker() {
        return getGroup();
    }

    /** A point of the session's coordinates in those of the views (the world). */
    public static Vector32 toView(Tuple3d p, UserSession session) {
        return toWorld(p, session);
    }

    private boolean smartCreator;

    /** Whether the program runs with a full licence: the licence the start checked is valid. */
    public boolean hasFullLicense() {
        ItemRepository licence = Settings.getInstance().getLicense();
        return licence != null && licence.isValid();
    }

    /** Switches the Smart Creator (the model creator's assistant) on or off. */
    public void toggleSmartCreator() {
        smartCreator = !smartCreator;
    }
}
