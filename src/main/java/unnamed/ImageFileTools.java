package unnamed;

import annotations.Nullable;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;

import imaging.ScaleMethod;
import imaging.Scaler;

/**
 * Tools for scanning image folders, preparing images for output and rewriting entries of text files.
 */
public class ImageFileTools {

	public static final FileFilter mediaFilter;

	private static final String[] strings;

	static {
		String[] decoded = new String[22];
		int count = 0;
		count = decodeStrings("\u000b^v>2!?~\\|)8$q\u0003~]n\r\u000b@y1)3q8Qt<82\u000f\u001dQs>2\"q,Uj\"4\"4~\u000fd\u0010s?}??:Uep1??;\u001c\u0013_o5}\"9?^=?33q7^y5%v=7^xp48q\u00067^y5%k\u0004pR|;\u000c\u0010_ip<v71\\y5/\u0001c\u0001c", '\u000e', 124, decoded, count);
		decodeStrings("9v\u0014\u0010\u001a\u001b\u001d\u000f9X\u0010\u001a\u001aX\u001ew\u0014\u0001J\u000e[9U\u0015\u0018_\n\u0012iX\u0018\u0017\u001a\u001c\u00109v\u0014\u001f\u001d\u0013\u001d\u00049@\u0016T\u000c\u001b\u0016w\u0004YmY\u0009\u0004Y{U\u0012\u0001J\u000f4xZ\u0017\u001b\u000bX\u0005|D\u0015\u0015\u001c\u001dW\u0004YmY\u0009\u0004T\\z=\u0006\u001ewP\u001c\u000cB", '\u0011', 85, decoded, count);
		strings = decoded;
		mediaFilter = new ExtensionFilter3();
	}

	// each chunk is followed by the length of the next one
	private static int decodeStrings(String blob, int firstLength, int base, String[] out, int count) {
		int chunkLength = firstLength;
		int position = 0;
		while (true) {
			char[] chars = blob.substring(position, position + chunkLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				chars[index] = (char) (chars[index] ^ (base ^ keyAt(index)));
			}
			out[count++] = new String(chars).intern();
			position += chunkLength;
			if (position >= blob.length()) {
				return count;
			}
			chunkLength = blob.charAt(position);
			position++;
		}
	}

	private static int keyAt(int index) {
		switch (index % 7) {
			case 0:
				return 34;
			case 1:
				return 76;
			case 2:
				return 97;
			case 3:
				return 44;
			case 4:
				return 33;
			case 5:
				return 42;
			default:
				return 45;
		}
	}

