package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.jogamp.java3d.loaders.IncorrectFormatException;
import org.jogamp.java3d.loaders.Loader;
import org.jogamp.java3d.loaders.LoaderBase;
import org.jogamp.java3d.loaders.ParsingErrorException;
import org.jogamp.java3d.loaders.Scene;

public abstract class AbstractSceneLoader extends LoaderBase implements Loader {
    protected static final boolean enabled = true;
    public static final BiConsumer<Long, Long> noProgress = (progress, total) -> {
    };

    public static final String formatName;
    private static final String[] encodedStrings;
    protected String title = "";
    protected String description = "";

    protected Geometry2.Matrix2 context = null;
    protected NoteStore settings = new NoteStore();


    public boolean loaded = false;

    protected File parentDirectory;

    protected File sourceFile = null;

    protected String baseName = null;

    protected int minIndex = 0;
    protected int maxIndex = 0;
    protected int lineIndex = 0;

    protected boolean cancelled = false;

    protected ExportRecord currentModel;

    protected ConfigMap options = new ConfigMap();
    protected ConfigMap defaults = new ConfigMap();


    protected Bounds state = new Bounds();

    protected BiConsumer<Long, Long> progressListener = noProgress;

    public AbstractSceneLoader() {
    }

    public AbstractSceneLoader(NoteStore settings) {
        this.settings = settings;
        if (AppContext.current() == null) {
            setStringTable(new String[4]);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public abstract TreeNode createRoot();

    public void setContext(Geometry2.Matrix2 context) {
        this.context = context;
    }

    public Geometry2.Matrix2 getContext() {
        return this.context;
    }

    public NoteStore getSettings() {
        return this.settings;
    }

    public ExportRecord getResult() {
        return this.currentModel;
    }

    public void setOptions(ConfigMap options) {
        this.options = new ConfigMap(options);
    }

    public ConfigMap getOptions() {
        return this.options;
    }

    public ConfigMap getDefaults() {
        return this.defaults;
    }

    public Bounds getState() {
        return this.state;
    }

    public Geometry2.Position2 getScene() {
        if (Bounds.isValid(this.state)) {
            return new Geometry2.Position2(this.state.getCenter());
        }
        return null;
    }

    public int getMinIndex() {
        return this.minIndex;
    }

    public int getMaxIndex() {
        return this.maxIndex;
    }

    private long fileSize;

    protected void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void loadFile(File file) {
        setFileSize(file.exists() ? file.length() : 0);
    }

    public void onLoadStart() {
    }

    private void loadFromFile(File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        this.sourceFile = file;
        File baseFile = basePath != null ? new File(basePath) : file;

        baseName = FilenameUtils.getBaseName(baseFile.getName());
        parentDirectory = file.getParentFile();

        URL baseURL = null;
        try {
            baseURL = baseFile.toURI().toURL();
        } catch (MalformedURLException mue) {
            AppLog.log.debug(AppLog.stackTrace(mue));
        }

        loadFile(file);

        try (InputStream is = openInputStream(file)) {
            try {
                parseReader(new InputStreamReader(is, ModalGuard.CHARSET.name()), baseURL);
            } catch (UnsupportedEncodingException e) {
                AppLog.log.error(new StringBuilder(encodedStrings[16]).append(ModalGuard.CHARSET.name()).append(encodedStrings[22]).append(file).toString());
                AppLog.log.error(e.getMessage());
                AppLog.log.info(encodedStrings[12]);
                loadFromReader(new InputStreamReader(openInputStream(file)));
            }
        } catch (FileNotFoundException e) {
            AppLog.log.error(encodedStrings[32]);
            AppLog.log.error(AppLog.stackTrace(e));
        } catch (IOException e2) {
            AppLog.log.error(encodedStrings[10]);
            AppLog.log.error(AppLog.stackTrace(e2));
        }
        loaded = true;
    }

    private InputStream openFileStream(String name) throws FileNotFoundException, IOException {
        return openInputStream(new File(name));
    }

    protected InputStream openInputStream(File file) throws FileNotFoundException, IOException {
        return new FileInputStream(file);
    }

    public Scene load(String name) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        return loadSceneFile(new File(name));
    }

    public Scene loadSceneFile(File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!loaded) {
            loadFromFile(file);
        }
        return null;
    }

