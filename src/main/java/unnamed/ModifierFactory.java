package unnamed;

/** Wraps a rebuilt solid so that it is built in another form. */
public class ModifierFactory {

    /** The solid built as a {@link SweepShape} of the same run. */
    public static ItemModifier wrap(Solid solid, Config2 config, RebuildSettings settings, boolean notify) {
        return new ItemModifier() {
            @Override
            public Document3 build(Context ctx, Config2 target, boolean withChildren, boolean notify2) {
                SweepShape sweep = new SweepShape(ctx, target);
                sweep.setRing(solid.points, (float) solid.radius);
                sweep.finish();
                return sweep;
            }
        };
    }
}
