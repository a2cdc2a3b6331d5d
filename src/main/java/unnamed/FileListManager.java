package unnamed;

import annotations.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;

public class FileListManager {

    public static final int FIRST_MODE = 1;
    public static final int SECOND_MODE = 2;
    public static final int THIRD_MODE = 3;
    static ResourceLocator resourceLocator;
    private static FileListManager instance;
    List<Document4> entries = new CopyOnWriteArrayList<>();
    private SettingsDialog progressDialog;
    private final FileTableModel tableModel = new FileTableModel(entries);
    public JXTable table = new JXTable(tableModel);
    public FileStatus statusFilter;
    public TableRowSorter<FileTableModel> rowSorter = new TableRowSorter<>(tableModel);
    public static final String defaultLabel;
    private final Map<Document4, List<WeakReference<ItemView>>> listeners = new HashMap<>();
    ValidationHandler checker;
    private AppContext appContext;
    private Settings source;
    final RowFilter<FileTableModel, Object> listFilter = new EntryRowFilter(this);
    private static final String[] messages;
    // obfuscator guard read by several classes: with a value the guarded code takes its working branches
    private static final String sessionToken = "";

    // decodes the string table
    static {
        String[] decoded = new String[41];
        int count = 0;
        String data = "8|{\u007fdK0\u000co|en\u001fd\u0013x5}bLd[rs1oPs\u000epp\u007f\u007fL0\u000fr5x\u007fL0\u001dtyt1\u001f!?rvdfZ~\u000f=p\u007f\u007fMi[|qun[0\u0014o5d{[q\u000fxq++\u0007 {|}nLM\u0010\r|yxo^d\u0012r{?nQd\u0009d\u0008 2sxgZc&\u0004(uzf\u0004'X;;\r5xb1oPs\u000epp\u007f\u007fL\u0001r\u0004\u001f|at\u0008S\"|8%\u0015L*\u0007'X1mUcA\u00178|{\u007fdK0\u001fxyt\u007fZ0\u000fup1mV|\u001e=\n npe\u007fV~\u001cnH\u0015?rvdfZ~\u000fn5ed\u001ff\u001aq|ujKu\u0001r\u0004(x{u\u0003%AD\r\u001frvdfZ~\u000fn;esK$\u0000-h1oPs\u000epp\u007f\u007f\u0017cR=bpbK0\u001drg1}^|\u0012ytebP~U\u0011?rvdfZ~\u000f=p\u007f\u007fMy\u001en/\u0002W=\n'XNMW\u0010MU71\u0007 {|}nLM\u0006\u001dtyenM\u0005\u001cqzs1#8|{\u007fdK0\u0009xtu+Kx\u001e=yxxK0\u0014{5ud\\e\u0016x{ex\u00050\u0007\rxgbbP~\u000e\u0019|ftMP|\u001fxg^eSi!8|{\u007fdK0\u0009xx~}Z0\u000fup1xJr\u0016taen[0\u001dtyt+\u000b 2ft\u007fKy\u0015zfL\u0008 2sxgZc&";
        int dataLength = data.length();
        char chunkLength = '0';
        int index = -1;
        int key = 30;
        boolean secondSection = false;
        while (true) {
            char[] chars = data.substring(++index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 101;
                        break;
                    case 1:
                        mask = 3;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 21;
                        break;
                    case 5:
                        mask = 33;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += chunkLength) < dataLength) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (secondSection) {
                break;
            }
            data = "\u000bOZRNlC2SR\u0011J?F2N\\SGz\u0010=TYT\u000bz^/OL\u0015a\u001d[^\u000bs_:YPC\u000bmU:YF\u0011Bk\u001e\r?RVDFz^/N\u001bESk\n\u0000NPE_v^<Nh\u0002a\u001d\u000c\u0018\\[_Dk\u00107RTU\u000b\r(XYTHks3\\[VN{5 \rH\u0011EzG{RG\u0011HwQ5ZPU\u000b{_8HXTEk\u0018(\u0014\u0015XE?D3X\u0015B_pB:ZP\u0011Mp\\?XG\u001f\u000b\u0000\u0012FT_kY5ZFl";
            dataLength = data.length();
            chunkLength = '\u001f';
            index = -1;
            key = 62;
            secondSection = true;
        }
        messages = decoded;
        defaultLabel = messages[18];
        resourceLocator = new ResourceLocator();
    }

    private FileListManager() {
        table.addMouseListener(new FileListMouseListener(this));
        table.setRowSorter(rowSorter);
        StatusCellRenderer statusRenderer = new StatusCellRenderer();
        table.getColumnModel().getColumn(ColumnId.stateColumn.getModelIndex()).setCellRenderer(statusRenderer);

        FileNameCellRenderer fileNameRenderer = new FileNameCellRenderer();
        table.getColumnModel().getColumn(ColumnId.fileNameColumn.getModelIndex()).setCellRenderer(fileNameRenderer);

        appContext = AppContext.getCurrent();
    }

    public void openEditor(Document4 entry) {
        ValidationDialog editor = new ValidationDialog(appContext.getParentFrame(), appContext.getConfig(),
                appContext, entry, true);
        editor.showAndGetResult();
    }

    public void deleteFile(Document4 entry) {
        try {
            Files.delete(Paths.get(entry.getPath()));
        } catch (IOException ioe) {
            if (AppLog.logger != null) {
                AppLog.logger.error(new StringBuilder(messages[12]).append(entry.getPath()).append("\n").append(ioe.toString()).toString());
            }
        }
    }

    public void submitEntry(final Document4 entry) {
        ExportJob exportJob = ProjectRegistry.getInstance().getCurrentProject().getWorkspace()
                .getExportJob();
        ExportJob eventsJob = entry.getExportJob();
        if (eventsJob == null) {
            return;
        }
        ColoredItem item = eventsJob.getColoredItem();
        if (item == null) {
            return;
        }
        if (item.getEntity() == null || item.getPresenter() == null) {
            return;
        }
        item.setModified(true);
        Entity entity = item.getEntity();
        ChangeSource source1 = entry.getState() == null ? ChangeSource.Subscriptions : ChangeSource.ValidationProcess;
        ColoredItem newItem = ColoredItem.create(entity.getSource(source1), entry.getPath());
        entry.setChecked(false);
        try {
            Files.delete(entry.getFile());
        } catch (IOException ioe) {
            if (AppLog.logger != null) {
                AppLog.logger.error(new StringBuilder(messages[29]).append(entry.getPath()).append("\n")
                        .append(ioe.toString()).toString());
            }
        }
        newItem.setModified(true);
        if (!newItem.getInfo().isValid()) {
            item.getPresenter().save(newItem.getDocument(), exportJob, true);
        }
    }

    public Document4 getEntry(int index) {
        index = rowSorter.convertRowIndexToModel(index);
        return entries.get(index);
    }

    public void loadEntries(List<Document4> list, Settings settings) {
        source = settings;
        checker = AppContext.getFileWatcher().getValidator();
        entries.clear();
        if (!Checks.isEmpty(list)) {
            for (Document4 entry : list) {
                addOrUpdateEntry(entry);
            }
        }
        progressDialog = new SettingsDialog(appContext, appContext.getConfig());
    }

    public void reviewEntries() {
        refreshStates(false);
        int validCount = 0;
        List<Document4> pending = new ArrayList<>();
        for (Document4 entry : entries) {
            if (entry.isSkipped()) continue;
            ValidationHandler validator = checker;
            if (entry.getState() != null) {
                if (entry.getState() == EntryState.PENDING
                        && validator != null && validator.isAllowed(entry)
                        && validator.isValidationMode()) {
                    pending.add(entry);
                }
                continue;
            }
            validCount++;
        }
        FileWatcher watcher = AppContext.getFileWatcher();
        if (validCount > 0) {
            ItemPresenter presenter1 = appContext.getItemPresenter();
            MessagePanel2 panel = new MessagePanel2(presenter1);
            panel.setTitle(messages[7]);
            panel.setText2(MessageFormat.format(messages[39], validCount));
            panel.setActionText(messages[5]);
            panel.addActionListener(event -> ensureVisible());
            presenter1.show(panel);
        }
        if (pending.size() > 0) {
            ItemPresenter presenter1 = appContext.getItemPresenter();
            MessagePanel2 panel = new MessagePanel2(presenter1);
            panel.setTitle(messages[14]);
            panel.setText2(MessageFormat.format(messages[19], pending.size()));
            panel.setActionText(messages[16]);
            panel.addActionListener(event -> {
                for (Document4 entry1 : pending) {
                    if (entry1.getState() == EntryState.PENDING) {
                        watcher.processEntry(entry1);
                    }
                    presenter1.hide(panel);
                }
            });
            presenter1.show(panel);
        }
    }

    /**
     * Checks each entry for its latest status and updates the model. List is
     * then refreshed to immediately display updates. Optionally, also processes
     * the visible entries.
     *
     * @param updateStates if true, the visible entries are also processed
     */
    public void refreshStates(boolean updateStates) {
        for (Document4 entry : entries) {
            ExportJob eventsJob = entry.getExportJob();
            if (eventsJob != null) {
                ColoredItem refItem = EntryLoader.findItem(eventsJob);
                if (refItem == null) {
                    ColoredItem item = eventsJob.getColoredItem();
                    if (item != null) {
                        item.getAttributes().put(messages[3], entry.getFile().toString());
                    }
                }
            }
        }
        if (updateStates) processAllAsync();
        syncFromDisk();
        SettingsDialog dialog = getProgressDialog();
        if (dialog != null && dialog.isVisible()) {
            dialog.refresh();
        }
        countByStatus(false);
    }

    public CompletableFuture<Boolean> processAllAsync() {
        List<CompletableFuture<Void>> futures = new LinkedList<>();
        AtomicBoolean allSucceeded = new AtomicBoolean(true);
        for (int i = entryCount() - 1; i >= 0; i--) {
            Document4 entry = getEntryAt(i);
            int rowIndex = rowSorter.convertRowIndexToView(i);
            if (rowIndex > -1) {
                AppLog.logger.debug(messages[32]);
                FileStatus status = entry.getStatus();
                CompletableFuture<Void> processed = processEntry(entry, status)
                        .thenAccept(b -> {
                            if (!b) allSucceeded.set(false);
                        });
                futures.add(processed);
            }
        }
        refreshModel();
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]))
                .thenApply(v -> allSucceeded.get());
    }

    public void exportReport() {
        int count = entryCount();
        for (int i = count - 1; i >= 0; i--) {
            Document4 entry = getEntryAt(i);
            if (entry.getStatus() == FileStatus.DELETED) {
                removeEntryAt(i);
            }
        }
        UserSession session = AppContext2.getCurrent().getUserSession();
        Path path = source.getDirectory(session, false)
                .resolve(messages[34]);
        boolean isGlobal = false;
        boolean hasFilters = false;
        String filter = "";
        if (progressDialog != null) {
            isGlobal = progressDialog.isIncludeSelected();
            hasFilters = progressDialog.isIncludeFiltered();
            filter = progressDialog.getPath();
        }
        writeReport(path, filter, hasFilters, isGlobal);
    }

    private void writeReport(Path path, String filter, boolean hasFilters, boolean isGlobal) {
        try (FileWriter reportWriter = new FileWriter(path.toFile())) {
            PrintWriter reportPrinter = new PrintWriter(reportWriter);
            String separator = messages[15];
            reportPrinter.println(messages[13]);
            reportPrinter.println(new StringBuilder(messages[27])
                    .append(separator).append(source.getAppVersion()).toString());
            Calendar calendar = Calendar.getInstance();
            reportPrinter.println(new StringBuilder(messages[9])
                    .append(separator).append(calendar.getTimeInMillis()).toString());
            reportPrinter.println(new StringBuilder(messages[24])
                    .append(separator).append(filter).toString());
            reportPrinter.println(new StringBuilder(messages[38])
                    .append(separator).append(hasFilters).toString());
            reportPrinter.println(new StringBuilder(messages[28])
                    .append(separator).append(isGlobal).toString());
            reportPrinter.println(messages[30]);
            reportPrinter.println(messages[23]);
            int count = entryCount();
            for (int i = 0; i < count; i++) {
                Document4 entry = getEntryAt(i);
                FileStatus status = entry.getStatus();
                if (status != FileStatus.DELETED) {
                    reportPrinter.println(entry.describe(separator));
                }
            }
            reportPrinter.println(messages[31]);
        } catch (IOException ioe) {
            AppLog.logger.error(new StringBuilder(messages[0])
                    .append(AppLog.describe(ioe)).toString());
        }
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static FileListManager getInstance() {
        if (instance == null) {
            synchronized (PanelFactory.class) {
                if (instance == null) {
                    instance = new FileListManager();
                }
            }
        }
        return instance;
    }

    public void hideColumn(int index) {
        if (tableModel == null) {
            return;
        }
        table.getColumnModel().getColumn(index).setPreferredWidth(0);
        table.getColumnModel().getColumn(index).setMinWidth(0);
        table.getColumnModel().getColumn(index).setMaxWidth(0);
    }

    public void refreshModel() {
        if (tableModel == null) {
            return;
        }
        tableModel.refresh();
    }

    public void addOrUpdateEntry(Document4 entry) {
        int index = entries.size();
        boolean isUpdate = false;
        if (entries.contains(entry)) {
            Document4 toUpdate = findEntry(entry.getFile());
            index = entries.indexOf(toUpdate);
            entries.remove(toUpdate);
            isUpdate = true;
        }
        AppLog.logger.info(new StringBuilder(messages[1]).append(entry.getPath()).toString());
        if (entry.isIncluded() && !entries.contains(entry)) {
            entries.add(index, entry);
            if (tableModel != null) {
                if (isUpdate) {
                    tableModel.fireTableRowsUpdated(index, index);
                } else {
                    tableModel.fireTableRowsInserted(index, index);
                }
            }
        }
    }

    @Nullable
    public Document4 findEntry(Path target) {
        for (Document4 entry : entries) {
            if (entry.getFile().equals(target)) return entry;
        }
        return null;
    }

    @Deprecated
    public Document4 findEntryByName(String latestFilename) {
        return findEntry(Paths.get(latestFilename).toAbsolutePath());
    }

    public Document4 getEntryAt(int index) {
        return entries.get(index);
    }

    public int entryCount() {
        return entries.size();
    }

    public void clearEntries() {
        int size = entries.size();
        entries.clear();
        tableModel.fireTableRowsDeleted(0, size);
    }

    public void applyFilters(String name, String origName, boolean isRegex) {
        List<RowFilter<FileTableModel, Object>> filters = new ArrayList<>(3);
        RowFilter<FileTableModel, Object> nameFilter = null;
        RowFilter<FileTableModel, Object> pathFilter = null;
        if (!name.equals("")) {
            nameFilter = RowFilter.regexFilter(Pattern.compile(new StringBuilder(messages[17])
                            .append(name).append(messages[11]).append(name).append(messages[22]).toString(),
                    Pattern.CASE_INSENSITIVE)
                    .toString(), ColumnId.originColumn.getModelIndex());
        }
        if (!origName.equals("")) {
            String formatted = origName;
            if (!isRegex) formatted = new StringBuilder(messages[10])
                    .append(origName).append(messages[6]).toString();
            pathFilter = RowFilter.regexFilter(formatted, ColumnId.nameColumn.getModelIndex());
        }
        if (nameFilter != null) filters.add(nameFilter);
        if (pathFilter != null) filters.add(pathFilter);
        filters.add(listFilter);
        RowFilter<FileTableModel, Object> compoundFilter = RowFilter.andFilter(filters);
        rowSorter.setRowFilter(compoundFilter);
    }

    public void updateVisibility() {
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).setFiltered(rowSorter.convertRowIndexToView(i) == -1);
        }
    }

    public void removeEntryAt(int rowIndex) {
        if (rowIndex < entries.size()) {
            entries.remove(rowIndex);
            tableModel.fireTableRowsDeleted(rowIndex, rowIndex);
        }
    }

    public void removeEntry(Document4 entry) {
        if (entries.contains(entry)) {
            removeEntryAt(entries.indexOf(entry));
        }
    }

    public SettingsDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(SettingsDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public int[] countByStatus(boolean checkReloadedFiles) {
        int[] count = new int[FileStatus.values().length];
        for (Document4 entry : entries) {
            if (entry.isPlaceholder()) continue;
            FileStatus status = entry.getStatus();
            count[status.getIndex()]++;
            if (checkReloadedFiles) {
                switch (status) {
                    case NEW:
                    case OUTDATED:
                        entry.setChecked(true);
                        break;
                    case UNDEFINED:
                    case ERROR:
                    case DELETED:
                    case IGNORED:
                    case UP_TO_DATE:
                        entry.setChecked(false);
                        break;
                }
            }
        }
        return count;
    }

    public static List<Document4> readEntries(String path) {
        List<Document4> list = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) return null;
        String separator = messages[8];
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path))) {
            String line = "";
            read:
            while (line != null) {
                String type = line.split(separator)[0];
                if (type.equals(messages[2])) {
                    // every following line is parsed as an entry
                    while ((line = bufferedReader.readLine()) != null) {
                        if (type.equals(messages[4])) continue read;
                        Document4 entry = Document4.parse(line);
                        if (entry != null) list.add(entry);
                    }
                    continue;
                } else if (type.equals(messages[35])) {
                    // skips ahead to the line that follows a messages[40] line
                    while ((line = bufferedReader.readLine()) != null) {
                        if (type.equals(messages[40])) continue read;
                        type = line.split(separator)[0];
                    }
                    continue;
                }
                line = bufferedReader.readLine();
            }
        } catch (Exception ioe) {
            AppLog.logger.error(new StringBuilder(messages[26]).append(AppLog.describe(ioe)).toString());
        }
        return list;
    }

    public List<WeakReference<ItemView>> getListeners(Document4 entry) {
        return listeners.get(entry);
    }

    public void addListener(Document4 entry, ItemView listener) {
        List<WeakReference<ItemView>> references = listeners.get(entry);
        if (references == null) {
            references = new ArrayList<>();
            listeners.put(entry, references);
        }
        references.add(new WeakReference<>(listener));
    }

    public void notifyListeners(Document4 entry) {
        if (getListeners(entry) == null) return;
        for (WeakReference<ItemView> reference : getListeners(entry)) {
            ItemView view = reference.get();
            if (view != null) {
                ItemPresenter presenter = AppContext.getCurrent().getItemPresenter();
                presenter.update(view, true);
            }
        }
    }

    public void dumpEntries() {
        System.out.println(messages[20]);
        for (Document4 entry : entries) {
            AppLog.logger.debug(entry.getFile() + messages[36]
                    + entry.getState() + messages[21]
                    + entry.getStatus() + messages[21]
                    + entry.getDetails());
        }
    }

    /**
     * Loads a temporary entry from the given file without applying it, then
     * matches it with the stored entry for the same path and updates its status.
     *
     * @param path {@code Path} of the file to create or update.
     * @return The matching {@code Document4}.
     */
    Document4 updateEntry(
            Path path) {
        Document4 updatedEntry;
        if (path.toFile().exists()) {
            updatedEntry = EntryLoader.createEntry(path);
        } else updatedEntry = null;
        if (updatedEntry == null) {
            Document4 storedEntry = findEntry(path);
            if (storedEntry != null) {
                storedEntry.setStatus(FileStatus.DELETED);
            }
            return storedEntry;
        }
        Document4 oldEntry = findEntry(path);
        if (oldEntry == null) {
            updatedEntry.setStatus(FileStatus.NEW);
            updatedEntry.setSeen(true);
            addOrUpdateEntry(updatedEntry);
            return updatedEntry;
        } else {
            oldEntry.setSeen(true);
            if (oldEntry.isSkipped()) {
                Date newDate = updatedEntry.getModifiedDate();
                Date oldDate = oldEntry.getModifiedDate();
                boolean changedFlag = oldEntry.getState() != updatedEntry.getState();
                int result = newDate.compareTo(oldDate);
                if (result == 0 && (updatedEntry.getState() != null && !changedFlag)) {
                    oldEntry.setStatus(FileStatus.UP_TO_DATE);
                    return oldEntry;
                }
                if (result > 0 || (updatedEntry.getState() != null && changedFlag)) {
                    oldEntry.copyFrom(updatedEntry);
                    oldEntry.setStatus(FileStatus.OUTDATED);
                    return oldEntry;
                }
                oldEntry.setStatus(FileStatus.UP_TO_DATE);
                return oldEntry;
            }
            oldEntry.copyFrom(updatedEntry);
            oldEntry.setStatus(FileStatus.NEW);
            return oldEntry;
        }
    }

    void syncFromDisk() {
        for (Document4 entry : entries) {
            entry.setSeen(false);
        }
        FileFilter2 fileFilter = Settings.FILE_FILTER;
        Path directory = AppConfig.getInstance().getStorageDir();
        if (directory != null && directory.toFile().exists()) {
            ExtensionFileVisitor charsetFinder = new ExtensionFileVisitor(new StringBuilder(messages[25])
                    .append(fileFilter.getPattern()).toString());
            try {
                Files.walkFileTree(directory, charsetFinder);
            } catch (IOException ioe) {
                AppLog.logger.debug(AppLog.describe(ioe));
            }
            for (String filePath : charsetFinder.matchedPaths) {
                Path path = Paths.get(filePath);
                updateEntry(path);
            }
        }
        for (Document4 entry : entries) {
            if (!entry.isPersistent()) {
                entry.setStatus(FileStatus.DELETED);
            }
        }
        if (getProgressDialog() != null) {
            getProgressDialog().updateStatusText();
        }
    }

    public void ensureVisible() {
        SettingsDialog dialog = getProgressDialog();
        if (dialog != null && !dialog.isVisible()) {
            dialog.display(appContext.getParentFrame());
        }
    }

    public List<Document4> filterEntries(UserSession user,
                                         boolean ignoreSkipped, boolean localOnly) {
        List<Document4> filtered = new ArrayList<>();
        for (Document4 entry : entries) {
            if (entry.isLocked() || !user.getUserName().equals(entry.getOwner())) continue;
            if (localOnly && !entry.isLocal()) continue;
            if (ignoreSkipped && entry.isSkipped()) continue;
            filtered.add(entry);
        }
        return filtered;
    }

    public boolean applyAction(Document4 entry, int action) {
        boolean actionSuccess = false;
        switch (action) {
            case FIRST_MODE:
            case SECOND_MODE:
                entry.setChecked(true);
                entry.setHidden(false);
                entry.setStatus(entry.getStatus() == FileStatus.IGNORED
                        ? FileStatus.NEW : FileStatus.OUTDATED);
                processEntry(entry, entry.getStatus());
                actionSuccess = true;
                break;
            case THIRD_MODE:
                entry.setHidden(true);
                entry.setStatus(FileStatus.IGNORED);
                entry.setChecked(false);
                processEntry(entry, entry.getStatus());
                actionSuccess = true;
        }
        return actionSuccess;
    }

    public CompletableFuture<Boolean> processEntry(Document4 latest, FileStatus state) {
        if (latest.isLocked()) state = FileStatus.IGNORED;

        boolean isOutdated = false;
        boolean isDeleted = false;
        boolean isNew = false;
        switch (state) {
            case OUTDATED:
            case NEW:
                isNew = true;
            case IGNORED:
                isOutdated = true;
                break;
            case DELETED:
                isOutdated = true;
                isDeleted = true;
                break;
        }
        if (isOutdated) {
            EntryLoader.refresh(latest, latest.getPath(), true);
        }
        if (isDeleted)
            removeEntry(latest);
        if (isNew) {
            latest.load();
            if (latest.getLoader() == null) {
                AppLog.logger.warn(new StringBuilder(messages[37])
                        .append(latest.getPath()).append(messages[33]).toString());
                return CompletableFuture.completedFuture(false);
            }
            return EntryLoader.load(EntryLoader.getLoader(latest), latest, appContext);
        }
        return CompletableFuture.completedFuture(false);
    }

}
