package unnamed;

/** An open block of a rule file while it is parsed: its kind and the line it opened on. */
public record ParseFrame(TokenKind kind, int line) {
}
