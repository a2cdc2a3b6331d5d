package app.matching;

/** The lens a camera's distortion coefficients are for: a normal (pinhole) lens or a fisheye. */
public enum LensModel {
    PINHOLE, FISHEYE
}
