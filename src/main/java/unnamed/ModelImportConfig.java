package unnamed;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import geom.Point3;

public class ModelImportConfig {
    public final Element2 model;
    public final String author;
    public final String[] arguments;
    private static final String[] TEXTS;

    static {
        String[] decoded = new String[10];
        int count = 0;
        String data = "\u0002\u0005^l\u0011\u0018Y\u0009\u000fHl\u0013)Y\u0001_\u0007\u001b\u000fB}\u00088Y\u0001^\u0008\u0009\u0003Vl3+Q\n";
        int dataLength = data.length();
        char chunkLength = '\u000e';
        int position = -1;
        int key = 39;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 77;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 90;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 27;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            // Continue with the second encoded block
            data = "m|-\u0002q[\u0013Eg/\u000br@;,d6\u000e{E\u007f\u007fj8\u0006{\u0016Eg/\u000br@;,d6\u000e{E\u007f|f*\u0003j@0b\u0005af=\u000fr\u0005\u007fj8\u0006{";
            dataLength = data.length();
            chunkLength = '\u0006';
            position = -1;
            key = 68;
            secondPart = true;
        }
        TEXTS = decoded;
    }

    public ModelImportConfig(Map<String, String> cacher, Path realChemin, String[] arguments) throws ConfigException {
        String modelChemin = cacher.getOrDefault(TEXTS[0], TEXTS[8]);
        String texturePath = cacher.getOrDefault(TEXTS[2], "");
        Path realTexturePath = realChemin.resolve(ImageFormat.JPG.withExtension(texturePath));
        model = Element2.create(modelChemin);
        model.setResolution(DisplayResolution.UHD);
        model.setSource(SourceType.UHD_SOURCE, realTexturePath, false);

        try {
            double x = NumberParser.parse(cacher.getOrDefault("",
                    TEXTS[1])).doubleValue();
            double y = NumberParser.parse(cacher.getOrDefault("", TEXTS[3])).doubleValue();
            double z = NumberParser.parse(cacher.getOrDefault("", TEXTS[3])).doubleValue();
            model.setPosition((Point3) Points.of(x, y, z));
        } catch (NumberFormatException failure) {
            throw new ConfigFormatException(TEXTS[7], failure);
        }
        try {
            double x = NumberParser.parse(cacher.getOrDefault(TEXTS[9],
                    TEXTS[3])).doubleValue();
            model.setScale(x, false);
        } catch (NumberFormatException failure) {
            throw new ConfigFormatException(TEXTS[6], failure);
        }
        Date created = FileUtil.getDate(realTexturePath, new Date());
        cacher.computeIfAbsent(ExportDefaults.DATE_KEY, key -> ExportDefaults.DATE_FORMAT.format(created));
        cacher.computeIfAbsent(ExportDefaults.TIME_KEY, key -> ExportDefaults.TIME_FORMAT.format(created));
        cacher.computeIfAbsent(ExportDefaults.DEFAULT_KEY, key -> ExportDefaults.DEFAULT_VALUE);
        cacher.computeIfAbsent(TEXTS[4], key -> FileUtil.fileName(realTexturePath));
        author = cacher.getOrDefault(TEXTS[5], "");
        this.arguments = arguments;
        History history = model.getHistory();
        // Keys outside the known list that the model does not take are kept in the history
        cacher.forEach((key, value) -> {
            if (!Arrays.stream(ImportKeys.supported).noneMatch(key::equals))
                return;
            if (model.applyProperty(key, value))
                return;
            history.record(key, (Object) value);
        });
        model.update();
    }
}
