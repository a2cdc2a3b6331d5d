package unnamed;

/** A measurement shape of the 3D scene given by a centre and a radius (spheres). */
public abstract class RadialShape extends Document2 {

    protected RadialShape() {
    }

    protected RadialShape(Context ctx, Config2 config) {
        super(ctx, config);
    }
}
