/*
 * Pairs a session supplier with public enabled and selected flags, and each create call asks the
 * supplier again for a session.
 */
package unnamed;

import java.util.function.Supplier;

public class SupplierEntry {
    private final Supplier<? extends UserSession> supplier;
    public boolean enabled;
    public boolean selected;

    public SupplierEntry(Supplier<? extends UserSession> supplier, boolean enabled, boolean selected) {
        this.supplier = supplier;
        this.enabled = enabled;
        this.selected = selected;
    }

    public UserSession create() {
        return supplier.get();
    }
}
