package app.matching;

/** The feature classes that the matching makes its detector and descriptor matcher for. */
public enum ClassNames {
    SIFT
}
