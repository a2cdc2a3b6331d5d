package unnamed;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class ValidationHandler implements ActionPolicy {

	private ValidationMode2 mode = ValidationMode2.USER;
	private String owner;
	private static AppContext app;
	private File targetFile;
	private final List<Path> paths;
	private FileWatcher host;
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[38];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = '\u0007';
		int offset = -1;
		int key = 34;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			// each character is xored with the part key and a rotating mask
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 121;
					break;
				case 1:
					mask = 22;
					break;
				case 2:
					mask = 73;
					break;
				case 3:
					mask = 15;
					break;
				case 4:
					mask = 58;
					break;
				case 5:
					mask = 25;
					break;
				default:
					mask = 89;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < dataLength) {
				partLength = data.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "";
			dataLength = "".length();
			partLength = '.';
			offset = -1;
			key = 120;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	public ValidationHandler(FileWatcher host, Settings settings, ConfigEntry configEntry, AppContext mapper) {
		app = mapper;
		this.host = host;
		final String SessionToken = FileListManager.getSessionToken();
		List<Path> paths = new ArrayList<>();
		List<String> pathNames = settings.getStringList(STRINGS[13]);
		// without a session token the first entry is read before the size check
		for (int i = 0; (SessionToken == null && i == 0) || i < pathNames.size(); i++) {
			final Path p = Paths.get(pathNames.get(i));
			paths.add(p);
		}
		this.paths = Collections.unmodifiableList(paths);
		if (this.paths.isEmpty()) {
			if (AppLog.logger != null) {
				AppLog.logger.error(STRINGS[25]);
			}
			return;
		}
		this.targetFile = getFirstPath().toFile();
		this.owner = AppConfig.getInstance().getUserName();
		mode = ValidationMode2.valueOf(configEntry.getValue(owner).toUpperCase());
		switch (mode) {
		case VALIDATION:
			host.markClosed();
			break;
		default:
			break;
		}
	}

	public void askForValidation(Document4 e) {
		ItemView eventM = EventType2.ASK_FOR_VALIDATION.createView(e);
		app.getItemViewSupport().attach(eventM);
		FileListManager.getInstance().addListener(e, eventM);
		app.getItemViewSupport().detach(eventM);
	}

	public void copyToDirectory(Document4 e) {
		Path sessionPath2;
		try {
			sessionPath2 = getFirstPath();
			String sessionPathString = sessionPath2.toString();
			String pathString = AppConfig.getInstance().resolvePath(sessionPathString, false);
			File sourceFile = new File(e.getFilePath());
			File targetDir = new File(pathString);
			FileUtils.copyFileToDirectory(sourceFile, targetDir, true);
		} catch (IOException copyError) {
			AppLog.logger.debug(AppLog.getStackTrace(copyError));
		}
		FileListManager.getInstance().processEntry(e, e.getFileStatus());
	}

	public void refuseWithDialog(Document4 entry) {
		final String sessionToken = FileListManager.getSessionToken();
		String refusalMessage = STRINGS[9] + RefusalKind.Refused + STRINGS[5] + STRINGS[14] + entry.getComment();
		ExportJob job;
		export: {
			try {
				java.nio.file.Files.createTempDirectory(FilenameUtils.getBaseName(entry.getPath().toString()));
				job = entry.getExportJob();
				String modified, exportMode = "";
				ColoredItem modelTree;
				modelTree = job != null ? job.getModelTree() : null;
				if (modelTree == null) {
					AppLog.logger.error(STRINGS[29]);
					return;
				}
				modified = entry.getModified();
				Path documentOutputPath = AppConfig.getInstance().getDocumentOutputPath();
				String result = ExportWorkflow.exportFile(FileListManager.getInstance().getProgressDialog(), modelTree,
						AppConfig.getInstance(), app, modified, documentOutputPath, entry.getOwner(), exportMode,
						entry.getExportTarget(), entry, true, refusalMessage);
				if (result.startsWith(STRINGS[0])) {
					modelTree.notifyChange(ChangeKind.GROUP_MODIFIED_LIGHT, false, ChangeScope.globally);
					if (sessionToken != null) {
						break export;
					}
				}

				String message = Messages2.getString(STRINGS[22]);

				String title = Messages2.getString(STRINGS[15]);
				JOptionPane.showMessageDialog(FileListManager.getInstance().getProgressDialog(), message, title,
						JOptionPane.ERROR_MESSAGE);

			} catch (IOException tempError) {
				AppLog.logger.error(STRINGS[36] + tempError.toString());
			}
		}
		FileListManager.getInstance().processEntry(entry, entry.getFileStatus());
		FileListManager.getInstance().getProgressDialog().setVisible(false);
	}

	public void validate(Document4 e) {
		if (app == null) {
			return;
		}
		ItemView eventM = EventType2.VALIDATION.createView(e);
		app.getItemViewSupport().attach(eventM);
		FileListManager.getInstance().addListener(e, eventM);
		app.getItemViewSupport().detach(eventM);
	}

	public void refuse(Document4 e) {
		if (app == null) {
			return;
		}
		ItemView eventM = EventType2.REFUSAL.createView(e);
		app.getItemViewSupport().attach(eventM);
		FileListManager.getInstance().addListener(e, eventM);
		app.getItemViewSupport().detach(eventM);
	}

	public Path getFirstPath() {
		return this.paths.get(0);
	}

	public List<Path> getPaths() {
		return this.paths;
	}

	public boolean isActionable(Document4 e) {

		if (e == null) {
			AppLog.logger.error(STRINGS[3] + e + STRINGS[27]);
			return false;
		}
		switch (e.getEntryState()) {
		case PENDING:
		case REFUSED:
		case VALIDATED:
			return true;
		default:
			return false;
		}
	}

	public boolean isAllowed(Document4 e) {
		if (mode != ValidationMode2.VALIDATION) {
			if (!isOwner(e)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isOwner(Document4 e) {
		return owner.equals(e.getOwner());
	}

	public boolean isValidationMode() {
		if (mode.equals(ValidationMode2.VALIDATION)) {
			return true;
		} else {
			return false;
		}
	}

	public ValidationMode2 getMode() {
		return this.mode;
	}

	public FileStatus getFileState(ColoredItem item) {
		String id = EntryLoader.getEntryId(item.getProperties());
		if (id != null) {
			if (!id.equals("")) {
				Document4 entry;
				entry = FileListManager.getInstance().findEntry(Paths.get(id));
				if (entry == null) {

					return FileStatus.UNDEFINED;
				}
				return entry.getFileStatus();
			}

		}
		return FileStatus.UNDEFINED;
	}

	public boolean updateMenuItem(ColoredItem currentItem) {
		boolean enable = false;
		ButtonFactory mI = (ButtonFactory) currentItem.getComponent(FlagName.SHARE);
		String id = EntryLoader.getEntryId(currentItem.getProperties());
		if (id != null) {
			if (!id.equals("")) {
				Document4 ent = FileListManager.getInstance().findEntry(Paths.get(id));
				currentItem.setStatusShown(true);
				Messages icon = Messages.DEFAULT;
				EnabledState state = mI.enabledState;
				ActionListener actionListener = null;
				String actionText = null;
				String shortDescription = null;
				if ((ent == null) || ((ent != null) && (ent.getFileStatus() == FileStatus.DELETED))) {
					if ((ent != null) && (ent.getFileStatus() == FileStatus.DELETED)) {
						return true;
					}
					mI.setText((String) null);
					return false;
				}
				if (ent.getEntryState() == null) {
					mI.setText((String) null);
					return false;
				}

				final String validatedOwnerText = STRINGS[4];
				final String validatedOwnerDescription = STRINGS[37];
				final String refusedOwnerText = STRINGS[30];
				final String refusedOwnerDescription = STRINGS[10];
				final String pendingValidatorText = STRINGS[26];
				final String pendingValidatorDescription = STRINGS[7];
				final String validatedValidatorText = STRINGS[19];
				final String validatedValidatorDescription = STRINGS[18];
				final String refusedValidatorText = STRINGS[11];
				final String refusedValidatorDescription = STRINGS[35];
				final String pendingOwnerText = STRINGS[12];
				final String pendingOwnerDescription = STRINGS[28];
				final Document4 entry = ent;
				String logMessage;
				Date date = currentItem.getLastModified();
				switch (ent.getEntryState()) {
				case PENDING:
					if (isOwner(entry)) {
						shortDescription = pendingOwnerDescription;
						actionText = pendingOwnerText;
						state = EnabledState.DISABLED;
						logMessage = STRINGS[24];
						currentItem.addLogEntry(logMessage, date, true);
					} else {
						if (isValidationMode() && !isOwner(entry)) {
							shortDescription = pendingValidatorDescription;
							actionText = pendingValidatorText;
							icon = new Messages(STRINGS[32]);
							state = EnabledState.ENABLED;
							logMessage = STRINGS[33];
							currentItem.addLogEntry(logMessage, date, true);
							actionListener = e -> {
								ValidationDialog validationDialog = new ValidationDialog(app.getMainFrame(),
										app.getSession().getCurrent(), app, entry, true);
								validationDialog.showAndGetResult();
							};
						}
					}
					break;
				case VALIDATED:
					state = EnabledState.DISABLED;
					if (isOwner(entry)) {
						actionText = validatedOwnerText;
						shortDescription = validatedOwnerDescription;
						logMessage = STRINGS[1];
						currentItem.addLogEntry(logMessage, date, true);
					} else {
						if (isValidationMode() && !isOwner(entry)) {
							shortDescription = validatedValidatorDescription;
							actionText = validatedValidatorText;
							logMessage = STRINGS[21];
							currentItem.addLogEntry(logMessage, date, true);

							actionListener = e -> {
								try {
									Files.delete(entry.getPath());
								} catch (IOException e1) {
									if (AppLog.logger != null) {
										AppLog.logger.error(
												new StringBuilder(STRINGS[8]).append(entry.getFilePath()).append('\n')
														.append(e1.toString()).toString());
									}
								}
								FileListManager.getInstance().processAllAsync();
							};
						}
					}
					break;
				case REFUSED:
					state = EnabledState.DISABLED;
					if (isOwner(entry)) {
						actionText = refusedOwnerText;
						shortDescription = refusedOwnerDescription;
						logMessage = STRINGS[34];
						currentItem.addLogEntry(logMessage, date, true);
					} else {
						if (isValidationMode() && !isOwner(entry)) {
							actionText = refusedValidatorText;
							shortDescription = refusedValidatorDescription;
							logMessage = STRINGS[31];
							currentItem.addLogEntry(logMessage, date, true);
							actionListener = EntryLoader.createActionListener(ent, app);
						}
					}
					break;
				default:
					break;
				}
				mI.enabledState = state;
				if ((shortDescription != null) && (actionText != null)) {
					enable = true;
					mI.setIconSize(Integer.valueOf(16)).setText("").setToolTip(new Messages(shortDescription))
							.setIcon(icon);
					if (actionListener != null) {
						mI.setAction((Action) actionListener);
					}
				}
				return enable;
			}
		}

		enable = false;
		return enable;
	}

	@Override
	public String getStatusLabel(Document4 d) {
		EntryState status = d.getEntryState();
		if (status == null)
			return null;
		switch (status) {
		case PENDING:
			return isOwner(d) ? STRINGS[20] : STRINGS[17];
		case REFUSED:
			return isOwner(d) ? STRINGS[16] : STRINGS[2];
		case VALIDATED:
			return isOwner(d) ? STRINGS[23] : STRINGS[6];
		case ERROR:
		case UDEFINED:
		default:
			return null;
		}
	}

}
