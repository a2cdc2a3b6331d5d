package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories and files with the element file extension.
 */
class ExtensionFilter3 implements FileFilter {

	@Override
	public boolean accept(File imgDir) {
		return (imgDir.isDirectory() || imgDir.getName().toLowerCase().endsWith(Element2.FILE_FORMAT.getExtension()));
	}
}
