package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Project extends Config2 {
    public static final Path sitePath;

    private EnvironmentArgs settings;

    private Date modifiedDate = null;
    private String label = "";
    private String version = "";
    private String channel = "";
    private String build = null;
    private LicenseManager2 sourceInfo = null;
    private ImportState importState = null;
    private File sourceFile = null;
    private File backupFile = null;
    protected boolean locked = false;
    protected boolean valid = false;
    protected String title = null;
    protected String name = null;
    protected String author = null;
    protected String description = null;
    protected List<ExportRecord> items = null;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private void setValid(boolean valid) {
        this.valid = valid;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUsable() {
        return locked || isInstalled();
    }

    public boolean isValid() {
        return valid;
    }

    public String getName() {
        return name != null ? name : getDisplayName();
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;

    }

    public String getTitle() {
        return title;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    public File getBackupFile() {
        return backupFile;
    }

    public void setBackupFile(File backupFile) {
        this.backupFile = backupFile;
    }

    public Project(String label, Path pivot) {
        super(label, pivot, false);
    }

    public Project(String label, Path pivot, boolean add2Projects) {
        super(label, pivot, add2Projects);
    }

    public Project(Path p) {
        this("", p);
    }

    /**
     * Erzeugt ein Projekt aus einer zusammengesetzten Kennung; deren Teile werden in die Projekteigenschaften
     * übernommen.
     *
     * @param label zusammengesetzte Kennung
     */
    public Project(String label) {
        this((Path) null);
        try {
            settings = null;
            setDisplayName(label);
            String p = getDisplayName();
            if (!p.contains("")) {
                AppLog.logger.error(strings[33] + p + "");
                return;
            }
            if (!p.equals("")) {
                setCode(p);
                String[] parts = p.split(Pattern.quote(""));
                if (parts.length > 0) {
                    setKind(parts[0]);
                    if (!getKind().equals("")) return;
                    setCode(parts[1]);
                    setGroup(parts[2]);
                    String s = parts[3].length() > 3 ? parts[3].substring(0, 4) : parts[3];
                    String cp = parts[3].length() > 9 ? parts[3].substring(4, 10) : "";
                    String ch = parts[3].length() > 10 ? parts[3].substring(10, parts[3].length()) : "";
                    setRevision(cp);
                    setDetails((Object) ch);
                    return;
                }
                AppLog.logger.error(strings[16] + p + "");
            }
        } catch (Exception e) {
            AppLog.logger.error(strings[16] + getDisplayName() + "");
        }
    }

    // Zwischengespeichertes Ergebnis von computeInstalled()
    private Boolean installedCache = null;

    @Override
    public boolean isInstalled() {
        if (installedCache == null) {
            installedCache = computeInstalled();
        }
        return installedCache;
    }

    @NotNull
    private Boolean computeInstalled() {
        File path = Catalog.getProjectFile((ProjectEntry) this);
        File sys = Catalog.getSystemFile(this, false);
        if (path.exists()) {
            if (sourceInfo == null)
                AppLog.logger.warn(strings[28] + path.toString() + strings[3]);
            return true;
        }
        if (sys.exists()) return false;
        AppLog.logger.warn(strings[2] + sys.toString() + strings[13]);
        return false;
    }

    /**
     * Entschlüsselt den Datenstrom, wenn das Projekt installiert ist; sonst wird er unverändert zurückgegeben.
     *
     * @throws StreamException
     */
    @Override
    public InputStream decodeInput(InputStream s) throws StreamException {
        return isInstalled() ? StreamDecoder.decode(getLaunchUrl(), s) : s;
    }

    @Override
    public int hashCode() {
        return (getClass().getCanonicalName() + strings[18] + getProjectPath()).hashCode();
    }

    @Override
    public boolean equals(Object arg) {
        if (!(arg instanceof Project)) return false;
        String r = this.projectId;
        return Checks.isBlank(r) || !r.equals(((Project) arg).resolveProjectId(false)) ? false :
                getProjectPath().equals(((Project) arg).getProjectPath());
    }

    EnvironmentArgs getSettings() {
        return settings;
    }

    /**
     * Lädt die Einstellungen bei Bedarf aus dem Projektordner.
     *
     * @return Das Settings Objekt
     */
    public EnvironmentArgs ensureSettings() {
        if (settings == null) {
            openProject(folder);
        }
        getState().setChanged(false);

        return settings;
    }

    @Override
    public void update(boolean zipAuch, boolean localeRemote, boolean
            textureAuch, @Nullable ProgressWorker toDistribute, int
                          saveToReduced) {
        ensureSettings();
        super.update(zipAuch, localeRemote, textureAuch, toDistribute, saveToReduced);
    }

    public boolean openProject(Path p) {
        if (Checks.isUnset(p))
            return false;
        File f = p.toFile();
        settings = new EnvironmentArgs(f, true, isSite());
        if (hasSettingsFile()) {
            reloadFromSettings(false);
            File myp = getSettingsFile();
            if (!ReportExporter2.nameFormatK.accepts(myp)) {
                AppLog.logger.info(strings[12] + myp);
                if (isSite()) {
                    saveToFolder(folder, SaveTarget.SITE_MYP);
                    return true;
                }
                saveToFolder(folder, SaveTarget.MYP);
            }
        }
        return true;
    }

    private boolean validateFile(File file) {
        if (Checks.isAbsent(file)) return false;
        if (ReportExporter2.nameFormatK.accepts(file)) return true;
        AppLog.logger.info(strings[14] + file);
        if (file.exists() && !FileUtil.isReadable(file)) {
            AppLog.logger.warn(strings[0] + file);
            return false;
        }
        return true;
    }

    public File getSettingsFile() {
        return settings == null ? null : settings.getFile();
    }

    public boolean hasSettingsFile() {
        return getSettingsFile() != null;
    }

    /**
     * Ersetzt Projektvariablen in diesem Text durch den Inhalt dieser Projekteinstellung
     *
     * @param value Text, in dem Projektvariablen enthalten sein können
     * @return Text mit ersetzten Variablen
     */
    @Override
    public String expandMacros(String value) {
        if (settings == null) return value;
        for (Object item : settings.getDefaults().entries()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
            Object key = entry.getKey();
            Object val = entry.getValue();
            if (key instanceof String && val instanceof String) {
                String k = (String) key;
                String v = (String) val;
                value = value.replace("${" + k + "}", v);
            }
        }
        for (Object item : settings.getProperties().entries()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
            Object key = entry.getKey();
            Object val = entry.getValue();
            if (key instanceof String && val instanceof String) {
                String k = (String) key;
                String v = (String) val;
                value = value.replace("${" + k + "}", v);
            }
        }
        return super.expandMacros(value);
    }

    /**
     * Liefert den Wert zu einem Schlüssel; unbekannte Schlüssel gibt die Oberklasse zurück.
     *
     * @param key Schlüssel
     * @return Zugeordneter Wert
     */
    @Override
    public String resolveKey(String key) {
        switch (key.hashCode()) {
            case -2032551281:
                if (key.equals(strings[29])) {
                    return getDetailsText();
                }
                break;
            case 3076014:
                if (key.equals(strings[30])) {
                    return DateUtils.formatDateWithPattern(getDate(), strings[10]);
                }
                break;
            default:
                break;
        }
        return super.resolveKey(key);
    }

    /**
     * Setzt den Wert zu einem Schlüssel; unbekannte Schlüssel gehen an die Oberklasse.
     *
     * @param key   Schlüssel
     * @param value Wert, der ihm zugeordnet werden soll
     */
    @Override
    public void setProperty(String key, String value) {
        switch (key.hashCode()) {
            case 950398559:
                if (key.equals(strings[1])) {
                    setDetailsText(value);
                    return;
                }
                break;
            case -2032551281:
                if (key.equals(strings[25])) {
                    setDetailsText(value);
                    return;
                }
                break;
            case 3076014:
                if (key.equals(strings[31])) {
                    setDateText(value);
                    return;
                }
                break;
            case -674443736:
                if (key.equals(strings[26])) {
                    setDateText(value);
                    return;
                }
                break;
            default:
                break;
        }
        super.setProperty(key, value);
    }

    public boolean isManaged() {
        return BugReportLauncher.manages(this);
    }

    public boolean isPathPresent() {
        Path path = getProjectPath();
        return !Checks.isUnset(path) && path.toFile().exists();
    }

    private void reloadFromSettings(boolean extract) {
        if (settings == null) return;
        File f = settings.getFile();
        if (f == null) {
            return;
        }
        if (f.exists()) {
            if (extract) {
                settings.extract();
                settings.refresh();
            }
            String previousId = settings.getProjectId();
            setCode(settings.getCode());
            setGroup(settings.getGroup());
            setCategory(settings.getCategory());
            setType(settings.getType());
            setOwner((Object) settings.getOwner());
            setRegion(settings.getRegion());
            setLocation(settings.getLocation());
            setBuild(settings.getBuild());
            setVersion(settings.getVersion());
            setRevision(settings.getRevision());
            if (!isSite()) {
                setTemplate(settings.getTemplate());
            }
            setStatus(settings.getStatus());
            setDetails((Object) settings.getDetails());
            setSummary(settings.getSummary());
            setKeywords(settings.getKeywords());
            setLanguage(settings.getLanguage());
            setSource(settings.getSource());
            setTarget(settings.getTarget());
            setCreator(settings.getCreator());
            setEditor(settings.getEditor());
            setAttachment((Object) settings.getAttachment());
            setNotes(settings.getNotes());
            setOrigin(settings.getOrigin());
            setLastChange(DateUtils.parseDate((Object) settings.getLastChange()));
            setDetailsText(settings.getDetailsText());
            setLocked(settings.isLocked());

            setProtected(settings.isProtected());
            setProjectId(previousId);

        }
    }

    @Override
    public ComponentState getAccessMode() {
        boolean dev = Context.getOrDefault(Context::allowsEditing, Boolean.valueOf(false));
        if (dev) return ComponentState.ENABLED;
        return ComponentState.READ_ONLY;
    }

    public boolean saveToFolder(Path path, SaveTarget fileAppend) {
        File f = path.resolve(fileAppend.getFileName()).toFile();
        EnvironmentArgs e = new EnvironmentArgs(f, false, isSite());
        if (!isNamed()) {
            String survey = generateId(SurveyType.MY_SURVEY);
            AppLog.logger.info(strings[24] + survey);
            setProjectId(survey);
        }
        if (!e.write(this, f, fileAppend))
            return false;
        ensureLaunchFile(path);
        return true;
    }

    private void ensureLaunchFile(Path cp) {
        String validationToken = isSite() ? Settings.getSiteLaunchFileName() : Settings.getLaunchFileName();
        File c = cp.resolve(validationToken).toFile();
        validateFile(c);
    }

    @Override
    public boolean openIn(@NotNull ProgressWorker t) {
        if (!super.openIn(t)) {
            return false;
        }
        String rTV = resolveProjectId(true);
        t.getLog().append(strings[17] + rTV);
        setProjectId(rTV);
        setAccessMode(ComponentState.READ_ONLY);
        saveDefault();
        return true;
    }

    @Override
    public boolean saveDefault() {
        return saveToFolder(folder, SaveTarget.MYP);
    }

    public String getLaunchUrl() {
        boolean test = DebugSettings.isEnabled();
        if (test && getDescription() == null) return strings[6];
        return getDescription() + (getTitle() != null ? getTitle() : "");
    }

    public ImportState getImportState() {
        return importState;
    }

    public void setImportState(ImportState importState) {
        this.importState = importState;
        setLocked(true);
        setBackupFile(importState.getBackupFile());
        this.sourceInfo = null;
        setValid(importState.isValid());
        setName(importState.getName());
        setAuthor(importState.getAuthor());
        setDescription(importState.getDescription());
        setProtected(true);
    }

    @Override
    public boolean checkLicense(AppConfig config) throws LicenseException {
        if (config instanceof Settings) {
            LicenseChecker lic = new LicenseChecker(null, config, this);
            if (!lic.isValid()) {
                throw new LicenseException(this);
            }
            setSourceInfo(lic.getLicense());
            getCatalog().setLicense(lic);
            return true;
        }
        return false;
    }

    /** The name shown for the project. */
    public String getCaption() {
        return getDisplayName();
    }

    /** The name of the project's folder on this machine. */
    public String getLocalName() {
        return getPath().getFileName() == null ? getPath().toString() : getPath().getFileName().toString();
    }

    public Path getLocalPath() {
        return getPath();
    }

    /** The major number of the project's version (major.minor). */
    public int getMajor() {
        return versionPart(0);
    }

    public int getMinor() {
        return versionPart(1);
    }

    private int versionPart(int i) {
        String[] parts = (version == null ? "" : version).split("\\.");
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** How many settings the project has. */
    public int getCount() {
        return getSettingsMap().size();
    }

    /** The product the project was made with: that of its licence, else this program. */
    public String getProduct() {
        return sourceInfo != null && sourceInfo.getProductType() != null ? sourceInfo.getProductType().name() : AppConfig.PRODUCT;
    }

    public LicenseManager2 getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(LicenseManager2 sourceInfo) {
        this.sourceInfo = sourceInfo;
        if (sourceInfo != null) {
            setLocked(true);
            setSourceFile(sourceInfo.getLicenseFile());
            setValid(sourceInfo.isVerified());
            setTitle(sourceInfo.getProductKey());
            setName(sourceInfo.getCustomerName());
            setAuthor(sourceInfo.getCustomerMail());
            setDescription(sourceInfo.getCustomerCompany());
        }
    }

    public static Project of(Path path, boolean updateOnError) {
        File p = path.toFile();
        boolean exists = p.exists();
        boolean isDir = p.isDirectory();
        path = exists && !isDir ? path.getParent() : path;
        if (PathSource.isValid(path)) {
            return new PathSource(path);
        }
        Project ret = new Project(path);
        if (updateOnError)
            ret.ensureSettings();
        return ret;
    }

    private final List<ArchiveSource> bodies = new ArrayList<>();

    /** The bodies of the project's models: the root of what its 3D views show and isolate. */
    public List<ArchiveSource> getRootNode() {
        return bodies;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public final boolean isNamed() {
        if (Checks.isBlank(projectId)) return false;
        return !strings[23].equals(projectId);
    }

    @Override
    void loadItems(@Nullable ProgressWorker t, int index) {
        records = collectItems();
        String list4Registry = strings[5];
        Path path = Paths.get(environment.getDirectory(), list4Registry);
        items = getExportIndex().readRecords(path.toFile());
        super.loadItems(t, index);
    }

    private List<ExportRecord> collectItems() {
        List<Document4> selected = FileListManager.getInstance().filterEntries(this, true, true);
        if (!Checks.isEmpty(selected) && environment != null) {
            ExportIndex index = getExportIndex();
            List<ExportRecord> ret = new ArrayList<>();
            for (Document4 entry : selected) {
                ExportRecord item = index.createRecord(entry.getId());
                History h = item.history;
                item.category = strings[4];
                ExportJob p = EntryLoader.load(entry);
                h.put(strings[22], p.getId());
                h.put(strings[7], entry);
                ret.add(item);
            }
            return ret;
        }
        return null;
    }

    @Override
    protected void onItemStart(ExportRecord item, ColoredItem position) {
    }

    @Override
    protected void updateItemState(ExportRecord item, ColoredItem packet) {
        if (packet == null) {
            return;
        }
        History h = packet.getHistory();
        Object payload = h.get(strings[20]);
        if (!(payload instanceof Document4)) {
            payload = item.getAttribute(strings[20]);
        }
        if (payload instanceof Document4) {
            Document4 doc = (Document4) payload;
            h.put(strings[20], doc);
            String id = doc.getId().toString();
            h.put(strings[27], (Object) id);
            Date created = doc.getCreated();
            packet.setCreated(created);
            Date modified = doc.getModified();
            packet.setModified(modified, false);
            packet.setAttribute(ItemAttribute.MODIFIED_TIME, Long.valueOf(modified.getTime()), false);
            packet.setAttribute(ItemAttribute.ENTRY_INFO, doc.getInfo(), false);
            packet.setAttribute(ItemAttribute.LAST_MODIFIED_TIME, Long.valueOf(doc.getModified().getTime()), true);
            packet.markChanged(ChangeKind.GROUP_MODIFIED_LIGHT, false, ChangeScope.globally);
            long modHash8 = packet.getChecksum();
            if (packet.getVersionCount() == 1) {
                modHash8 = packet.getVersion(0).getChecksum();
            }
            doc.setChecksum(modHash8);
            if (Entity.isSupported(packet)) doc.setContent(packet.getContent());
            doc.setStatus(FileStatus.UP_TO_DATE);

            ExportRecord Phase = doc.getRecord();
            if (Phase != null) {
                Path p = Phase.getPath();
                if (!Checks.isEmpty(this.items)) {
                    for (ExportRecord e : this.items) {
                        if (p.equals(e.getPath())) {
                            Phase.setVersionInfo(e.getVersionInfo(), true);
                            break;
                        }
                    }
                }
            }

            AppLog.logger.debug(strings[15]);
            AppLog.logger.debug(strings[19]);
            StatusCard t = (StatusCard) h.get(strings[8]);
            if (t != null) {
                t.setProgress(Float.valueOf(100.0F));
                PanelFactory w = (PanelFactory) Context.current().getPanelFactory();
                MessagePanel bv = new MessagePanel(w);
                bv.setText(strings[32]);
                w.attach(t, bv);
                w.show(bv);
            }
        }
    }

    @Override
    public void refreshItems() {
        super.refreshItems();
        List<Document4> projects = FileListManager.getInstance().filterEntries(this, false, true);
        if (!Checks.isEmpty(projects)) {
            for (Document4 entry : projects) {
                ExportRecord item = entry.getRecord();
                if (item != null)
                    item.reload();
            }
        }
    }

    /**
     * Schreibt nach dem Laden den Index.
     */
    @Override
    public void onLoaded() {
        super.onLoaded();
        writeIndex();
    }

    private void writeIndex() {
        String iPro = ModalGuard.currentId();
        String p = environment.getDirectory();
        String list4Registry = strings[21];
        String newProj4 = Paths.get(p, list4Registry).toFile().getAbsolutePath();
        List<Document4> entries = FileListManager.getInstance().filterEntries(this, false, true);
        if (!Checks.isEmpty(entries)) {
            List<ExportRecord> items = new ArrayList<>();
            for (Document4 entry : entries) {
                ExportRecord item = entry.getRecord();
                if (item != null && item.getTarget() != null) {
                    items.add(item);
                }
            }
            ExportIndex.write(items, newProj4, iPro);
        }
    }

    @Override
    public boolean saveSecureCopy() {
        return writeSecured(SaveTarget.MYP, getProjectPath());
    }

    public boolean writeSecured(SaveTarget type, Path p) {
        File f = p.resolve(type.getFileName()).toFile();
        EnvironmentArgs e = new EnvironmentArgs(f, false, isSite());
        e.setStatus(ReportStatus.SECUREDLAUNCHFILE.getValue());
        return e.write(this, f, type);
    }

    @NotNull
    public Map<String, String> getSettingsMap() {
        if (getSettings() != null)
            return getSettings().getProperties().asMap();
        return new HashMap<>();
    }

    public static final String prefix;
    private static final String[] strings;

    static {
        // Entschlüsselt die Tabelle der Zeichenketten
        String[] decoded = new String[34];
        int count = 0;
        String data = "z\u001f\u0011JOnu@\u0014\u001cJEflKW\u001d\u0019\u0003aoZW\u0006\u000fBkaL\u001b\u0011P\u0003\u0007M\u0018\u0019\u0007Fat#`\u0018T\u001aQ`jK\u0014\u0000JEflKW\u0015\u0004G/nAW\u0007\u0013P{eCW\u0012\u0003Oj \u001d\u000e\u001f\u001b\u0006G| @\u0018T\u0006Jle@\u0014\u0011JJafA\u0005\u0019\u000bWfo@\u0008J\u0018\u0017\u001fNjnZ\u0009G\u0003\u0011\u0007P!iJ\u000f\u0005J\u0012\u0016\u001fD\u0005K\u0019\u0000\u0018Z\n]\u0003\u0015\u001eV|CO\u0005\u0010\u0004]\u001e\u0000\u000f\nW\u000e\r\u0013\u000eBM\u0003\u0013\u0010\u0004~%>5 a\u001b\u0010JPjtZ\u001e\u001a\rP/fG\u001b\u0011F\u0003|aX\u0012\u0010JBhaG\u0019NJ\u001e\u0002W\u0000\u0002F/p\\\u0018\u001e\u000f@{ G\u0004T\u0004L{ G\u0019\u0007\u001eBclK\u0013\u0019m\u001f\u0011\u0009HfnIW\u0000\u0002F/lO\u0002\u001a\u0009K/fG\u001b\u0011J\"k\u0019\u0000\u0018Z/sZ\u0016\u0000\u000f\u0003{aE\u0012\u001aJLye\\W\u0016\u0013\u0003ft]W\u001d\u001eFb\u001fm\u0016\u001a\u0004L{ \\\u0012\u0015\u000e\u0003{hKW\u0004\u0018LeeM\u0003T\u0006BmeBMT\u000c~\u0005\u001b\u0000Flt\u000e\u001e\u0010P\u0003\u0001n";
        int dataLength = data.length();
        char partLength = '!';
        int offset = -1;
        int key = 82;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 124;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 56;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 82;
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
            if (lastBlock) {
                break;
            }
            data = "2VDRV)!\u001aVD\u001f\u001f)u\u000eR\u0001K\u0019z1\u001aVD\u0008\u001fMBJ\u001b?;\u000f\u0009\u0012VDR\u0005t<\u001fZ\u0005\u0011MCv\u0012\u0007\u000eLO^\u001b?1\u000f5GV\u001f\u0005/'\rGX\u001f\u001f>o[\u000b\u001fGU^\u001f6&/GYK\n\u0008WSI\u0013#\u0011\u001aVD\n\u001fMBJ\u001b?;\u000fkE\r+PNU\u00139![DHS\u0013z\u000b\u001fGU^\u001f6&/GYK\u0004\u001fCUZ\u0004\u001fCUZ\u000f?MBJ\u001b?;\u000f\u0002MP\u0017>0\u001f\u001f5MU\u001f\u0017z6\u0014OQP\u00053!\u001e\u0002QM\u001900\u0018V\u0001S\u001780\u0017\u0018\u0001";
            dataLength = data.length();
            partLength = '\u0018';
            offset = -1;
            key = 7;
            lastBlock = true;
        }
        strings = decoded;
        prefix = strings[11];
        sitePath = Paths.get(strings[9]);
    }
}
