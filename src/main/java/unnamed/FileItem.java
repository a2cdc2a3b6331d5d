/*
 * Abstract base for file-backed renderable items: the constructor keeps the path and file name,
 * and the parent directory only when the file exists, while subclasses implement render. A static
 * flag decides whether getCode is nonzero, which the constructor checks before resetting the
 * OwnedObservable cache.
 */
package unnamed;

import unnamed.Bounds;
import unnamed.Context;
import geometry.Point2;
import geometry.Vector32;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.File;

public abstract class FileItem {
	private String path;
	private String directory;
	private String fileName;

	public String getPath() {
		return this.path;
	}

	public String getDirectory() {
		return this.directory;
	}

	public String getFileName() {
		return this.fileName;
	}

	public FileItem(String path) {
		int code = FileItem.getCode();
		this.path = path;
		File file = new File(this.path);
		this.fileName = file.getName();
		// directory stays null for a missing file; backslashes become forward slashes.
		if (file != null && file.exists()) {
			this.directory = file.getParentFile().getAbsolutePath();
			this.directory = this.directory.replace("\\", "/");
		}
		if (code != 0) {
			OwnedObservable.setCache(new String[2]);
		}
	}

	public abstract void render(Graphics2D graphics, Bounds bounds, Point2 point, Context context, float x, float y, AffineTransform transform, Vector32 vector);

	public static void setFlag(int flag) {
		FileItem.flag = flag;
	}

	public static int getFlag() {
		return flag;
	}

	private static int flag;
	static {
		// flag is still 0 here, so getCode gives 84 and flag becomes 50; getCode then returns 0
		// until setFlag(0).
		if (FileItem.getCode() != 0) {
			flag = 50;
		}
	}
	public static int getCode() {
		if (flag == 0) {
			return 84;
		}
		return 0;
	}
}
