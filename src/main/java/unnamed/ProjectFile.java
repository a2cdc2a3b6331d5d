package unnamed;

/** A project file as a session holds it open: how far it has been read. */
public interface ProjectFile {

    boolean isComplete();

    /** The part read so far, from 0 to 1. */
    float getProgress();

    /** The data index that reads the file's samples. */
    DataIndex getLoader();
}
