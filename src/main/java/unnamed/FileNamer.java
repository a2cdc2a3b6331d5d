package unnamed;

/** What names the files of an index session (SessionIndex keeps one; nothing in the tree asks it yet). */
public interface FileNamer {
}
