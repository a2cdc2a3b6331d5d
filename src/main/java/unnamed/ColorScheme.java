package unnamed;

/** Whether a view shows an image in colour or in grey. */
public enum ColorScheme {
    COLOR,
    GRAY
}
