package unnamed;

/** A model import that cannot go on: the importer has no item tree of its own to read. */
public class ImportFailure extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
