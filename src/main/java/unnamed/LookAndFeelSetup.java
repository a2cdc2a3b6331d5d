package unnamed;

import com.jtattoo.plaf.aero.AeroLookAndFeel;
import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;
import com.jtattoo.plaf.fast.FastLookAndFeel;
import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;
import com.jtattoo.plaf.hifi.HiFiLookAndFeel;
import com.jtattoo.plaf.mcwin.McWinLookAndFeel;
import com.jtattoo.plaf.noire.NoireLookAndFeel;
import com.jtattoo.plaf.texture.TextureLookAndFeel;

import java.awt.Color;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class LookAndFeelSetup {

    private static final String[]        decodedStrings;
    private static final String          unusedText;

    // Decodes the packed string table into decodedStrings.
    static {
        String[] decoded = new String[36];
        int count = 0;
        String packed = "\u001cmyMcvo\u000bv{\u000c'rb\u001ed:\u000b`dgQJ}%`Na\u0010iU\rmDk\u001an\u000e\u000c{g\u0017loZ\u001az`%flz-\u001cmyMcvo\u000bv{\u000c'rb\u001ed:\u0004{c~\u0017k`\u0006'E|\u001er|\n}gB\u0010m\u007f\"gfH\u001agx\u0009;ku\u000ffe.N0!<ma\u000fm\"`\u0010v4\u0010lv.\u000bjqCema\u0014\"u\rm\"h\u001agxY))\u0015cb\u0002q,}\u0008kz\u0004'rb\u001ed:\r`ol\nq:-`ol\nqX\u000cfiO\u0011fR\u0006ln\u0011\u001cgz\u0017lpY\u0016lp\u000c~Vg\u000bnq\u000e+m{\u000f]k~Q`{\u0011mg|/\u001cmyMcvo\u000bv{\u000c'rb\u001ed:\u0002ewc\u0016l}\u0016d,O\u0013wy\ngk{\u0012N{\u000cbC`\u001bDq\u0006e\u00133m{\u0008)c`\u001b\"r\u0006ln.\u000cg`Y)\u000c\u0012gz\u0016]gv\u000bD{\r}\u000f\u0008kz\u0007fuZ\u0016vx\u0006Om`\u000b%\u001cmyMcvo\u000bv{\u000c'rb\u001ed:\u0005hqzQDu\u0010}Na\u0010iU\rmDk\u001an\u0010\u0008kz\u0007fuJ\u001aa{\u0011hvg\u0010l'\u001cmyMcvo\u000bv{\u000c'rb\u001ed:\u000ejug\u0011,Y\u0000^k`3m{\u0008Hlj9gq\u000f\u0014\u000bgl\u0017Hlz\u0016Cx\nhqg\u0011eY\u000cmg\u0018\u0012cw0}{b\u001aU}\rmmy;gw\u000c{cz\u0016mz\u0002\u0010l\u001c3m{\u0008)c`\u001b\"r\u0006ln.\u000cg`Ck{.\u001cnu\u0010z8.'\u001cmyMcvo\u000bv{\u000c'rb\u001ed:\rfk|\u001a,Z\u000c`pk3m{\u0008Hlj9gq\u000f";
        int packedLength = packed.length();
        int partLength = 37;
        int pos = -1;
        int key = 45;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:  mask = 82; break;
                    case 1:  mask = 47; break;
                    case 2:  mask = 57; break;
                    case 3:  mask = 78; break;
                    case 4:  mask = 36; break;
                    case 5:  mask = 47; break;
                    default: mask = 35; break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) break;
            packed = "$zl\u001f>tw\u000c5e\u0011{y\u0009<zl\u0018J|i=\\\u0007\u000cpe\u0015kym\u0003\u0007se%\u0002tu\u0015f;j\u001f|m\u00130eu\u0009s-\u0016\u007ffp\u000b;A\u0015m|z<zl\u0018J|i=\\+\u000bznZtax\u001cal\u001b0eu\u0009s-\u0000{mm\u001dgfZJpa\u001c`q\u0011Rzv\u0003Tm\u0010Xp|\u0004'+zv\u0018z5w\u0007a#\u0007{a9\u001c}fTrzv\u00035b\u001az5\u007f\rpoT}yx\u001bf9T\n\u0004zd\u001bMak\u0001{d\u0009,|b\u0018qr9Y'\u0012<zl\u0018J|iFwb\u0017urk\u0007`m\u0010\u0010\u001cp{\u0000_{m\u0001To\u001d\u007ffp\u0006r\u0009,|b\u0018qr9Y'\u000f\u000bzm\u0000lzu<p{\u0000Xzw\u001c%\u000bznZtax\u001cal\u001b0eu\u0009s-\u0015{gvFTf\u0006qYv\u0007~B\u001azS|\ry\u000c\u001dff\u0006Jpa\u001cSl\u001aj\u000e,|b\u0018qr9\nzo\u0010>$+";
            packedLength = packed.length();
            partLength = 13;
            pos = -1;
            key = 58;
            lastBlock = true;
        }
        decodedStrings = decoded;
        unusedText = decodedStrings[20];
    }

    // ----------------------------------------------------------------
    // Constants: available theme LookAndFeel types
    // ----------------------------------------------------------------

    public  static final String[]        lookAndFeelNames        = {
            LookAndFeelType.AERO.getName(),
            LookAndFeelType.FAST.getName(),
            LookAndFeelType.MCWIN.getName(),
            LookAndFeelType.ALUMINIUM.getName(),
            LookAndFeelType.GRAPHITE.getName(),
            LookAndFeelType.HIFI.getName(),
            LookAndFeelType.NOIRE.getName(),
            LookAndFeelType.TEXTURE.getName(),
            LookAndFeelType.NIMBUS.getName()
    };
    public  static final String[]        lookAndFeelClassNames   = {
            LookAndFeelType.AERO.getClassName(),
            LookAndFeelType.FAST.getClassName(),
            LookAndFeelType.MCWIN.getClassName(),
            LookAndFeelType.ALUMINIUM.getClassName(),
            LookAndFeelType.GRAPHITE.getClassName(),
            LookAndFeelType.HIFI.getClassName(),
            LookAndFeelType.NOIRE.getClassName(),
            LookAndFeelType.TEXTURE.getClassName(),
            LookAndFeelType.NIMBUS.getClassName()
    };

    // ----------------------------------------------------------------
    // Static fields: internal state trackers
    // ----------------------------------------------------------------

    public static String currentThemeName = LookAndFeelType.ALUMINIUM.getName();
    private static String themeOverride  = "";

    private static Properties newProperties() {
        return new Properties();
    }

    public static String getThemeName() {
        if ("".equals(themeOverride)) return getCurrentThemeName();
        else return themeOverride;
    }

    private static String getCurrentThemeName() {
        return currentThemeName;
    }

    public static void logThemeName(String themeName) {

        boolean testing = false; // SettingsDialog4.isTesting(), its test switch (off); SettingsDialog4 is not in the build yet

        int ix = 0;
        for (String name : lookAndFeelNames) {
            if (name.equals(themeName)) {
                if (applyThemeByIndex(ix)) {
                    if (AppLog.logger == null)
                        return;
                    AppLog.logger.info(Messages2.localize(decodedStrings[9]) + themeName);
                    if (!testing)
                        return;
                }
                if (AppLog.logger != null) {
                    AppLog.logger.error(Messages2.localize(decodedStrings[4]) + themeName);
                }
                return;
            }
            ix++;
        }
        ix = 0;
        for (String className : lookAndFeelClassNames) {
            if (className.equals(themeName)) {
                if (LookAndFeelSetup.applyThemeByIndex(ix)) {
                    if (AppLog.logger != null) {
                        AppLog.logger.info(Messages2.localize(decodedStrings[18]) + themeName);
                        if (!testing)
                            return;
                    }
                    if (AppLog.logger != null) {
                        AppLog.logger.error(Messages2.localize(decodedStrings[26]) + themeName);
                    }
                }
                return;
            }
            ix++;
        }
    }

    public static boolean applyThemeByIndex(int ix) {
        return applyTheme(LookAndFeelType.fromIndex(ix));
    }

    public static boolean applyTheme(LookAndFeelType type) {
        boolean testing = false; // SettingsDialog4.isTesting(), its test switch (off); SettingsDialog4 is not in the build yet
        boolean result = true;
        try {
            Properties props = newProperties();
            props.put(decodedStrings[30], decodedStrings[17]);
            props.put(decodedStrings[27], "");
            props.put(decodedStrings[15], decodedStrings[22]);
            props.put(decodedStrings[13], decodedStrings[23]);
            props.put(decodedStrings[16], decodedStrings[23]);
            props.put(decodedStrings[32], decodedStrings[28]);
            props.put(decodedStrings[1], decodedStrings[31]);
            props.put(decodedStrings[6], decodedStrings[23]);
            props.put(decodedStrings[34], decodedStrings[3]);
            props.put(decodedStrings[11], decodedStrings[35]);
            props.put(decodedStrings[10], decodedStrings[3]);
            // Each case falls through to the next one only while testing is set.
            switch(type) {
                case AERO:        AeroLookAndFeel.      setTheme(props); UIManager.setLookAndFeel(decodedStrings[33]); if (!testing) break;
                case ALUMINIUM:   AluminiumLookAndFeel. setTheme(props); UIManager.setLookAndFeel(decodedStrings[8]);  if (!testing) break;
                case FAST:        FastLookAndFeel.      setTheme(props); UIManager.setLookAndFeel(decodedStrings[12]); if (!testing) break;
                case GRAPHITE:    GraphiteLookAndFeel.  setTheme(props); UIManager.setLookAndFeel(decodedStrings[2]);  if (!testing) break;
                case HIFI:        HiFiLookAndFeel.      setTheme(props); UIManager.setLookAndFeel(decodedStrings[0]);  if (!testing) break;
                case MCWIN:       McWinLookAndFeel.     setTheme(props); UIManager.setLookAndFeel(decodedStrings[14]); if (!testing) break;
                case NOIRE:       NoireLookAndFeel.     setTheme(props); UIManager.setLookAndFeel(decodedStrings[19]); if (!testing) break;
                case TEXTURE:     TextureLookAndFeel.   setTheme(props); UIManager.setLookAndFeel(decodedStrings[25]); if (!testing) break;
                case NIMBUS:                                             UIManager.setLookAndFeel(decodedStrings[5]);  if (!testing) break;
                default:          result = false;
            }
            AppConfig.saveThemeName(type.toString());
            currentThemeName = lookAndFeelNames[type.getIndex()];

            AppContext.forEachContext((Consumer<AppContext>) appContext -> {
                if (appContext.getLifecycle().includes(LifecycleState.INITIALIZED)
                        && Context.current() instanceof AppContext context) {
                    SwingUtilities.updateComponentTreeUI(context.getWindow().getComponent());
                }
            });

            UIDefaults defaults = UIManager.getDefaults();
            defaults.put(decodedStrings[21], decodedStrings[24]);
            UIManager.put(decodedStrings[29], new ColorUIResource(255,247,200));
            Border blackBorder = BorderFactory.createLineBorder(new Color(76, 79, 83));
            UIManager.put(decodedStrings[7], blackBorder);
            ToolTipManager.sharedInstance().setDismissDelay(15000);

        } catch(Exception | LinkageError ex) { // JTattoo cannot start without a display (console mode)
            result = false;
            AppLog.logger.error(ex.getMessage());
            AppLog.logger.debug(AppLog.stackTraceOf(ex));
        }
        return result;
    }
}
