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
        String packed = "";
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
            packed = "";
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

        boolean testing = SettingsDialog4.isTesting();

        int ix = 0;
        for (String name : lookAndFeelNames) {
            if (name.equals(themeName)) {
                if (applyThemeByIndex(ix)) {
                    if (AppLog.logger == null)
                        return;
                    AppLog.logger.info(Strings.localize(decodedStrings[9]) + themeName);
                    if (!testing)
                        return;
                }
                if (AppLog.logger != null) {
                    AppLog.logger.error(Strings.localize(decodedStrings[4]) + themeName);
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
                        AppLog.logger.info(Strings.localize(decodedStrings[18]) + themeName);
                        if (!testing)
                            return;
                    }
                    if (AppLog.logger != null) {
                        AppLog.logger.error(Strings.localize(decodedStrings[26]) + themeName);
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
        boolean testing = SettingsDialog4.isTesting();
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
                        && appContext instanceof AppContext context) {
                    SwingUtilities.updateComponentTreeUI(context.getWindow().getComponent());
                }
            });

            UIDefaults defaults = UIManager.getDefaults();
            defaults.put(decodedStrings[21], decodedStrings[24]);
            UIManager.put(decodedStrings[29], new ColorUIResource(255,247,200));
            Border blackBorder = BorderFactory.createLineBorder(new Color(76, 79, 83));
            UIManager.put(decodedStrings[7], blackBorder);
            ToolTipManager.sharedInstance().setDismissDelay(15000);

        } catch(Exception ex) {
            result = false;
            AppLog.logger.error(ex.getMessage());
            AppLog.logger.debug(AppLog.stackTraceOf(ex));
        }
        return result;
    }
}
