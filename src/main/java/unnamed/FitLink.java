package unnamed;

/** The link of a fitted cylinder to the anchors it was searched between. */
public class FitLink {
}
