package unnamed;

/** The signed custom fields of a protected project's licence file (read with {@link LicenseParser#getField}). */
public enum LicenseField {
    /** The project version the licence is made for. */
    PROJECTID,
    /** The protection code: whether opening the project also asks for its product key. */
    LICCODE,
    /** The e-mail address of the user the licence is made out to. */
    LICDNS,
    /** The serial number of the drive the project is licensed on. */
    LICHWID,
    /** The product key of the project. */
    KEYSTRING
}
