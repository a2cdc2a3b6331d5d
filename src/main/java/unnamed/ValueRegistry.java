package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

/**
 * Holds the per-type level settings and their observable entries, the input
 * and formatting locales, and applies settings commands.
 */
public class ValueRegistry {

    private static final String[] strings = ValueRegistry.decodeStrings();
    private static final String choiceKeyword = strings[10];
    private static final String valueKeyword = strings[0];
    private static final String defaultKeyword = strings[9];
    protected static int defaultValue = 2;
    protected static Locale locale = Locale.getDefault();
    protected static Locale formatLocale = Locale.getDefault();

    static final Map<ValueType, ValueEntry> entries = createEntries();
    static final Pattern pattern = Pattern.compile(strings[16]);

    private ValueRegistry() {
        // No instances.
    }

    /** Decodes the string table used by this class. */
    private static String[] decodeStrings() {
        String[] table = new String[17];
        int count = decodeSegment("3%G.GuN$", 8, 113, table, 0);
        decodeSegment("\u00071\u001a/UfI,~N DoOi*UyCkH*6\u0007-;\\8AfH\u0012j~~0GzP('\u001a*Q~H 0]*\u0008-7I)XkEg\u0005g+T0@\u0002l:\u0010-7I)XkEg:_:]g]%-\u0002\u0015p\u0007-;\\8AfH\u0004<0S-\u0007-7I)XkE\u0008-;Y0YkP:\u0008-7I)XkEg\u0009g:_:]g]%-\u0019j~\u007f7P*S/~^0GzP('\u001a*Q~H 0]*\u0007\u0015-\u0010dhy\u0016", 23, 111, table, count);
        return table;
    }

    /**
     * Decodes one segment of length-prefixed chunks into the table, starting
     * at the given index, and returns the index after the last entry.
     */
    private static int decodeSegment(String data, int firstLength, int key, String[] table, int count) {
        int position = 0;
        int chunkLength = firstLength;
        while (true) {
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 85;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 101;
                        break;
                    default:
                        mask = 83;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            table[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= data.length()) {
                return count;
            }
            chunkLength = data.charAt(position);
            position++;
        }
    }

    /** Sets the input and formatting locales to the same value. */
    public static void setLocales(Locale inputLocale) {
        setLocale(inputLocale);
        setFormatLocale(inputLocale);
    }

    /** Returns the input locale. */
    public static Locale getLocale() {
        return locale;
    }

    /** Sets the input locale. */
    public static void setLocale(Locale locale) {
        ValueRegistry.locale = locale;
    }

    /** Returns the formatting locale. */
    public static Locale getFormatLocale() {
        return formatLocale;
    }

    /** Sets the formatting locale. */
    public static void setFormatLocale(Locale formatLocale) {
        ValueRegistry.formatLocale = formatLocale;
    }


    static Integer resolveLevel(ValueType type) {
        if (type == null) {
            return defaultValue;
        } else if (type.getGroup() == ValueGroup.NONE) {
            return defaultValue + 2;
        } else {
            return type.getLevel();
        }
    }


    public static void applyLevel(@Nullable ValueType type, Integer level) {
        // Without a type the level becomes the new default.
        if (type == null) {
            if (level == null) {
                return;
            }
            setDefaultValue(level.intValue());
            return;
        }

        if (level == null) {
            level = defaultValue;
        }
        type.setLevel(level);
        refresh(type);
    }

    public static void refresh(ValueType type) {
        ValueEntry row = entries.get(type);
        row.refresh();
    }

    public static void setDefaultValue(int value) {
        defaultValue = value;
        for (ValueEntry i : entries.values()) {
            i.refresh();
        }

    }

    static Map<ValueType, ValueEntry> createEntries() {
        final Map<ValueType, ValueEntry> entries =
                new EnumMap<ValueType, ValueEntry>(ValueType.class);

        for (ValueGroup i : ValueGroup.values()) {
            for (ValueType row : i.getTypes()) {
                entries.put(row, new ValueEntry(row));
            }
        }

        return entries;
    }


    public static ScaledValue<ValueKind> lookupIn(String value,
                                                  ValueGroup group) {
        if (group == null) {
            return lookup(value);
        }

        return group.find(value, false);
    }

    /** The value read in the units of the kind (lengths in the length units; other kinds as {@link #lookup}). */
    public static ScaledValue<ValueKind> lookupIn(String value, UnitKind kind) {
        return lookupIn(value, kind == UnitKind.LENGTH ? ValueGroup.LENGTH : null);
    }

    public static ScaledValue<ValueKind> lookup(String value) {
        for (ValueGroup group : ValueGroup.values()) {
            ScaledValue<ValueKind> measure = group.find(value, false);
            if (measure != null) {
                return measure;
            }
        }
        return null;
    }

    public static void addObserver2(Observer observer, @Nullable ValueType... types) {
        if (types == null) {
            AppLog.logger.error(strings[1]);
            return;
        }
        for (ValueType i : types) {
            ValueEntry entry = entries.get(i);
            entry.addObserver(observer);
        }
    }

    public static void addObservers(@NotNull Observer observer,
                                    @NotNull Collection<ValueType> types) {
        for (ValueType i : types) {
            ValueEntry row = entries.get(i);
            row.addObserver(observer);
        }

    }

    public static void addObserverToAll(@NotNull final Observer observer) {
        for (Observable entry : entries.values()) {
            entry.addObserver(observer);
        }

    }

    public static void removeObserver(@NotNull Observer observer, @NotNull ValueType type) {
        ValueEntry entry = entries.get(type);
        entry.deleteObserver(observer);
    }

