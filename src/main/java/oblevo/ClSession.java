package oblevo;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLException;
import com.jogamp.opencl.CLMemory.Mem;
import com.jogamp.opencl.CLPlatform;
import com.jogamp.opencl.CLProgram;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;

/** An OpenCL session through JOCL: a context and queue on the chosen device, and a program built from collected sources. */
public class ClSession {
    private static ClSession instance;

    private final List<CLDevice> devices = new ArrayList<>();
    private final List<String> sources = new ArrayList<>();
    private final Map<String, String> defines = new LinkedHashMap<>();
    private CLDevice device;
    private CLContext context;
    private CLCommandQueue queue;
    private CLProgram program;

    private ClSession() {
        try {
            for (CLPlatform platform : CLPlatform.listCLPlatforms()) {
                for (CLDevice d : platform.listCLDevices()) {
                    devices.add(d);
                }
            }
        } catch (Throwable e) {
            AppLog.logger.warn("OpenCL is not available: " + e);
        }
        for (CLDevice d : devices) {
            if (d.getType() == CLDevice.Type.GPU && selectDevice(d)) {
                return;
            }
        }
        for (CLDevice d : devices) {
            if (selectDevice(d)) {
                return;
            }
        }
    }

    /** Opens a new session on the first device that works, a GPU if there is one. */
    public static ClSession create() {
        return new ClSession();
    }

    public static synchronized ClSession getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    public static ClSession current() {
        return getInstance();
    }

    public static synchronized boolean isActive() {
        return instance != null && instance.isAvailable();
    }

    public boolean isAvailable() {
        return context != null;
    }

    public boolean hasDevices() {
        return !devices.isEmpty();
    }

    public List<CLDevice> getDevices() {
        return devices;
    }

    public CLDevice getCurrentDevice() {
        return device;
    }

    /** Moves the session to the given device; the program must be built again there. */
    public synchronized boolean selectDevice(CLDevice d) {
        shutdown();
        try {
            context = CLContext.create(d);
            queue = context.getDevices()[0].createCommandQueue();
            device = d;
            return true;
        } catch (CLException e) {
            AppLog.logger.warn("Cannot open OpenCL device " + d.getName() + ": " + e.getMessage());
            shutdown();
            return false;
        }
    }

    public CLCommandQueue getQueue() {
        return queue;
    }

    public CLProgram getProgram() {
        return program;
    }

    public int getMaxWorkGroupSize() {
        return device.getMaxWorkGroupSize();
    }

    /** The smallest multiple of align that holds size. */
    public int alignSize(int align, int size) {
        int r = size % align;
        return r == 0 ? size : size + align - r;
    }

    public void addSource(String source) {
        sources.add(source);
    }

    /** Adds the text of a kernel file, looked up on the class path first, then on disk. */
    public void addSourceFile(String name) {
        try (InputStream in = ClSession.class.getResourceAsStream(name.startsWith("/") ? name : "/" + name)) {
            sources.add(in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Paths.get(name)));
        } catch (IOException e) {
            AppLog.logger.error("Cannot read OpenCL source " + name + ": " + e.getMessage());
        }
    }

    public void clearSources() {
        sources.clear();
    }

    public void define(String name, String value) {
        defines.put(name, value);
    }

    /** Builds the collected sources with the defines; null when the build fails. */
    public synchronized CLProgram buildProgram(String name) {
        if (context == null) {
            return null;
        }
        StringBuilder options = new StringBuilder();
        for (Map.Entry<String, String> d : defines.entrySet()) {
            options.append(" -D").append(d.getKey());
            if (!d.getValue().isEmpty()) {
                options.append('=').append(d.getValue());
            }
        }
        CLProgram p = context.createProgram(String.join("\n", sources));
        try {
            p.build(options.toString().trim(), device);
        } catch (CLException e) {
            AppLog.logger.error("Cannot build OpenCL program " + name + ": " + e.getMessage() + "\n" + p.getBuildLog());
            p.release();
            return null;
        }
        releaseAll();
        program = p;
        return program;
    }

    public void finish() {
        queue.finish();
    }

    /** Releases the program; the context stays open. */
    public synchronized void releaseAll() {
        if (program != null) {
            program.release();
            program = null;
        }
    }

    /** Releases the program and forgets the sources and defines. */
    public synchronized void reset() {
        releaseAll();
        sources.clear();
        defines.clear();
    }

    public synchronized void shutdown() {
        releaseAll();
        if (context != null) {
            context.release();
        }
        context = null;
        queue = null;
        device = null;
    }

    public ClKernel getKernel(String name) {
        return new ClKernel(this, name);
    }

    /** The global size of a run over n items: n rounded up to whole work groups. */
    public int getGlobalSize(ClKernel kernel, int n) {
        return alignSize(getMaxWorkGroupSize(), n);
    }

    /** A buffer of count elements of type bytes times channels, seen as ints on the host. */
    public ClBuffer createBuffer(int count, int type, int channels, Mem flags) {
        return new ClBuffer(context.createIntBuffer((count * type * channels + 3) / 4, flags));
    }

    public ClBuffer createFloatBuffer(int count, int type, int channels, Mem flags) {
        return new ClBuffer(context.createFloatBuffer((count * type * channels + 3) / 4, flags));
    }

    public ClBuffer createByteBuffer(int count, int type, int channels, Mem flags) {
        return new ClBuffer(context.createByteBuffer(count * type * channels, flags));
    }

    /** A buffer of count structs of elementSize bytes. */
    public ClBuffer createStructBuffer(int count, int elementSize, Mem flags) {
        return new ClBuffer(context.createByteBuffer(count * elementSize, flags));
    }

    public void writeBuffer(ClBuffer buffer, boolean blocking) {
        queue.putWriteBuffer(buffer.buffer, blocking);
    }

    public void readBuffer(ClBuffer buffer, boolean blocking) {
        queue.putReadBuffer(buffer.buffer, blocking);
    }

    public void releaseBuffer(ClBuffer buffer) {
        if (buffer != null && !buffer.buffer.isReleased()) {
            buffer.buffer.release();
        }
    }
}
