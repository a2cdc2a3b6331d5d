package unnamed;

import geometry.Vector32;

/** Settings of a batch rebuild of pipe runs: the cylinder search settings, the seed's direction and the options. */
public class RebuildSettings extends FitSettings {

    /** Follow the pipe past the fitted cylinder into a run. */
    public boolean runs;
    public boolean cones;
    /** Build the run as a sweep. */
    public boolean sweep;
    public boolean detailed;
    public boolean strict;
    /** The direction of the pipe at the seed. */
    public Geometry2.Vector3 offset;

    public RebuildSettings(boolean runs, boolean cones, boolean sweep, boolean detailed) {
        super(FitSettings.cylEnableRadiusConstraint, FitSettings.cylRadiusMin, FitSettings.cylRadiusMax);
        this.runs = runs;
        this.cones = cones;
        this.sweep = sweep;
        this.detailed = detailed;
    }

    /** The search input of the current seed: its position as the start point and its direction as the axis hint. */
    public FitSettings toSettings() {
        startPoint = position != null ? new Vector32(position.x, position.y, position.z) : null;
        project = config;
        axisHint = offset;
        axisHintRef = config;
        return this;
    }
}
