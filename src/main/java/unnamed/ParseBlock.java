package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * The tokens of one rule file (an imported file is a block of its own): words, quoted texts, the signs
 * [ ] ( ) , / = and line ends; # starts a comment.
 */
public class ParseBlock extends StreamTokenizer {
    private final Reader reader;

    public ParseBlock(Reader reader) {
        super(reader);
        this.reader = reader;
        resetSyntax();
        wordChars(33, 255);
        whitespaceChars(0, 32);
        for (char c : "[](),/=".toCharArray()) {
            ordinaryChar(c);
        }
        quoteChar('"');
        commentChar('#');
        eolIsSignificant(true);
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            AppLog.LOG.error(AppLog.describe(e));
        }
    }
}
