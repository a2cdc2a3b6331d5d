package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import unnamed.Matrix2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;

public class ExportTask {

    private static final String[] strings;
    public AppConfig session;
    @NotNull
    public File         inputFile;
    @Nullable
    public File         outputDir;
    public FileStats    source;
    public UserSession  settings;
    @Deprecated
    public BiConsumer<Float, String> progressListener;
    public boolean      overwrite;
    /**
     * custom label
     */
    @Nullable
    public String       label;
    public String       ownerName;
    public String       signature         = ModalGuard.newSignature();
    public Date         createdDate;
    public String       hostName;
    public boolean      replace;
    @Nullable
    public Matrix2         logger;
    public boolean      keepTemp          = false;
    private String      fingerprint;
    private boolean     done;
    @NotNull
    public ProgressListener messages;
    private byte[]      content;
    public boolean      valid             = true;
    public String userId;

    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "sg/\r(3\u000cYc4\u0001qv\u0012sm:\u0011&3BC\":\u0016.7XRfcD\u0013N{ \u001df\u001ba\u001af=D\u0003\u001e\u0016Zoc\u00178\u000e{k:\u0001%5I\u0017v \u0014.l\u000c\u0010sm:\u0011&3BC\"-\r?:I\r\" cj<D..\\Xp-D(9Y[fy\n$\"\u000cUgy\u0002\"8EDj<\u0000\u0001=\u000f{k:\u0001%5I\u0017q-\u0005?3\u0016\u0017\rrz)\u000b9\"\u000cSc-\u0001qv\u0013sm:\u0011&3BC\"4\u000b/?J^g=^k1cj<D..\\Xp-\u0001/vJ^n<D/?H\u0017l6\u0010k&MDqy\r?%\u000cAg+\r-?OVv0\u000b%l\u000c\u0003Co)\u0007{c;\u0001'l\u000c\u0006bq<\u0016qv";
        int dataLength = data.length();
        char chunkLength = '\r';
        int position = -1;
        int key = 102;
        boolean lastPart = false;
        while (true) {
            position++;
            decoded[count++] = decode(data.substring(position, position + chunkLength), key);
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second part starts with a two-character chunk and uses its own key
            data = "dr\u0014\u0003\u0017WvXB1m\u000fBm\u0011I.=\u0017QjTH\u0014\u0019\u001dNn]M\"(XWlPB%+\u0017Qs\u000b\u000c\u0015\u0008\u0000SqCXv+\u0011O{\u0011B99XEqDB2\u0011\u001e\u001dPmXC8m\u001cFjPE:>B\u0003\u000b\u001e\u0011DpPX#?\u001d\u0019>\u0006\u0005\u0017Pj\u000b\u000c\u0011\u001e\u0010BlTHv:\u0011Wv\u0011M:!B\u0003\u0012\n\u0014L|P@v9\nBpBJ9?\u0015\u0019>\u0014\u000e\u0017N|XB3)XWlPB%+\u0017Qs\u000b\u000c\r\u0003\u0019WwGIv(\u0000SqCX\u0016\u0009\u0017@k\\I89XG{BO$$\u0008Ww^Blm\u0014\u0003\u0017WvXB1m\u000fBm\u0011I.=\u0017QjTH!\u000e\u0019Mp^Xv \u0017U{\u0011X>(XFfAC$9\u001dG>WE:(XWq\u0011\u001e\u0008\u0000SqCX?#\u001f\u0003j^\u000c\"%\u001d\u0003pPX?;\u001d\u0003x^^;,\u000c\u001c\u000e\u0019Mp^Xv:\nJjT\u000c\"%\u001d\u0003{I\\9?\u000c\u0003xX@3\u0009\u001e\u001dPmXC8wX\u000b\u001d\u0014B}TA3#\u000c\u0019>\u000bmPJpBX7#\u001bF>\u0019\u0019\u0010F>TT&\"\nW>UE2m\u0016Lj\u0011J?#\u0011Pv";
            dataLength = data.length();
            chunkLength = '\u0002';
            position = -1;
            key = 28;
            lastPart = true;
        }
        strings = decoded;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 81;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 2;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 48;
                    break;
                default:
                    mask = 74;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public ExportTask() {
        messages = (ProgressListener) ItemPresenter.createListener(strings[24], strings[28], -1f);
        valid = true;
    }

    public ExportTask(FileStats source, AppConfig session, File inputFile, File outputDir, UserSession settings, BiConsumer<Float, String> progressListener, boolean overwrite, String label, String signature,
                      String ownerName, String userId, Date createdDate, String hostName, boolean replace, Matrix2 logger) {
        this();

        this.source = source;
        this.session = session;
        this.inputFile = Objects.requireNonNull(inputFile);
        this.outputDir = outputDir;
        this.settings = settings;
        this.progressListener = progressListener;
        this.overwrite = overwrite;
        this.label = label;
        this.signature = signature;
        this.ownerName = ownerName;
        this.userId = userId;
        this.createdDate = createdDate;
        this.hostName = hostName;
        this.replace = replace;
        this.logger = logger;
    }

