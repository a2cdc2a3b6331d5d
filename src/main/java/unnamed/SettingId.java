package unnamed;

/** Keys of the shape-fitting tuning values that the radius constraints panel edits in {@link ObjectPanelModel}. */
public enum SettingId implements CheckStep {
    RATIO_TOLERANCE_DELTA_RADIUS(CoordinateFormat.SCALAR),
    SEARCH_VOL_SIZE(CoordinateFormat.LENGTH),
    ACCEPT_FIT_DIST(CoordinateFormat.LENGTH),
    CYL_RADIUS_ALLOWED_MAX(CoordinateFormat.LENGTH),
    CYL_RADIUS_ALLOWED_MIN(CoordinateFormat.LENGTH),
    CYL_ENABLE_RADIUS_CONSTRAINT(CoordinateFormat.BOOLEAN),
    SPHERE_RADIUS_ALLOWED_MAX(CoordinateFormat.LENGTH),
    SPHERE_RADIUS_ALLOWED_MIN(CoordinateFormat.LENGTH),
    SPHERE_ENABLE_RADIUS_CONSTRAINT(CoordinateFormat.BOOLEAN),
    RATIO_TOLERANCE_AXIS(CoordinateFormat.LENGTH),
    SEARCH_HALF_THICK_DEFAULT(CoordinateFormat.LENGTH),
    PRECISION_LOW_QUALITY(CoordinateFormat.SCALAR),
    PRECISION_HIGH_QUALITY(CoordinateFormat.SCALAR),
    PLANE_WITH_TEXTURE_HQ(CoordinateFormat.BOOLEAN);

    private final CoordinateFormat format;

    SettingId(CoordinateFormat format) {
        this.format = format;
    }

    @Override
    public CoordinateFormat getFormat() {
        return format;
    }
}
