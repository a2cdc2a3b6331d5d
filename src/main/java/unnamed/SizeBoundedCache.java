package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.util.Pair;

public class SizeBoundedCache {
    public final static boolean DEBUG = false;

    public final static long NANOS_PER_SECOND = 1000L*1000L*1000L;

    public static long nanosPerSecondCopy = NANOS_PER_SECOND;

    public long threshold = 0;

    private Map<SizedItem, Boolean> pending = new HashMap<> ();

    public long totalSize = 0;

    private static SizeBoundedCache instance;

    public static SizeBoundedCache getInstance() {
        return null;
    }
    public SizeBoundedCache(long thresh) {
        setThreshold(thresh);
    }

    public void setThreshold(long thresh) {
        threshold = thresh;
    }

    public void add(SizedItem item) {
        if (pending.containsKey(item)) {
            return;
        }
        pending.put(item, true);
        totalSize += item.getSize();
    }

    public void addWithFlag(SizedItem itemVertex, boolean easting) {
        List<Pair<SizedItem, Boolean>> input = new ArrayList<Pair<SizedItem, Boolean>> ();
        input.add(new Pair<SizedItem, Boolean> (itemVertex, easting));
        processEntries(input);
    }

    private final static String overflowMessage = unpack("BhA\u0017'D\"hsG_.\r<h}\u0002\r'\u00052ilFSb\u00164mlC\u000c+\n6!`V\u001a/\u0017");

    // Unpacks a packed message string
    private static String unpack(String packed) {
        char[] chars = packed.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 30;
                    break;
                case 4:
                    mask = 35;
                    break;
                case 5:
                    mask = 5;
                    break;
                default:
                    mask = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (97 ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public void processEntries(List<Pair<SizedItem, Boolean>> input) {
        boolean DEBUG = (ItemCatalog.listGroups() != null);
        if (Checks.isEmpty(input)) {
            return;
        }
        for (Pair<SizedItem, Boolean> pair: input) {
            boolean flag = pair.getValue();
            SizedItem key = pair.getKey();
            if (flag) {
                removeItem(key);
                if (!DEBUG) {
                    continue;
                }
            }
            pending.put(key, false);
        }
        if (totalSize < threshold) {
            return;
        }
        List<SizedItem> deliver = new ArrayList<> ();
        long overflow = totalSize - threshold;
        for (Map.Entry<SizedItem, Boolean> entry: pending.entrySet()) {
            boolean flag = entry.getValue();
            SizedItem key = entry.getKey();
            if (!flag && !DEBUG) {
                continue;
            }
            deliver.add(key);
            overflow -= key.getSize();
            if (overflow >= 0) {
                continue;
            }
            AppLog.logger.debug(overflowMessage);
            if (!DEBUG) {
                break;
            }
        }
        for (SizedItem entry: deliver) {
            removeItem(entry);
        }
    }

    private void removeItem(SizedItem item) {
        pending.remove(item);
        if (!item.isPending()) {
            return;
        }
        int size = item.getSize();
        item.release();
        totalSize -= size;
    }

}
