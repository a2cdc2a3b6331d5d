package unnamed;

import java.util.Objects;

import geometry.Matrix3;

/** A coordinate profile: a named frame in which positions are shown and entered, given by its transform to the world frame. */
public class DataFormat {

    private final String name;
    private final Matrix3 toWorld;

    public DataFormat(String name, Matrix3 toWorld) {
        this.name = name;
        this.toWorld = toWorld;
    }

    public String getName() {
        return name;
    }

    /** The transform from this profile's frame to the world frame; null stands for the world frame itself. */
    public Matrix3 getMatrix() {
        return toWorld;
    }

    /** Whether the other profile is this one (same name). */
    public boolean matches(DataFormat other) {
        return other != null && Objects.equals(name, other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
