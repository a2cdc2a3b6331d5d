package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** A catalog of named element definitions (templates, locators, reference elements) of a session or project. */
public class Catalog {
    private final Map<String, Element2> elements = new LinkedHashMap<>();

    /** The element named {@code name}, or {@code null}. */
    public Element2 findElement(String name) {
        return elements.get(name);
    }

    public Element2 lookup(String name) {
        return findElement(name);
    }

    /** The session's catalog; an empty one only if {@code includeEmpty}. */
    public static Catalog lookup(UserSession session, boolean includeEmpty) {
        Catalog catalog = session.getCatalog();
        return catalog != null && (includeEmpty || !catalog.elements.isEmpty()) ? catalog : null;
    }

    /** A point as "x y z", rounded to three decimals. */
    public static String formatPoint(Bounds p) {
        return String.format(Locale.ROOT, "%.3f %.3f %.3f", p.x, p.y, p.z);
    }
}
