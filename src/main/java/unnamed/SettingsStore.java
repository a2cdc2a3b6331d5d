/*
 * Declares a settings store: flags read by key with a default, values and attributes written with
 * a force option, and view matrices built from coordinates.
 */
package unnamed;

import unnamed.Matrix2;
import geometry.Matrix4;

public interface SettingsStore {
    void put(String key, Object value, boolean force);

    /**
     * Delegates to the two-argument form with false as the default.
     */
    default boolean getFlag(String key) {
        return getFlag(key, false);
    }

    boolean getFlag(String key, boolean defaultValue);

    /**
     * Delegates with includeInherited set to false.
     */
    default boolean hasFlag(String key) {
        return hasFlag(key, false);
    }

    boolean hasFlag(String key, boolean includeInherited);

    void setAttribute(Attribute attribute, boolean force);

    void setLevel(int level);

    void setResult(Matrix4 result);

    boolean fits(float width, float height, float margin, boolean unused);

    Matrix4 createView(Matrix2 coordinate, ConfigMap map, boolean useCache, boolean forceRunAll, boolean showTip, boolean skipConfirm);

    boolean isActive();

    /**
     * Implementations that never load can keep this, which reports not loading.
     */
    default boolean isLoading() {
        return false;
    }

    void showMessage(String text, boolean forceRefresh);

    void reset();

    boolean apply(CheckStep step, Object value, boolean defaultFlag);
}