    /**
     * Constructs an ExportTask with specified parameters and initializes it.
     *
     * @param source the source file stats
     * @param content the content of the task as byte array
     * @param session the application configuration
     * @param inputFile the input file
     * @param outputDir the output directory
     * @param settings the user session settings
     * @param progressListener listener to track the progress of the task
     * @param overwrite overwrite flag
     * @param label custom label for the task
     * @param signature signature for the task
     * @param userId user ID
     * @param createdDate creation date of the task
     * @param hostName host name
     * @param logger matrix appended to the fingerprint
     */
    public ExportTask(FileStats source, byte[] content, AppConfig session, File inputFile, File outputDir, UserSession settings, BiConsumer<Float, String> progressListener, boolean overwrite,
                      String label, String signature, String userId, Date createdDate, String hostName, Matrix2 logger) {
        this();

        this.source = source;
        this.content = content;
        this.session = session;
        this.inputFile = Objects.requireNonNull(inputFile);
        this.outputDir = outputDir;
        this.settings = settings;
        this.progressListener = progressListener;
        this.overwrite = overwrite;
        this.label = label;
        this.signature = signature;
        this.userId = userId;
        this.createdDate = createdDate;
        this.hostName = hostName;
        this.logger = logger;
    }

    public boolean run() {
        boolean done = false;
        //прогрессбар в 0
        if(source instanceof ColoredItem) ((ColoredItem) source).setProgress(new AtomicLong(0), 1);
        appendFingerprint();

        CompletableFuture<Boolean> result = runAsync();

        try {
            done = result.get();
            if (!done) {
                messages.showWarning(strings[33]);
            }

        } catch (InterruptedException e) {
            messages.showError(Arrays.toString(e.getStackTrace()));
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            messages.showError(AppLog.stackTrace(e));
        }
        return done;
    }

    /**
     * Добавляет отпечаток
     */
    private void appendFingerprint() {
        fingerprint = buildHeader();

        Matrix2 globalRestschlussels = settings != null ? settings.getGlobalRestschlussels(false) : null;

        if (globalRestschlussels != null) {
            fingerprint += strings[22] + Defaults.format(globalRestschlussels) + strings[6];
        }
        Matrix2 templatesRestschlussels = settings != null ? settings.getTemplatesRestschlussels(false) : null;

        if (templatesRestschlussels != null) {
            fingerprint += strings[16] + Defaults.format(templatesRestschlussels) + strings[6];
        }
        if (globalRestschlussels != null || templatesRestschlussels != null) {

            Matrix2 endpointForAll = settings!=null ? settings.getEndpointForAll(false) : null;

            Matrix2 GT = Defaults.merge(new Matrix2[]{templatesRestschlussels, endpointForAll});

            fingerprint += strings[23] + Defaults.format(GT) + strings[6];
        }

        if (logger != null) {
            fingerprint += strings[31] + Defaults.format(logger) + strings[6];
        }


    }

    @NotNull
    private String buildHeader() {
        if (session == null) {
            session = AppConfig.getInstance();
        }

        String deviceId = session.getDeviceId();
        String licenseType = session.getLicenseType();
        String formattedDate = DateUtils.formatDateWithPattern(createdDate, strings[2]);



        String header = strings[20] + hostName + strings[32] + ModalGuard.getId() + strings[14];
        header += strings[7] + LicenseTypeState.current().getValue() + strings[6];
        header += strings[0] + deviceId + strings[6];
        header += strings[13] + userId + strings[6];
        header += strings[3] + licenseType + strings[6];
        header += strings[8] + formattedDate + strings[6];

        if (settings != null) {
            header += strings[30] + settings.getDisplayName() + strings[6];
            header += strings[18] + settings.describe(true) + strings[6];
        }

        header += strings[4] + source.getTitle() + strings[6];
        header += strings[25] + source.getDescription() + strings[6];

        Date now = new Date();
        Date creationDate = source.getCreationDate();
        Date fileCreationDate = creationDate != null ? creationDate : now;
        header += strings[1] + fileCreationDate.getTime() + strings[6];

        Date fileModificationDate = source.getModificationDate() != null ? source.getModificationDate() : now;
        header += strings[9] + fileModificationDate.getTime() + strings[6];

        header += strings[21] + FeatureFlags2.Sharing2All.isEnabled() + strings[6];
        header += strings[12] + (label != null ? label : "") + strings[6];
        header += strings[19] + signature + strings[6];

        return header;
    }

    private CompletableFuture<Boolean> runAsync() {
        return CompletableFuture.supplyAsync(this::exportFile);
    }

