package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

public class TempFiles {
    @Deprecated
    public static boolean isWritable(Path path) {
        File file = path.resolve(strings[0]).toFile();
        boolean writable = true;
        if (file.exists()) {
            writable = file.delete();
        }

        if (writable) {
            try {
                writable = file.createNewFile();
                if (writable) {
                    writable = file.delete();
                }
            } catch (IOException e) {
                writable = false;
            }
        }

        return writable;
    }

    public static String firstValue;
    public static String secondValue;
    public static String thirdValue;
    private static final String[] strings;

    // Decodes the packed string table: two packed parts, each a run of length-prefixed chunks.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "e\u0019\u000bG\u0014Wo;\u001c\u0016L\u0005\u001c6.\u0003\u0009";
        int packedLength = packed.length();
        char chunkLength = '\u0011';
        int seed = 53;
        boolean lastPart = false;
        int position = -1;

        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (seed ^ new int[]{126, 91, 76, 27, 85, 7, 119}[index % 7]));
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

            packed = "K\u007f`*4 _S\u007f~\u0003Kw}\u0004\u0011n`*";
            packedLength = packed.length();
            chunkLength = '\n';
            position = -1;
            seed = 65;
            lastPart = true;
        }

        strings = decoded;
        firstValue = decoded[1];
        secondValue = decoded[3];
        thirdValue = decoded[2];
    }
}
