package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/** Console input and output without a terminal (System.in/System.out), and the backup copy of files. */
public final class ConsoleIo {

    private ConsoleIo() {
    }

    /** Asks the question and reads the answer: true for y or yes (any case). */
    public static boolean confirm(InputStream in, String question, PrintStream out) {
        out.print(question + " (y/n) ");
        out.flush();
        String answer = readLine(in);
        if (answer == null) {
            return false;
        }
        answer = answer.trim().toLowerCase(Locale.ROOT);
        return answer.equals("y") || answer.equals("yes");
    }

    /** The next line of the input without its line end, read byte by byte so that nothing after it is taken; null at the end. */
    public static String readLine(InputStream in) {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = in.read()) != -1 && b != '\n') {
                if (b != '\r') {
                    line.write(b);
                }
            }
            if (b == -1 && line.size() == 0) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return line.toString(Charset.defaultCharset());
    }

    /**
     * Copies the file or folder {@code source} into the folder {@code target}, under its path relative to
     * {@code base} when it lies inside it, else under its name. Returns 0 when copied and 1 when not, as a command's
     * exit code.
     */
    public static int compare(String source, String base, String target) {
        Path from = Paths.get(source).toAbsolutePath().normalize();
        Path root = Paths.get(base).toAbsolutePath().normalize();
        Path relative = from.startsWith(root) && !from.equals(root) ? root.relativize(from) : from.getFileName();
        File to = Paths.get(target).resolve(relative).toFile();
        try {
            if (from.toFile().isDirectory()) {
                FileUtils.copyDirectory(from.toFile(), to);
            } else {
                FileUtils.copyFile(from.toFile(), to);
            }
            return 0;
        } catch (IOException e) {
            AppLog.logger.error(AppLog.describe(e));
            return 1;
        }
    }
}
