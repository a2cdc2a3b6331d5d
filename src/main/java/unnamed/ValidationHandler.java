package unnamed;

import java.awt.event.ActionEvent;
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

import javax.swing.AbstractAction;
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
		String data = "\u0008U\u001dH|\u0001[\u001b\u0002[\u001e_8_\u00148A\u0006HvO[,U\u0018\rnZ\u00172P\nY}_\u0007\u0009Q\rXk^\u001f\u0017\u0018U\u0005CwO[8\\\u000eNs\u001b\u000f3QKHvO\u0009\"\u0014\u0009\rU\u0007D|Z\u000f>P\u0001Q\u0009\rU\u0007D|Z\u000f>P";
		int dataLength = data.length();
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
			data = "V\u000fX\u0003+\u000fF!\u0008^\u0005b\u0018Nt\u001c\u0011\u0001#\rHe\u000fE\u001e-\u000f\u001b!\u0001A\u0012,AHuNE\u0018b\u0005Db\u0007U\u0012$B\u0001D\u001b&AOn\u001a\u0011\u0013'\rDu\u000b\u0011\u0003*\u0004\u0001w\u000f]\u001e&\u0000Ud\n\u0011\u0011+\rD!\u0008R\u001aP\u00037\u0012\u001b!(X\u0001D\u0005b\u0005Nb\u001b\\\u0012,\u0015\u0001v\u000fBW0\u0004Gt\u001dT\u0013yARd\u000b\u0011\u0003*\u0004\u0001o\u0001E\u00121\u0007S\u000bW\u00021\u0004E\u0007Q\u000b_\u0013+\u000fF\u0012w\u000f]\u001e&\u0000Uh\u0001_Y$\u000eMe\u000bC\u0004\u0007O\u0001E\u00121[\u0001\u0007S\u000bW\u00021\u0000M\u0007S\u000bW\u00021\u0004E\u000bU\u0001\u0011\u0001#\rHe\u000fE\u0012+W\u000f]\u001e&\u0000Ud\n\nW0\u0004Ln\u0018TW+\u0015\u0001g\u001c^\u001ab\u0015IdNB\u001f#\u0013DeNW\u0018.\u0005Ds\u0009W\u000f]\u001e&\u0000Ud\n\u0016V\u000fX\u0003+\u000fF!\u0008^\u0005b\u0017@m\u0007U\u00166\u0008No\u001bX\u0001DW4\u0000Mh\nP\u0003'\u0005\u0001u\u0006X\u0004b\u0005Nb\u001b\\\u0012,\u00151U\u0006TW0\u0004Gt\u001dT\u0013b\u0005Nb\u001b\\\u0012,\u0015\u0001b\u0001D\u001b&AOn\u001a\u0011\u0015'ADy\u001e^\u00056\u0004E!\u000fV\u0016+\u000f\u000f\u0009W\u000f]\u001e&\u0000Ud\n\u0013R\u000b_\u0003b\u0007NsNG\u0016.\u0008E`\u001aX\u0018,\"O\u0001\u0011\u0004*\u0000Sd\n\u0011\u0001#\rHe\u000fE\u001e-\u000f\u0001g\u0001]\u0013'\u0013\u0001h\u001d\u0011\u0004'\u0015\u0008W\u000f]\u001e&\u0000Ud\u000f;N_\u0018b\u0012Tb\u0006\u0011\u0012,\u0015Sx\u0017V\u000fX\u0003+\u000fF!\u0008^\u0005b\u0000\u0001w\u000f]\u001e&\u0000Un\u001c+U\u0006TW0\u0004Gt\u001dT\u0013b\u0005Nb\u001b\\\u0012,\u0015\u0001i\u000fBW,\u000e\u0001l\u0001U\u0012.AUnNT\u000f2\u000eSu\u0007S\u000bW\u00021\u0004E\u0019X\u0001DW0\u0004Gt\u001dT\u0013b\u0015Ih\u001d\u0011\u0013-\u0002Tl\u000b_\u0003\u0017h\r^\u00191NEn\rD\u001a'\u000fU.\u0018P\u001b+\u0005@u\u000b'U\u0006X\u0004b\u0005Nb\u001b\\\u0012,\u0015\u0001v\u000fX\u00031AGn\u001c\u0011\u000e-\u0014S!\u0018P\u001b+\u0005@u\u0007^\u0019\u0019X\u0001D\u0005b\u0005Nb\u001b\\\u0012,\u0015\u0001v\u000fBW0\u0004Gt\u001dT\u0013%S\u000bW\u00021\u0004E:N^\u0007'\u000f\u0001h\u001a\u0011\u0003-AW`\u0002X\u0013#\u0015D!\u0007EW#\u0006@h\u0000%B\u0001D\u001b&AOn\u001a\u0011\u00140\u0004@u\u000b\u0011\u0016b\u0015Dl\u001e^\u0005#\u0013X!\u0008^\u001b&\u0004S;N\u001bX\u0001D\u0005b\u0005Nb\u001b\\\u0012,\u0015\u0001v\u000fBW4\u0000Mh\nP\u0003'\u0005";
			dataLength = data.length();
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
		app.getEventQueue().dispatch(eventM);
		FileListManager.getInstance().addListener(e, eventM);
		app.getEventQueue().complete(eventM);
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
				modified = entry.getName();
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
		app.getEventQueue().dispatch(eventM);
		FileListManager.getInstance().addListener(e, eventM);
		app.getEventQueue().complete(eventM);
	}

	public void refuse(Document4 e) {
		if (app == null) {
			return;
		}
		ItemView eventM = EventType2.REFUSAL.createView(e);
		app.getEventQueue().dispatch(eventM);
		FileListManager.getInstance().addListener(e, eventM);
		app.getEventQueue().complete(eventM);
	}

	public Path getFirstPath() {
		return this.paths.get(0);
	}

	public List<Path> getPaths() {
		return this.paths;
	}

	// whether a file of the entry's name is in a shared folder already
	public boolean wasDispatched(Document4 e) {
		for (Path folder : paths) {
			Path dir = Paths.get(AppConfig.getInstance().resolvePath(folder.toString(), false));
			if (Files.exists(dir.resolve(e.getFile().getFileName()))) {
				return true;
			}
		}
		return false;
	}

	// a plain user's own pending exports go to the shared folder at once
	public boolean isAutoSend() {
		return mode == ValidationMode2.USER;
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
									Files.delete(entry.getFile());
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
						final ActionListener listener = actionListener;
						mI.setAction(new AbstractAction() {
							@Override
							public void actionPerformed(ActionEvent event) {
								listener.actionPerformed(event);
							}
						});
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
