/*
 * Observable linked to at most one Owner, with the link set directly or cleared through detach,
 * which also tells the owner. A static string array cache starts as a one-slot array and can be
 * replaced through setCache or nullCaches.
 */
package unnamed;

import annotations.Nullable;

import java.util.Observable;

public abstract class OwnedObservable extends Observable implements Handle, Evaluator, Drawable {
    @Nullable
    protected Owner owner;

    public boolean setOwner(@Nullable Owner initialized) {
        // A non-null Owner always passes the instanceof test, so every argument is accepted and
        // the method always returns true.
        if (initialized == null || initialized instanceof Owner) {
            owner = initialized;
            return true;
        } else {
            return false;
        }
    }

    public Owner getOwner() {
        return owner;
    }

    /**
     * Detaches only when listener is the current owner by identity. The owner is first handed a
     * null observable, then the field is cleared. Returns false for a null listener, no owner, or
     * a different owner.
     */
    public boolean detach(final Owner listener) {
        if (listener != null) {
            if (owner != null) {
                if (owner == listener) {
                    owner.setObservable((OwnedObservable) null);
                    owner = null;
                    return true;
                }
            }
        }

        return false;
    }

    @Nullable
    public Handle asHandle() {
        return this;

    }
    private static String[] cache;

    static {
        if (getCache() == null) {
            setCache(new String[1]);
        }
    }

    public static void setCache(final String[] cache) {
        OwnedObservable.cache = cache;
    }

    public static String[] getCache() {
        return OwnedObservable.cache;
    }

    public static void nullCaches(final String[] cache) {
        setCache(cache);
    }

    /** The obfuscator's guard that CubicRoots tests: no instance is current, so it renews FpStore's array. */
    public static OwnedObservable current() {
        return null;
    }
}
