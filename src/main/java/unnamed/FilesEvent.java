/*
 * Event that carries an array of files together with the object that raised it; the array is kept
 * as given.
 */
package unnamed;

import java.io.File;
import java.util.EventObject;

public class FilesEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private File[] files;

	public FilesEvent(File[] files, Object source) {
		super(source);
		this.files = files;
	}

	public File[] getFiles() {
		return files;
	}
}
