package unnamed;

/** Something a pick or selection tool collects (a pick hit, a scene item). */
public interface Component2 {
}
