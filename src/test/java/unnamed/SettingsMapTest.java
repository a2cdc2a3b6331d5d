package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The view flags read from the layered settings files, and the typed settings map. */
class SettingsMapTest {

    @Test
    void viewFlagsComeFromProjectFileThenUserFile(@TempDir Path tmp) throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.resolve("home").toString());
        try {
            Path userDir = Files.createDirectories(Settings.getInstance().getHomePath());
            Path projectDir = Files.createDirectories(tmp.resolve("project"));
            new Config2("project", projectDir, true);
            Files.writeString(projectDir.resolve(GlobalFlags.fileName),
                    "quality=MEDIUM\ngridMaxWidth = 80; colorGamma=50\nmaxScale=20\n");
            Files.writeString(userDir.resolve(GlobalFlags.fileName), "# user\ngridMaxWidth=70\nlengthUnit=CENTIMETER\n");

            AppContext context = new AppContext();
            new GlobalFlags(context).loadFromConfig(context);

            assertEquals(Quality.MEDIUM, context.getQuality());
            assertEquals(70, GlobalFlags.getPrimaryLimit());
            assertEquals(3.0f, GlobalFlags.scaleC, 1e-6);
            assertEquals(20.0, context.getSettings().getDouble("maxScale", 0), 1e-9);
            assertEquals(LengthUnit.CENTIMETER, GlobalFlags.lengthUnit);
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void textAndXmlSettingsBecomeTypedValues(@TempDir Path tmp) throws Exception {
        ConfigMap text = new ConfigMap("count = 12; on=true; scale=0.5");
        assertEquals(12, text.getInt("count", 0));
        assertTrue(text.getBoolean("on", false));
        assertEquals(0.5, text.getDouble("scale", 0), 1e-9);

        Path xml = tmp.resolve("settings.xml");
        Files.writeString(xml, "<settings><setting name=\"sizes\" type=\"int\" value=\"1 2 3\"/>"
                + "<setting name=\"background\" type=\"color\" value=\"10 20 30\"/>"
                + "<setting name=\"shown\" type=\"bool\" value=\"true false\"/></settings>");
        ConfigMap map = new ConfigMap();
        map.loadXml(xml.toUri().toURL());
        assertArrayEquals(new int[] {1, 2, 3}, map.getTyped("sizes", int[].class));
        assertEquals(new Color(10, 20, 30), map.getTyped("background", Color.class));
        assertArrayEquals(new boolean[] {true, false}, map.getTyped("shown", boolean[].class));
    }

    /** ConfigLoader's groups, as the start loads them from the settings folder's settings.xml: settings text, a list of entries, a child map; unset groups keep their defaults. */
    @Test
    void configGroupsAndImagesLoadFromTheSettingsFile(@TempDir Path tmp) throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.toString());
        try {
            String group = "<setting type=\"string\" name=\"mysurvey.configloader.setting.group.first.";
            Files.writeString(Files.createDirectories(Settings.getInstance().getHomePath()).resolve("settings.xml"),
                    "<settings>" + group + "settings\" value=\"limit=5; enabled=false; name=Columns\"/>"
                    + group + "entries\" value=\"key=a; width=40|key=b; width=60\"/>" + group + "child\" value=\"x=1\"/>"
                    + "<setting type=\"string\" name=\"mysurvey.configloader.setting.images.b.path\" value=\"images/logo.png\"/>"
                    + "<setting type=\"string\" name=\"Name.label\" value=\"Item\"/></settings>");
            ConfigLoader.load(Settings.getInstance().getSettingsMap());
        } finally {
            System.setProperty("user.home", home);
        }

        assertEquals("Item", ConfigLoader.loadLabels(new String[] {"Name"}).get("Name"));
        assertEquals(5, ConfigLoader.getFirstLimit());
        assertFalse(ConfigLoader.isFirstEnabled());
        assertEquals("Columns", ConfigLoader.getFirstName());
        assertEquals("60", ConfigLoader.getFirstEntries().get(1).get("width"));
        assertEquals("1", ConfigLoader.getFirstChild().get("x"));
        assertEquals(ConfigLoader.DEFAULT_LIMIT, ConfigLoader.getSecondLimit());
        assertTrue(ConfigLoader.isSecondEnabled());
        assertNotNull(ConfigLoader.loadImage(ConfigLoader.KEY_B));
    }
}
