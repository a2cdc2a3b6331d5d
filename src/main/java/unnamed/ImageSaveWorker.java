/*
 * Writes a BufferedImage to a PNG file in the background, publishing 0 before and 100 after;
 * nothing is written if the image or path is null.
 */
package unnamed;

public class ImageSaveWorker extends ProgressWorker {

	private java.awt.image.BufferedImage image = null;

	private String filePath = null;

	public ImageSaveWorker (ProgressPanel listener
			, java.awt.image.BufferedImage image, String filePath) {
		super (listener);
		this.image = image;
		this.filePath = filePath;
	}

	@Override
	public Integer doInBackground () {
		super.doInBackground ();
		publish(Math.min (0, 100));
		if (image != null && filePath != null) {
			java.io.File file = new java.io.File (filePath);
			ImageWriter.write (image, file, ImageFormat.PNG);
		}
		publish(Math.min (100, 100));
		return null;
	}

}
