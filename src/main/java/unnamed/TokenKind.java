package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The blocks of a rule file: a condition ({@code if ... end}, continued by {@code else}), a list {@code [ ]}, an
 * argument list {@code ( )}, a plain block ({@code loop ... end}) and an attribute set ({@code new attribute NAME
 * ... end}).
 */
public enum TokenKind {
    UNDEFINED("", "", true),
    CONDITION("if", "end", false, "else"),
    ARRAY("[", "]", true),
    PARENTHESIS("(", ")", true),
    LOOP("loop", "end", false),
    INSTANTIATE("new", "end", false);

    /** A token type no token has (that of a tokenizer before its first token). */
    private static final int NO_TOKEN = -4;

    private final String openToken;
    private final String closeToken;
    private final boolean hidden;
    private final List<String> nestedWords;

    TokenKind(String openToken, String closeToken, boolean hidden, String... nestedWords) {
        this.openToken = openToken;
        this.closeToken = closeToken;
        this.hidden = hidden;
        this.nestedWords = Arrays.asList(nestedWords);
    }

    public String openToken() {
        return openToken;
    }

    public String closeToken() {
        return closeToken;
    }

    /** The sign that opens the block when it is one sign, else a value no token has. */
    public int openChar() {
        return openToken.length() == 1 ? openToken.charAt(0) : NO_TOKEN;
    }

    public int closeChar() {
        return closeToken.length() == 1 ? closeToken.charAt(0) : NO_TOKEN;
    }

    /** Words that end the block and go on with a block of the same kind (else). */
    public List<String> nestedWords() {
        return nestedWords;
    }

    /** Whether the debug log leaves out the opening and closing of the block. */
    public boolean isHidden() {
        return hidden;
    }
}
