package unnamed;

/** The properties of a face placed against a linked face: where the other face lies and how it is turned. */
public final class PropertyBuilder {

    private PropertyBuilder() {
    }

    /**
     * The other face's centre in this face's base frame (pairOffsetX/Y/Z), the angle between the two normals in
     * degrees (pairAngle) and the size differences (pairWidthDiff, pairHeightDiff); null without the frames.
     */
    public static ConfigMap build(AxisFrame base, AxisFrame otherBase, AxisFrame frame, AxisFrame otherFrame,
            double width, double height, double otherWidth, double otherHeight, Config2 session) {
        if (base == null || frame == null || otherFrame == null) {
            return null;
        }
        Bounds centre = otherFrame.getOrigin();
        ConfigMap properties = new ConfigMap();
        properties.put(key("pairOffsetX"), Double.valueOf(base.localX(centre.x, centre.y, centre.z)));
        properties.put(key("pairOffsetY"), Double.valueOf(base.localY(centre.x, centre.y, centre.z)));
        properties.put(key("pairOffsetZ"), Double.valueOf(base.localZ(centre.x, centre.y, centre.z)));
        double cos = VectorMath.dot(frame.getAxisZ(), otherFrame.getAxisZ());
        properties.put(key("pairAngle"), Double.valueOf(Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cos))))));
        properties.put(key("pairWidthDiff"), Double.valueOf(otherWidth - width));
        properties.put(key("pairHeightDiff"), Double.valueOf(otherHeight - height));
        return properties;
    }

    private static String key(String name) {
        return PageTitle.caption(name, -1, -1, false, false, false, false, false);
    }
}
