package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Component;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.event.EventListenerList;

public class ProgressWorker extends SwingWorker<Integer, Integer> implements ProgressDialog2
{
    protected volatile boolean cancellable;
    protected volatile boolean cancelRequested;
    protected volatile boolean paused;
    protected boolean pauseEnabled;
    protected boolean started;
    protected String title;
    @Nullable
    protected ProgressSource source;
    protected ProgressPanel listener;
    protected ConfigMap params;
    protected String prefix;
    protected String suffix;
    protected String status;
    protected Date createdTime;
    protected Date startTime;
    protected Date endTime;
    protected PerfTimer model;
    @NotNull
    protected ProgressDialog2 delegate;
    protected List<String> names;
    protected ConfigMap weights;
    protected String key;
    protected float amount;
    protected int weight;
    @NotNull
    private final EventListenerList listeners;
    private Runnable callback;
    protected ProgressSink progressSink;
    @Deprecated
    protected JLabel statusLabel;
    protected final StringBuilder log = new StringBuilder();
    private static boolean testMode;
    private static final String[] strings;
    
    @Nullable
    public ProgressSource getSource() {
        return this.source;
    }
    
    @Nullable
    public ProgressTracker getSourceInfo() {
        return (this.source == null) ? null : this.source.getTracker();
    }
    
    public void setSource(final ProgressSource source) {
        this.source = source;
    }
    
    public ProgressPanel getListener() {
        return this.listener;
    }
    
    protected void showStatus(final String s) {
        if (this.statusLabel != null) {
            this.statusLabel.setText(String.valueOf(s) + " ");
        }
        if (this.progressSink != null) {
            this.progressSink.setText(s);
        }
    }
    
    public boolean accepts(@Nullable final Messages messages) {
        final ProgressSource source = this.getSource();
        if (source == null) {
            return false;
        }
        return source.accepts(messages);
    }
    
    public void setCancellable(final boolean cancellable) {
        this.cancellable = cancellable;
    }
    
    public boolean isCancelRequested() {
        return this.cancelRequested;
    }
    
