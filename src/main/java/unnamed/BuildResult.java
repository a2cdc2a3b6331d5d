package unnamed;

/** What a rebuild from one seed gave: the search shape it was made from (shown while searching) and the solid. */
public class BuildResult {
    public Document3 primary;
    public Solid solid;
}
