package content;

/** How a face's connection (its fitted outline settings, {@code unnamed.FitSettings}) is drawn: the standard way. */
public enum Style {
    STANDARD
}
