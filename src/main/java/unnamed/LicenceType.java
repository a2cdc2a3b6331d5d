package unnamed;

/** The licence system a licence belongs to: license4j licence files and keys, or a Cryptlex activation. */
public enum LicenceType {
    LICENSE4J,
    CRYPTLEX
}
