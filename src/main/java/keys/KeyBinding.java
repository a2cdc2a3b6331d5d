package keys;

import annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.AppLog;
import unnamed.Checks;
import unnamed.Messages;
import unnamed.OwnedObservable;

public class KeyBinding
{
    private String name;
    
    @NotNull
    protected List<Modifier> modifiers;
    
    @NotNull
    private final Messages key;
    
    @NotNull
    public String getName() {
        return this.name;
    }
    
    @NotNull
    public List<Modifier> getModifiers() {
        return this.modifiers;
    }
    
    @NotNull
    public Messages getKey() {
        return this.key;
    }
    
    @NotNull
    public Messages getResolvedKey() {
        return this.key.resolve();
    }
    
    public KeyBinding(@NotNull final String name, @NotNull final Messages key, final ModifierState... mods) {
        this.name = Objects.requireNonNull(name, KeyBinding.messages[4]);
        this.key = Objects.requireNonNull(key, KeyBinding.messages[3]);
        this.modifiers = Checks.listOf(mods);
    }
    
    @Deprecated
    public KeyBinding(@NotNull final KeyBinding src) {
        this(src.getName(), src.getKey());
        this.modifiers.addAll(src.getModifiers());
    }
    
    @Override
    public String toString() {
        final String[] stringTable = ModifierState.getStringTable();
        final StringBuilder sb = new StringBuilder(String.format(KeyBinding.messages[5], getKey().toString(), getResolvedKey().toString()));
        final Iterator<Modifier> iterator = getModifiers().iterator();
        // without a string table the first element is taken unchecked
        if (stringTable == null || iterator.hasNext()) {
            do {
                final Modifier key = iterator.next();
                sb.append(key.toString()).append("\n");
            } while (iterator.hasNext());
        }
        sb.append("");
        final String string = sb.toString();
        if (OwnedObservable.getCache() == null) {
            ModifierState.setStringTable(new String[5]);
        }
        return string;
    }
    
    @NotNull
    public boolean isActive() {
        return Modifier.isActive(this.getModifiers());
    }
    
    public static boolean matchesAll(final KeyBinding... mods) {
        final String[] stringTable = ModifierState.getStringTable();
        final List<Modifier> l = new ArrayList<Modifier>();
        for (int i = 0; (i == 0 && stringTable == null) || i < mods.length; ++i) {
            l.addAll(mods[i].getModifiers());
        }
        return Modifier.isActive(l);
    }
    
    public boolean matches(final List<String> mods) {
        final String[] stringTable = ModifierState.getStringTable();
        if (!Objects.equals(this.getName(), mods.get(0))) {
            return false;
        }
        final String[] split = mods.get(1).split(",");
        for (int j = 0; (j == 0 && stringTable == null) || j < split.length; ++j) {
            final String string = split[j];
            if (j >= this.getModifiers().size()) {
                AppLog.logger.error(KeyBinding.messages[0]);
                if (stringTable != null) {
                    continue;
                }
            }
            if (!this.getModifiers().get(j).parse(string)) {
                AppLog.logger.error(KeyBinding.messages[1]);
            }
        }
        return true;
    }
    
    public String describe() {
        final StringBuilder sb = new StringBuilder(String.valueOf(this.getName()) + KeyBinding.messages[2]);
        final String[] stringTable = ModifierState.getStringTable();
        for (int i = 0; (i == 0 && stringTable == null) || i < this.getModifiers().size(); ++i) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(this.getModifiers().get(i).getModifierText());
        }
        return sb.toString();
    }
    
    public boolean sameModifiers(final KeyBinding other) {
        final String[] stringTable = ModifierState.getStringTable();
        if (this.getModifiers().size() != other.getModifiers().size()) {
            return false;
        }
        for (int i = 0; (i == 0 && stringTable == null) || i < this.getModifiers().size(); ++i) {
            if (!other.getModifier(i).equals(this.getModifier(i))) {
                return false;
            }
        }
        return true;
    }
    
    private Modifier getModifier(final int i) {
        return (i >= this.getModifiers().size()) ? null : this.modifiers.get(i);
    }
    
    public void reset() {
        final String[] stringTable = ModifierState.getStringTable();
        final Iterator<Modifier> iterator = this.getModifiers().iterator();
        if (stringTable == null || iterator.hasNext()) {
            do {
                final Modifier mod = iterator.next();
                mod.clear();
            } while (iterator.hasNext());
        }
    }
    
    private static final String[] messages;
    
    // decodes the string table from two encoded blocks of length-prefixed parts
    static {
        final String[] table = new String[6];
        int count = 0;
        String data = "\u007f@uw\u001fu[R\u000fw8\u0016}SBJh$R}[\u000bN:$\u0013bPO\u000fx>\u001cp\\EH4";
        int dataLength = data.length();
        char partLength = '&';
        int pos = -1;
        int seed = 64;
        boolean lastBlock = false;
        while (true) {
            pos++;
            final char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int salt;
                switch (j % 7) {
                    case 0:
                        salt = 107;
                        break;
                    case 1:
                        salt = 111;
                        break;
                    case 2:
                        salt = 90;
                        break;
                    case 3:
                        salt = 23;
                        break;
                    case 4:
                        salt = 50;
                        break;
                    case 5:
                        salt = 84;
                        break;
                    default:
                        salt = 117;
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
            data = "\\9_\u00002Gg=tC\u0005-Djxk\u000c\u000e\"\u0002wu|\u000c\u0003-LgtwKA'Mvq}\u000c\u000f+V#\u007f|\u000c\u0011%Ppx}\u0002\u0001 \u0003v|U\u0004sxA\u0004\u00088j\u000cIaQ*\u0017";
            dataLength = data.length();
            partLength = '4';
            pos = -1;
            seed = 118;
            lastBlock = true;
        }
        messages = table;
    }
}
