package unnamed;

/**
 * Turns the items of a source into samples (a histogram counts them; null leaves an item out). The curve on which
 * slider levels map to values is a view setting ("curveMode": LINEAR unless the settings say LEGACY).
 */
public interface Mapper {
    Sample map(Object item);

    static CurveMode getMode() {
        Context context = Context.current();
        return context == null ? CurveMode.LINEAR
                : CurveMode.valueOf(context.getSettings().getString("curveMode", CurveMode.LINEAR.name()));
    }
}
