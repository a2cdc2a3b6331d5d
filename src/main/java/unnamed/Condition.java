package unnamed;

/** What a node of the project tree does when it is applied somewhere, e.g. dropped onto a view. */
public interface Condition {
}
