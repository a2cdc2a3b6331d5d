package unnamed;

import java.util.List;
import java.util.Map;

/** A scene shape that can fit its shape model to the scan samples around it. */
public abstract class AbstractShape extends Document2 {

    protected AbstractShape(Context ctx, Config2 config) {
        super(ctx, config);
    }

    /**
     * The shape's model fitted to the samples of the settings' sources near the shape and outside the excluded
     * zones; null without samples.
     */
    public abstract Model2 buildModel(FitSettings settings, List<Zone> excluded, boolean subMillimetre, int minCount,
            Map<Object, SizedItem> cache, int maxLevel);
}
