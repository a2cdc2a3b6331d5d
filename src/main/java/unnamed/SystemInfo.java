package unnamed;

import java.io.File;

/** An import job of one page: its source image, page number, name of its tile set and options; takes progress and messages. */
public class SystemInfo {
    private final int pageIndex;
    private final String fileName;
    private final File sourceFile;
    private final DocumentSource options = new DocumentSource();
    private int progress;
    private String message = "";

    public SystemInfo(int pageIndex, String fileName, File sourceFile) {
        this.pageIndex = pageIndex;
        this.fileName = fileName;
        this.sourceFile = sourceFile;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public DocumentSource getOptions() {
        return options;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    /** The file the job's details are named after: its source image. */
    public File getDetails() {
        return sourceFile;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
