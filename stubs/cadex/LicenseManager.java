// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** Activation of the SDK's licence. The stand-in holds no licence: every activation is refused. */
public final class LicenseManager {
    private LicenseManager() {
    }

    public static boolean Activate(String key) {
        return false;
    }
}