    public Scene load(URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!loaded) {
            loadFromUrl(url);
        }
        return null;
    }

    public Scene load(Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!loaded) {
            loadFromReader(reader);
        }
        return null;
    }

    private void loadFromUrl(URL url) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        URL baseURL = baseUrl != null ? baseUrl : url;
        try (InputStream is = url.openStream()) {
            setFileSize(is.available());
            try {
                parseReader(new InputStreamReader(is, ModalGuard.CHARSET.name()), baseURL);
            } catch (UnsupportedEncodingException e) {
                AppLog.log.error(new StringBuilder(encodedStrings[13]).append(ModalGuard.CHARSET.name()).append(encodedStrings[5]).append(is).toString());
                AppLog.log.error(e.getMessage());
                AppLog.log.info(encodedStrings[35]);
                loadFromReader(new InputStreamReader(is));
            }
        } catch (IOException e2) {
            throw new FileNotFoundException(new StringBuilder(encodedStrings[21]).append(url).toString());
        }
        loaded = true;
    }

    private void loadFromReader(Reader reader) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        parseReader(reader, null);
        loaded = true;
    }

    private void parseReader(Reader reader, URL url) throws FileNotFoundException {
        if (!(reader instanceof BufferedReader)) {
            reader = new BufferedReader(reader);
        }
        try {
            parseTokens(reader, url);
        } catch (IOException ioe) {
            throw new ParsingErrorException(ioe.getMessage());
        } catch (Throwable e) {
            throw new ParsingErrorException(e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException ioe) {
                throw new ParsingErrorException(ioe.getMessage());
            }
        }
        loaded = true;
    }

    public void onParseStart() {
    }

    private void parseTokens(Reader reader, URL url) throws IOException {
        onParseStart();
        long progress = 0;
        int reportInterval = 100;
        if (fileSize > 20000000) {
            reportInterval = 1000;
        }
        if (fileSize > 200000000) {
            reportInterval = 10000;
        }
        if (fileSize > 2000000000) {
            reportInterval = 100000;
        }
        String s = url != null ? FilenameUtils.getBaseName(url.toString()) : "";
        StreamTokenizer streamTokenizer = NumberParser.createTokenizer(reader);
        while (true) {
            int result = streamTokenizer.nextToken();
            if (result == -1 || cancelled) {
                return;
            }
            switch (streamTokenizer.ttype) {
                case StreamTokenizer.TT_WORD:
                    try {
                        progress += parseEntry(streamTokenizer, url);
                        if (lineIndex % reportInterval == 0) {
                            reportProgress(progress, fileSize);
                        }
                    } catch (Exception e) {
                        AppLog.log.error(new StringBuilder(encodedStrings[28]).append(s).append(encodedStrings[8]).append(streamTokenizer.lineno()).toString());
                        AppLog.log.error(AppLog.stackTrace(e));
                    }
                    lineIndex++;
                    break;
                case StreamTokenizer.TT_EOL:
                    break;
                default:
                    throw new IncorrectFormatException(new StringBuilder(encodedStrings[18]).append(streamTokenizer.sval).append(encodedStrings[19]).append(streamTokenizer.lineno()).toString());
            }
        }
    }

    public int parseEntry(StreamTokenizer streamTokenizer, URL url) throws IOException {
        AppLog.log.debug(encodedStrings[15]);
        return 0;
    }

    public static int readInt(StreamTokenizer reader) throws IOException {
        if (reader.nextToken() != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(new StringBuilder(encodedStrings[11]).append(reader.lineno()).toString());
        }
        try {
            return Integer.parseInt(reader.sval);
        } catch (NumberFormatException e) {
            throw new IncorrectFormatException(new StringBuilder(encodedStrings[9]).append(reader.sval).append(encodedStrings[37]).append(reader.lineno()).toString());
        }
    }

    public static String readString(StreamTokenizer reader) throws IOException {
        if (reader.nextToken() != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(new StringBuilder(encodedStrings[34]).append(reader.lineno()).toString());
        }
        return reader.sval;
    }

    public static float readFloat(StreamTokenizer reader) throws IOException {
        if (reader.nextToken() != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(new StringBuilder(encodedStrings[36]).append(reader.lineno()).toString());
        }
        try {
            return Float.parseFloat(reader.sval);
        } catch (NumberFormatException e) {
            throw new IncorrectFormatException(new StringBuilder(encodedStrings[24]).append(reader.sval).append(encodedStrings[17]).append(reader.lineno()).toString());
        }
    }

    public static double readDouble(StreamTokenizer reader) throws IOException {
        if (reader.nextToken() != StreamTokenizer.TT_WORD) {
            throw new IncorrectFormatException(new StringBuilder(encodedStrings[27]).append(reader.lineno()).toString());
        }
        try {
            return Double.parseDouble(reader.sval);
        } catch (NumberFormatException e) {
            throw new IncorrectFormatException(new StringBuilder(encodedStrings[9]).append(reader.sval).append(encodedStrings[3]).append(reader.lineno()).toString());
        }
    }

    public void ensureLoaded(File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!this.loaded) {
            loadLeniently(file);
        }
    }

    private void loadLeniently(File file) {
        this.sourceFile = file;
        File baseFile = this.basePath != null ? new File(this.basePath) : file;

        this.baseName = baseFile.getName();
        if (this.baseName.contains("")) {
            this.baseName = this.baseName.substring(0, this.baseName.lastIndexOf(""));
        }

        this.parentDirectory = file.getParentFile();
        try {
            baseFile.toURI().toURL();
        } catch (Exception e) {
            AppLog.log.error(new StringBuilder(encodedStrings[7]).append(file).append(encodedStrings[31]).append(e.getMessage()).toString());
        }
        try {
            InputStream is = openInputStream(file);
            InputStreamReader isr = new InputStreamReader(is, ModalGuard.CHARSET.name());
            parseStream(isr);
            isr.close();
            is.close();
        } catch (Exception e) {
            AppLog.log.error(new StringBuilder(encodedStrings[14]).append(file).append(encodedStrings[31]).append(e.getMessage()).toString());
        }
        this.loaded = true;
    }

    public void parseStream(InputStreamReader isr) throws Exception {
        String line;
        onParseStart();
        BufferedReader br = new BufferedReader(isr);
        this.lineIndex = 0;
        while ((line = br.readLine()) != null) {
            parseLine(line);
            this.lineIndex++;
        }
        try {
            br.close();
        } catch (Exception e) {
            AppLog.log.debug(AppLog.stackTrace(e));
        }
    }

    public void parseLine(String line) throws IOException {
    }

    public byte[] loadBytes(File file) throws FileNotFoundException, IncorrectFormatException, ParsingErrorException {
        if (!this.loaded) {
            return loadBinary(file);
        }
        return null;
    }

    private byte[] loadBinary(File file) {
        this.sourceFile = file;
        File baseFile = this.basePath != null ? new File(this.basePath) : file;

        this.baseName = FileFilter2.removeExtension(baseFile.getName());

        this.parentDirectory = file.getParentFile();

        try {
            this.baseUrl = baseFile.toURI().toURL();
        } catch (Exception e) {
            String errorMessage = new StringBuilder(encodedStrings[25]).append(file).toString();
            AppLog.log.error(new StringBuilder(String.valueOf(errorMessage)).append(encodedStrings[26]).append(e.getMessage()).toString());
            this.settings.add(NoteStore.ERROR, errorMessage);
            this.loaded = true;
            return null;
        }
        try {
            InputStream is = openInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(is.available());
            IOUtils.copy(is, baos);
            is.close();
            byte[] data = baos.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            PageInput dis = new PageInput(bais);
            onParseStart();
            ColoredItem grp = openBinaryReader(dis);
            if (this.currentModel != null) {
                this.currentModel.data = data;
                grp.setRecord(this.currentModel);
            }
            dis.close();
            this.loaded = true;
            return grp != null ? data : null;
        } catch (Exception e2) {
            int debugLine;
            if (this instanceof PageTreeLoader) {
                debugLine = ((PageTreeLoader) this).getProcessedCount();
            } else {
                debugLine = -1;
            }
            String errorMessage = new StringBuilder(encodedStrings[1]).append(
                    debugLine != -1 ? new StringBuilder(encodedStrings[6]).append(debugLine).append(encodedStrings[0]).toString() : "").append(file).toString();
            AppLog.log.error(new StringBuilder(String.valueOf(errorMessage)).append(encodedStrings[31]).append(e2.getMessage()).toString());
            AppLog.log.error(AppLog.stackTrace(e2));
            this.settings.add(NoteStore.ERROR, errorMessage);
            this.loaded = true;
            return null;
        }
    }

    public ColoredItem openBinaryReader(PageInput dis) throws Exception {
        return null;
    }

    public static ExportRecord buildGroup(ColoredItem grp, File f, FormatKind fileType, boolean save, boolean result, boolean loaded, boolean load, boolean overwrite, ExportJob job, Geometry2.Matrix2 transform, boolean done, boolean event, byte[] fileContent, boolean mustSave, String fileName, String fileHash, ExportRecord lastModel) {
        if ((grp == null) || (job == null)) {
            return null;
        }

        ExportRecord nm = null;

        if (save) {
            Config2 ac = job.getConfig();

            if (!result) {
                File file = f;

                FormatKind finalFileType = fileType;
                // Anything that is not already MSZ (or must be saved anew) is converted to an MSZ file first.
                boolean convert = true;
                if (finalFileType instanceof FileFormat) {
                    switch ((FileFormat) finalFileType) {
                        case MSZ:
                            convert = false;
                            break;
                    }
                }
                if (convert || (mustSave)) {
                    Path modelSaveDir = Paths.get(ac.getPaths().getModelDirectory());
                    finalFileType = FileFormat.MSZ;
                    ExtensionFormat ext = finalFileType.getExtensionFormat();
                    file = FileUtil.createFile(
                            FilenameUtils.getBaseName(f != null ? f.getName() : grp.getName()),
                            modelSaveDir,
                            ext);
                    File sourceFile = null;
                    ExportJob owner = grp.getJob();
                    String hash = ModalGuard.newSignature();
                    String name = encodedStrings[33];
                    boolean flag = false;
                    ExportTask task = new ExportTask();
                    task.setContent(fileContent);
                    task.inputFile = file;
                    task.outputDir = sourceFile;
                    task.label = name;
                    task.signature = hash;
                    task.source = grp;
                    task.overwrite = flag;
                    task.progressListener = null;
                    boolean success = task.run();
                    fileContent = task.getContent();
                    if (!success) {
                        AppLog.log.error(new StringBuilder(encodedStrings[20]).append(grp.getName()).append(encodedStrings[29]).append(file).toString());
                    }
                    owner.forEachEntry(ft -> ft.update());

                    fileHash = hash;
                    fileName = name;
                    transform = null;
                }

                nm = ac.getRecords().create(file);
                if (lastModel != null) {
                    nm.history = new History(lastModel.history);
                }
                nm.setPath(file.toPath());
                nm.extension = finalFileType.getExtensionFormat().getExtension();
                nm.jobId = (int) job.getId();
                nm.setItem(grp);
                nm.size = (int) grp.getSize();
                nm.overwrite = overwrite;
                nm.done = done;

                nm.data = fileContent;
                nm.hash = fileHash;
                nm.name = fileName;
                nm.markDone(done);
                if (transform != null) {
                    nm.setTransform(transform);
                }

                grp.setRecord(nm);

                if (loaded) {
                    ac.addRecord(nm, load);
                }
            }

            if (done) {
                grp.setDone(true);
            } else if (!result) {
                grp.setModified(true);
            }
        }

        ArrayList list = new ArrayList();
        grp.collectItems(list);
        grp.refresh();

        Window2 wrappedBuffer = null;
        if (grp.getGroup() != null) {
            wrappedBuffer = grp.getGroup().getWindow();
        }
        if (wrappedBuffer != null) {
            Bounds bounds = grp.getBounds();
            int polygonCount = grp.getPolygonCount();
            if (Bounds.isValid(bounds) && (polygonCount > 1000) &&
                    (bounds.getDiagonal() < 2.0D * wrappedBuffer.getCellSize())) {
                AppLog.log.error(new StringBuilder(encodedStrings[23]).append(polygonCount).append(encodedStrings[30]).append(bounds.getDiagonal()).append("").toString());
            }
        }

        JobGroup ag = grp.getGroup();

        if ((event) && (ag != null)) {
            ag.fire(new NodeEvent(ChangeKind.GROUP_ADDED, false).withJob(grp.getJob()));
        }

        if ((result) && (ag != null)) {
            ag.fire(new NodeEvent(ChangeKind.GROUP_COLOR_MODIFIED, false).withItems(list));
        }

        return nm;
    }

    public void setProgressListener(BiConsumer<Long, Long> progressListener) {
        if (progressListener != null) {
            this.progressListener = progressListener;
        } else {
            this.progressListener = noProgress;
        }
    }

    public void reportProgress(Long done, Long all) {
        if (this.progressListener != null) {
            this.progressListener.accept(done, all);
        }
    }

    public void setVerbose(boolean value) {
    }

    private static String[] stringTable;

    static {
        // Unpacks the string table from two packed blocks of length-prefixed, XOR-masked chunks.
        String[] table = new String[38];
        int index = 0;
        String encoded = "\u0005\u001f\u0016o^n\u0005>\u001a^^Za\u000fq\u001a\u0016I\u001fm\u00045\u000b\u0012\u000c\u0005aPd\u000e=\u0007\u0000\u001fl\u0002?\u000b^\u0002\u0016\u001f\u0005\u000cYo\u0019q\u0006\u0004Vt\u000e<N\u0015o^n\u0005>\u001a^A^k\u000eq\u000f^ymLK>\u0008^\u0007\u0000\u001fl\u0002?\u000b^\u000ebPtK0N\u0010YRb\u000e#T^";
        int end = encoded.length();
        setStringTable(new String[3]);
        int blockSize = 2;
        int position = -1;
        int key = 77;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + blockSize).toCharArray();
            int n = 0;
            do {
                chars[n] ^= key ^ switch (n % 7) {
                    case 0 -> 97;
                    case 1 -> 114;
                    case 2 -> 77;
                    case 3 -> 38;
                    case 4 -> 28;
                    case 5 -> 35;
                    default -> 51;
                };
                n++;
            } while (n < chars.length);
            table[index++] = new String(chars).intern();
            if ((position += blockSize) < end) {
                blockSize = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "N\u007fO$\u001f;\u007f\u007f{@.P;7h>L%\u0014*3-xH&\u0015\u001cLp\u0001#\u001e;:j{Sj\u0019<\u007f`wR9\u0019!8!>M#\u001e*\u007f&_{@.\u0019!8-iH>\u0018o+e{\u0001.\u0015)>xrUj\u0013'>\u007f\u007fB>\u0015=\u007f~{U\u0016XpJ$\u001f81-}I+\u0002.<y{Sj\u0003*+-\u000cN\u007fO$\u001f;\u007f\u007f{@.P\u001cYvH9P#0lzD8P=:lzRj\u001e \u007fhpU8\u0019*,\u0016XpJ$\u001f81-}I+\u0002.<y{Sj\u0003*+-\u0007!>M#\u001e*\u007f\u0011XpD2\u0000*<y{Ej\u0004 4hp\u0001\u0007!>M#\u001e*\u007f\u000fN\u007fO$\u001f;\u007fnqO<\u0015=+-\u000cN\u007fO$\u001f;\u007f\u007f{@.P\u0005-xN8P\u000bL>L%\u0014*3-qGj\u000eCqUj\u0011o1xsC/\u0002u\u007f\u0015N\u007fO$\u001f;\u007f`\u007fJ/P.\u007fXLmj\u001f)\u007f\u00027>\u001aL>O?\u001d-:\u007f>H9P\"6~mH$\u0017c\u007fawO/P\u0018N\u007fO$\u001f;\u007f\u007f{@.P.1-{O>\u00026\u007fbx\u0001\u0004-jNj$-nN&\u0009(0cm\u0001,\u0019;,-wOj\u0011o=bf\u0001%\u0016o;d\u007fF%\u001e.3-\u00027>\u0014@qE/\u001co9drDj\u001e +-xN?\u001e+\u0013NqO<\u0015=+hz\u0001%\u001eo6`nN8\u0004\u0018L>V%\u0002+\u007fdm\u0001'\u0019<,dpFfP#6c{\u0001&_{@.\u0019!8-iH>\u0018o+e{\u0001.\u0015)>xrUj\u0013'>\u007f\u007fB>\u0015=\u007f~{U\u001aL>O?\u001d-:\u007f>H9P\"6~mH$\u0017c\u007fawO/P\u0007!>M#\u001e*\u007f";
            end = encoded.length();
            blockSize = 26;
            position = -1;
            key = 108;
            lastBlock = true;
        }
        encodedStrings = table;
        formatName = encodedStrings[2];
    }

    public static void setStringTable(String[] stringTable) {
        AbstractSceneLoader.stringTable = stringTable;
    }

    public static String[] getStringTable() {
        return AbstractSceneLoader.stringTable;
    }

}
