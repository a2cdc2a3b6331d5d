package unnamed;

import java.util.Collection;
import java.util.Date;
import java.util.stream.Stream;

/**
 * A node of the project tree that is not a document (a group of scan campaigns): its texts, flags and attributes,
 * its context menu ({@link #buildMenuItems}, offered as its Drawable entries), and values under property keys.
 * The tree's columns read {@link #getProperty} through {@link Evaluator}.
 */
public abstract class ItemBase implements Drawable, Evaluator {

    public abstract Object getProperty(String property, String... arrays);

    public abstract Collection<MenuEntry2> buildMenuItems(Object container);

    public abstract String getTitle();

    public abstract String getLabel();

    public abstract String getName();

    public abstract long getTimeout();

    protected abstract boolean isOptionSet(String key, boolean defaultvalue);

    public abstract boolean isReadOnly();

    public abstract String getDescription();

    public abstract boolean isVisibleFor(String viewname, boolean defaultValue);

    public abstract boolean isSelectable();

    public abstract boolean canApply(boolean includeParent, boolean defaultvalue);

    public abstract String getIcon();

    protected abstract boolean isExpired(Date date, boolean defaultvalue);

    public abstract Object getAttribute(String key);

    protected abstract History getStore();

    public abstract void setAttribute(String key, Object value, boolean allowRestore);

    public abstract void setFlag(String key, boolean value);

    protected abstract Attribute getHolder();

    public abstract void applyState(boolean forceLevel, boolean dryRun);

    public abstract Stream<CheckStep> getPropertyKeys();

    public abstract ComponentState checkAccess(CheckStep property, Object newValue);

    public abstract boolean trySetProperty(CheckStep key, Object value, boolean force);

    /** The value under a property key that the node does not know: none. */
    public Object getPropertyValue(CheckStep property) {
        return null;
    }

    /** The value of the tree's default column: the node's label. */
    public String getDefault() {
        return getLabel();
    }

    @Override
    public Object evaluate(String varName, String... directives) {
        return getProperty(varName, directives);
    }

    @Override
    public Collection<MenuEntry2> getItems(Object target) {
        return buildMenuItems(target);
    }
}
