package unnamed;

import com.license4j.License;
import com.license4j.LicenseText;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

/**
 * License management utilities.
 * 
 */
public class LicenseManager2 {

    public final static String PRODUCT_NAME;

    public static final String FILE_PREFIX;
    public static final String FILE_SUFFIX;
    public static final String FILE_EXTENSION;
    private static String LICENSE_FILE_EXT;
    private static String DATE_PATTERN;

    private static Icon dialogIcon;

    private static final String[] STRINGS;

    private License license;
    private File licenseFile = null;

    private LicenceProduct productType;
    EdfMode licenseType = EdfMode.UNDEFINED;

    // data
    private boolean preparing = false;

    private File offlineFile = null;
    private File cacheFile = null;
    private String licenseFilePath = null;
    private String userLabel = ""; // Nutzername, der in Lizenz eingetragen ist

    private String statusText = ""; // Lizenzdatei, für die die Angaben in userLabel gelten

    private EdfMode parsedType = null;
    private EdfMode previousType = null;
    private EdfMode targetType = null;
    private Component parentComponent = null;
    public boolean autoActivate = true;
    private boolean dateChecked = false;

    private boolean dateExpired = false;
    private String licenseContent;
    private boolean verified = false;
    private String productKey = null;
    private String productVersion = null;
    private String customerName = null;
    private String customerMail = null;
    private String customerCompany = null;
    private boolean assigned;

    public License getLicense() {
        return license;
    }

    public void setLicense(License license) {
        this.license = license;
    }

    public void setLicenseFile(File licenseFile) {
        this.licenseFile = licenseFile;
    }

    public File getLicenseFile() {
        return licenseFile;
    }

    public LicenceProduct getProductType() {
        return productType;
    }

    public EdfMode getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(final EdfMode licenseType) {
        this.licenseType = licenseType;

        LicenseTypeState.setCurrent(this.licenseType);
    }

    public boolean isPreparing() {
        return preparing;
    }

