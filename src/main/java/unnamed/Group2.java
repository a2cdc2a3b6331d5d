package unnamed;

import geometry.Matrix4;

/** A group of a site: its name and where its origin lies in the site's coordinates. */
public class Group2 {
    private final String name;
    private final Matrix4 originMatrix;

    public Group2(String name, Matrix4 originMatrix) {
        this.name = name;
        this.originMatrix = originMatrix;
    }

    public String getName() {
        return name;
    }

    /** The placement of the group's origin (translation in m03, m13, m23), or null when it has none. */
    public Matrix4 getOriginMatrix() {
        return originMatrix;
    }

    @Override
    public String toString() {
        return name;
    }
}
