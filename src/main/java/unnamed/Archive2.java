package unnamed;

/** The header of an ASTM E57 file: where its XML section lies and how long the file is (see {@link FileIO}). */
public class Archive2 {
    public int majorVersion = 1;
    public int minorVersion;
    /** Physical length of the file, a whole number of pages. */
    public long fileSize;
    /** Physical offset of the XML section. */
    public long dataOffset;
    /** Logical length of the XML section, as read. */
    public long dataSize;
    /** Logical length of the XML section, as written; {@link FileIO#writeArchive} stores it as the section's length. */
    public long writtenSize = -1;
    public long pageSize = FileIO.PAGE_SIZE;
}
