package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Numbers read from text, settings files read into a settings map, and simple XML elements written. */
public class NumberParser {

    /** The number the text holds (surrounding blanks allowed); NumberFormatException when it holds none. */
    public static Number parse(String text) {
        return Double.valueOf(text.trim());
    }

    /** The number the text holds, or the default when the text is null or no number. */
    public static Number parse(String text, double defaultValue) {
        return parseOr(text, defaultValue);
    }

    /** The number the text holds, or the default when the text is null or no number. */
    public static Number parseOr(String text, Double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return parse(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number the text holds; 0 for an empty text or one that is no number. */
    public static Number parseNumber(String text) {
        return parseOr(text, 0.0);
    }

    /** The whole number the text holds, or the default when the text is null or no whole number. */
    public static Integer parseInt(String text, Integer defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number the text holds, brought into [min, max]; NumberFormatException when it holds none. */
    public static Number parseClamped(String text, double min, double max) {
        return Math.max(min, Math.min(max, parse(text).doubleValue()));
    }

    /**
     * Reads a settings file into the map: each line holds key=value entries (see {@link ConfigMap#parse2});
     * blank lines and lines starting with # are skipped. Later files read into the same map override earlier ones.
     * Returns the text read.
     */
    public static String readText(File file, ConfigMap into) {
        try {
            String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            for (String line : text.split("\\R")) {
                String entry = line.trim();
                if (!entry.isEmpty() && !entry.startsWith("#")) {
                    into.parse2(entry);
                }
            }
            return text;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Same as {@link #readText(File, ConfigMap)}. */
    public static String parse(File file, ConfigMap into) {
        return readText(file, into);
    }

    /** A tokenizer of words separated by blanks, with significant line ends and # comments. */
    public static StreamTokenizer createTokenizer(Reader reader) {
        StreamTokenizer tokenizer = new StreamTokenizer(reader);
        tokenizer.resetSyntax();
        tokenizer.wordChars(33, 255);
        tokenizer.whitespaceChars(0, 32);
        tokenizer.commentChar('#');
        tokenizer.eolIsSignificant(true);
        return tokenizer;
    }

    /** The tokens of a rule file read from the reader (see {@link ParseBlock}). */
    public static ParseBlock createBlock(Reader reader) {
        return new ParseBlock(reader);
    }

    /**
     * The words and quoted texts that follow on the tokenizer's line (a sign counts as a word of one sign); the line
     * end is left to be read.
     */
    public static List<String> readWords(StreamTokenizer tokenizer) throws IOException {
        List<String> words = new ArrayList<>();
        while (tokenizer.nextToken() != StreamTokenizer.TT_EOL && tokenizer.ttype != StreamTokenizer.TT_EOF) {
            words.add(tokenizer.sval != null ? tokenizer.sval : Character.toString((char) tokenizer.ttype));
        }
        tokenizer.pushBack();
        return words;
    }

    /** Appends a child element with the tag and text to the node. */
    public static void addElement(Document doc, Element node, String tag, String text) {
        Element el = doc.createElement(tag);
        el.appendChild(doc.createTextNode(text));
        node.appendChild(el);
    }
}
