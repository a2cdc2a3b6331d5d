package content;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ResourceKind;

/**
 * The streams of one source: a file path, or else a resource in the program's own package. Holders attach to it while
 * they use it; observers are told when it is watched.
 */
public class ResourceStreams implements Listener<Resource> {
    private final String source;
    private final Set<Future2<?>> holders = new HashSet<>();
    private final List<Future2<Resource>> observers = new ArrayList<>();

    public ResourceStreams(String source) {
        this.source = source;
    }

    /** A stream of the path, from the program's package or from the file system. */
    public static InputStream open(ResourceKind kind, Path path) throws IOException {
        if (kind == ResourceKind.APP_PACKAGE) {
            return new ResourceStreams(path.toString().replace('\\', '/')).open().openStream();
        }
        return Files.newInputStream(path);
    }

    public synchronized ResourceStreams attach(Future2<?> holder) {
        holders.add(holder);
        return this;
    }

    public synchronized void release(Future2<?> holder) {
        holders.remove(holder);
    }

    public synchronized void observe(Future2<Resource> observer) {
        observers.add(observer);
        observer.isReady(this);
    }

    public String getSource() {
        return source;
    }

    private Path file() {
        try {
            Path path = Paths.get(source);
            return Files.isRegularFile(path) ? path : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private URL url() {
        String name = source.startsWith("/") ? source.substring(1) : source;
        return ResourceStreams.class.getClassLoader().getResource(name);
    }

    public StorageType getStorageType() {
        return file() != null ? StorageType.FILE : StorageType.RESOURCE;
    }

    public Resource open() {
        Path path = file();
        if (path != null) {
            return () -> Files.newInputStream(path);
        }
        URL url = url();
        return () -> {
            if (url == null) {
                throw new FileNotFoundException(source);
            }
            return url.openStream();
        };
    }

    public boolean hasContent() {
        return file() != null || url() != null;
    }

    public long getSize() {
        try {
            Path path = file();
            if (path != null) {
                return Files.size(path);
            }
            URL url = url();
            if (url != null) {
                URLConnection connection = url.openConnection();
                return connection.getContentLengthLong();
            }
        } catch (IOException e) {
            unnamed.AppLog.logger.error(unnamed.AppLog.stackTrace(e));
        }
        return 0;
    }

    public long getByteLength(boolean buffered) {
        return getSize();
    }

    public boolean sameContentAs(ResourceStreams other) {
        return other != null && source.equals(other.source);
    }

    @Override
    public String toString() {
        return getStorageType() + " " + source;
    }
}
