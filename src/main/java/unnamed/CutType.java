package unnamed;

/** How a face cuts its plate: a round boss left standing or a hole through it. */
public class CutType {

    public enum Kind {
        ROUND, HOLE
    }

    private final Kind kind;

    public CutType(Kind kind) {
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }
}