    /** Stops telling the observer of the unit settings of the kind named by the key (only lengths have them here). */
    public static void removeObserver(@NotNull Observer observer, @NotNull String key) {
        if (UnitKind.LENGTH.getKey().equals(key)) {
            for (ValueType type : ValueGroup.LENGTH.getTypes()) {
                removeObserver(observer, type);
            }
        }
    }

    public static void removeObserverFromAll(@NotNull Observer observer) {
        for (Observable e : entries.values()) {
            e.deleteObserver(observer);
        }
    }

    /**
     * Writes the current settings to the given writer.
     *
     * @param buffer the writer
     */
    public static void writeReport(ReportSink sink, PrintWriter buffer) {
        buffer.println(strings[3]);

        sink.writeEntry(buffer, strings[7],
                Integer.toString(defaultValue));

        for (ValueGroup group : ValueGroup.values()) {
            for (ValueType type : group.getTypes()) {
                String valueText = formatLevel(
                        Integer.valueOf(type.getLevel()), true);
                String name = type.getUnit().name();
                sink.writeEntry(buffer, strings[4]
                                + type.name() + strings[14],
                        valueText);
                sink.writeEntry(buffer, strings[13]
                                + type.name() + strings[5],
                        name);
            }
        }

        buffer.println(strings[15]);
    }

    public static String formatLevel(Integer value, boolean zeroAllowed) {

        if (value == null || value == defaultValue && zeroAllowed) {
            return strings[2];
        }
        return String.format(strings[6], value);
    }

    /**
     * Applies a settings command made of a key and a value.
     *
     * @return true if valid, false if not.
     */
    public static boolean applyCommand(List<String> command) {
        if (command.size() != 2) {
            return false;
        }

        String key = command.get(0);
        String[] keys = key.split(strings[8]);
        String positionValue = command.get(1).trim();

        if (keys.length > 1 && keys[0].equals(strings[11])) {

            if (keys[1].equals(strings[12])) {
                try {
                    setDefaultValue(Integer.valueOf(positionValue));
                } catch (NumberFormatException e) {
                    return false;
                }
                return true;
            }

            String subKey = keys[keys.length - 1].trim();

            if (keys.length != 3) {
                return false;
            } else {
                String name = keys[1].trim();

                ValueGroup group
                        = Checks.findByName(ValueGroup.class, name, null);
                ValueType type;
                if (group == null) {
                    type = Checks.findByName(ValueType.class, name, null, true);

                    if (type == null) {
                        return false;
                    }
                    group = type.getGroup();
                } else {
                    type = group.getDefaultType();
                }

                if (group == null) {
                    return false;
                }

                if (subKey.equals(choiceKeyword)) {
                    return applyChoice(positionValue, type);
                }
                if (subKey.equals(valueKeyword)) {
                    return applyValue(positionValue, type);
                }

            }
        }
        return false;
    }

    private static boolean applyChoice(@Nullable String positionValue, @NotNull ValueType type) {
        if (type == null) {
            return false;
        }
        ValueKind[] kinds = type.getGroup().getKinds();
        if (kinds != null) {
            for (ValueKind i : kinds) {
                if (i.name().equals(positionValue)) {
                    return type.selectKind(i, false);
                }
            }
        }
        return false;
    }

    private static boolean applyValue(String positionValue, ValueType type) {
        if (positionValue.equals(strings[9])) {
            applyLevel(type, null);
        } else {
            try {
                applyLevel(type, Integer.valueOf(positionValue));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    public static ScaledValue<ValueKind> createAtFrame(@NotNull ValueKind kind,
                                                             double magnitude,
                                                             @NotNull CheckStep step) {
        return createAtOption(kind, magnitude,
                step.getFormat().getValueType());
    }

    public static ScaledValue<ValueKind> createAtOption(@NotNull ValueKind kind,
                                                              double magnitude,
                                                              @NotNull ValueType type) {

        return (new ScaledValue<ValueKind>(kind, magnitude))
                .withUnit(type.getUnit());
    }


    public static ScaledValue<ValueKind> createPivotAtFrame(double magnitude, @NotNull CheckStep step) {
        return createPivotWith(magnitude, step.getFormat().getValueType());
    }

    public static ScaledValue<ValueKind> createPivotWith(double magnitude, ValueType option) {
        ValueKind kind = option.getUnit().getValueKind();
        return createAtOption(kind, magnitude, option);
    }

    public static ScaledValue<ValueKind> createPivot(double magnitude) {
        ScaledValue<ValueKind> measure
                = createAt(LengthUnit.PIVOT, magnitude);
        return measure;
    }

    public static ScaledValue<ValueKind> createAltPivot(double magnitude) {
        ScaledValue<ValueKind> measure
                = createAt(AltLengthUnit.PIVOT, magnitude);
        return measure;
    }


    public static ScaledValue<ValueKind> createAt(ValueKind kind, double magnitude) {
        return createAtOption(kind, magnitude, kind.getDefaultType());
    }

    public static ScaledValue<ValueKind> createPivotOf(@NotNull CheckStep step, double magnitude) {

        final CoordinateFormat format = step.getFormat();
        return createAtOption(
                format.getUnit().getValueKind(),
                magnitude,
                format.getValueType());
    }

    public static String formatAt(double magnitude,
                                        @NotNull CheckStep step,
                                        boolean suffix) {
        final ValueType vt = step.getFormat().getValueType();
        final ScaledValue<ValueKind> measure = createPivotWith(magnitude, vt);
        return vt.formatLevelText(measure, suffix);
    }


}