    /**
     * экспорт файла
     *
     * @return true if export succeeds, false on failure
     * @throws NullPointerException if inputFile is null
     */
    private boolean exportFile() {
        int[] confirmationEnabled = ImageStack.seriesByName();

        if (source == null) {
            return false;
        }

        final Context context = Context.getCurrent();
        if(progressListener == null) progressListener = messages;
        final FileFilter2 NAT_EXTENSION = ReportExporter2.NAT_EXTENSION;
        String userExportName = FilenameUtils.getBaseName(inputFile.getName());

        boolean isInlineFile = Checks.isInline(FilenameUtils.getExtension(inputFile.getName()));
        if (isInlineFile) {
            ReportExporter2.DEFAULT_FORMAT.activate();
        }

        File userExportDirectory = inputFile.getParentFile();

        if (outputDir != null && !outputDir.getAbsolutePath().equals("")) {
            userExportDirectory = outputDir;
        }

        File finalUserOutputFile = new File(userExportDirectory, userExportName);

        FileUtil.prepare(finalUserOutputFile.toPath(), false);

        boolean contentGiven = content != null;
        if (!contentGiven) {
            content = ExportRunner.export(
                    source,
                    true,
                    source instanceof Document3,
                    context != null ? context.getIdentity() : "",
                    finalUserOutputFile.toPath(),
                    userExportName,
                    NAT_EXTENSION,
                    signature,
                    ownerName,
                    context,
                    overwrite, progressListener, keepTemp, replace, false);
        }

        // freshly generated content is written only while the flags are unset
        if (content != null && (contentGiven || confirmationEnabled == null)) {
            File finalAppOutputFile = new File(finalUserOutputFile.toPath() + File.separator + userExportName + NAT_EXTENSION.getExtension());

            try (FileOutputStream outputStream = new FileOutputStream(finalAppOutputFile)) {
                outputStream.write(content);
            } catch (FileNotFoundException e) {
                AppLog.LOG.error(strings[17]);
                AppLog.LOG.error(AppLog.stackTrace(e));

            } catch (IOException e) {
                AppLog.LOG.error(strings[29]);
                AppLog.LOG.error(AppLog.stackTrace(e));

            }
        }

        if (content == null) {
            if (messages != null) {
                messages.showError(strings[26]);
            }
            AppLog.LOG.error(strings[15]);
            return false;
        }

        return finalizeOutput(source, true, content, fingerprint, inputFile, finalUserOutputFile, messages);
    }

    /**
     * Finalizes the export: verifies the written file and moves the result next to the input file.
     * @return true if finalization is successful, false otherwise
     */
    private static boolean finalizeOutput(@NotNull FileStats source, boolean autoVerify, byte[] content, String fingerprint, @NotNull File inputFile, @NotNull File finalOutputFile, ProgressListener taskUpdater) {
        int[] confirmationEnabled = ImageStack.seriesByName();

        boolean isExportSuccessful = true;
        ExtensionFormat extension = new ExtensionFormat(FilenameUtils.getExtension(inputFile.getName()));

        if (Checks.isUnknown(extension)) {
            extension = ReportExporter2.DEFAULT_FORMAT;
        }

        File inputDirectory = inputFile.getParentFile();

        try {
            if (autoVerify){
                final Path tempDir = Paths.get(strings[11]);
                HashMap cypher = new HashMap<>();

                if (source instanceof Document3) {
                    ((Document3) source).prepareExport(cypher, inputFile, finalOutputFile.toPath(), tempDir);
                }
                // skipped when the flags are set and the source was handled above
                if (source instanceof ColoredItem && (confirmationEnabled == null || !(source instanceof Document3))) {
                    ((ColoredItem) source).forEachDocument(coloredDocument -> {
                        coloredDocument.prepareExport(cypher, inputFile, finalOutputFile.toPath(), tempDir);
                    });
                }
            }
            if (source != null) {
                ExportRunner.finish(source, finalOutputFile);
            }
        } catch (Exception e) {
            if (taskUpdater != null) {
                taskUpdater.showError(strings[5]);
            }
            AppLog.LOG.error(AppLog.stackTrace(e));
            return false;
        }

        Boolean verificationResult = Verifier.verify(finalOutputFile.toPath().toAbsolutePath(), fingerprint, extension);

        if (finalOutputFile.exists()) {
            FileUtil.cleanUp(finalOutputFile.toPath(), true);
        }

        if (!verificationResult) {
            if (taskUpdater != null) {
                taskUpdater.showError(strings[10] + finalOutputFile);
            }
            return false;
        }
        File extensionFile = new File(finalOutputFile.getAbsolutePath() + extension);
        if (extensionFile.exists()) {
            File outputFile = new File(inputDirectory, extensionFile.getName());

            try {
                Files.move(extensionFile.toPath(), outputFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                isExportSuccessful = false;
                if (taskUpdater != null) {
                    taskUpdater.showError(strings[27] + outputFile.toPath());
                }
                AppLog.LOG.error(AppLog.stackTrace(e));
            }
        }

        return isExportSuccessful;
    }

    public boolean getDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

}
