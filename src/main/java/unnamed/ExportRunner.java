package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import geom.Point3;
import geometry.Matrix3;
import geometry.Vector32;

/**
 * Writes the report file of an exported product, in the background. The report is UTF-8 text: header lines
 * {@code Key: value} (name, owner, author, document, date, version, system, title), then the status lines the
 * export carries (e.g. {@code Status: Pending}, {@code Notes: ...}, which may run over several lines), then the
 * line {@code Items:} and one line for each item of the product. An export over an existing report keeps that
 * report's owner.
 */
public final class ExportRunner {
	/** Result keys: the export's log line (starts with {@link #SAVED} when the report was written), ... */
	public static final String LOG = "log";
	/** ... the name of the exported product, the report's path and the report's bytes. */
	public static final String SOURCE = "source";
	public static final String TARGET = "target";
	public static final String BYTES = "bytes";
	/** Start of the log line of a written report, followed by the name of the report document. */
	public static final String SAVED = "Saved: ";
	public static final String OWNER = "Owner: ";
	public static final String ITEMS = "Items:";

	private ExportRunner() {
	}

	/**
	 * Writes the report of the export job's product to targetReport, through a file in previewFolder, and reports
	 * progress (0 to 1) and steps to progress.
	 */
	public static CompletableFuture<ConfigMap> start(File targetReport, String baseName, File previewFolder,
			ExportJob exportJob, String documentName, long timestamp, AppConfig prefs, String version, String build,
			String system, String title, BiConsumer<Float, String> progress, String status) {
		return CompletableFuture.supplyAsync(() -> {
			ConfigMap result = new ConfigMap();
			try {
				progress.accept(0f, "Collecting items");
				ColoredItem product = exportJob != null ? exportJob.getModelTree() : null;
				String author = prefs.getUserName();
				String owner = readOwner(targetReport.toPath());
				List<String> lines = new ArrayList<>();
				lines.add("Name: " + baseName);
				lines.add(OWNER + (owner != null ? owner : author));
				lines.add("Author: " + author);
				lines.add("Document: " + documentName);
				lines.add("Date: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp)));
				lines.add("Version: " + version + " (" + build + ")");
				lines.add("System: " + system);
				lines.add("Title: " + title);
				if (status != null && !status.isEmpty()) {
					lines.add(status);
				}
				lines.add(ITEMS);
				if (product != null) {
					product.appendLines(lines, 1, product, null, "\t", true, true);
				}
				progress.accept(0.5f, "Writing " + targetReport.getName());
				Path preview = previewFolder.toPath().resolve(targetReport.getName());
				Files.write(preview, lines, StandardCharsets.UTF_8);
				Files.createDirectories(targetReport.toPath().toAbsolutePath().getParent());
				Files.move(preview, targetReport.toPath(), StandardCopyOption.REPLACE_EXISTING);
				Files.deleteIfExists(previewFolder.toPath());
				result.put(LOG, SAVED + baseName);
				result.put(SOURCE, product != null ? product.getName() : baseName);
				result.put(TARGET, targetReport.getPath());
				result.put(BYTES, Files.readAllBytes(targetReport.toPath()));
				progress.accept(1f, "Done");
			} catch (IOException e) {
				result.put(LOG, "Export failed: " + e);
			}
			return result;
		});
	}

	/**
	 * Writes the header of a binary item stream (SceneExporter): the lines of a report's header whose values are
	 * given, each as a UTF text, then {@link #ITEMS}. An empty name is the file's; no date is now.
	 */
	public static void run(String name, String owner, int revision, String document, Date date, String version,
			String title, Context context, java.io.DataOutputStream out, String fileName) {
		List<String> lines = new ArrayList<>();
		lines.add("Name: " + (name.isEmpty() ? fileName : name));
		if (!owner.isEmpty()) {
			lines.add(OWNER + owner);
		}
		if (!document.isEmpty()) {
			lines.add("Document: " + document);
		}
		lines.add("Date: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date != null ? date : new Date()));
		if (!version.isEmpty()) {
			lines.add("Version: " + version + " (" + revision + ")");
		}
		if (!title.isEmpty()) {
			lines.add("Title: " + title);
		}
		lines.add(ITEMS);
		try {
			for (String line : lines) {
				out.writeUTF(line);
			}
		} catch (IOException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}

	private static volatile boolean enabled = true;

	/** Whether the loaders take the pages of a native stream as they read them (the default). */
	public static boolean isEnabled() {
		return enabled;
	}

	public static boolean isDisabled() {
		return !enabled;
	}

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	/**
	 * The native (MSZ) page stream of the source item: the header lines (name, owner, author, signature, date,
	 * title) each as a UTF text, then {@link #ITEMS}; the tree of its groups (a count, then a tag each: id, title
	 * and the parent's id, see {@link ColoredItem#writeTag}); then that the pages are counted, their count and the
	 * pages, each under the id of its group (see {@link TileFactory#write}). The stream is written to the folder as
	 * the file of the name with the extension, and returned; progress goes to progress in percent. Null when the
	 * source is no item or the file cannot be written.
	 */
	public static byte[] export(FileStats source, boolean withItems, boolean document, String author, Path folder,
			String name, FileFilter2 extension, String signature, String owner, Context context, boolean overwrite,
			BiConsumer<Float, String> progress, boolean keepTemp, boolean replace, boolean compact) {
		if (!(source instanceof ColoredItem)) {
			return null;
		}
		List<ColoredItem> groups = new ArrayList<>();
		List<Document3> pages = new ArrayList<>();
		collect((ColoredItem) source, groups, pages);
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			List<String> lines = new ArrayList<>();
			lines.add("Name: " + name);
			lines.add(OWNER + (owner != null ? owner : ""));
			lines.add("Author: " + (author != null ? author : ""));
			lines.add("Signature: " + signature);
			lines.add("Date: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			lines.add("Title: " + (source.getTitle() != null ? source.getTitle() : source.getName()));
			lines.add(ITEMS);
			for (String line : lines) {
				out.writeUTF(line);
			}
			out.writeInt(groups.size());
			for (ColoredItem group : groups) {
				ConfigMap tag = new ConfigMap();
				tag.put("id", groups.indexOf(group) + 1);
				tag.put("title", group.getName() != null ? group.getName() : "");
				if (group != source) {
					tag.put("parent", groups.indexOf(group.getParent()) + 1);
				}
				ColoredItem.writeTag(out, tag);
			}
			out.writeBoolean(true);
			out.writeInt(pages.size());
			for (int i = 0; i < pages.size(); i++) {
				TileFactory.write(out, pages.get(i), groups.indexOf(pages.get(i).getParent()) + 1);
				if (progress != null) {
					progress.accept(100f * (i + 1) / pages.size(), name);
				}
			}
			out.flush();
			Files.write(folder.resolve(name + extension.getExtension()), bytes.toByteArray());
		} catch (IOException e) {
			AppLog.logger.error("Cannot export " + name + ": " + e.getMessage());
			return null;
		}
		return bytes.toByteArray();
	}

	/** The groups (items that are no documents) of the tree, the item first, and the documents a page stream keeps. */
	private static void collect(ColoredItem item, List<ColoredItem> groups, List<Document3> pages) {
		groups.add(item);
		item.forEachChild(child -> {
			if (!(child instanceof Document3)) {
				collect(child, groups, pages);
			} else if (TileFactory.isPage((Document3) child)) {
				pages.add((Document3) child);
			}
		});
	}

	/**
	 * Ends an export: the native file written in the work folder goes beside the folder, named after it with the
	 * file's extension.
	 */
	public static void finish(FileStats source, File folder) throws IOException {
		File[] files = folder.listFiles((dir, fileName) -> FileFormat.MSZ.accepts(new File(fileName)));
		if (files == null || files.length == 0) {
			throw new IOException("Nothing was exported to " + folder);
		}
		Files.move(files[0].toPath(), Paths.get(folder + FileFormat.MSZ.getExtension()),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * The header of a native stream: its {@code Key: value} lines up to {@link #ITEMS}, by key. Null, with an error
	 * in the notes, when the stream has no header.
	 */
	public static ConfigMap readHeader(PageInput in, NoteStore notes) {
		ConfigMap header = new ConfigMap();
		try {
			for (String line = in.readUTF(); !line.equals(ITEMS); line = in.readUTF()) {
				int colon = line.indexOf(": ");
				if (colon > 0) {
					header.put(line.substring(0, colon), line.substring(colon + 2));
				}
			}
			return header;
		} catch (IOException e) {
			if (notes != null) {
				notes.addValue(NoteStore.ERROR, "No model header: " + e.getMessage());
			}
			return null;
		}
	}

	/** The owner named in an existing report, or null. */
	private static String readOwner(Path report) throws IOException {
		if (!Files.isRegularFile(report)) {
			return null;
		}
		for (String line : Files.readAllLines(report, StandardCharsets.UTF_8)) {
			if (line.startsWith(OWNER)) {
				return line.substring(OWNER.length());
			}
			if (line.equals(ITEMS)) {
				break;
			}
		}
		return null;
	}

	/** A point as text: its coordinates, blank-separated. */
	public static String formatPoint(Point3 point) {
		return String.format(Locale.ROOT, "%s %s %s", point.x, point.y, point.z);
	}

	/** Reads a point written by formatPoint; in the element's frame when one is given, else as it stands. */
	public static Vector32 parsePoint(String text, Element2 frame) {
		String[] parts = text.trim().split("[\\s,;]+");
		Vector32 point = new Vector32(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
				Double.parseDouble(parts[2]));
		if (frame != null) {
			new ViewFrame(frame).getTransform().transform(point);
		}
		return point;
	}

	/** Writes a point as three doubles; given in the element's frame when one is given. */
	public static void writePoint(Point3 point, Element2 frame, DataOutputStream out) throws IOException {
		Vector32 p = new Vector32(point);
		if (frame != null) {
			Matrix3 toFrame = new ViewFrame(frame).getTransform();
			toFrame.invert();
			toFrame.transform(p);
		}
		out.writeDouble(p.x);
		out.writeDouble(p.y);
		out.writeDouble(p.z);
	}

	/** Reads a point written by writePoint into {@code point}; the type name is that of the object being read. */
	public static void readPoint(DataInputStream in, String typeName, Element2 frame, Point3 point) throws IOException {
		Vector32 p = new Vector32(in.readDouble(), in.readDouble(), in.readDouble());
		if (frame != null) {
			new ViewFrame(frame).getTransform().transform(p);
		}
		point.set(p);
	}
}
