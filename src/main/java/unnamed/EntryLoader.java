package unnamed;

import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.zip.CRC32;

/**
 * Reads the document (report) files of the storage folder into file-list entries ({@link Document4}) and loads them
 * into the open project. A report file starts with {@code Key: value} lines (Name, Owner, Author, Date, Status,
 * Notes, ...), then the line {@code Items:} and the product's items, one a line, indented two blanks a level (see
 * {@link ExportRunner}). A loader reads the files its filter accepts.
 */
public class EntryLoader {
	/** The attribute under which a loaded item names the file of its entry. */
	public static final String ENTRY_KEY = "validation.entry";

	private static final EntryLoader REPORTS = new EntryLoader(Settings.FILE_FILTER);

	private final FileFilter2 filter;

	private EntryLoader(FileFilter2 filter) {
		this.filter = filter;
	}

	/** The loader that reads the file, or null when no loader takes files of its type. */
	public static EntryLoader forFile(Path file) {
		return REPORTS.filter.accept(file.toFile()) ? REPORTS : null;
	}

	/** The loader the entry found for its file ({@link Document4#load()}). */
	public static EntryLoader getLoader(Document4 entry) {
		return entry.getLoader();
	}

	/** A new entry read from the file: its header, dates and checksum; null when the file cannot be read. */
	public static Document4 createEntry(Path path) {
		List<String> lines;
		BasicFileAttributes attributes;
		try {
			lines = Files.readAllLines(path, StandardCharsets.UTF_8);
			attributes = Files.readAttributes(path, BasicFileAttributes.class);
		} catch (IOException e) {
			AppLog.logger.debug("Cannot read " + path + ": " + e);
			return null;
		}
		Document4 entry = new Document4(path.toAbsolutePath());
		entry.setCreated(new Date(attributes.creationTime().toMillis()));
		entry.setModified(new Date(attributes.lastModifiedTime().toMillis()));
		CRC32 crc = new CRC32();
		StringBuilder notes = null;
		boolean inNotes = false;
		for (String line : lines) {
			crc.update(line.getBytes(StandardCharsets.UTF_8));
			if (line.equals(ExportRunner.ITEMS)) {
				break;
			}
			int colon = line.indexOf(": ");
			String key = colon > 0 ? line.substring(0, colon) : "";
			if (!key.matches("[A-Za-z]+")) {
				if (inNotes) {
					notes.append('\n').append(line);
				}
				continue;
			}
			String value = line.substring(colon + 2);
			inNotes = false;
			switch (key) {
				case "Name":
					entry.setName(value);
					break;
				case "Owner":
					entry.setOwner(value);
					break;
				case "Author":
					entry.setAuthor(value);
					break;
				case "Document":
					entry.setRevision(value);
					break;
				case "Title":
					entry.setRevisionLabel(value);
					break;
				case "Date":
					entry.setCreated(parseDate(value, entry.getCreated()));
					break;
				case "Status":
					entry.setState(parseState(value));
					break;
				case "Notes":
					notes = new StringBuilder(value);
					inNotes = true;
					break;
				default:
					break;
			}
		}
		if (notes != null) {
			entry.setNotes(notes.toString());
		}
		entry.setChecksum(crc.getValue());
		return entry;
	}

	/** The entry of the file, as {@link #createEntry} reads it. */
	public static Document4 load(Path path) {
		return createEntry(path);
	}

