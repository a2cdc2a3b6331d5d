package unnamed;

/**
 * Activation of a Cryptlex licence: the licence key is entered (and checked by the licence library) before the
 * activation server is asked.
 */
public class CryptlexActivationDialog extends ActivationDialog {
    private static final long serialVersionUID = 1L;

    public CryptlexActivationDialog(LicenseDialog parent, boolean activate, String productCode, String hardwareId,
            ItemRepository license) {
        super(parent, activate, productCode, hardwareId, license);
        setTitle(getTitle() + " (Cryptlex)");
    }

    @Override
    protected String run() {
        if (activate && !license.isValid()) {
            ServerConnectDialog entry = new ServerConnectDialog(this);
            entry.setVisible(true);
            if (entry.getInput() == null || !license.loadLicenseKey(entry.getInput())) {
                return license.getErrorMessage();
            }
        }
        return super.run();
    }
}
