package keys;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Checks;
import unnamed.OwnedObservable;

public class ModifierState implements Modifier
{

    protected int modifierMask;
    
    
    public static final int allMask = computeMask();
    
    protected static final int computeMask() {
        final int[] masks = {};
        int n = 0;
        for (int i = 0; i < masks.length; ++i) {
            n |= masks[i];
        }
        return n;
    }
    
    public ModifierState() {
        this.clear();
    }
    
    public ModifierState(final int mask) {
        this();
        this.modifierMask = mask;
    }
    
    public ModifierState(@NotNull final ModifierState src) {
        this();
        this.modifierMask = src.modifierMask;
    }
    
    @Override
    @NotNull
    public String toString() {
        return ModifierState.labels[2] + this.getModifierText();
    }
    
    @Override
    @NotNull
    public String getModifierText() {
        return InputEvent.getModifiersExText(this.modifierMask);
    }
    
    @Override
    public boolean parse(String text) {
        final String[] stringTable = getStringTable();
        final List<String> list = new ArrayList<String>(Arrays.asList(text.split(ModifierState.labels[4])));
        this.clear();
        this.setMeta(list.remove(ModifierState.labels[3]));
        this.setCtrl(list.remove(ModifierState.labels[0]));
        this.setShift(list.remove(ModifierState.labels[12]));
        this.setAlt(list.remove(ModifierState.labels[10]));
        final Pattern compile = Pattern.compile(ModifierState.labels[7]);
        final Iterator<String> iterator = list.iterator();
        if (stringTable == null) {
            OwnedObservable.setCache(new String[2]);
        }
        // without a string table the first element is taken unchecked
        if (stringTable == null || iterator.hasNext()) {
            do {
                final Matcher matcher = compile.matcher(iterator.next());
                if (!matcher.find() && stringTable != null) {
                    continue;
                }
                this.setButton(Integer.parseInt(matcher.group(0).replaceAll(ModifierState.labels[6], "")), true, false);
            } while (iterator.hasNext());
        }
        return this.isNonEmpty();
    }
    