    public String getPrefix() {
        return this.prefix;
    }
    
    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }
    
    public String getSuffix() {
        return this.suffix;
    }
    
    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }
    
    public String getStatus() {
        return this.status;
    }
    
    public void setStatus(final String status) {
        this.status = status;
    }
    
    public StringBuilder getLog() {
        return this.log;
    }
    
    public PerfTimer getModel() {
        return this.model;
    }
    
    public void setModel(final PerfTimer model) {
        this.model = model;
    }
    
    @NotNull
    public ProgressDialog2 getDelegate() {
        return this.delegate;
    }
    
    public boolean setDelegate(@NotNull final ProgressDialog2 delegate) {
        if (delegate == null) {
            return false;
        }
        this.delegate = delegate;
        return true;
    }
    
    @Deprecated
    public void setNames(final List<String> names) {
        this.names = names;
    }
    
    @Deprecated
    public void setWeights(final ConfigMap c) {
        this.weights = normalize(c);
    }
    
    private static ConfigMap normalize(final ConfigMap configMap) {
        final ConfigMap configMap2 = new ConfigMap(configMap);
        float n = 0.0f;
        for (int i = 0; i < configMap2.size(); ++i) {
            n += (Float)configMap2.get((String)configMap2.keyAt(i));
        }
        if (n != 0.0f) {
            final float n2 = 1.0f / n;
            for (int j = 0; j < configMap2.size(); ++j) {
                final String s = (String)configMap2.keyAt(j);
                configMap2.put(s, n2 * (Float)configMap2.get(s));
            }
        }
        return configMap2;
    }
    
    public void setKey(final String key) {
        this.key = key;
    }
    
    public void setWeight(final int weight) {
        this.weight = weight;
    }
    
    public ConfigMap getParams() {
        return this.params;
    }
    
    public void setParams(final ConfigMap params) {
        this.params = params;
    }
    
    public void addListener(final TaskListener taskListener) {
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            if (listeners[i] == taskListener) {
                return;
            }
        }
        this.listeners.add(TaskListener.class, taskListener);
    }
    
    public void clearListeners() {
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            this.listeners.remove(TaskListener.class, listeners[i]);
        }
    }
    
    public void removeListener(final TaskListener taskListener) {
        this.listeners.remove(TaskListener.class, taskListener);
    }
    
    public TaskListener[] getListeners() {
        return this.listeners.getListeners(TaskListener.class);
    }
    
    public ProgressWorker() {
        this(new ProgressPanel());
    }
    
    public ProgressWorker(final ProgressPanel listener) {
        this.cancellable = true;
        this.cancelRequested = false;
        this.paused = false;
        this.pauseEnabled = false;
        this.started = false;
        this.title = "";
        this.params = new ConfigMap();
        this.prefix = "";
        this.suffix = "";
        this.status = "";
        this.amount = 0.0f;
        this.weight = 0;
        this.listeners = new EventListenerList();
        this.listener = listener;
        this.createdTime = new Date();
        this.title = ProgressWorker.strings[0];
        this.model = new PerfTimer();
        this.delegate = new DefaultReporter();
        if (this.listener != null) {
            ((SwingWorker)this).addPropertyChangeListener(this.listener);
        }
    }
    
    public ProgressWorker(final ConfigMap params, final ProgressPanel progressPanel) {
        this(progressPanel);
        this.setParams(params);
    }
    
    public void setCallback(final Runnable callback) {
        this.callback = callback;
    }
    
    public int getProgressPercent() {
        return ((SwingWorker)this).getProgress();
    }
    
    @Override
    public void updateProgress(@Nullable final Float n) {
        if (n != null) {
            setProgress(Math.min((int)(float)n, 100));
            if (this.progressSink != null) {
                this.progressSink.setFraction((double)n / 100.0);
            }
            this.delegate.updateProgress(n);
        }
        EventContext eventContext = null;
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            final TaskListener taskListener = listeners[i];
            final ConfigMap configMap = new ConfigMap();
            configMap.put(ProgressWorker.strings[3], this);
            if (eventContext == null) {
                eventContext = new EventContext(configMap);
            }
            taskListener.onUpdate(eventContext);
        }
    }
    
    public void reportMessage(@Nullable final String s) {
        this.delegate.setMessage(s);
        this.showStatus(s);
    }
    
    @Override
    public void accept(@Nullable final Float n, @Nullable final String s) {
        if (n != null) {
            this.updateProgress(n);
        }
        if (s != null) {
            this.reportMessage(s);
        }
    }
    
    @Override
    protected void process(final List<Integer> list) {
        this.updateProgress((float)list.get(list.size() - 1));
    }
    
    @Override
    public Integer doInBackground() {
        this.startTime = new Date();
        this.started = true;
        return null;
    }
    
    @Override
    public void done() {
        this.endTime = new Date();
        EventContext eventContext = null;
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            final TaskListener taskListener = listeners[i];
            final ConfigMap configMap = new ConfigMap();
            configMap.put(ProgressWorker.strings[3], this);
            if (eventContext == null) {
                eventContext = new EventContext(configMap);
            }
            taskListener.onDone(eventContext);
        }
        this.clearListeners();
        if (this.listener != null) {
            this.listener.finish();
        }
        if (this.callback != null) {
            this.callback.run();
        }
        this.delegate.complete();
        this.onComplete();
    }
    
    public void onComplete() {
    }
    
    public final void pause() {
        if (!this.pauseEnabled) {
            return;
        }
        if (this.isPaused() || this.isDone()) {
            return;
        }
        this.paused = true;
        EventContext eventContext = null;
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            final TaskListener taskListener = listeners[i];
            final ConfigMap configMap = new ConfigMap();
            configMap.put(ProgressWorker.strings[1], this);
            if (eventContext == null) {
                eventContext = new EventContext(configMap);
            }
            taskListener.onPause(eventContext);
        }
    }
    
    public void fireUpdated() {
        EventContext eventContext = null;
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            final TaskListener taskListener = listeners[i];
            final ConfigMap configMap = new ConfigMap();
            configMap.put(ProgressWorker.strings[3], this);
            if (eventContext == null) {
                eventContext = new EventContext(configMap);
            }
            taskListener.onChange(eventContext);
        }
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public final void setTitle(final String title) {
        this.title = title;
        EventContext eventContext = null;
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            final TaskListener taskListener = listeners[i];
            final ConfigMap configMap = new ConfigMap();
            configMap.put(ProgressWorker.strings[3], this);
            if (eventContext == null) {
                eventContext = new EventContext(configMap);
            }
            taskListener.onTitle(eventContext);
        }
    }
    
    public final void resume() {
        if (!this.isPaused() || this.isDone()) {
            return;
        }
        this.paused = false;
        EventContext eventContext = null;
        final TaskListener[] listeners = this.getListeners();
        for (int i = 0; i < listeners.length; ++i) {
            final TaskListener taskListener = listeners[i];
            final ConfigMap configMap = new ConfigMap();
            configMap.put(ProgressWorker.strings[3], this);
            if (eventContext == null) {
                eventContext = new EventContext(configMap);
            }
            taskListener.onResume(eventContext);
        }
    }
    
    public void cancel2() {
        if (this.isDone()) {
            return;
        }
        this.cancelRequested = true;
        // keeps waiting until the worker may be cancelled
        boolean cancelled = false;
        while (!cancelled && !this.isDone()) {
            if (this.cancellable) {
                cancelled = true;
                ((SwingWorker)this).cancel(true);
                EventContext eventContext = null;
                final TaskListener[] listeners = this.getListeners();
                for (int i = 0; i < listeners.length; ++i) {
                    final TaskListener taskListener = listeners[i];
                    final ConfigMap configMap = new ConfigMap();
                    configMap.put(ProgressWorker.strings[3], this);
                    if (eventContext == null) {
                        eventContext = new EventContext(configMap);
                    }
                    taskListener.onCancel(eventContext);
                }
            }
            try {
                Thread.sleep(10L);
            }
            catch (InterruptedException ex) {
                AppLog.logger.debug(AppLog.stackTrace(ex));
            }
        }
    }
    
    public final boolean isPaused() {
        return this.paused;
    }
    
    public final boolean isStarted() {
        return this.started;
    }
    
    public float advance(final float n) {
        final int n2 = (int)this.amount;
        float floatValue = 0.0f;
        if (this.weights.containsKey(this.key)) {
            floatValue = (Float)this.weights.get(this.key);
        }
        else {
            AppLog.logger.error(String.valueOf(ProgressWorker.strings[2]) + this.key + "");
        }
        this.amount += this.weight * floatValue * n;
        if (n2 != (int)this.amount) {
            this.updateProgress(this.amount);
        }
        return this.amount;
    }
    
    @Override
    public void setMessage(final String message) {
        this.delegate.setMessage(message);
    }
    
    @Override
    public void setPercent(final int percent) {
        this.delegate.setPercent(percent);
    }
    
    @Override
    public int getPercent() {
        return this.delegate.getPercent();
    }
    
    @Override
    public Task getTask() {
        return this.delegate.getTask();
    }
    
    @Override
    public String getLabel() {
        return this.delegate.getLabel();
    }
    
    @Override
    public void setLabel(final String label) {
        this.delegate.setLabel(label);
    }
    
    @Override
    public List<String> getNames() {
        return this.delegate.getNames();
    }
    
    @Override
    public void setDescription(final String description) {
        this.delegate.setDescription(description);
    }
    
    @Override
    public void setTags(final String[] tags) {
        this.delegate.setTags(tags);
    }
    
    @Override
    public void setHint(final String hint) {
        this.delegate.setHint(hint);
    }
    
    @Override
    public void setExtensions(final String[] extensions) {
        this.delegate.setExtensions(extensions);
    }
    
    @Override
    public Component createComponent(final DisplayMode displayMode) {
        return this.delegate.createComponent(displayMode);
    }
    
    @Override
    public void begin() {
        this.delegate.begin();
    }
    
    @Override
    public AbstractButton getButton() {
        return this.delegate.getButton();
    }
    
    @Override
    public void close() {
        this.delegate.close();
    }
    
    @Override
    public NoteStore getNotes() {
        return this.delegate.getNotes();
    }
    
    @Override
    public void setEntry(final String key, final String value) {
        this.delegate.setEntry(key, value);
    }
    
    @Override
    public void stop() {
        this.delegate.stop();
    }
    
    @Override
    public void reset() {
        this.delegate.reset();
    }
    
    @Override
    public long getStartTime() {
        return this.delegate.getStartTime();
    }
    
    @Override
    public long getEndTime() {
        return this.delegate.getEndTime();
    }
    
    public static void setTestMode(final boolean testMode) {
        ProgressWorker.testMode = testMode;
    }
    
    public static boolean isTestMode() {
        return ProgressWorker.testMode;
    }
    
    public static boolean isProduction() {
        return !isTestMode();
    }
    
    public static boolean isDebugMode() {
        return !isTestMode();
    }
    
    public static ProgressWorker create() {
        return new ProgressWorker();
    }
    
    static {
        setTestMode(true);
        strings = decodeStrings();
    }
    
    private static String[] decodeStrings() {
        final String[] decoded = new String[4];
        final int count = decodeBlock("g-<IdKM\u0012)=J\u0006E, Cl\\", 11, 90, decoded, 0);
        decodeBlock("0`>\u0013 \u000b\u0002\u0016{>\r6B\u0016\u001b{>\u0002*\u0010E\ngw\u0017e\u0012\u0017\u0011hl\u00016\u0011E\r{{\u0014iB\u0016\u0011/w\u0010e\u0003\u0001\u001a|>\n*\u0016\r\u0017ay^e\u0009\u0000\u0007/\u0006\u0009`l\u000f \u0010", 65, 22, decoded, count);
        return decoded;
    }
    
    // Reads length-prefixed chunks from the block, XORs each character and stores the results.
    private static int decodeBlock(final String block, final int firstLength, final int key, final String[] out, int count) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            final char[] chars = block.substring(pos, pos + length).toCharArray();
            int i = 0;
            do {
                chars[i] = (char)(chars[i] ^ (key ^ keyAt(i)));
                ++i;
            } while (i < chars.length);
            out[count++] = new String(chars).intern();
            pos += length;
            if (pos >= block.length()) {
                return count;
            }
            length = block.charAt(pos);
            ++pos;
        }
    }
    
    private static int keyAt(final int index) {
        switch (index % 7) {
            case 0:
                return 104;
            case 1:
                return 25;
            case 2:
                return 8;
            case 3:
                return 114;
            case 4:
                return 83;
            case 5:
                return 116;
            default:
                return 115;
        }
    }
}
