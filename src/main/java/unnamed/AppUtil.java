package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/** Number and duration formatting of the schedule windows. */
public final class AppUtil {
    private AppUtil() {
    }

    /** First bytes of a schedule list file ("SCL1"), then its shot records. */
    public static final int LIST_HEADER = 0x53434C31;
    /** First bytes of a schedule table file ("SCT1"), then its sorted map and its tables. */
    public static final int MAP_HEADER = 0x53435431;

    /** Writes the header of a schedule list file. */
    public static void writeHeader(DataOutput out) throws IOException {
        out.writeInt(LIST_HEADER);
    }

    /** Starts a schedule table file: its header and the map of table numbers to shot names. */
    public static void writeSortedMap(DataOutput out, SortedMap<Integer, String> map) throws IOException {
        out.writeInt(MAP_HEADER);
        out.writeInt(map.size());
        for (Map.Entry<Integer, String> e : map.entrySet()) {
            out.writeInt(e.getKey());
            out.writeUTF(e.getValue());
        }
    }

    /** Reads the map that {@link #writeSortedMap} wrote after its header. */
    public static SortedMap<Integer, String> readSortedMap(DataInput in) throws IOException {
        SortedMap<Integer, String> map = new TreeMap<>();
        for (int n = in.readInt(); n > 0; n--) {
            map.put(in.readInt(), in.readUTF());
        }
        return map;
    }

    /** A duration in milliseconds as [d ]h:mm:ss.SSS, with a minus sign when negative. */
    public static String formatDuration(long millis) {
        String sign = millis < 0 ? "-" : "";
        long m = Math.abs(millis);
        long days = m / 86_400_000L;
        m %= 86_400_000L;
        String time = String.format(Locale.ROOT, "%d:%02d:%02d.%03d", m / 3_600_000L, m / 60_000L % 60,
                m / 1000L % 60, m % 1000L);
        return sign + (days > 0 ? days + "d " : "") + time;
    }

    /** Adds a point row (label, name field, x/y/z/heading fields) to the panel at {@code row} (p8a). */
    public static PointRow addPointRow(javax.swing.JPanel panel, String label, String tip, Geometry.Transform transform,
            java.util.concurrent.atomic.AtomicInteger row) {
        return new PointRow(panel, label, tip, transform, row);
    }

    /** Adds a row of x, y, z fields for the point of {@code transform} to the panel once it is built (p8b). */
    public static PointRow addPointRow(javax.swing.JPanel panel, String label, String tip, geometry.Matrix4 transform,
            java.util.concurrent.atomic.AtomicInteger row, boolean relative) {
        return new PointRow(panel, label, tip, transform, row, relative);
    }

    /** The scene object as a document (a model in the scene), or null if it is none. */
    public static Document3 toDocument(Collection2 item) {
        return item instanceof Document3 d ? d : null;
    }

    /** The value rounded to three decimals. */
    /** The transform an item's stored settings give it (its own transform), a copy to build on. */
    public static geometry.Matrix4 baseMatrix(ConfigMap storage, Collection2 item) {
        return new geometry.Matrix4(item.getTransform());
    }

    public static double roundToThousandths(double value) {
        return Math.round(value * 1000.0) / 1000.0;
    }

    /** The value with three decimals, as the coordinate fields show it. */
    public static String format(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    /** The largest unit in which the duration (ms) is at least one; milliseconds for less than a second. */
    public static DurationUnit largestUnit(long millis) {
        DurationUnit[] units = DurationUnit.values();
        for (int i = units.length - 1; i > 0; i--) {
            if (Math.abs(millis) >= DurationUnit.convert(1, units[i])) {
                return units[i];
            }
        }
        return DurationUnit.MILLISECONDS;
    }

    /** The unit a duration (ms) is shown in: the largest that fits. */
    public static DurationUnit unitFor(long millis) {
        return largestUnit(millis);
    }

    /** The object's transform as the configuration holds it (under the object's id), else its own. */
    public static geometry.Matrix4 pickSpline(ConfigMap cfg, Collection2 object) {
        Object m = cfg == null ? null : cfg.get(object.getId());
        return m instanceof org.jogamp.vecmath.Matrix4f f ? new geometry.Matrix4(f) : object.getTransform();
    }

    /**
     * Adds a check-box row at layout row {@code row} of the panel: the box labelled {@code label} (enabled as
     * {@code enabled}) and, with {@code withFields}, the fields of its range (min, max) and tick.
     */
    public static CheckRow addCheckRow(javax.swing.JPanel panel, String label, int row, String min, String max,
            String tick, boolean withFields, boolean enabled) {
        CheckRow r = new CheckRow();
        r.check = new javax.swing.JCheckBox(label);
        r.check.setEnabled(enabled);
        panel.add(r.check, "cell 0 " + row);
        if (withFields) {
            r.minField = new javax.swing.JTextField(min, 6);
            r.maxField = new javax.swing.JTextField(max, 6);
            r.tickField = new javax.swing.JTextField(tick, 6);
            panel.add(r.minField, "cell 1 " + row);
            panel.add(r.maxField, "cell 2 " + row);
            panel.add(r.tickField, "cell 3 " + row);
        }
        return r;
    }

    /** Shows the row's settings in its controls. */
    public static void fillCheckRow(CheckRowData data, CheckRow row) {
        row.check.setSelected(data.enabled);
        if (row.minField != null) {
            row.minField.setText(String.valueOf(data.min));
            row.maxField.setText(String.valueOf(data.max));
            row.tickField.setText(String.valueOf(data.tick));
        }
    }

    /** Takes the controls' values back into the row's settings. */
    public static void applyCheckRow(CheckRow row, CheckRowData data) {
        data.enabled = row.check.isSelected();
        if (row.minField != null) {
            data.min = Double.parseDouble(row.minField.getText().trim());
            data.max = Double.parseDouble(row.maxField.getText().trim());
            data.tick = Double.parseDouble(row.tickField.getText().trim());
        }
    }
}