	private static Date parseDate(String text, Date fallback) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
		} catch (ParseException e) {
			return fallback;
		}
	}

	/** The validation state a report's status line names (Pending, Refused, Validated); ERROR for another text. */
	private static EntryState parseState(String text) {
		try {
			return EntryState.valueOf(text.trim().toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return EntryState.ERROR;
		}
	}

	/**
	 * Loads the entry's document into the open project: a folder (job) holding the report's items, in the entity's
	 * list of subscribed documents (of documents in validation, when the entry has a validation state). The item
	 * names the entry's file under {@link #ENTRY_KEY}. Without an open project the job stands alone.
	 */
	public static ExportJob load(Document4 entry) {
		Config2 project = ProjectRegistry.current();
		Entity entity = project != null ? project.getEntity() : null;
		JobGroup group = project != null ? project.getGroup() : null;
		ColoredItem item = new ColoredItem();
		item.setName(entry.getName(), false);
		item.setAttribute(ENTRY_KEY, entry.getFile().toString(), false);
		readItems(entry.getFile(), item);
		ExportJob job = new ExportJob(group, item, entry.getName(), null);
		if (entity != null) {
			entity.getItem(entry.getState() == null ? ChangeSource.Subscriptions : ChangeSource.ValidationProcess)
					.add(item);
		}
		entry.setExportJob(job);
		entry.setEntity(entity);
		if (group != null) {
			group.notifyChange(ChangeKind.STRUCTURE_MODIFIED, job, true);
		}
		return job;
	}

	/**
	 * The items after the report's {@code Items:} line, by their indentation: the first level is the product, which
	 * is the item itself (or an object, when the product exported is one); the deeper levels are its sub-items, an
	 * object of the 3D scene read back by its type.
	 */
	static void readItems(Path file, ColoredItem root) {
		List<String> lines;
		try {
			lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		} catch (IOException e) {
			AppLog.logger.warn("Cannot read the items of " + file + ": " + e);
			return;
		}
		int start = lines.indexOf(ExportRunner.ITEMS);
		List<ColoredItem> parents = new ArrayList<>(); // the items above the line, with their depths
		List<Integer> depths = new ArrayList<>();
		parents.add(root);
		depths.add(-1);
		for (int i = start + 1; start >= 0 && i < lines.size(); i++) {
			String line = lines.get(i);
			String text = line.replaceFirst("^ +", ""); // the indentation: two blanks a level
			if (text.isEmpty()) {
				continue;
			}
			int depth = (line.length() - text.length()) / 2;
			String[] fields = text.split("\t");
			// an object of the 3D scene: its type code after '#', then its text form (Document2.appendLines)
			Document2 object = fields.length > 1 && fields[1].matches("#\\d+")
					? TileFactory.create(Integer.parseInt(fields[1].substring(1))) : null;
			while (depths.get(depths.size() - 1) >= depth) {
				parents.remove(parents.size() - 1);
				depths.remove(depths.size() - 1);
			}
			// the product's line (a first level that is no object) stands for the item itself
			ColoredItem child = depth <= 1 && object == null ? root : object != null ? object : new ColoredItem();
			if (child != root) {
				child.setName(fields[0], false);
				if (object != null) {
					object.parseLines(java.util.Arrays.asList(fields).subList(2, fields.length), null);
				}
				parents.get(parents.size() - 1).add(child);
			}
			parents.add(child);
			depths.add(depth);
		}
	}

	/**
	 * Loads the entry with this loader, in the background: the file is taken into the project; the entry is then
	 * up to date and no longer checked for import. The result tells whether it was loaded.
	 */
	public static CompletableFuture<Boolean> load(EntryLoader loader, Document4 entry, AppContext context) {
		if (loader == null) {
			return CompletableFuture.completedFuture(false);
		}
		return CompletableFuture.supplyAsync(() -> {
			load(entry);
			entry.setStatus(FileStatus.UP_TO_DATE);
			entry.setChecked(false);
			return true;
		});
	}

	/**
	 * Reads the entry again from the file at the path and takes the document it loaded out of the project, so that
	 * it can be loaded anew (or stays out, for a file ignored or deleted); notify reports the change.
	 */
	public static void refresh(Document4 entry, String path, boolean notify) {
		Document4 fresh = createEntry(Paths.get(path));
		if (fresh != null) {
			entry.copyFrom(fresh);
		}
		ExportJob job = entry.getExportJob();
		if (job == null) {
			return;
		}
		ColoredItem item = job.getItem();
		if (item.getParent() != null) {
			item.getParent().remove(item);
		}
		entry.setExportJob(null);
		if (notify && job.getGroup() != null) {
			job.getGroup().notifyChange(ChangeKind.STRUCTURE_MODIFIED, job, true);
		}
	}

	/** The item of the job when it names an entry file already, else null. */
	public static ColoredItem findItem(ExportJob job) {
		ColoredItem item = job.getItem();
		return item != null && item.getAttribute(ENTRY_KEY) != null ? item : null;
	}

	/** The file of the entry an item came from (its {@link #ENTRY_KEY} property), or null. */
	public static String getEntryId(ConfigMap properties) {
		return properties.getString(ENTRY_KEY, null);
	}

	/** What a validator's action on a refused entry does: open the entry in the validation dialog. */
	public static ActionListener createActionListener(Document4 entry, AppContext context) {
		return e -> new ValidationDialog(context.getMainFrame(), context.getConfig(), context, entry, true)
				.showAndGetResult();
	}
}
