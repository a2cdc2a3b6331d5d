package unnamed;

import geometry.Matrix3;

/** A coordinate profile with its own length and angle units (null: the program's settings) and kind. */
public class UnitSystem extends DataFormat {

    private final LengthUnit length;
    private final AngleUnit angle;
    private final UnitKind kind;

    public UnitSystem(LengthUnit length, AngleUnit angle, UnitKind kind, String name, Matrix3 toWorld) {
        super(name, toWorld);
        this.length = length;
        this.angle = angle;
        this.kind = kind;
    }
}
