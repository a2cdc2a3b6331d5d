package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import geometry.Matrix3;

import java.awt.Color;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class FileResource {
    protected Context owner;
    private File file = null;
    private RenderLayer loader = null;
    private int index = -1;
    private int order = -2;
    private int lastOrder = -100;
    private ProgressPanel source = null;
    private int flags = -1;
    private String label = "";
    private String description;
    private int count = -1;
    protected Color color;
    protected boolean ready;
    private boolean enabled;
    @Nullable
    private Matrix3 metadata;
    private boolean locked;
    private Object userData = null;
    @NotNull
    private PageFilter options = new PageFilter();
    private boolean dirty;
    private boolean selected = false;
    private int width;
    private int height;
    protected Config2 settings;
    private boolean detached;
    private File input;
    private File output;
    private boolean autoSave = true;
    private boolean autoLoad = true;
    private boolean trusted = true;
    private ExportRecord renderer = null;
    public void setRenderer(ExportRecord renderer) {
        this.renderer = renderer;
    }

    public ExportRecord getRenderer() {
        return this.renderer;
    }

    private boolean editable = true;
    private boolean tracking = false;
    private boolean cacheable = true;
    private NoteStore history = null;
    private ExportJob parser = null;
    private ColoredItem document = null;
    private boolean loading = false;
    private final List<Consumer<ColoredItem>> listeners = new CopyOnWriteArrayList();
    public static final RenderLayer[] loaders;
    private static final String[] strings;

    public File getFile() {
        return this.file;
    }

    public RenderLayer getLoader() {
        return this.loader;
    }

    public void setLoader(RenderLayer loader) {
        int[] series = ImageStack.seriesByName();
        if (loader == null) {
            List candidates = RenderLayer.forPath(this.getFile().toPath());
            check: {
                if (candidates.isEmpty()) {
                    candidates.add(RenderLayer.UNSUPPORTED);
                    if (series != null) {
                        break check;
                    }
                }

                if (candidates.size() > 1) {
                    AppLog.logger.error(strings[2] + this.getFile());
                }
            }

            loader = (RenderLayer) candidates.get(0);
        }

        this.loader = loader;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return this.color;
    }

    public Context getOwner() {
        return this.owner;
    }

    public Config2 getSettings() {
        return this.settings;
    }

    public void setSettings(Config2 settings) {
        this.settings = settings;
    }

    public boolean isReady() {
        return this.ready;
    }

    public NoteStore getHistory() {
        return this.history;
    }

    public void setHistory(NoteStore history) {
        this.history = history;
    }

    public ExportJob getParser() {
        return this.parser;
    }

    public void setParser(ExportJob parser) {
        this.parser = parser;
    }

    public ColoredItem getDocument() {
        return this.document;
    }

    public void setDocument(ColoredItem document) {
        this.document = document;
    }

    public boolean isAutoSave() {
        return this.autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean isAutoLoad() {
        return this.autoLoad;
    }

    public boolean isTrusted() {
        return this.trusted;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isTracking() {
        return this.tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public void configure(boolean autoEdit, boolean trust, boolean useAsTemp) {
        this.options.setTrust(trust);
        this.options.setAutoEdit(autoEdit);
        this.options.setUseAsTemp(useAsTemp);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Nullable
    public Matrix3 getMetadata() {
        return this.metadata;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /** Whether the model is added to the project's views later, not when it is loaded. */
    public boolean isDeferred() {
        return this.detached;
    }

    /** The file the import read and the native file it converted the model to (null when it kept the file). */
    public void setPaths(File input, File output) {
        this.input = input;
        this.output = output;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return this.userData;
    }

    public FileResource() {
    }

    public FileResource(Context owner, File file) {
        this.owner = owner;
        this.setFile(file);
        this.history = new NoteStore();
    }

    public FileResource(File file) {
        this((Context) null, file);
    }

    public int getIndex() {
        return this.index;
    }

    public int getOrder() {
        return this.order;
    }

    public ProgressPanel getSource() {
        return this.source;
    }

    public String getLabel() {
        return this.label;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getDescription() {
        return this.description;
    }

    public int getCount() {
        return this.count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOrder(int order) {
        this.order = order;
        if (this.order != this.lastOrder) {
            this.lastOrder = this.order;
        }

    }

    public void setSource(ProgressPanel source) {
        this.source = source;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public ColoredItem load() throws ResourceLoadException {
        // series doubles as a flow flag: when it is null, the null checks below fall through
        int[] series = ImageStack.seriesByName();
        if (Checks.isInvalid(this.file) || !this.file.exists() || !this.file.isFile()) {
            throw new ResourceNotFoundException(this.file);
        }

        ColoredItem item = null;
        AppLog.logger.info(strings[3] + this.file.getAbsolutePath());
        RenderLayer layer = this.getLoader();
        if (layer == RenderLayer.UNSUPPORTED) {
            throw new UnsupportedResourceException(this.file);
        }

        String missingMessage;
        try {
            try {
                item = layer.load(this);
                if (item == null) {
                    String message = strings[6] + this.file.getName();
                    this.history.addValue(strings[5], message);
                    AppLog.logger.error(message);
                }

                if (item != null || series == null) {
                    item.onLoaded();
                    AppLog.logger.info(strings[7] + this.file.getName());
                }

                missingMessage = strings[1];
            } catch (Throwable e) {
                AppLog.logger.error(strings[4] + this.getFile() + strings[0]);
                AppLog.logger.error(AppLog.stackTrace(e));
                missingMessage = strings[8];
            }
        } catch (Throwable e) {
            if (item == null) {
                AppLog.logger.error(strings[1]);
            }

            if (item != null || series == null) {
                Iterator<Consumer<ColoredItem>> iterator = this.listeners.iterator();
                if (series == null) {
                    iterator.next().accept(item);
                }

                while (iterator.hasNext()) {
                    iterator.next().accept(item);
                }
            }

            throw e;
        }

        if (item == null) {
            AppLog.logger.error(missingMessage);
        }

        if (item != null || series == null) {
            Iterator<Consumer<ColoredItem>> iterator = this.listeners.iterator();
            if (series == null) {
                iterator.next().accept(item);
            }

            while (iterator.hasNext()) {
                iterator.next().accept(item);
            }
        }

        return item;
    }

    public ColoredItem loadOrNull() {
        try {
            return this.load();
        } catch (ResourceLoadException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            return null;
        }
    }

    public void setMetadata(Matrix3 metadata) {
        this.metadata = metadata;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public PageFilter getOptions() {
        return this.options;
    }

    public void setOptions(PageFilter options) {
        this.options = options;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    public void addListener(Consumer<ColoredItem> listener) {
        this.listeners.add(listener);
    }

    public void setFile(File file) {
        this.file = file;
        this.setLoader((RenderLayer) null);
    }

    // Decodes the packed string table: two packed parts, each a run of length-prefixed chunks.
    static {
        String[] decoded = new String[9];
        int count = 0;
        String packed = "pZ\u0013\u0004\u0015<RA\u0014(&Zk^]P!%\u001bxZJ\u0019\u0007\u0015nZ\u000e\u0004%+\u0014<P@\u0015m&\u0015}[K\u0002m,\u0015n\u001f\u0008\u0006\u0015}[G\u001e*j\u000c\u0009\u001brQA\u0004m&\u0015}[\u000e\u0008\u001d\u001bnQG\u001e*9";
        int packedLength = packed.length();
        char chunkLength = '\u0002';
        int seed = 91;
        boolean lastPart = false;
        int position = -1;

        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (seed ^ new int[]{17, 33, 71, 100, 117, 43, 22}[index % 7]));
                index++;
            } while (index < chars.length);

            decoded[count++] = (new String(chars)).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }

            if (lastPart) {
                break;
            }

            packed = "sbK%6c_Q-\u0008',k^\u001do\u000eh+b[Y-\u0007qb\n,<c\u001a\u000eqb\n,0i]\u001dk\n!5b^";
            packedLength = packed.length();
            chunkLength = '\u0017';
            position = -1;
            seed = 44;
            lastPart = true;
        }

        strings = decoded;
        loaders = new RenderLayer[]{RenderLayer.UNSUPPORTED};
    }
}
