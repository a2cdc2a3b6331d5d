package unnamed;

import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import content.Future2;
import content.ImageHandle;

class TileLoader {
    Element2 request;
    private final Config cache;
    private final ThreadPool pool;
    private final Semaphore permits;
    private final Consumer progressListener;
    private final AtomicInteger retriesLeft;
    private final AtomicLong totalBytes;
    private final List items;
    private Future2<BufferedImage> stopCheck;
    private boolean running;
    private ImageHandle primaryTiles;
    private ImageHandle secondaryTiles;
    private ImageHandle thumbTiles;
    private static final String[] MESSAGES;

    // Unpacks the message table from two packed blobs, each chunk prefixed by its length
    static {
        String[] decoded = new String[24];
        int count = decodeInto(decoded, 0, "\u0003\u000e#X5Il8\u0009*\u001d \u0006zw\u000f\u0018\u0012;\u001d)\u000f(:\u0002\"R4\u0010$w\u001f\u0014\u0006!S)\u001d(%\u0002.Yf\u001d`2G<X%\u0006f3\u0006=Df\u0005i.\u0002=\u0011\u0007\u000e7X*\u001a('\u0002=\u001d2\u0000d2]o\rw\u0015*I4\u0000m$G#X \u001d", (char) 15, 114);
        decodeInto(decoded, count, "\u00128^-M6\u0016Dt\u0010.Xo\u0012Zk\u0010!XxWJ}\u00100\\w\u0013\u00048D+Us\u0004\u0008kX#KsW\\pUbJy\u0002Z{UbJ\u007f\rM\r\u0008jU6K\u007f\u0012[8\\'_b\u0011kmD6Px\u0010\u0008lY.\\eWG~\u0010\u0016dwGbTs\u001aGjIn\u0019d\u0012\\jI+WqL\u0008\u0012dyI'KeWDwQ&\\rWNwBb\u001fky^,VbWZ}Q&\u0019b\u001fM8D*L{\u0015FyY.\u0019z\u0016Q}B\u0012dwQ&Px\u0010\u0008tQ;\\d\u0004\u0008wVb\u0010dyI'KeWZ}Q&\u0019p\u0018Z8\u000f|q\\'J6\u0013GvUb_y\u0005\u0008\u000ee}]-KoWNjU'],W\u001dky^,VbWZ}Q&\u0019b\u001fM8@0P{\u0016Za\u0010.Xo\u0012Z\u0012dwQ&Px\u0010\u0008tQ;\\d\u0004\u0008wVb\u0011kmD6Px\u0010\u0008lY.\\eWG~\u0010\u0012eqC1Px\u0010\u0008tQ;\\d\u0004\u0008wVb\u0010fw\u00106Pz\u0012\u0008kU6\u0019p\u0018Z8\u0012eqC1Px\u0010\u0008tQ;\\d\u0004\u0008wVb%fw\u00100\\b\u0005A}CbUs\u0011\\4\u0010%P`\u001eF\u007f\u00107I6\u0003@}\u0010.Xo\u0012Zk\u001d\u00128D+Us\u0004\u0008kX#KsW\\pUbJy\u0002Z{UbJ\u007f\rM$S)Mx\u0019b\u001eD}CbZc\u0003\u0008q^bB$\n\u0008uCb\u0011mGU8Y6\\{\u0004\u0001", '9', 13);
        MESSAGES = decoded;
    }

