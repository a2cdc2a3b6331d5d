package unnamed;

/** The directives of a rule file: {@code version NAME}, {@code alias NAME VALUE}, {@code import "FILE"}. */
public enum DirectiveKind {
    UNDEFINED, VERSION, ALIAS, IMPORT;

    public String keyword() {
        return name().toLowerCase();
    }

    public static DirectiveKind parse(String word) {
        for (DirectiveKind kind : values()) {
            if (kind != UNDEFINED && kind.keyword().equals(word)) {
                return kind;
            }
        }
        return UNDEFINED;
    }
}
