package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.license4j.License;
import com.license4j.ValidationStatus;

/**
 * The licence set-up the licence check opens when the licence is missing, invalid or not activated. For now it is the
 * offline licence key entry ({@link ServerConnectDialog}): a key the licence library accepts is kept as the offline
 * licence, which the next licence check loads; a refused key is reported with the library's reason. (Part 10 puts
 * the licence dialog, LicenseDialog, in front of it.)
 */
public final class LicenceService {

    private LicenceService() {
    }

    public static void showDialog(Component parent, Settings settings) {
        Window owner = parent == null || parent instanceof Window
                ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        ServerConnectDialog dialog = new ServerConnectDialog(owner);
        dialog.setVisible(true);
        if (dialog.getResult() != JOptionPane.OK_OPTION || dialog.getInput().isBlank()) {
            return;
        }
        LicenseManager2 manager = new LicenseManager2(LicenceProduct.MYSURVEYAPPLICATION);
        manager.resolveLicenseFiles(parent, settings);
        License license = manager.parseLicenseString(dialog.getInput());
        if (license.getValidationStatus() != ValidationStatus.LICENSE_VALID) {
            AppLog.logger.info("Licence key refused: " + license.getValidationStatus());
            JOptionPane.showMessageDialog(parent,
                    Messages.get("The licence key was refused ({0}).", license.getValidationStatus()),
                    Messages.get("Licence key"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        EdfMode type = LicenseParser.getType(license);
        manager.writeLicenseFile(manager.getOfflineFile(), (type == null ? EdfMode.UNDEFINED : type).getCode(),
                dialog.getInput().trim());
    }

    /** Registers the program with a Cryptlex licence: the user enters the licence key, which the library checks. */
    public static void register(Component parent, Settings settings) {
        showDialog(parent, settings);
    }

    /** A licence whose edition is not set yet takes the edition the licence is made for. */
    public static void selectMode(LicenseDialog dialog) {
        EdfMode type = LicenseParser.getType(dialog.license.getLicenseManager().getLicense());
        if (type != null) {
            dialog.license.setMode(type);
        }
    }
}
