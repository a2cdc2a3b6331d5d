package unnamed;

import java.util.Date;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

/**
 * Reads a licence text or licence key with the licence library (license4j) and checks it against the product: its
 * signature, product, hardware binding and dates. The library's {@link License} tells the result.
 */
public class LicenseParser {
    /** The options of a licence key check: no user name or company is bound to the key. */
    public static final String DEFAULT_OPTIONS = "";

    /**
     * The product's public key, against which the library checks every licence's signature. The first commit lost
     * it with its string tables, and no key is made for this build: with this empty key the library refuses every
     * licence, as it refuses one that is forged or tampered with.
     */
    private static final String PUBLIC_KEY = "";

    private final String text;
    private final LicenceProduct product;
    private final int hardwareIdSelection;
    private final String options;

    /** A parser of a licence text (the content of a licence file). */
    public LicenseParser(String text, LicenceProduct product) {
        this(text, 0, DEFAULT_OPTIONS, product);
    }

    /** A parser of a licence key, bound to this computer by the library's hardware id selection. */
    public LicenseParser(String text, int hardwareIdSelection, String options, LicenceProduct product) {
        this.text = text.trim();
        this.product = product;
        this.hardwareIdSelection = hardwareIdSelection;
        this.options = options;
    }

    /** The licence of the text; null when the library cannot read it at all (no licence text in it). */
    public License parse() {
        return parse(true);
    }

    /**
     * The licence of the text, as the library checked it. With {@code readableOnly} a text the library cannot read
     * at all gives null; else its licence without licence text, whose status says why it was refused.
     */
    public License parse(boolean readableOnly) {
        License license = LicenseValidator.validate(text, PUBLIC_KEY, product.name(), null, null, new Date(), null);
        if (readableOnly && (license == null || license.getLicenseText() == null)) {
            return null;
        }
        return license;
    }

    /** The licence of the text read as a licence key. */
    public License parseLicense() {
        return LicenseValidator.validate(text, PUBLIC_KEY, product.name(), options, options, hardwareIdSelection);
    }

    /** The licence type the licence is made for (its product edition); null when it names none. */
    public static EdfMode getType(License license) {
        if (license == null || license.getLicenseText() == null) {
            return null;
        }
        String edition = license.getLicenseText().getLicenseValidProductEdition();
        for (EdfMode mode : EdfMode.values()) {
            if (mode.getCode().equalsIgnoreCase(edition)) {
                return mode;
            }
        }
        return null;
    }

    /** A signed field of the licence; null when there is no licence or it lacks the field. */
    public static String getField(License license, String name) {
        if (license == null || license.getLicenseText() == null) {
            return null;
        }
        return license.getLicenseText().getCustomSignedFeature(name);
    }

    /**
     * Notes the licence taken into use in the log: its status and, when auto-activation is on and the licence still
     * waits for it, the days left to activate it.
     */
    public static void process(License license, boolean autoActivate) {
        AppLog.logger.info("Licence status: " + license.getValidationStatus() + ", activation: "
                + license.getActivationStatus());
        if (autoActivate && license.getValidationStatus() == ValidationStatus.LICENSE_VALID
                && license.isActivationRequired() && !license.isActivationCompleted()) {
            AppLog.logger.info("The licence must be activated within "
                    + license.getLicenseActivationDaysRemaining(new Date()) + " days");
        }
    }

    /** Stops the library's checks of the licence; with {@code release} it also gives a floating licence back. */
    public static void cleanup(License license, boolean release) {
        if (license == null) {
            return;
        }
        license.stopFloatingLicenseCheckTimers();
        LicenseText text = license.getLicenseText();
        if (release && text != null && text.getLicenseFileType() == LicenseText.TYPE_FLOATING_LICENSE_FILE) {
            license.releaseFloatingLicense();
        }
    }
}