    public boolean hasAny(@Nullable final Integer... mask) {
        final String[] stringTable = getStringTable();
        if (mask == null) {
            return false;
        }
        if (mask.length == 0) {
            return this.hasAnyMaskBit();
        }
        final Integer[] array = mask;
        final int length = mask.length;
        for (int i = 0; (i == 0 && stringTable == null) || i < length; ++i) {
            final Integer n = array[i];
            if (n != null && this.hasMask(n)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean hasAnyMaskBit() {
        return (this.modifierMask & ModifierState.allMask) != 0x0;
    }
    
    
    @Override
    public boolean hasExtraModifiers() {
        return (this.modifierMask & ~ModifierState.allMask) != 0x0;
    }
    
    public void clearAllMask() {
        this.modifierMask &= ~ModifierState.allMask;
    }
    
    public boolean isNonEmpty() {
        return this.modifierMask > 0;
    }
    
    public boolean hasAll(@Nullable final Integer... mask) {
        final String[] stringTable = getStringTable();
        if (mask == null) {
            return false;
        }
        final Integer[] array = mask;
        final int length = mask.length;
        for (int i = 0; (i == 0 && stringTable == null) || i < length; ++i) {
            final Integer n = array[i];
            if (n == null || !this.hasMask(n)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void clear() {
        this.modifierMask = 0x0;
    }
    
    public void setButton(final int mask, final boolean pressed, final boolean excl) {
        if (excl || mask == 0) {
            this.clearAllMask();
            if (mask == 0) {
                return;
            }
        }
        this.setMask(InputEvent.getMaskForButton(mask), pressed);
    }
    
    @Override
    public void setShift(final boolean shift) {
        this.setMask(64 /* SHIFT_DOWN_MASK */, shift);
    }
    
    @Override
    public void setCtrl(final boolean ctrl) {
        this.setMask(128 /* CTRL_DOWN_MASK */, ctrl);
    }
    
    @Override
    public void setMeta(final boolean meta) {
        this.setMask(256 /* META_DOWN_MASK */, meta);
    }
    
    @Override
    public void setAlt(final boolean alt) {
        this.setMask(512 /* ALT_DOWN_MASK */, alt);
    }
    
    @Override
    public void setAltGraph(final boolean altGraph) {
        this.setMask(8192 /* ALT_GRAPH_DOWN_MASK */, altGraph);
    }
    
    public void setMask(final int mask, final boolean pressed) {
        this.modifierMask = Checks.setFlag(this.modifierMask, mask, pressed);
    }
    
    public boolean hasMask(final int mask) {
        return (InputEvent.getMaskForButton(mask) & this.modifierMask) != 0x0;
    }
    
    @Override
    public boolean isShift() {
        return (this.modifierMask & 0x40 /* SHIFT_DOWN_MASK */) != 0x0;
    }
    
    @Override
    public boolean isCtrl() {
        return (this.modifierMask & 0x80 /* CTRL_DOWN_MASK */) != 0x0;
    }
    
    @Override
    public boolean isMeta() {
        return (this.modifierMask & 0x100 /* META_DOWN_MASK */) != 0x0;
    }
    
    @Override
    public boolean isAlt() {
        return (this.modifierMask & 0x200 /* ALT_DOWN_MASK */) != 0x0;
    }
    
    @Override
    public boolean isAltGraph() {
        return (this.modifierMask & 0x2000 /* ALT_GRAPH_DOWN_MASK */) != 0x0;
    }
    
    public int firstSetButton() {
        final String[] stringTable = getStringTable();
        for (int i = 1; (i == 1 && stringTable == null) || i < 21; ++i) {
            if (this.hasMask(i)) {
                return i;
            }
        }
        return 0;
    }
    
    public boolean sameState(final Object mods) {
        if (!(mods instanceof ModifierState)) {
            return false;
        }
        final ModifierState modifierState = (ModifierState)mods;
        return this.modifierMask == modifierState.modifierMask;
    }
    
    private static String[] stringTable;
    
    private static final String[] labels;
    public static final String labelOne;
    public static final String labelTwo;
    public static final String labelThree;
    public static final String labelFour;
    public static final String labelFive;
    
    public static void setStringTable(final String[] stringTable) {
        ModifierState.stringTable = stringTable;
    }
    
    public static String[] getStringTable() {
        return ModifierState.stringTable;
    }
    
    // decodes the string table from two encoded blocks of length-prefixed parts
    static {
        final String[] table = new String[13];
        int count = 0;
        String data = "\u001c\u0013/\u001a\u0001`\u000b\u0012\u00089\u001f3%}-\u0014gV\u0004\u0012\u0002)\u0017\u0002\u0003L\u0001`\u0006\u001d\u0012)\u0002:\"";
        int dataLength = data.length();
        char partLength = '\u0004';
        int pos = -1;
        setStringTable(new String[2]);
        int seed = 97;
        boolean lastBlock = false;
        while (true) {
            pos++;
            final char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int salt;
                switch (j % 7) {
                    case 0:
                        salt = 62;
                        break;
                    case 1:
                        salt = 6;
                        break;
                    case 2:
                        salt = 60;
                        break;
                    case 3:
                        salt = 23;
                        break;
                    case 4:
                        salt = 52;
                        break;
                    case 5:
                        salt = 45;
                        break;
                    default:
                        salt = 121;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (seed ^ salt));
                j++;
            } while (j < chars.length);
            table[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "&)\u00129\u0001\u0019\u007f\u0000w\u0001[\u0001[\u0003%0\u0012\u0001[\u000574\u000f+\u001a";
            dataLength = data.length();
            partLength = '\t';
            pos = -1;
            seed = 90;
            lastBlock = true;
        }
        labels = table;
        labelOne = labels[8];
        labelTwo = labels[5];
        labelFive = labels[11];
        labelFour = labels[9];
        labelThree = labels[1];
    }
}
