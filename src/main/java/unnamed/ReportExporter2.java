package unnamed;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FilenameUtils;

import org.jogamp.vecmath.Tuple3f;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReportExporter2 {

    private static final Locale frenchLocale;
    private static final int precision = 5;
    public static final Messages lengthUnits;
    public static final Messages areaUnits;
    public static final Messages volumeUnits;
    public static final Messages angleUnits;
    public static final Messages timeUnits;
    public static final Messages massUnits;
    public static final Messages speedUnits;
    public static final Messages forceUnits;
    public static final Messages energyUnits;
    public static final Messages powerUnits;
    public static final Messages pressureUnits;
    public static final Messages densityUnits;
    public static final Messages temperatureUnits;
    public static final Messages flowUnits;
    public static final Messages frequencyUnits;
    public static final Messages currentUnits;
    public static final Messages voltageUnits;
    public static final String fileExtension;
    public static final String metaKeyOne;
    public static final String metaKeyTwo;
    public static final String metaKeyThree;
    public static final String metaKeyFour;
    public static final String emptyPrefix = "";
    public static final String emptySuffix = "";
    public static final String emptyText = "";
    public static final String newline = "\n";
    public static final String header;
    public static final String lineSeparator;
    public static final String tab = "\t";
    public static final String footer;
    public static final ExtensionFormat nameFormatG;
    public static final ExtensionFormat nameFormatH;
    public static final ExtensionFormat nameFormatI;
    public static final ExtensionFormat nameFormatJ;
    public static final ExtensionFormat nameFormatK;
    public static final ExtensionFormat nameFormatL;
    public static final ExtensionFormat nameFormatM;
    public static final ExtensionFormat nameFormatN;
    public static final ExtensionFormat nameFormatO;
    public static final ExtensionFormat nameFormatP;
    public static final ExtensionFormat nameFormatQ;
    public static final ExtensionFormat nameFormatR;
    public static final ExtensionFormat nameFormatS;
    public static final ExtensionFormat nameFormatT;
    public static final ExtensionFormat nameFormatU;
    public static final ExtensionFormat nameFormatV;
    public static final ExtensionFormat nameFormatW;
    public static final ExtensionFormat nameFormatX;
    public static final ExtensionFormat nameFormatY;
    public static final ExtensionFormat nameFormatZ;
    public static final ExtensionFormat nameFormatAa;
    public static final ExtensionFormat nameFormatAb;
    public static final ExtensionFormat nameFormatAc;
    public static final ExtensionFormat nameFormatAd;
    public static final ExtensionFormat nameFormatAe;
    public static final ExtensionFormat nameFormatAf;
    public static final RenderLayer[] defaultKinds;
    /** The model format whose files carry a structure of their own (the hierarchy of an RVM model). */
    public static final FileFormat STRUCTURED_FORMAT = FileFormat.RVM;
    /** The format of the metadata tables read back (MetadataCheck): comma- or semicolon-separated text. */
    public static final ExtensionFormat DEFAULT = new ExtensionFormat("csv");
    private static final String[] strings;

    private ReportExporter2() {
    }

    public static boolean writeXml(File file, FileStats stats, Geometry2.Matrix2 matrix) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement(strings[49]);
            document.appendChild(root);
            if (stats instanceof ColoredItem) {
                ColoredItem item = (ColoredItem) stats;
                item.forEachChild((Consumer<ColoredItem>) child -> root.appendChild(document.createElement(child.getName())));
            }

            for (Document3 entry : ColoredItem.collectItems(stats)) {
                root.appendChild(document.createElement(entry.getKey()));
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(strings[82], strings[103]);
            transformer.setOutputProperty(strings[105], "");
            transformer.transform(new DOMSource(document), new StreamResult(file));
            return true;
        } catch (ParserConfigurationException | TransformerException e) {
            AppLog.logger.debug(AppLog.stackTraceOf(e));
            return false;
        }
    }

    private static Charset getCharset() {
        return Charset.forName(strings[34]);
    }

    public static BufferedWriter openWriter(Path path) throws IOException {
        File file = resolveFile(path);
        Charset charset = getCharset();
        return new BufferedWriter(new FileWriter(file, charset));
    }

    private static File resolveFile(Path path) {
        Path resolved = nameFormatH.resolve(path, true);
        File file = resolved.toFile();
        return file;
    }

    public static BufferedReader openReader(Path path) throws IOException {
        File file = resolveFile(path);
        Charset charset = getCharset();
        return new BufferedReader(new FileReader(file, charset));
    }

    public static List<String> readLines(Path path) throws IOException {
        Charset charset = getCharset();
        List<String> lines = Files.readAllLines(path, charset);
        return lines;
    }

    public static boolean writeGroups(Path directory, Map<String, List<Document3>> groups) {
        for (Map.Entry<String, List<Document3>> entry : groups.entrySet()) {
            String key = entry.getKey();
            List<Document3> items = entry.getValue();
            AppLog.logger.info(strings[46], key);
            if (!GroupWriter.writeGroup(directory, key, items, DefaultReporter.INSTANCE)) {
                AppLog.logger.error(strings[27], key);
                return false;
            }
        }

        return true;
    }

    public static void putFormatted(CheckStep step, Object value, Map<CheckStep, String> values) {
        String text = format(value, frenchLocale, precision);
        values.put(step, text);
    }

    public static String format(Object value, Locale locale, int digits) {
        if (value == null) {
            return null;
        }

        String text;
        if (value instanceof ScaledValue<?> scaled) {
            text = formatQuantity(scaled, locale, digits);
        } else if (value instanceof Color color) {
            text = DateFormatter.formatColor(color);
        } else if (value instanceof Number number) {
            if (DateFormatter.isPlain(number)) {
                text = number.toString();
            } else {
                text = Checks.formatNumber(number.doubleValue(), digits, 1, locale);
            }
        } else if (value instanceof Attribute attribute) {
            text = attribute.toString();
        } else if (value instanceof String string) {
            return string;
        } else if (value instanceof Boolean || value instanceof Path || value.getClass().isEnum()) {
            return value.toString();
        } else {
            AppLog.logger.error(strings[21], value);
            text = value.toString();
        }

        return Checks.normalize(text);
    }

    private static String formatQuantity(ScaledValue<?> value, Locale locale, int digits) {
        QuantityKind kind = value.kind();
        String text;
        switch (kind) {
            case LENGTH -> text = value.convertTo(LengthUnit.METRE).format(digits, locale);
            case SURFACE -> text = value.convertTo(AreaUnit.METRE2).format(digits, locale);
            case VOLUME -> text = value.convertTo(VolumeUnit.METRE3).format(digits, locale);
            case ANGLE -> text = value.convertTo(AngleUnit.RADIAN).format(digits, locale);
            case TIME -> text = value.convertTo(DurationUnit.SECONDS).format(digits, locale);
            default -> text = value.format(digits, locale);
        }

        return text;
    }

    public static Map<String, List<Document3>> groupByKey(FileStats stats) {
        List<Document3> items = ColoredItem.collectItems(stats);
        return groupByKey(items);
    }

    public static Map<String, List<Document3>> groupByKey(List<Document3> items) {
        Map<String, List<Document3>> groups = new HashMap<>();
        if (items != null) {
            for (Document3 item : items) {
                String key = item.getKey();
                List<Document3> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(key, group);
                }

                group.add(item);
            }
        }

        return groups;
    }

    public static boolean writeReport(File file, FileStats stats, ArrayList<Color> colors, Geometry2.Matrix2 matrix) {
        List<String> lines = new ArrayList<>();
        Context context = Context.getInstance();
        lines.add(strings[71] + context.getAppName() + strings[59] + context.getAppVersion() + "");
        lines.add("");
        SimpleDateFormat dateFormat = new SimpleDateFormat(strings[35]);
        Date now = new Date();
        lines.add(dateFormat.format(now));
        lines.add(strings[90]);
        lines.add(strings[56]);
        lines.add(strings[83]);
        lines.add(strings[4]);
        lines.add(strings[52]);
        lines.add(stats.getName() + "");
        stats.appendLines(lines, 0, stats, colors, matrix);
        lines.add(strings[58]);
        lines.add(strings[111]);
        lines.add("");
        String content = String.join("\n", lines);

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(content);
        } catch (IOException e) {
            AppLog.logger.error(strings[84] + AppLog.stackTraceOf(e));
            return false;
        }

        return true;
    }

    public static boolean isMeasureSupported(RenderLayer layer) {
        if (FileFormat.MSZ.equals(layer)) {
            return true;
        } else {
            return FileFormat.VSZ.equals(layer);
        }
    }

    public static boolean isMeasureSupported(FileFilter2 filter) {
        if (FileFormat.MSZ.accepts(filter)) {
            return true;
        } else {
            return FileFormat.VSZ.accepts(filter);
        }
    }

    public static boolean writeSimpleReport(File file, FileStats stats, Geometry2.Matrix2 matrix) {
        ArrayList<Color> colors = new ArrayList<>(64);
        colors.add(null);
        return writeReport(file, stats, colors, matrix);
    }

    public static void writeReportWithOptions(File file, FileStats stats, Geometry2.Matrix2 matrix, boolean detailed) {
        writeFullReport(file, stats, matrix, detailed, true);
    }

    public static boolean writeFullReport(File file, FileStats stats, Geometry2.Matrix2 matrix, boolean detailed, boolean complete) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(strings[8]);
        List<String> lines = new ArrayList<>();
        String origin = AppConfig.defaultLabel();
        AppConfig config = AppConfig.current();
        if (config != null) {
            origin = config.getCompany() + "" + config.getVersion();
        }

        lines.add(strings[42]);
        lines.add(strings[104] + Context.getInstance().getAppName());
        lines.add(strings[5]);
        lines.add(strings[117]);
        lines.add(strings[7] + dateFormat.format(new Date()));
        lines.add(strings[97] + origin);
        lines.add(strings[108]);
        if (!complete) {
            lines.add(strings[95]);
        }

        stats.appendLines(lines, 0, stats, matrix, strings[17], detailed, complete);
        if (complete) {
            lines.add(strings[25]);
        }

        boolean written = false;
        String content = String.join("\n", lines);

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(content);
            written = true;
        } catch (IOException e) {
            AppLog.logger.error(strings[12] + AppLog.stackTraceOf(e));
        }

        boolean extraWritten = true;
        ColoredItem group = null;
        List<FaceItem> faces = new ArrayList<>();
        if (stats instanceof FaceItem) {
            FaceItem face = (FaceItem) stats;
            group = face.getParent();
            faces.add(face);
        } else if (stats instanceof ColoredItem) {
            ColoredItem item = (ColoredItem) stats;
            item.forEachItem(child -> {
                if (child instanceof FaceItem) {
                    faces.add((FaceItem) child);
                }
            });
            group = item;
        }

        if (!Checks.isEmpty((Collection<?>) faces) && group != null) {
            String separator = "\t";
            String quote = "\"";
            boolean hasLines = false;
            List<String> extraLines = new ArrayList<>();
            extraLines.add(strings[0]);
            extraLines.add(strings[67] + Context.getInstance().getAppName());
            extraLines.add(strings[13]);
            extraLines.add(strings[31]);
            extraLines.add(strings[44] + dateFormat.format(new Date()));
            extraLines.add(strings[20] + origin);
            extraLines.add(strings[60]);

            for (FaceItem face : faces) {
                if (!face.isVisible()) {
                    continue;
                }

                List<?> points = face.getPoints(false);
                if (Checks.isEmpty((Collection<?>) points)) {
                    continue;
                }

                if (points.size() < 2) {
                    continue;
                }

                hasLines = true;
                String style = face.getParent().getStyle().merge(group.getStyle());
                String name = face.getName().replaceAll(" ", "");
                String line = strings[109] + "" + name + separator + strings[115] + quote + style + quote;
                String description = cleanText(face.getDescription());
                if (!Checks.isBlank(description)) {
                    String cleaned = description.replace(quote, "");
                    line = line + separator + strings[79] + quote + cleaned + quote;
                }

                extraLines.add(line);
                int count = points.size() + (face.isClosed() ? 1 : 0);

                for (int index = 0; index < count - 1; index++) {
                    Geometry2.Position2 start = new Geometry2.Position2((Tuple3f) points.get(index));
                    Geometry2.Position2 end = new Geometry2.Position2((Tuple3f) points.get((index + 1) % points.size()));
                    extraLines.add(strings[32] + separator + strings[14] + formatPoint(start, face.getSession(), matrix, null)
                            + separator + strings[91] + formatPoint(end, face.getSession(), matrix, null)
                            + separator + strings[110] + quote + formatScaled(2.0F * face.getWidth(false), matrix) + quote);
                }
            }

            if (hasLines) {
                String basePath = FilenameUtils.removeExtension(file.getAbsolutePath());
                File extraFile = new File(basePath + strings[10]);
                String extraContent = String.join("\n", extraLines);

                try (BufferedWriter writer = new BufferedWriter(new FileWriter(extraFile))) {
                    writer.write(extraContent);
                } catch (IOException e) {
                    AppLog.logger.error(strings[57] + AppLog.stackTraceOf(e));
                    extraWritten = false;
                }
            }
        }

        return written && extraWritten;
    }

    public static String buildLabel(String name, int index, FileStats stats, boolean withPrefix) {
        String label = !Checks.isBlank(name) ? name : Document3.defaultName(index);
        label = "" + Checks.trimmed(label);
        if (withPrefix && stats instanceof ColoredItem) {
            ColoredItem item = (ColoredItem) stats;
            label = item.labelPrefix(stats, withPrefix) + label;
        }

        label = label.replaceAll(" ", "");
        return label;
    }

    public static String cleanText(String text) {
        return text != null ? Checks.trimmed(text.replace("\n", "")) : "";
    }

    public static String formatPoint(Geometry2.Position2 point, UserSession session, Geometry2.Matrix2 matrix, String suffix) {
        Geometry2.Position2 position = new Geometry2.Position2(point);
        position = CoordinateConverter.convert(position, matrix);
        position = session.transform(position, true);
        float x = (float) position.x * 1000.0F;
        float y = (float) position.y * 1000.0F;
        float z = (float) position.z * 1000.0F;
        String text = strings[77] + String.format(Locale.US, strings[86], x) + strings[64] + strings[78] + String.format(Locale.US, strings[86], y) + strings[88] + strings[107] + String.format(Locale.US, strings[86], z) + strings[41] + (!Checks.isBlank(suffix) ? strings[81] + suffix : "");
        if (OwnedObservable.getCache() == null) {
            Target2.record("");
        }

        return text;
    }

    public static String formatLine(Geometry2.Matrix4 shape, Geometry2.Matrix2 matrix, UserSession session) {
        Geometry2.Matrix2 placed = Defaults.combine(new Object[]{matrix, shape});
        Geometry2.Matrix2 combined = Defaults.combine(new Geometry2.Matrix2[]{session.getTransform(false), placed});
        String text = CoordinateConverter.convert(new Geometry2.Matrix4(combined), true, false);
        return text;
    }

    public static String formatValue(double value) {
        value = VectorMath.round(value);
        String text = String.format(Locale.US, strings[39], value) + strings[113];
        return text;
    }

    public static String formatScaled(double value, Geometry2.Matrix2 matrix) {
        double scaled = (matrix != null ? matrix.getScale() : 1.0) * value * 1000.0;
        String text = String.format(Locale.US, strings[86], scaled) + strings[96];
        return text;
    }

    public static String unitSymbol(String unit) {
        String upper = unit.toUpperCase();
        String symbol = switch (upper.hashCode()) {
            case 2136128:
                yield strings[112];
            case 2545479:
                if (!upper.equals(strings[43])) {
                    yield strings[112];
                }

                yield strings[17];
            case 2759596:
                if (!upper.equals(strings[74])) {
                    yield strings[112];
                }

                yield strings[29];
            default:
                yield strings[112];
        };
        return symbol;
    }

    public static boolean writeGroupsData(Path directory, Map<String, List<Document3>> groups) {
        for (Map.Entry<String, List<Document3>> entry : groups.entrySet()) {
            if (!writeDataFile(directory, entry.getKey(), entry.getValue())) {
                return false;
            }
        }

        return true;
    }

    public static boolean writeGroupsText(Path directory, Map<String, List<Document3>> groups) {
        for (Map.Entry<String, List<Document3>> entry : groups.entrySet()) {
            if (!writeTextFile(directory, entry.getKey(), entry.getValue())) {
                return false;
            }
        }

        return true;
    }

    public static boolean backupFile(File directory, Path source) {
        Path target = directory.toPath();
        target = target.resolve(strings[99]);
        if (!Checks.isNull(source) && source.toFile().exists()) {
            if (!FileUtil.prepareDir(target, true)) {
                return false;
            } else {
                boolean done = ConsoleIo.compare(source.toString(), directory.toString(), target.toString()) == 0;
                return done;
            }
        } else {
            AppLog.logger.error(strings[23] + source);
            return false;
        }
    }

    public static boolean writeDataFile(Path directory, String key, List<Document3> items) {
        if (items.isEmpty()) {
            return true;
        }

        Document3 first = items.get(0);
        if (!first.hasContent()) {
            return true;
        }

        File file = directory.resolve(nameFormatG.format(key, true)).toFile();

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(Section.DEFAULT.prefix() + strings[101] + DateUtils.formatCurrentDefault() + "\n");
            writer.write(Section.DEFAULT.prefix() + Checks.join("\t", first.getTitle()) + strings[72]);
            for (Document3 item : items) {
                item.writeTo(writer);
            }
        } catch (IOException e) {
            AppLog.logger.error(strings[66] + AppLog.stackTraceOf(e));
            return false;
        }

        return true;
    }

    public static boolean writeTextFile(Path directory, String key, List<Document3> items) {
        if (items.isEmpty()) {
            return true;
        }

        Document3 first = items.get(0);
        if (!first.hasData()) {
            return true;
        }

        File file = directory.resolve(nameFormatI.format(key, true)).toFile();

        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(Banner.DEFAULT.prefix() + Banner.DEFAULT.line(strings[1], DateUtils.formatCurrentDefault()) + "\n");
            writer.write("\n");
            for (Document3 item : items) {
                item.writeDetails(writer);
            }
        } catch (IOException e) {
            AppLog.logger.error(strings[22] + AppLog.stackTraceOf(e));
            return false;
        }

        return true;
    }

    public static boolean writeFeatures(File file, FileStats stats, Geometry2.Matrix2 matrix) {
        try (ArchiveWriter writer = new ArchiveWriter(file)) {
            List<Document3> items = ColoredItem.collectItems(stats);
            if (items != null) {
                for (Document3 item : items) {
                    item.exportTo(writer, matrix);
                }
            }
        } catch (IOException e) {
            AppLog.logger.debug(AppLog.stackTraceOf(e));
            return false;
        }

        return true;
    }

    public static boolean writeBriefReport(File file, FileStats stats, Geometry2.Matrix2 matrix) {
        return writeFullReport(file, stats, matrix, false, false);
    }

    public static boolean writeStub(File file, FileStats stats, Geometry2.Matrix2 matrix) {
        return false;
    }

    static {
        String[] decoded = new String[120];
        int count = 0;
        String encoded = "\u0001O\u000co\u0009\u0009h\u0010F]O\u0009\u0006o\u0016";
        int encodedLength = encoded.length();
        int segmentLength = 2;
        int position = -1;
        int key = 75;
        boolean lastPart = false;

        // Each XOR-encoded segment is followed by the length of the next one.
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 39;
                        break;
                    case 2:
                        mask = 35;
                        break;
                    case 3:
                        mask = 80;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 127;
                        break;
                    default:
                        mask = 115;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < encodedLength) {
                segmentLength = encoded.charAt(position);
                continue;
            }

            if (lastPart) {
                break;
            }

            encoded = "M\u0010\r\u0003[\u0018\u000e(\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]({\u001c\u0013i\u0004I^\u0017\u0010\u0013.\u001dDYE\u001c\u000e\"PVDS\r\u0015}PHC\u0017\u0014\u0014b\u001cH@R\r\u000fk\u0003\ra\u0016\u0011z\u0011FH\u0017\u000c\u0013g\u0004R\u0006s\u0018\u0009kJ\u0001\u0010N\u0000\u0004w]l`\u001a\u001d\u0019.8i\u0017Z\u0014\rt\u000c\u000f|\u0015OY\u0017\u000c\u0013g\u0004R\u000eh\u0009\u0012b\u0009MDY\u001c\u000e \u0004YY\rs\u001c\u0013}\u0019UT\u0017\u000c\u0013g\u0004R\u0019t\u0018\u0013`\u001fU\r@\u000b\u0014z\u0015\u0001Y_\u001c]|\u0015QBE\rG.%\u0014Y-a\u001cXA^\u0017\u0018}PNK\u0017\r\u0015kPLHV\n\u0008|\u0015LHY\r]|\u0015QBE\r\u0005q+2CP\u0012\u0014Y0k\u0011RXE\u001c\u0010k\u001eU\rS\u0018\u0009o\u0004\u0019\r\u0005z\u0001>\u0003G\u0015\u0004\u000bg\u0016\nk\u0002\u0001XY\u0010\u0009}\n\u0014Y2|\u0019FDYC]\u0019a\u0018\u0011{\u0015\u0001BQY\u0008`\u001bOB@\u0017]z\u0009QH\rY\u0006s\u001ct\u0018\u0013`\u001fU\r@\u000b\u0014z\u0015\u0001Y_\u001c]z\u0015YY\u0017\u001f\u0014b\u0015\u001b\r\u0014y\u0016]h\u0019MH\u0017\r\u0012.\u0012@N\\Y\u0008~J\u0001\u0004D\r\u0018~\rr\u0017\u0019.\u001fG\rE\u001c\ra\u0002U\u0003C\u0001\u0009\u0019t\u0018\u0013`\u001fU\r@\u000b\u0014z\u0015\u0001Y_\u001c]i\u0002NXGY\u0006s\u000cr\u0017\u0018|\u0017X\rB\u0017\u0014z\u0003\u0001\u000c\u0003O\u0000\u0007\"\u0014Y-a\u0019OYDY\u001c`\u0014\u0001Z^\u001d\u0009f\u0003\u0001DYY\u0010g\u001cMDZ\u001c\u0009|\u0015R\u0004{03K\u0006V\u000c\u0009f\u001fS\u0005b-;#H\u0013N\u0000\u0004w]l`\u001a\u001d\u0019.8i\u0017Z\u0014G}\u0003\nq\u0015\u0012yPTC^\r\u000e\u0003S\u0001\u001b\u0003T\n\u000b\u0004\u0012WNh\u0003RLJ\u0001\u001e\u0012z<<]%shz<3ZPshg6/Z\u0004d0)K\u0008\u0014Y9o\u0004D\u0017\u0017\u0007T\u000b\u0018o\u0004DI\u0014`\u000b\u0014z\u0019OJ\u0017\r\u0015kPF_X\u000c\r.\u000b\\\u0007G\u000b\u0012i\u0002@@\u0003C\n\u000b\u0006E\u001c\ra\u0002U\u0003G\u0017\u001a\u0004_\r\u0010b\u0006~\r\u0018c\u0003\u001b\u0003X\u001b\u0017\u000bq\u0016\u000fm\u0015\u0001XY\u0010\u0009}\u0001\u0008%~\r\u0018c\u0003\u0001Z^\r\u0015.\u0004IH\u0017\u0017\u0008c\u0012D_\u0017\u0016\u001b.\u0004IH^\u000b]m\u001fMBB\u000b t\u0018\u0013`\u001fU\r@\u000b\u0014z\u0015\u0001Y_\u001c]~\u001fMT[\u0010\u0013kPGD[\u001cG.(\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u0001\u0017\u0002\u0014Z\r\u0014Y8`\u0014\u0001BQY\u0019o\u0004@\nv\u000b\u0018oPTC^\r\u000e\u0003Z\n\u0007\u0001\u001b\u0003E\u000f\u0010\u001ct\u0018\u0013`\u001fU\r@\u000b\u0014z\u0015\u0001Y_\u001c]j\u0011UL\u0017\u001f\u0014b\u0015\u001b\r\u000b\u0014Y-|\u001fF_V\u0014G.\u0004]\n\u0012`\u0003A\n\u0007\u0003D\r\u0011\rt\u000b\u0018o\u0004DI\u0017\u000e\u0014z\u0018\u0001\u0001=\u000bd\u0009\u0018k\u0014\u0001XY\u0010\u0009}\u0004m63K\u000ca\u0016\u0011{\u001dD\rB\u0017\u0014z\u0003\u0007A\u001c\u000f}\u0019NC\u0001\u001f\u0001\u0017\u000cs<.M\"h}c02@P\nc\u0010\u0010kPTC^\r\u000e\u0001\u0017\u0006^\u0017\u0019k\u001eU\u001dt\u0016\u0011a\u0005S\r\u0007Y\u000ez\u0011OIDY\u001ba\u0002\u0001CXY\u001ea\u001cNXE\u0019t\u0018\u0013`\u001fU\r@\u000b\u0014z\u0015\u0001Y_\u001c]|\u0015QBE\rG.\u000bv\u0017\u001ab\u0015\u0001XY\u0010\u0009}\u0004\u0012WLh\nz\u0018\u000e}PTC^\r\u000e\u0001\u001b\u0003Z\u0000\r\rt61A%s\re<-A\"u\u0003c6]\u0003G\r\u0005\u000eg\u000b\u0018}\u0003T_RY\u0008`\u0019U^\u0003C\u0001\u0009&u\u000b\u0014k\u0016\u0001_R\u0009\u0012|\u0004\u001b\r@\u0010\u0009f\u001fTY\u0017\r\u0015kPHYR\u0014\u000e)PQLE\r\u000e\u0003\u0017\u0014\u0010\u0008x\u000b\u0014i\u0019O\u0017\u0017\u000fq\u000b\u0018\u007f\u0005DCT\u0000]{\u001eHYD\u0006U\u0018\u001ee\u0005Q\u0003O\u0014\u0011\u000b`\u000b\u0014z\u0004DC\u0017\u0016\u0013.\u0003G\r\u000e\u0003N\u001c\u000e\u0009g\u000b\u0012i\u0002@@\rY\u0008R\u0017\u001ea\u0014HCP\u000c{\u001c\u0013i\u0004I\rB\u0017\u0014z\u0003\u0001\u0017(\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u000c\u0000\u001aTP#]\u0009g61W<hcrY\u0006`09Z8\u0001\rr\u0017\u0019.\u001fG\rE\u001c\ra\u0002U\u0001\u001b\u0002\u0017\u0014\u0003[\u0016\u001a\u0006d-$B5\u0001\u0011c\u001c\u0010~\u0015SLC\u000c\u000fkPTC^\r\u000e\u0011~\r\u0018cymHY\u001e\u0009fyvDS\r\u0015\u0003G\u001d\u001b\u0003^\u001f\u001e";
            encodedLength = encoded.length();
            segmentLength = 3;
            position = -1;
            key = 94;
            lastPart = true;
        }

        strings = decoded;
        frenchLocale = Locale.FRENCH;
        lengthUnits = new Messages(strings[106]);
        areaUnits = new Messages(strings[62]);
        volumeUnits = new Messages(strings[75]);
        angleUnits = new Messages(strings[85]);
        timeUnits = new Messages(strings[80]);
        massUnits = new Messages(strings[87]);
        speedUnits = new Messages(strings[73]);
        forceUnits = new Messages(strings[54]);
        energyUnits = new Messages(strings[28]);
        powerUnits = new Messages(strings[19]);
        pressureUnits = new Messages(strings[93]);
        densityUnits = new Messages(strings[11]);
        temperatureUnits = new Messages(strings[116]);
        flowUnits = new Messages(strings[36]);
        frequencyUnits = new Messages(strings[98]);
        currentUnits = new Messages(strings[9]);
        voltageUnits = new Messages(strings[6]);
        fileExtension = strings[16];
        metaKeyOne = strings[33];
        metaKeyTwo = strings[45];
        metaKeyThree = strings[47];
        metaKeyFour = strings[76];
        header = strings[15];
        lineSeparator = System.lineSeparator();
        footer = strings[61];
        nameFormatG = new ExtensionFormat(strings[48]);
        nameFormatH = new ExtensionFormat(strings[94]);
        nameFormatI = new ExtensionFormat(strings[26]);
        nameFormatJ = new ExtensionFormat(strings[100]);
        nameFormatK = new ExtensionFormat(strings[89]);
        nameFormatL = new ExtensionFormat(strings[118]);
        nameFormatM = new ExtensionFormat(strings[50]);
        nameFormatN = new ExtensionFormat(strings[37]);
        nameFormatO = new ExtensionFormat(strings[53]);
        nameFormatP = new ExtensionFormat(strings[63]);
        nameFormatQ = new ExtensionFormat(strings[65]);
        nameFormatR = new ExtensionFormat(strings[40]);
        nameFormatS = new ExtensionFormat(strings[3]);
        nameFormatT = new ExtensionFormat(strings[18]);
        nameFormatU = new ExtensionFormat(strings[102]);
        nameFormatV = new ExtensionFormat(strings[69]);
        nameFormatW = new ExtensionFormat(strings[2]);
        nameFormatX = new ExtensionFormat(strings[38]);
        nameFormatY = new ExtensionFormat(strings[30]);
        nameFormatZ = new ExtensionFormat(strings[92]);
        nameFormatAa = new ExtensionFormat(strings[70]);
        nameFormatAb = new ExtensionFormat(strings[119]);
        nameFormatAc = new ExtensionFormat(strings[24]);
        nameFormatAd = new ExtensionFormat(strings[68]);
        nameFormatAe = new ExtensionFormat(strings[114]);
        nameFormatAf = new ExtensionFormat(strings[51]);
        defaultKinds = new RenderLayer[]{RenderLayer.DEFAULT};
    }

    /** The program's native model format (MSZ), which exports write. */
    public static final ExtensionFormat NAT_EXTENSION = nameFormatP;
    /** The format of an exported file whose name gives none: the native one. */
    public static final ExtensionFormat DEFAULT_FORMAT = nameFormatP;
    /** The attribute (result) file beside a structured model, which gives its nodes their attributes. */
    public static final ExtensionFormat resultFormat = new ExtensionFormat("att");

    public static String formatScaled(double value, geometry.Matrix3 matrix) {
        double scaled = (matrix != null ? matrix.getScale() : 1.0) * value * 1000.0;
        return String.format(Locale.US, strings[86], scaled) + strings[96];
    }
}