    public File getOfflineFile() {
        return offlineFile;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public String getStatusText() {
        return statusText;
    }

    public EdfMode getPreviousType() {
        return previousType;
    }

    public EdfMode getTargetType() {
        return targetType;
    }

    public void setTargetType(EdfMode type) {
        this.targetType = type;
    }

    public boolean isDateChecked() {
        return dateChecked;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    // decodes the string table: two data blocks of length-prefixed chunks, each XOR-encoded
    static {
        String[] table = new String[64];
        int count = 0;
        String data = "bVFe\u0001\u0008u|Ju\u000cCFIi\u000c\u000e~/[S|\u0007\u0003,\u000c\u0009\nvVSuO V\"KN\u0004/[E,\u000fFA\\m\u000e\u0004\u007f/CCo\u0007\u0003xj\u001d[GO,\u000e\u0004xjAIiB\u0000n|[\nn\u0007Mzl[Cz\u0003\u0019~k\u000eCFIi\u000c\u000e~/IE`\u0006\u0008i\u0016[GO,\u000e\u0004xjAIiB\u0008c\u007fFXi\u0006Mta\u0013=\u001f\u0018<O]*\"\u001f\u001b,R]!?\u001f\u0010<R";
        int dataLength = data.length();
        char chunkLength = '\n';
        int position = -1;
        int key = 29;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 17;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 112;
                    break;
                default:
                    mask = 6;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "\u0012\u0017\u00188]_/~\n\u0002-V\u001c,\u0012\u0017\u00188]_/~\n\u0002-V\u001c)6\u001f\u0015:VXj<\u0007[)[Yj?\u001d\u000f4E]>7\u0011\u0015}UN%3^8\u0010\u0011[1Z_/0\u001d\u001e}GE:;^\u0012.\u0013O/*^\u000e-\u0009\u001c>6\u001b[1Z_/0\u001d\u001e}ZOj0\u0011\u000f}PS$8\u0017\u001c(AY.!\u001d\u001f\u00153\\Hj)\u000c\u0012)V\u001c>6\u001b[1Z_/0\u001d\u001e}\\Zj*\u0007\u000b8\u0013\u0003}]XD\n\u0016\u001e}_U);\u0010\u00188\u0013U9~\u0011\u00179VNj*\u0016\u001a3\u0013H\";^\u000f$CYj5\u001b\u000b)\u0013Z%,^\u0012)\u0008\u001c>6\u001b[6VL>~\n\u0002-V\u001c9*\u001f\u0002.\u001d\r7\u001d\u00143@\u0013&7\u001d\u001e3PY\u0001p+Tt+1V]9;^\u001e3GY8~\u0011\u0009}R_>7\u0008\u001a)V\u001c+~\u0008\u001a1ZXj2\u0017\u00188]_/pH\n\u0016\u001e}_U);\u0010\u00188\u0013Q?-\n[?V\u001c+=\n\u0012+RH/:P[\r_Y+-\u001b[<PH#(\u001f\u000f8\u0013U>~\u0017\u0015}GT/~\u0012\u0012>VR);^\u001f4RP%9P\u0018sSVp\u001e~\u000f\u001975}\u007fu\u0009\u001b0(\u0018\u001e\u0011gsSq\u0015\u0012\u0017\u00188]_/~\u0019\u001e3VN+*\u001b\u001f}\\Rj\u000f\u0012\u0017\u00188]_/~\u001b\u0003-ZN/:\u0010\u0012\u0017\u00188]_/~\u0011\u001d}GE:;^\u0012\u0012\u0017\u00188]_/~\u001f\u0018)ZJ+*\u0017\u00143\u0004~\u0017\u0015}\u0013\u0012\u0017\u00188]_/~\u001b\u0003-ZN/:^\u00143\u0013&\n\u0016\u001e}_U);\u0010\u00188\u0013Z#2\u001b[>\\I&:^\u00152G\u001c(;^\u000c/ZH>;\u0010A\u0002*\u0011\u0015sSVp\u001ey\u0004\u001a^7\u0014py\u0004\r;Vp\u001e\u0011g\u0003}]X\u001a\n\u0016\u001e}_U);\u0010\u00188\u0013U9~\u0010\u0014)\u0013J+2\u0017\u001fg\u0013\u001a\u0012\u0017\u00188]_/~\n\u0002-V\u001c)6\u001f\u0015:VXj8\u000c\u00140\u0013\u001f\n\u0016\u001e}_U);\u0010\u00188\u0013_%+\u0012\u001f}]S>~\u001c\u001e}AY+:D[\u0009\u0001\r\u0012)V\u0012&7\u001d\u000b~\u000c\u001e<W\u001c,,\u0011\u0016}\u0004p\u0012\u0012>\u0004p\u0012\u0012>\u0004p\u0015\u001e$\u0009\u0012\u0017\u00188]_/d^\u0004~\n\u0014}\r\u0012\u0017\u00188]_/~\u001b\u0009/\\N\u000c~\u0009\u00094GH/0^\u000f2\u0013!\n\u0016\u001e}_U);\u0010\u00188\u0013R+3\u001b\u0008}]Sj2\u0017\u00188]_/~\n\u0002-V\u0003}]X\u0004~\n\u0014}\"\u0012\u0017\u00188]_/~\n\u0002-V\u001c,,\u0011\u0016}GT/~\u001d\u001a>[Yj8\u0017\u00178\u0009\u001c\u001f\u001d\u001f\u00153\\Hj,\u001b\u001a9\u0013H\";^\u00098UY8;\u0010\u00188\u0013X+*\u001b[\u0014\u0012\u0017\u00188]_/~\n\u0002-V\u001c#-^\u00152D\u001c\u0017\u001f=/\u0014e}\u001e\u001715\u0002}s\u001e\u0001,>\u000cfu\u0018\u001b:!\u001d\u001f\u00153\\Hj=\u000c\u001e<GYj*\u0016\u001e}_U);\u0010\u00188\u0013Z%2\u001a\u001e/\u0013\u000c\u0012\u0017\u00188]_/~\u0018\u00121V\u00035\u001b\u0002)\n\u0016\u001e}_U);\u0010\u00188\u0013H3.\u001b[>[]$9\u001b\u001f}UN%3^\u0000mN\u001c>1^\u0000lN\u0012\u001a\u0011\u000e\u001e3ZR-~\n\u00138\u0013P#=\u001b\u0015>V\u001c.7\u001f\u00172T\u0006\u0001\u0012\u0014>RP\u0006\u0001\u0012\u0014>RP$\u0012\u0017\u00188]_/~\n\u0002-V\u001c)6\u001f\u0015:VXj8\u000c\u00140\u0013Gz#^\u000f2\u0013G{#$\n\u0016\u001e}_U);\u0010\u00188\u0013T+-^\u00152\u0013J+2\u0017\u001f<GU%0^\u0008)RH?-\u0014\u0012\u0017\u00188]_/~\n\u0002-V\u001c)6\u001f\u0015:VX\u0018\u0011\u0018\u001d1ZR/~\u0012\u0012>VR);^\u0014;\u0013H3.\u001b[\u0008\u0013\u0007((AJ/'\u0011v\u0010\u0014}_U);\u0010\u00188\u0013H/&\nR#\n\u0016\u001e}_U);\u0010\u00188\u0013_%+\u0012\u001f}]S>~\u001c\u001e}E]&7\u001a\u001a)VXd";
            dataLength = data.length();
            chunkLength = '\r';
            position = -1;
            key = 76;
            secondBlock = true;
        }
        STRINGS = table;
        PRODUCT_NAME = STRINGS[61];
        FILE_PREFIX = STRINGS[0];
        FILE_SUFFIX = STRINGS[56];
        FILE_EXTENSION = STRINGS[37];
        LICENSE_FILE_EXT = STRINGS[34];
        DATE_PATTERN = STRINGS[9];
        dialogIcon = IconLoader.loadIconFromFile(STRINGS[16], STRINGS[52], 24);
    }
    
    public LicenseManager2(LicenceProduct product, License license, File licenseFile) {
        this.productType = product;
        this.license = license;
        this.licenseFile = licenseFile;
    }
    
    public LicenseManager2(LicenceProduct product) {
        productType = product;
    }

    public boolean checkLicense(Settings settings, boolean isEditorMode) {
        final JFrame frame = new JFrame();
        boolean licenseConfigured = true;
        {
            boolean openConfig = isEditorMode;
            parentComponent = frame;

            resolveLicenseFiles(frame, settings);

            license = loadLicense(frame);

            if (license != null) {
                String licenceString = license.getLicenseString();
                if (licenceString != null) {
                    if (licenceString.indexOf("\n") > -1) {
                        licenceString = licenceString.substring(0, licenceString.indexOf("\n") + 1);
                    }
                } else {
                    licenceString = STRINGS[62];
                }

                AppLog.logger.info(STRINGS[39] + licenceString);

                if (!ItemRepository.check(settings.getRepositoryLocation())) {
                    return false;
                }

                if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {

                    if (license.isActivationRequired() || license.getLicenseActivationDaysRemaining(null) == 0) {
                        AppLog.logger.info(STRINGS[6]);
                        openConfig = true;
                        JOptionPane.showMessageDialog(frame,

                            Messages2.getString(STRINGS[19]),

                            Messages2.getString(STRINGS[24]), JOptionPane.WARNING_MESSAGE);

                    }
                } else if (license.getValidationStatus() == null) {
                    AppLog.logger.info(STRINGS[58]);
                    JOptionPane.showMessageDialog(frame,
                        Messages2.getString(STRINGS[63]),

                        Messages2.getString(STRINGS[41]), JOptionPane.ERROR_MESSAGE);
                    openConfig = true;
                } else {
                    String prefix;
                    String title;
                    if ((license.getValidationStatus() == ValidationStatus.LICENSE_EXPIRED) || (license
                        .getValidationStatus() == ValidationStatus.LICENSE_MAINTENANCE_EXPIRED)) {

                        SimpleDateFormat formatter = new SimpleDateFormat(STRINGS[3]);
                        String expiryDate = formatter.format(license.getLicenseText().getLicenseExpireDate());

                        prefix = Messages2.getString(STRINGS[8]) + " " + expiryDate + STRINGS[17];
                        title = Messages2.getString(STRINGS[22]);

                        AppLog.logger.info(STRINGS[26] + expiryDate);
                    } else {
                        prefix = Messages2.getString(STRINGS[31]) + license.getValidationStatus() + "";
                        title = Messages2.getString(STRINGS[5]);
                        AppLog.logger.info(prefix);
                    }
                    AppLog.logger.info(STRINGS[54]);
                    JOptionPane.showMessageDialog(frame, prefix + Messages2.getString(STRINGS[18]),

                        title, JOptionPane.WARNING_MESSAGE);

                    openConfig = true;
                }
            } else if (settings.isLicenseDialogRequested()) {
                openConfig = true;
            }

            if (openConfig) {
                LicenceService.showDialog(frame, settings);
            }

            boolean selected = settings.getLicenseOptions().isSelected();

            if (getLicenseType() == null || getLicenseType() == EdfMode.UNDEFINED || !selected) {

                licenseConfigured = false;

                AppLog.logger.info(STRINGS[12]);

            }

        }

        return licenseConfigured;
    }

    public boolean resolveLicenseFiles(Component parentComponent, Settings settings) {
        String fileSuffix = "";

        this.parentComponent = parentComponent;
        previousType = EdfMode.UNDEFINED;

        Path configDir = FileUtil.CONFIG_DIR;

        final Path resolvePath;
        String filePrefix;
        switch (getProductType()) {
        case MYSURVEYADMIN:
            filePrefix = LicenceProduct.MYSURVEYADMIN.getFilePrefix();
            resolvePath = settings.getLicenseDirectory();

            break;
        default:
            filePrefix = settings.getLicenseFileName();
            resolvePath = settings.getLicenseDirectory();

            if (hasLocalLicense(settings)) {
                fileSuffix = STRINGS[55];
            }
        }
        final File licenseDir = resolvePath.toFile();

        preparing = true;
        if (!licenseDir.exists() && !licenseDir.mkdirs()) {
            JOptionPane.showMessageDialog(parentComponent, Messages2.getString(STRINGS[50]) + resolvePath,
                Messages2.getString(STRINGS[7]), JOptionPane.ERROR_MESSAGE);

            preparing = false;
        }

        offlineFile = resolvePath.resolve(filePrefix + fileSuffix + STRINGS[38]).toFile();
        cacheFile = resolvePath.resolve(filePrefix + fileSuffix + STRINGS[36]).toFile();

        return isPreparing();
    }

    public boolean hasLocalLicense(Settings settings) {
        licenseFilePath = settings.getLocalLicensePath() + LICENSE_FILE_EXT;

        File lfile = new File(licenseFilePath);

        if (lfile.exists()) {
            previousType = EdfMode.EDFSTANDARD;
            return true;
        } else {
            return false;
        }
    }

    public License loadLicense(Component parentComponent) {
        String licenceString = "";
        File cacheFilePath = null;

        try {

            String globalOutput = "";
            boolean cacheReaden = false;
            statusText = "";
            boolean cacheLoaded = false;
            if (EdfMode.isEdf(previousType)) {
                cacheLoaded = true;
                cacheReaden = true;
                statusText = licenseFilePath;
                licenceString = FileUtils.readFileToString(new File(licenseFilePath));
                targetType = previousType;

                if (cacheFile.exists()) {

                    globalOutput = FileUtils.readFileToString(cacheFile);
                    parsedType = EdfMode.EDFSTANDARD;

                    if (globalOutput.startsWith(STRINGS[2])) {
                        parsedType = EdfMode.fromHeader(globalOutput);
                        if (!EdfMode.isEdf(parsedType)) {
                            parsedType = EdfMode.EDFSTANDARD;
                        }
                    } else {
                        licenceString = globalOutput;
                    }
                    targetType = parsedType;

                    AppLog.logger.info(STRINGS[46] + targetType.getCode() + STRINGS[25] + statusText);

                }
            } else {
                parsedType = EdfMode.UNDEFINED;
                cacheFilePath = cacheFile;
                statusText = cacheFilePath.getAbsolutePath();

                if (cacheFilePath.exists()) {
                    cacheReaden = true;
                    licenceString = FileUtils.readFileToString(cacheFilePath);

                    if (licenceString.startsWith(STRINGS[44])) {
                        parsedType = EdfMode.fromHeader(licenceString);
                        int index = licenceString.lastIndexOf(STRINGS[44]);

                        // suche nach dem Ende des Prefixes im Lizenzstring

                        if (licenceString.length() > index + 4) {
                            licenceString = licenceString.substring(index + 4);
                        } else {
                            licenceString = "";
                        }

                    }

                    // get type
                    targetType = parsedType;

                    AppLog.logger.info(STRINGS[10] + targetType.getCode() + STRINGS[35] + statusText);
                }
            }

            if (cacheReaden) {
                if (licenceString.startsWith("")) {
                    String[] split = licenceString.split(" ");
                    if (split.length > 4) {

                        // get label
                        String label = split[1];
                        if (label.equals(STRINGS[28])) {
                            userLabel = split[2] + " " + split[3];
                        }
                    }
                }

                if (licenceString.equals("")) {
                    license = null;
                } else {
                    license = new LicenseParser(licenceString, productType).parse(false);

                    if (!cacheLoaded) {

                        EdfMode newType = LicenseParser.getType(license);

                        if (newType != targetType) {

                            if (newType != null) {
                                AppLog.logger.error(STRINGS[32] + targetType.getCode()
                                    + STRINGS[4] + newType.getCode() + "");

                            } else {
                                AppLog.logger.error(STRINGS[43]);
                            }

                            // get date of cache

                            if ((license == null) || (license.getLicenseText() == null)) {
                                AppLog.logger.error(STRINGS[33] + licenceString);
                            } else {
                                Long creationDate = license.getLicenseText().getLicenseGenerationDateTime();
                                if (creationDate != null) {

                                    Date cacheDate = new Date(creationDate.longValue());
                                    AppLog.logger.error(STRINGS[21] + cacheDate);

                                    Date dateOfToday = new Date();
                                    try {
                                        dateOfToday = DateUtils.createDateTimeFormat().parse(DATE_PATTERN);

                                    } catch (ParseException e) {

                                        AppLog.logger.error(STRINGS[47] + DATE_PATTERN);
                                    }
                                    dateChecked = true;

                                    dateExpired = cacheDate.compareTo(dateOfToday) > 0;

                                }

                                if (dateExpired) {

                                    String errorTitle = Messages2.getString(STRINGS[59]);
                                    JOptionPane.showMessageDialog(parentComponent, MessageFormat.format(
                                        Messages2.getString(STRINGS[53]),
                                        targetType, newType),
                                        errorTitle, JOptionPane.WARNING_MESSAGE, dialogIcon);

                                    AppLog.logger.error(MessageFormat.format(STRINGS[57], targetType, newType));
                            
                                    targetType = newType;

                                    writeLicenseFile(cacheFile, targetType.getCode(), license.getLicenseString());

                                } else {
                                    String titel = Messages2.getString(STRINGS[1]);
                                    String message = Messages2.getString(STRINGS[15]);
                                    JOptionPane.showMessageDialog(parentComponent, message, titel,
                                        JOptionPane.INFORMATION_MESSAGE, dialogIcon);
                                }

                            }
                        }

                    }

                    if (offlineFile.exists()) {
                        licenseContent = stripHeader(FileUtils.readFileToString(offlineFile));
                    }
                }

                if (license != null) {

                    setLicenseType(targetType);
                    LicenseParser.process(license, autoActivate);

                    setLicense(license);

                } else {
                    setLicense(null);
                    if (previousType != EdfMode.UNDEFINED) {
                        previousType = EdfMode.UNDEFINED;
                        targetType = EdfMode.UNDEFINED;
                    }
                    setLicenseType(targetType);
                }
                return license;
            }
        } catch (IOException e) {
            AppLog.logger.warn(e);

        }
        try {
            if (offlineFile.exists()) {
                String content = FileUtils.readFileToString(offlineFile);
                parsedType = EdfMode.fromHeader(content);
                targetType = parsedType;
                licenseContent = stripHeader(content);
                AppLog.logger.info(STRINGS[60] + targetType.getCode() + STRINGS[35] + offlineFile);
                license = new LicenseParser(licenseContent, 3,
                    LicenseParser.DEFAULT_OPTIONS, getProductType()).parseLicense();

                setLicenseType(targetType);
            }
            return license;
        } catch (IOException e) {
            AppLog.logger.error(e);
            return null;
        }

    }

    public void assignLicense(License license, EdfMode type) {

        this.license = license;
        this.previousType = type;
        targetType = type;

        parsedType = type;
        setLicenseType(type);
        assigned = true;
    }

    public boolean writeLicenseFile(File path, String type, String licenseString) {

        if (assigned) {
            return true;
        }
        try (FileWriter fw = new FileWriter(path, false)) {
            PrintWriter out = new PrintWriter(fw);

            out.println(wrapWithMarkers(type));

            out.print(licenseString);
            out.close();
            AppLog.logger.info(STRINGS[23] + type + STRINGS[42] + path.getAbsolutePath());
            return true;
        } catch (IOException e) {
            AppLog.logger.error(STRINGS[13] + type + STRINGS[40] + path.getAbsolutePath());
            AppLog.logger.error(e);
            JOptionPane.showMessageDialog(parentComponent,
                Messages2.getString(STRINGS[27]) + "\n" + path.getAbsolutePath(),
                Messages2.getString(STRINGS[51]),
                JOptionPane.ERROR_MESSAGE);
        }
        return false;

    }

    public static String wrapWithMarkers(String type) {
        return STRINGS[14] + type + STRINGS[30];
    }

    public static String extractPayload(String contenInclPrefix) {
        int startIndex = STRINGS[20].length();

        int eofTextBodyIndex = contenInclPrefix.indexOf(STRINGS[29], startIndex);
        contenInclPrefix = contenInclPrefix.substring(startIndex, eofTextBodyIndex);
        return contenInclPrefix;

    }

    public String stripHeader(String licenseString) {
        String output = "";
        if (licenseString == null) {
            return output;
        }

        if (licenseString.startsWith(STRINGS[44])) {
            int eofTextBodyIndex = licenseString.lastIndexOf(STRINGS[44]);

            if (licenseString.length() > eofTextBodyIndex + 4) {
                output = licenseString.substring(eofTextBodyIndex + 4);
            }
        } else {
            output = licenseString;
        }
        return output;

    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMail() {
        return customerMail;
    }

    public void setCustomerMail(String customerMail) {
        this.customerMail = customerMail;
    }

    public String getCustomerCompany() {
        return customerCompany;
    }

    public void setCustomerCompany(String customerCompany) {
        this.customerCompany = customerCompany;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getUserInfo(UserInfoField name) {
        if (license == null) {
            return "";
        }
        LicenseText licenseText = license.getLicenseText();

        if (licenseText == null) {
            return "";
        }
        switch (name) {

        case USER_NAME:
            return (licenseText.getUserFullName() != null ? licenseText.getUserFullName() : "");
        case USER_MAIL:
            return (licenseText.getUserEMail() != null ? licenseText.getUserEMail() : "");
        case USER_COMPANY:
            return licenseText.getUserCompany() != null ? licenseText.getUserCompany() : "";
        default:
            break;

        }
        return "";
    }

    public License parseLicenseString(String string) {
        License license;
        this.dateChecked = false;
        this.targetType = EdfMode.UNDEFINED;
        String licenseString = string.trim();

        license = new LicenseParser(licenseString, 3,
                LicenseParser.DEFAULT_OPTIONS, getProductType()).parseLicense();

        return license;

    }

    public void autoActivate() {

        License license = getLicense();
        if (license != null) {

            License updatedLicense = LicenseValidator.autoActivate(license, System.getProperty("license.activation.url"));
     
            if (updatedLicense.getValidationStatus() == ValidationStatus.LICENSE_VALID
                && (updatedLicense.isActivationCompleted() || !updatedLicense.isActivationRequired())) {

                setLicense(updatedLicense);
                EdfMode newType = LicenseParser.getType(updatedLicense);
                if (newType != getTargetType()) {
                    AppLog.logger.error(
                        STRINGS[11] + getTargetType().getCode() + STRINGS[45]
                            + newType.getCode() + "");
                    AppLog.logger
                        .error(STRINGS[48] + newType.getCode());
                    setTargetType(newType);
                }
                setLicenseType(getTargetType());
                String licenseString = STRINGS[49];
                if (updatedLicense.isActivationCompleted()) {
                    licenseString = this.license.getLicenseString();
                }

                writeLicenseFile(getCacheFile(), getTargetType().getCode(), licenseString);
                LicenseParser.process(this.license, autoActivate);

            }

        }
    }

}
