package unnamed;

import java.io.File;

/** Takes the pages an import reads instead of the model tree (a project's page handler). */
public interface TaskHandler {
    /** Handles a page read for the job; the page's index in its stream and the file it came from are given. */
    void handle(Document3 page, ExportJob job, PageFilter filter, boolean downwardY, int index, File file);
}