    private static int decodeInto(String[] target, int index, String packed, char firstLength, int key) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            target[index++] = decode(packed.substring(pos, pos + length), key);
            pos += length;
            if (pos >= packed.length()) {
                return index;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ (key ^ maskAt(index)));
        }
        return new String(chars).intern();
    }

    private static int maskAt(int index) {
        switch (index % 7) {
            case 0:
                return 37;
            case 1:
                return 21;
            case 2:
                return 61;
            case 3:
                return 79;
            case 4:
                return 52;
            case 5:
                return 27;
            default:
                return 122;
        }
    }

    public TileLoader(Element2 request, Config cache, ThreadPool pool, Semaphore permits,
                      Consumer progressListener, AtomicInteger retriesLeft,
                      AtomicLong totalBytes, List items) {
        this.cache = cache;
        this.pool = pool;
        this.permits = permits;
        this.progressListener = progressListener;
        this.retriesLeft = retriesLeft;
        this.totalBytes = totalBytes;
        this.items = items;
        this.running = true;


        TaskContext imgSet = request.getTaskContext();
        if (imgSet == null) {
            AppLog.log.error(MESSAGES[19] + request.getName());
            return;
        }
        primaryTiles = imgSet.getHandle(ImageLayer.PRIMARY);
        secondaryTiles = imgSet.getHandle(ImageLayer.SECONDARY);
        thumbTiles = imgSet.getHandle(ImageLayer.THUMB);
        stopCheck = bit -> running;
        this.request = request;
    }


    public void loadWithRetry() throws InterruptedException {
        permits.acquire();

        AppLog.log.debug(MESSAGES[11] + request.toString());
        progressListener.accept(MESSAGES[16] + request.toString());
        request.addCheck(stopCheck);
        primaryTiles.addCheck(stopCheck);
        thumbTiles.addCheck(stopCheck);
        secondaryTiles.addCheck(stopCheck);

        boolean imageSetLoaded = false;

        do {
            try {
                if (primaryTiles.isAvailable()) {
                    BufferedImage image = primaryTiles.getImage();
                    if (image == null)
                        throw new ExecutionException(new OutOfMemoryError(MESSAGES[15]));
                }
                if (thumbTiles.isAvailable()) {
                    BufferedImage image = thumbTiles.getImage();
                    if (image == null)
                        throw new ExecutionException(new OutOfMemoryError(MESSAGES[10]));
                }
                if (secondaryTiles.isAvailable()) {
                    BufferedImage image = secondaryTiles.getImage();
                    if (image == null)
                        throw new ExecutionException(new OutOfMemoryError(MESSAGES[2]));
                }
                imageSetLoaded = true;
                AppLog.log.debug(MESSAGES[12] + request.toString());

            } catch (ExecutionException | CompletionException e) {
                if (e.getCause() instanceof OutOfMemoryError) {
                    long before = thumbTiles.getMemorySize() + secondaryTiles.getMemorySize() + primaryTiles.getMemorySize();
                    thumbTiles.removeCheck(stopCheck);
                    secondaryTiles.removeCheck(stopCheck);
                    primaryTiles.removeCheck(stopCheck);
                    thumbTiles.release();
                    secondaryTiles.release();
                    primaryTiles.release();
                    long after = thumbTiles.getMemorySize() + secondaryTiles.getMemorySize() + primaryTiles.getMemorySize();
                    int retriesLeft = this.retriesLeft.decrementAndGet();
                    AppLog.log.debug(MESSAGES[14] + Checks.formatBytes(before - after));
                    if (retriesLeft > 0) {
                        AppLog.log.debug(MESSAGES[1] + retriesLeft + MESSAGES[6]);
                        progressListener.accept(MESSAGES[8] + retriesLeft + MESSAGES[4]);
                        permits.release();
                        permits.acquire();

                    } else {
                        AppLog.log.debug(MESSAGES[21]);
                        System.gc();
                        Thread.sleep(1000);
                        return;
                    }
                }

            }
        } while (!imageSetLoaded);
        AppLog.log.debug(MESSAGES[9] + request.toString());
    }

    public List<Tile2> buildTiles(List<Range> abtSpecs) {


        CopyOnWriteArrayList<Range> abts = new CopyOnWriteArrayList<>(abtSpecs);
        AppLog.log.debug(MESSAGES[17] + request.toString());
        progressListener.accept(MESSAGES[7] + request.toString());


        long t0 = System.currentTimeMillis();
        Stream<Tile2> tiles = abts.stream().map(spec -> {

            int maxTileSize = cache.getMaxTileSize(request.getKind());
            if (maxTileSize <= 0)
                maxTileSize = 132;
            // ranges at or beyond the tile size limit produce no tile
            if (maxTileSize <= spec.getMin())
                return null;

            double tileW = Math.min(spec.getMax(), maxTileSize);
            return new Tile2(request, pool, request.getSourceFile(), spec.getMin(), tileW, Tile2.DEFAULT);
        }).filter(Objects::nonNull).parallel();


        if (primaryTiles.isAvailable() && thumbTiles.isAvailable()) {
            tiles = tiles.peek(Tile2::loadSamples);
        } else {
            // not every layer is available: give each tile a share of the source size instead
            AppLog.log.error(MESSAGES[18] + request.getName()
                    + MESSAGES[5]);

            progressListener.accept(MESSAGES[20] + request.getName()
                    + MESSAGES[22]);

            long approxPixelsPerTile = (long) ((double) (request.getSize(new ImageLayer[]{ImageLayer.SOURCE}) / 4L) / abts.size());
            progressListener.accept(MESSAGES[3] + approxPixelsPerTile);
            tiles = tiles.peek(tile -> tile.setLimit(approxPixelsPerTile));
        }

        AtomicLong totalBytesRef = this.totalBytes;

        List list = tiles.peek(tile -> totalBytesRef.addAndGet(tile.getByteCount()))
                .sequential().collect(Collectors.toList());


        long t1 = System.currentTimeMillis();
        String message = MESSAGES[23];
        AppLog.log.debug(MessageFormat.format(message,
                items.size(), request.getName(), t1 - t0));
        progressListener.accept(MessageFormat.format(message,
                items.size(), request.getName(), t1 - t0));

        finish();
        return list;
    }

    private void finish() {
        running = false;
        request.removeCheck(stopCheck);
        thumbTiles.removeCheck(stopCheck);
        secondaryTiles.removeCheck(stopCheck);
        primaryTiles.removeCheck(stopCheck);
        thumbTiles.release();
        secondaryTiles.release();
        primaryTiles.release();
        AppLog.log.debug(MESSAGES[0] + request.toString());
        progressListener.accept(MESSAGES[13] + request.toString());
        System.gc();
        permits.release();
    }
}
