package unnamed;

/** A view linked to the program's selection (the browse window's detail view): the context keeps it with its parts. */
public interface ViewListener {
}
