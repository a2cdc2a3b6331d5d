package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;

import com.license4j.License;
import com.license4j.LicenseValidator;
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
    private String importMessage = "";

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

    /** The licence manager that reads and checks the licence files. */
    public LicenseManager2 getLicenseManager() {
        return manager;
    }

    /** Whether the licence dialog is shown: there is a screen to show it on. */
    public boolean isDialogNeeded() {
        return !GraphicsEnvironment.isHeadless();
    }

    /** Whether there is a licence at all (valid or not). */
    public boolean hasLicense() {
        return manager.getLicense() != null;
    }

    private com.license4j.LicenseText text() {
        License license = manager.getLicense();
        return license == null ? null : license.getLicenseText();
    }

    public String getLicenseId() {
        return text() == null ? "" : String.valueOf(text().getLicenseID());
    }

    public String getProductName() {
        return text() == null || text().getLicenseProductName() == null ? settings.getProductName()
                : text().getLicenseProductName();
    }

    /** The licence text as installed (the key or the licence file content). */
    public String getLicenseKey() {
        License license = manager.getLicense();
        return license == null || license.getLicenseString() == null ? "" : license.getLicenseString().trim();
    }

    /** The hardware the licence is bound to. */
    public String getSerial() {
        return text() == null || text().getLicenseHardwareID() == null ? "" : text().getLicenseHardwareID();
    }

    public String getUserInfo(UserInfoField field) {
        return manager.getUserInfo(field);
    }

    public String getStatusText() {
        License license = manager.getLicense();
        return license == null ? "" : String.valueOf(license.getValidationStatus());
    }

    /** Why the licence is not valid. */
    public String getErrorMessage() {
        License license = manager.getLicense();
        return "The licence is not valid: " + (license == null ? "no licence" : license.getValidationStatus());
    }

    /** Whether the licence runs out within 30 days. */
    public boolean hasStatusNote() {
        return text() != null && text().getLicenseExpireDate() != null
                && text().getLicenseExpireDaysRemaining(new Date()) < 30;
    }

    public boolean isExpired() {
        License license = manager.getLicense();
        return license != null && license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED;
    }

    public String getExpiryText() {
        return text() == null || text().getLicenseExpireDate() == null ? "-" : formatDate(text().getLicenseExpireDate());
    }

    /** The date as the dialog shows it; with null, the last day of the activation period. */
    public String formatDate(Date date) {
        if (date == null) {
            int days = text() == null ? 0 : Math.max(0, text().getLicenseActivationDaysRemaining(new Date()));
            date = new Date(System.currentTimeMillis() + days * 86_400_000L);
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public boolean isActivated() {
        License license = manager.getLicense();
        return isValid() && license.isActivationRequired() && license.isActivationCompleted();
    }

    public boolean isActivationNotRequired() {
        return isValid() && !manager.getLicense().isActivationRequired();
    }

    public LicenceType getLicenceType() {
        return getType();
    }

    /** The EDF editions name their own activation button. */
    public boolean hasCustomButtonText() {
        return EdfMode.isEdf(getMode());
    }

    public boolean canActivate() {
        return isValid() && !isActivated() && !isActivationNotRequired();
    }

    public boolean canDeactivate() {
        return isActivated();
    }

    /** A licence file may be imported where the licence folder can be used. */
    public boolean canImport() {
        return check(settings.getLicenseDirectory().toString());
    }

    /** The EDF editions are chosen (standard or advanced) rather than entered as a key. */
    public boolean needsModeSelection() {
        return EdfMode.isEdf(getMode());
    }

    public EdfMode getMode() {
        EdfMode mode = manager.getLicenseType();
        return mode == null ? EdfMode.UNDEFINED : mode;
    }

    public void setMode(EdfMode mode) {
        manager.setLicenseType(mode);
    }

    /** The licence's edition, as the start screens show it. */
    public EdfMode getLevel() {
        return getMode();
    }

    public EdfMode getRelease() {
        return getLevel();
    }

    private void prepareFiles() {
        if (manager.getCacheFile() == null) {
            manager.resolveLicenseFiles(null, settings);
        }
    }

    /** The installed licence file: the activated copy (cache) or the offline one. */
    public File getLicenseFile(boolean offline) {
        prepareFiles();
        return offline ? manager.getOfflineFile() : manager.getCacheFile();
    }

    /** Takes a licence key that the library accepts as the offline licence; false when it is refused. */
    public boolean loadLicenseKey(String key) {
        License license = manager.parseLicenseString(key);
        manager.setLicense(license);
        if (!isValid()) {
            return false;
        }
        EdfMode type = LicenseParser.getType(license);
        return manager.writeLicenseFile(getLicenseFile(true), (type == null ? EdfMode.UNDEFINED : type).getCode(), key.trim());
    }

    /** Imports a licence file: the library checks it, and a valid one is installed as the licence. */
    public void importLicenseFile(File file) {
        String content;
        try {
            content = Files.readString(file.toPath());
        } catch (IOException e) {
            importMessage = "The file cannot be read: " + file;
            return;
        }
        License license = new LicenseParser(content, manager.getProductType()).parse(false);
        if (license == null || license.getValidationStatus() != ValidationStatus.LICENSE_VALID) {
            importMessage = license == null ? "no licence in the file" : String.valueOf(license.getValidationStatus());
            AppLog.logger.info(importMessage + ": " + file);
            return;
        }
        manager.setLicense(license);
        EdfMode type = LicenseParser.getType(license);
        manager.writeLicenseFile(getLicenseFile(false), (type == null ? EdfMode.UNDEFINED : type).getCode(), content);
        importMessage = "";
    }

    public String getImportMessage() {
        return importMessage;
    }

    /** Asks the activation server to activate the licence; true when it did. */
    public boolean activate() {
        manager.autoActivate();
        return isActivated();
    }

    /** Asks the activation server to release the licence's activation; true when it did. */
    public boolean deactivate() {
        License license = manager.getLicense();
        if (license == null) {
            return false;
        }
        License answer = LicenseValidator.autoDeactivate(license, System.getProperty("license.activation.url"));
        boolean done = answer != null && answer.getValidationStatus() == ValidationStatus.LICENSE_VALID
                && !answer.isActivationCompleted();
        if (done) {
            manager.setLicense(answer);
        }
        return done;
    }

    /** The name of the program under this licence, as reports name it. */
    public String getDisplayName() {
        return settings.getProductName() + " (" + getMode().getLabel() + ")";
    }

    /** The support page to which licence problems are reported. */
    public URL getReportUrl(boolean test) {
        try {
            return new URL(settings.value(test ? "report.test.url" : "report.url", "https://support.mysurvey.app/licence"));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The report copied for the support page. */
    public String getReportText(boolean test) {
        return (test ? "Test report: " : "Licence report: ") + getDisplayName() + "\n" + getStateSummary() + "\n"
                + getStateDetails();
    }

    public String getStateSummary() {
        return "Licence " + getLicenseId() + ": " + (hasLicense() ? getStatusText() : "none")
                + (isActivated() ? ", activated" : "");
    }

    public String getStateDetails() {
        return "Product: " + getProductName() + ", edition: " + getMode().getLabel() + ", expires: " + getExpiryText()
                + ", hardware: " + getSerial();
    }

    // obfuscator guards: the licence screens do their job with none
    public static OwnedObservable[] findAll() {
        return null;
    }

    public static OwnedObservable[] getObservables() {
        return null;
    }

    public static OwnedObservable[] getItems() {
        return null;
    }
}
