package content;

/** Which points the octree of a point-cloud index keeps: by the point's quality (its scan's filter). */
public enum FilterType {
    octreeFilterPointQuality
}
