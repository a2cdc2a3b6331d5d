package unnamed;

/** The import options of a page's source image, handed on to the tile set it is cut into (none are set yet). */
public class DocumentSource {
}