	/**
	 * Replaces the value of {@code key} in the given file, or adds the entry if it is missing.
	 * The old file is kept as a backup.
	 */
	public static boolean updateEntry(File file, String key, String value, boolean asNew) {
		String extension = FilenameUtils.getExtension(file.getName());
		String baseName = FilenameUtils.removeExtension(file.getAbsolutePath());
		boolean written = false;
		String marker = strings[20];
		try {
			FileReader fileReader = new FileReader(file);
			BufferedReader reader = new BufferedReader(fileReader);
			PrintWriter writer = null;
			try {
				writer = new PrintWriter(new FileWriter(baseName + strings[19]));
			} catch (IOException e) {
				AppLog.logger.debug(AppLog.stackTrace(e));
			}
			if (writer != null) {
				String line = reader.readLine();
				while (line != null) {
					if (written) {
						writer.println(line);
					} else if (line.contains(strings[10])) {
						if (line.split(strings[17])[0].toUpperCase().equals(key.toUpperCase())) {
							written = true;
							writer.println(key + strings[12] + value);
						} else {
							writer.println(line);
						}
					} else if (asNew && line.toUpperCase().equals(marker)) {
						//new entry goes right before the marker line
						writer.println(key + strings[9] + value);
						written = true;
						writer.println(marker);
					} else {
						writer.println(line);
					}
					line = reader.readLine();
				}
				if (!written) {
					writer.println(key + strings[9] + value);
				}
			}
			reader.close();
			fileReader.close();
			writer.close();
			File backup = FileUtil.getFile(baseName + strings[16]);
			if (backup.exists()) {
				backup.delete();
			}
			File original = FileUtil.getFile(baseName + "." + extension);
			original.renameTo(backup);
			FileUtil.getFile(baseName + strings[19]).renameTo(original);
			return true;
		} catch (Exception e) {
			System.err.println(e.getMessage());
			JOptionPane.showMessageDialog(null, e.getMessage(), strings[2], JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	//true when both layers are present
	public static boolean hasBothLayers(Element2 img) {
		return img.hasLayer(LayerKind.IMAGE) && img.hasLayer(LayerKind.DEPTH);
	}

	/**
	 * Converts and scales the image according to the color mode and resolution of the layer.
	 */
	public static BufferedImage prepareImage(LayerKind layer, BufferedImage image, ImageFormat format) {
		Resolution resolution = layer.getResolution();
		BufferedImage result;
		switch (layer.getColorMode()) {
			case COLOR:
				if (format == ImageFormat.JPG) {
					image = ImageWriter.toRgb(image);
				}
				// fall through
			case GRAY:
				if (resolution == Resolution.ORIG) {
					result = image;
				} else {
					result = ImageWriter.resize(image, resolution.getWidth(), resolution.getHeight());
				}
				if (layer.getColorMode() == ColorMode.GRAY) {
					result = ImageWriter.toGrayscale(result, false);
				}
				break;
			case DEPTH:
				if (resolution == Resolution.ORIG || resolution.getScaleWidth() == image.getWidth()) {
					result = image;
					break;
				}
				Scaler scaler = Scaler.of(image, ScaleMethod.DEPTH_MAP);
				result = scaler == null ? null : scaler.scaleToWidth(resolution.getScaleWidth(), false).getImage();
				break;
			default:
				AppLog.logger.error(strings[0] + layer);
				return null;
		}
		return result;
	}

	//nanoseconds between start and end, as milliseconds
	public static String elapsedMillis(long start, long end) {
		return String.valueOf((int)((end-start)*1e-06))+strings[1];
	}

	public static List<Element2> scanDirectory(File imgDir, ScanMode mode) {
		return scanDirectory(imgDir, null, mode);
	}

	public static List<Element2> scanDirectory(File imgDir) {
		return scanDirectory(imgDir, ScanMode.SCAN_ONLY);
	}

	public static List<Element2> scanDirectory(File imgDir, List<Element2> r) {
		return scanDirectory(imgDir, r, ScanMode.SCAN_ONLY);
	}

	public static List<Element2> scanDirectory(File imgFile, @Nullable List<Element2> images, ScanMode mode) {
		if (images == null) images = new ArrayList<>();
		File[] imgs = null;
		if (imgFile != null && imgFile.isDirectory()) imgs = imgFile.listFiles(mediaFilter);
		else AppLog.logger.error(strings[8]);
		if (imgs == null) {
			AppLog.logger.error(strings[14]);
			return images;
		}
		for (File file : imgs) {
			if (file.isDirectory()) {
				scanDirectory(file, images, mode);
				continue;
			}
			Element2 img = new Element2(file.toPath(), null, true);
			if (matches(img, mode))
				images.add(img);
		}
		return images;
	}

	public static boolean matches(@Nullable Element2 img, @Nullable ScanMode mode) {
		return img != null && img.isValid()
				&& (mode == null || mode == ScanMode.BOTH
						|| img.isUhd() && mode != ScanMode.SCAN_ONLY
						|| !img.isUhd() && mode != ScanMode.UHD_ONLY);
	}

	/**
	 * Rewrites the indexed line of the file with the given ordinal and keeps the old file as a backup.
	 */
	public static boolean rewriteIndexed(Path p, int ordinal) {
		String line;
		String fileName1 = FilenameUtils.removeExtension(p.getFileName().toString());//remove extension
		final Path resolve = p.getParent();
		final File img = resolve
				.resolve(fileName1 +strings[15]).toFile();
		final File map = resolve
				.resolve(fileName1 +strings[7]).toFile();
		boolean replaced = false;
		try (BufferedReader reader = new BufferedReader(new FileReader(p.toFile()));
				PrintWriter writer = new PrintWriter(new FileWriter(img))) {
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(strings[21])) {
					if (replaced) {
						if (AppLog.logger != null) {
							AppLog.logger.error(strings[5] + p + strings[13]);
						}
					} else {
						replaced = true;
					}
					writer.println(strings[6] + ordinal);
					continue;
				}
				writer.println(line);
			}
			if (!replaced) {
				if (AppLog.logger != null) {
					AppLog.logger.error(strings[11] + p + strings[4]);
				}
				return false;
			}
		} catch (Exception e) {
			if (AppLog.logger != null) {
				AppLog.logger.error(strings[3] + p + " " + e.getMessage());
			}
			return false;
		}
		try {
			Files.move(p, map.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Files.move(img.toPath(), p, StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			if (AppLog.logger != null) {
				AppLog.logger.error(strings[18] + p + " " + e.getMessage());
			}
			return false;
		}
	}
}
