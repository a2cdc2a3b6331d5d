package unnamed;

/**
 * An event of the user interface that a view host handles ({@link ViewHost#handleEvent}) and that a
 * key filter may claim ({@link KeyFilter#handles}).
 */
public interface UiEvent {
}
