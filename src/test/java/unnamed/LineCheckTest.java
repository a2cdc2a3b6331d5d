package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The locator and line check of a folder of line files, as the explorer's scan runs it. */
class LineCheckTest {
    @TempDir
    Path dir;

    private static String lines(FindingIndex index, Category category) {
        return index.getFindings(category).stream().filter(f -> !f.isSuppressed())
                .map(f -> f.getTitle() + ":" + f.getLineNumber()).collect(Collectors.joining(" "));
    }

    @Test
    void eachKindOfFindingIsFoundWhereItIs() throws Exception {
        Config2 project = new Config2("Site", Files.createDirectories(dir.resolve("project")), true);
        AppContext context = new AppContext();
        context.getSession().getCatalog().add(Element2.create("A-100"));
        Path folder = Files.createDirectories(dir.resolve("lines"));
        Files.writeString(folder.resolve("a.txt"), String.join("\n",
                "# station;state;code;flag;equipment 1;equipment 2;locator",
                "S1;OPEN;10;X;;;A-100",
                ";DONE;11;;P1;P2;B-200",
                "S3;;;;P1;;A-100"));
        Files.writeString(folder.resolve("b.txt"), "S9;DONE;12;Y;P1;;C-300\n");
        LocatorLookup lookup = new LocatorLookup(context, project);
        ExportJob target = new JobGroup(project).getJob("Checked");
        List<Float> progress = new ArrayList<>();
        lookup.scan(folder.toFile(), target, false, progress::add);

        FindingIndex index = lookup.getFindingIndex();
        assertEquals("a.txt:3", lines(index, Category.LINECHECK_STATION_NAME));
        // state, state code and state flag findings share their category
        assertEquals("a.txt:3 a.txt:4 a.txt:4 a.txt:4", lines(index, Category.LINECHECK_STATE_MISSING));
        assertEquals("a.txt:3", lines(index, Category.LINECHECK_STATE_DONE_WITH_TWO_EQUIPMENT));
        assertEquals("a.txt:3 b.txt:1", lines(index, Category.LOCATORCHECK_NOT_FOUND));
        assertEquals(List.of(2, 2, 4), List.of(lookup.getFound(), lookup.getMissing(), lookup.getCount()));
        assertEquals(List.of(0.5f, 1f), progress);
        assertEquals("lines", lookup.getName());
        assertTrue(target.resolveFolder(new String[] { "b.txt" }, false, false, false, true) != null);
    }
}
