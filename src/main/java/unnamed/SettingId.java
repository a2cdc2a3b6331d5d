package unnamed;

/** Keys of the shape-fitting tuning values that the radius constraints panel edits in {@link ObjectPanelModel}. */
public enum SettingId implements EventKind {
    RATIO_TOLERANCE_DELTA_RADIUS(CoordinateFormat.SCALAR, "Radius ratio tolerance"),
    SEARCH_VOL_SIZE(CoordinateFormat.LENGTH, "Search volume size (m)"),
    ACCEPT_FIT_DIST(CoordinateFormat.LENGTH, "Accepted fit distance (m)"),
    CYL_RADIUS_ALLOWED_MAX(CoordinateFormat.LENGTH, "Maximum cylinder radius (m)"),
    CYL_RADIUS_ALLOWED_MIN(CoordinateFormat.LENGTH, "Minimum cylinder radius (m)"),
    CYL_ENABLE_RADIUS_CONSTRAINT(CoordinateFormat.BOOLEAN, "Limit the cylinder radius"),
    SPHERE_RADIUS_ALLOWED_MAX(CoordinateFormat.LENGTH, "Maximum sphere radius (m)"),
    SPHERE_RADIUS_ALLOWED_MIN(CoordinateFormat.LENGTH, "Minimum sphere radius (m)"),
    SPHERE_ENABLE_RADIUS_CONSTRAINT(CoordinateFormat.BOOLEAN, "Limit the sphere radius"),
    RATIO_TOLERANCE_AXIS(CoordinateFormat.LENGTH, "Axis tolerance (m)"),
    SEARCH_HALF_THICK_DEFAULT(CoordinateFormat.LENGTH, "Search half thickness (default)"),
    PRECISION_LOW_QUALITY(CoordinateFormat.SCALAR, "Low quality precision (m)"),
    PRECISION_HIGH_QUALITY(CoordinateFormat.SCALAR, "High quality precision (m)"),
    PLANE_WITH_TEXTURE_HQ(CoordinateFormat.BOOLEAN, "Plane textures made in high quality");

    private final CoordinateFormat format;
    private final String label;

    SettingId(CoordinateFormat format, String label) {
        this.format = format;
        this.label = label;
    }

    /** The row label of the value (a rule file's action(KEY) shows it on the settings sheet). */
    @Override
    public String label() {
        return label;
    }

    @Override
    public CoordinateFormat getFormat() {
        return format;
    }
}
