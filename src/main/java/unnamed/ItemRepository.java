package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;

import com.license4j.License;
import com.license4j.ValidationStatus;

/**
 * The program's licence (license4j): a licence text, a licence key, or the licence installed in the licence folder,
 * which {@link LicenseManager2} reads and checks. The library checks each against the product's public key; with no
 * valid licence the licence is neither valid nor licensed and the program does not start.
 */
public class ItemRepository {
    private final Settings settings;
    private final LicenseManager2 manager;
    private boolean checked;

    /** The licence of a licence text (the content of a licence file). */
    public ItemRepository(Settings settings, String licenceText) {
        this(settings, LicenceProduct.MYSURVEYAPPLICATION);
        manager.setLicense(new LicenseParser(licenceText, LicenceProduct.MYSURVEYAPPLICATION).parse(false));
        checked = true;
    }

    /** The licence installed for the product; it is read and checked when first asked ({@link #isLicensed()}). */
    public ItemRepository(Settings settings, LicenceProduct product) {
        this.settings = settings;
        this.manager = new LicenseManager2(product);
    }

    /** The licence of a licence key. */
    public ItemRepository(Settings settings, LicenceProduct product, String licenceKey) {
        this(settings, product);
        manager.setLicense(manager.parseLicenseString(licenceKey));
        checked = true;
    }

    /**
     * Whether the repository (the folder that holds the licence files) is usable: it exists or can be made. A
     * licence is not taken from a repository that is not.
     */
    public static boolean check(String location) {
        File folder = new File(location);
        if (folder.isDirectory() || folder.mkdirs()) {
            return true;
        }
        AppLog.logger.error("The licence repository cannot be used: " + location);
        return false;
    }

    /** false: the installed licence is read and checked again when next asked. */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Whether the library accepts the licence (signature, product, dates). */
    public boolean isValid() {
        License license = manager.getLicense();
        return license != null && license.getValidationStatus() == ValidationStatus.LICENSE_VALID;
    }

    /** Whether the program may run under the licence: it is valid and activated (or needs no activation). */
    public boolean isLicensed() {
        if (!checked) {
            checked = true;
            if (GraphicsEnvironment.isHeadless()) {
                manager.resolveLicenseFiles(null, settings);
                manager.setLicense(manager.loadLicense(null));
            } else {
                manager.checkLicense(settings, false);
            }
        }
        License license = manager.getLicense();
        boolean licensed = isValid() && (!license.isActivationRequired() || license.isActivationCompleted());
        AppLog.logger.info("Licence: " + (license == null ? "none" : license.getValidationStatus())
                + (licensed ? "" : " - the program is not licensed"));
        return licensed;
    }

    /** The licence system of the licence. */
    public LicenceType getType() {
        return LicenceType.LICENSE4J;
    }

    /** Stops the library's checks of the licence and gives a floating licence back. */
    public void close() {
        LicenseParser.cleanup(manager.getLicense(), true);
    }
}
