package keys;

import java.util.List;

/** The modifier-key and mouse-button state that a key binding asks for. */
public interface Modifier
{
    String getModifierText();

    boolean parse(String text);

    boolean hasExtraModifiers();

    void clear();

    void setShift(boolean shift);

    void setCtrl(boolean ctrl);

    void setMeta(boolean meta);

    void setAlt(boolean alt);

    void setAltGraph(boolean altGraph);

    boolean isShift();

    boolean isCtrl();

    boolean isMeta();

    boolean isAlt();

    boolean isAltGraph();

    /** True when one of the modifiers asks for some key or button. */
    static boolean isActive(final List<Modifier> modifiers) {
        for (final Modifier modifier : modifiers) {
            if (!modifier.getModifierText().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
