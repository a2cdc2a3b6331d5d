package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rule files (ConfigParser): read at the start from the configuration folder, their conditions, entries and errors. */
class RulesTest {
    private static final String HOME = System.getProperty("user.home");

    @TempDir
    Path tmp;

    /** An item the conditions are tested on: its name and its path of names. */
    record Item(String name, List<String> path) implements EvalTarget {
        @Override
        public Object get(CheckStep key) {
            return key == FieldName.NAME ? name : key == Action2.PATH_NAME ? path : null;
        }
    }

    @AfterEach
    void tearDown() throws Exception {
        System.setProperty("user.home", HOME);
        Screens.disposeAll();
    }

    private static Path resource(String name) throws Exception {
        return Path.of(RulesTest.class.getResource("/rules/" + name).toURI());
    }

    @Test
    void theRuleFileOfTheConfigurationFolderAddsItsActionsToTheObjectsPage() throws Exception {
        System.setProperty("user.home", tmp.resolve("home").toString());
        Path config = Files.createDirectories(Settings.getInstance().getConfigPath());
        Files.copy(resource("rules.cfg"), config.resolve(EventRegistry.RULES_FILE));
        Files.copy(resource("names.cfg"), config.resolve("names.cfg"));
        ObjectPanelModel.cylEnableRadiusConstraint = false;

        AppContext context = new AppContext();
        Settings settings = Settings.getInstance();
        Config project = new Config(Files.createDirectories(tmp.resolve("survey")));
        settings.setAttribute("validation.config", AppHolder.resolve(project, settings, new ProfileStore("tester", tmp.toString())).getConfigEntry());
        assertEquals(ResultCode.SUCCESS, context.execute(settings, project, Map.of()));
        Screens.clickMenu((CommandFrame) context.getMainFrame(), "View", "View settings");
        SettingsDialog4 dialog = Screens.showing(SettingsDialog4.class);
        List<String> rows = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = Screens.all(dialog.getContentPane(), JTabbedPane.class).get(0);
            Screens.all((Container) tabs.getComponentAt(tabs.indexOfTab("Objects")), JLabel.class)
                    .forEach(l -> rows.add(l.getText()));
        });
        // the page of the fit settings (FitSettings is in the imported alias): its own rows, then those of the rules
        assertTrue(rows.contains("Accepted fit distance (m)"), rows.toString());
        assertTrue(rows.contains("Search volume size (m)"), rows.toString());
        // the cylinder radius limit is off: the else branch of the nested condition
        assertTrue(rows.contains("Radius ratio tolerance"), rows.toString());
        assertFalse(rows.contains("Axis tolerance (m)"), rows.toString());
    }

    private static List<String> events(ConfigParser rules, String name, String... path) {
        return rules.context().events(new Item(name, List.of(path))).stream().map(EventType2::toString).toList();
    }

    @Test
    void conditionsGiveTheirEventsToTheItemsTheyMatch() throws Exception {
        ConfigParser rules = ConfigParser.load(resource("plant.cfg").toFile());
        assertTrue(rules.context().errors().isEmpty(), rules.context().errors().toString());
        // aliases, one of them from the imported file
        assertEquals("[P-101,P-102]", rules.variables().get("pumps").toString());
        assertEquals("[V-1,V-2]", rules.variables().get("valves").toString());

        // in an alias's list; the path equals SITE-A, then one element or more, then PUMPS
        assertEquals(List.of("action(TAG)", "add_meta_import(TAG, NAME)"), events(rules, "P-101", "SITE-A", "AREA", "PUMPS"));
        // else if: contains and not equals; or: in the imported list
        assertEquals(List.of("assembly()", "add_meta_import(TAG, NAME)"), events(rules, "V-1", "SITE-A", "VALVES"));
        // not equals fails: the else; no path nor list matches
        assertEquals(List.of("sublist_column(DIAMETER)"), events(rules, "V-9", "SITE-A", "VALVES"));
        // a whole path of another site does not equal the pattern; a part of it contains AREA//X
        assertEquals(List.of("sublist_column(DIAMETER)", "sublist_column(LENGTH)"),
                events(rules, "X", "SITE-B", "AREA", "PUMPS", "X"));
        assertEquals(List.of("sublist_column(DIAMETER)"), events(rules, "Y", "SITE-A", "AREA", "X"));

        // the attribute sets (attribute, or attribut) become rule entries
        assertEquals("[diameter, length]", rules.entries().toString());
        assertEquals("Outside diameter", rules.entries().get(0).label());
        assertEquals(DisplayMode.HIDE, rules.entries().get(0).getDisplayMode());
        assertEquals("Length", rules.entries().get(1).label());
        assertEquals(DisplayMode.LIST, rules.entries().get(1).getDisplayMode());

        // loaded into the registry, its events and entries are the configured ones
        EventRegistry.getInstance().load(resource("plant.cfg").toFile());
        assertEquals(5, EventRegistry.getInstance().count());
        assertEquals("[diameter, length]", RuleEntry.getAll().toString());
    }

    private static ParseError error(String text) {
        ConfigParser rules = ConfigParser.load(text);
        assertEquals(1, rules.context().errors().size(), text);
        return (ParseError) rules.context().errors().get(0);
    }

    @Test
    void errorsAreReportedWithTheirLine() throws Exception {
        assertEquals("Line 3: Missing the end of CONDITION", error("if name equals \"A\"\n  action(X)\n").getMessage());
        assertEquals("Line 2: Incomplete comparison: name() equals null", error("\nif name equals pump\nend\n").getMessage());
        // the condition whose comparison failed gives its events to no item
        assertEquals(List.of(), events(ConfigParser.load("if name equals pump\n  action(X)\nend\n"), "pump", "S"));
        assertEquals("Line 3: The function needs 2 argument(s): add_meta_import(A)", error("\n\nadd_meta_import(A)\n").getMessage());
        assertEquals("Line 2: Missing = before x", error("new attribute d\n  label \"x\"\nend\n").getMessage());
        assertEquals("Line 1: Cannot define colour", error("new colour d\nend\n").getMessage());
        assertEquals("Line 1: import is a keyword and cannot be an alias", error("alias import [a]\n").getMessage());
        assertEquals("Line 1: Missing the separator , between a and b", error("alias list [a, a b]\n").getMessage());

        Path rules = Files.writeString(tmp.resolve("main.cfg"), "# base\nimport \"missing.cfg\"\n");
        ConfigParser parsed = ConfigParser.load(rules.toFile());
        assertEquals(List.of("Line 2: File not found: " + tmp.resolve("missing.cfg")),
                parsed.context().errors().stream().map(Exception::getMessage).toList());
    }

    @Test
    void aSizedNodeGroupsTheItemsItMayLoadByTheirSizeSeenFromTheView() {
        // the eye at the origin, 1000 pixels at one metre
        Evaluator2 view = new Evaluator2("view", 0, 0, 0, 1000);
        SizedNode root = new SizedNode(box(-100, 100));
        SizedNode child = new SizedNode(box(0, 100));
        root.addChild(child);
        MeshItem near = mesh("near", 2, 3);      // 1.7 m wide, 2 m away: more than 200 pixels
        MeshItem middle = mesh("middle", 20, 21); // 1.7 m, 20 m: 86 pixels
        MeshItem far = mesh("far", 5000, 5000.001); // below the smallest score
        MeshItem hidden = mesh("hidden", 5000, 5000.001);
        hidden.setState(DrawState.DRAWN, false, false);
        root.add(near);
        root.add(far);
        child.add(middle);
        child.add(hidden);

        Set<Document3>[] groups = groups();
        Set<Document3> items = new HashSet<>();
        // no level trusted: the items are scored, a hidden one is kept whatever its size
        assertEquals(3, root.countMatching(view, null, groups, items, -1, 0));
        assertEquals(Set.of(near, middle, hidden), items);
        assertEquals(Set.of(near, hidden), groups[0]);
        int middleGroup = (int) ((1.0 - (view.score(middle.getBounds(), -1) - 5) / 195.0) * 1023);
        assertEquals(Set.of(middle), groups[middleGroup]);
        // an item already taken is not counted again
        assertEquals(3, root.countMatching(view, null, groups(), items, -1, 3));

        // the root's level trusted: its items are taken whatever their size; the filter leaves out an element
        Set<Document3> trusted = new HashSet<>();
        assertEquals(3, root.countMatching(view, e -> e != middle, groups(), trusted, 0, 0));
        assertEquals(Set.of(near, far, hidden), trusted);
        // the view's filter leaves out the tree's nodes, and their items, when no level is trusted
        root.setFilter(b -> false);
        assertEquals(0, root.countMatching(view, null, groups(), new HashSet<>(), -1, 0));
    }

    @SuppressWarnings("unchecked")
    private static Set<Document3>[] groups() {
        return new Set[SizedNode.MAX_SIZE];
    }

    private static Bounds box(double min, double max) {
        Bounds b = new Bounds();
        b.include(min, min, min);
        b.include(max, max, max);
        return b;
    }

    private static MeshItem mesh(String name, double min, double max) {
        return new MeshItem(name, List.of(new geometry.Vector32(min, min, min), new geometry.Vector32(max, max, max)),
                List.of(), null);
    }
}
