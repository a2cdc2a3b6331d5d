package unnamed;

import java.io.File;

/** A kind of model file the import reads, with what the import dialog may offer for it. */
public interface FormatKind extends RenderLayer {
    ExtensionFormat getExtensionFormat();

    /** Whether the user may keep the original coordinates of such a file. */
    boolean isKeepAllowed();

    /** Whether the file is one this format reads. */
    boolean isKnown(File file);

    /** Whether such a file is converted on import, so that its units and transform apply. */
    boolean isConvertible();

    /** Whether the import may overwrite a model of the same name. */
    boolean isOverwritable();
}
