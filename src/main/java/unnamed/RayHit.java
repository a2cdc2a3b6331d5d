package unnamed;

import geometry.Vector32;

/** A hit of a ray on an analytic surface: the point met, the part of the surface met and its packed normal. */
public class RayHit extends Hit {

    protected int part;
    protected int normal;

    public void setPosition(float x, float y, float z, int part) {
        this.position = new Vector32(x, y, z);
        this.part = part;
    }

    /** The surface normal at the point, packed by NormalCodec.encode. */
    public void setNormal(int normal) {
        this.normal = normal;
    }
}
