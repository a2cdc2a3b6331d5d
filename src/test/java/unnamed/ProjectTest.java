package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A project folder: its settings file written and read back, its variables as macros, its item index; a site folder. */
class ProjectTest {
    @TempDir
    Path dir;

    @Test
    void projectSettingsMacrosAndItemIndexComeBack() throws Exception {
        Project project = Project.of(dir, true);
        project.setCode("C-17");
        project.setGroup("North");
        project.setRevision("B");
        project.setVersion("2.1");
        project.setProperty("comment", "Survey of hall 3");
        project.setLastChange(new Date(1714644000000L));
        project.ensureSettings().getProperties().put("client", "ACME");
        assertTrue(project.saveDefault());
        assertTrue(Files.isRegularFile(dir.resolve("project.myp")));

        // the document export of the project, written to the item index when the project has loaded
        Path file = Files.writeString(dir.resolve("hall3.rep"), "report");
        Document4 document = new Document4(file);
        document.setOwner(project.getUserName());
        ExportRecord export = new ExportRecord();
        export.setPath(file);
        export.target = "server";
        export.setVersionInfo("v3", true);
        document.addRecord(export);
        FileListManager.getInstance().addOrUpdateEntry(document);
        try {
            project.onLoaded();
        } finally {
            FileListManager.getInstance().removeEntry(document);
        }

        Project opened = Project.of(dir, true);
        assertEquals("C-17", opened.code());
        assertEquals("North", opened.resolveKey("group"));
        assertEquals("B", opened.getRevision());
        assertEquals("2.1", opened.getVersion());
        assertEquals("Survey of hall 3", opened.resolveKey("detailsText"));
        assertEquals(new Date(1714644000000L), opened.getLastChange());
        assertEquals(project.resolveProjectId(false), opened.resolveProjectId(false));
        assertEquals("ACME/C-17/" + dir.getFileName(), opened.expandMacros("${client}/${code}/${projectName}"));

        // loading reads the index back: a new export of the document gets its version from it
        opened.loadItems(null, 0);
        Document4 reloaded = new Document4(file);
        reloaded.setModified(new Date());
        ExportRecord next = new ExportRecord();
        next.setPath(file);
        reloaded.addRecord(next);
        ColoredItem item = new ColoredItem();
        item.getHistory().put("document", reloaded);
        opened.updateItemState(next, item);
        assertEquals("v3", next.getVersionInfo());
        assertEquals(FileStatus.UP_TO_DATE, reloaded.getStatus());
    }

    @Test
    void siteFolderListsItsProjectsAndGroups() throws Exception {
        Project hall = Project.of(Files.createDirectories(dir.resolve("hall3")), true);
        hall.setCode("C-17");
        hall.saveDefault();
        Project site = Project.of(dir, true);
        site.setCode("S-1");
        assertTrue(site.saveToFolder(dir, SaveTarget.SITE_MYP));
        Files.writeString(dir.resolve("site.myp"), "entry.0=hall3;true;false\ngroup.0=Hall;10 20 0\n",
                StandardOpenOption.APPEND);

        PathSource source = assertInstanceOf(PathSource.class, Project.of(dir, true));
        assertEquals("S-1", source.code());
        List<Group2> groups = source.getGroups();
        assertEquals("Hall", groups.get(0).getName());
        assertEquals(20f, groups.get(0).getOriginMatrix().m13);
        SupplierEntry entry = source.getItems().get(0);
        assertTrue(entry.enabled);
        Project opened = (Project) entry.create();
        assertEquals("C-17", opened.code());
        assertEquals(dir.resolve("hall3"), opened.getPath());
    }
}
