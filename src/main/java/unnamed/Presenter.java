package unnamed;

/** How a view presents its content (the mode a view is made with, e.g. automatic or manual). */
public interface Presenter {
}
