package unnamed;

/** A model of a view told of the program's model changes (selection, hover, view) through AppHolder. */
public interface ViewModelListener extends KeyEventHandler {
}
