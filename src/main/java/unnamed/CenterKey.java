package unnamed;

/** Report columns of a face's centre. */
public enum CenterKey implements CheckStep {
    CENTER_X, CENTER_Y, CENTER_Z
}
