package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Model files imported from the main window (Project > Import models) into the open project, and their loaders. */
class ModelImportTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void objObjectsImportedAsMeshes() throws Exception {
        Path obj = Files.writeString(tmp.resolve("part.obj"),
                "v 0 0 0\nv 1 0 0\nv 0 2 0\nv 0 0 3\ng base\nf 1 2 3\ng side\nf 1 2 4\nf 2 3 4\n");
        ColoredItem model = importModel(openProject(tmp), obj, true, false);
        List<String> meshes = new ArrayList<>();
        model.forEachChild(c -> meshes.add(c.getName() + ":" + c.getPolygonCount()));
        assertEquals(List.of("base:1", "side:2"), meshes);
        Bounds box = model.getBounds();
        assertEquals("[1.0, 3.0, 2.0]", List.of(box.max().x - box.min().x, box.max().y - box.min().y,
                box.max().z - box.min().z).toString(), "extent in the scene frame (file's y up turned to z up)");
    }

    @Test
    void objInCentimetresIsScaledToMetres() throws Exception {
        Path obj = Files.writeString(tmp.resolve("part.obj"), "v 0 0 0\nv 100 0 0\nv 0 200 0\nf 1 2 3\n");
        Bounds box = importModel(openProject(tmp), obj, true, false, LengthUnit.CENTIMETER).getBounds();
        assertEquals(1.0, box.max().x - box.min().x, 1e-6);
        assertEquals(2.0, box.max().z - box.min().z, 1e-6);
    }

    @Test
    void mszPageStreamReadIntoItsNodeTree() throws Exception {
        ColoredItem model = importModel(openProject(tmp), copy("skid.msz", tmp), false, false);
        assertEquals("skid.msz[Skid[Pump[Casing:2], Frame:1]]", tree(model));
    }

    /**
     * An RVM model imported with the attributes of its result file and converted to the native format; the native
     * export (ExportTask) carries the user and licence fingerprint and is verified, and a tampered file fails.
     */
    @Test
    void rvmModelImportedWithTheAttributesOfItsResultFileAndConvertedToASealedNativeFile() throws Exception {
        Config2 project = openProject(tmp);
        copy("plant.att", tmp);
        ColoredItem model = importModel(project, copy("plant.rvm", tmp), false, true);
        assertEquals("plant.rvm[/SITE1[/PUMP1[Box:12], /PIPE1[Cylinder:12]]]", tree(model));
        ColoredItem pump = ColoredItem.find(model, "/PUMP1");
        assertEquals(Map.of("TYPE", "EQUI", "DESC", "Feed pump"), attributes(pump, "TYPE", "DESC"));
        assertEquals("100mm", ColoredItem.find(model, "/PIPE1").getAttribute("BORE"));
        assertEquals("[-3.0, -1.0, -1.0]", List.of(pump.getBounds().min().x, pump.getBounds().min().y,
                pump.getBounds().min().z).toString(), "the box placed by its primitive's matrix, in the scene frame");

        Path converted = tmp.resolve("models").resolve("plant.msz");
        assertEquals(converted, project.records.get(0).getPath(), "converted into the project's model folder");
        assertEquals(converted, model.getInfo().getPath(), "the model's record");
        FileResource again = new FileResource(converted.toFile());
        again.setParser(project.getWorkspace().getExportJob());
        assertEquals("plant.msz[plant.rvm[/SITE1[/PUMP1[Box:12], /PIPE1[Cylinder:12]]]]", tree(again.load()),
                "the native file reads back");

        Verifier.Sealed sealed = Verifier.Sealed.read(Files.readAllBytes(converted));
        assertEquals(project.records.get(0).hash, sealed.value("Signature: "), "the export's signature");
        AppConfig config = AppConfig.getInstance();
        assertEquals(List.of(config.getDeviceId(), config.getLicenseType(), "0", "Converted on import"),
                List.of(sealed.value("Device name: "), sealed.value("Licence type: "), sealed.value("Licence state: "),
                        sealed.value("Label: ")), "device, licence (none: state 0, type blank) and label");
        assertTrue(sealed.value(Verifier.DIGEST) != null && Verifier.verify(converted.toString()));
        assertFalse(Verifier.verify(tmp.resolve("models").resolve("plant"), "Signature: another\n",
                FileFormat.MSZ.getExtensionFormat()), "another export's fingerprint is refused");
        byte[] bytes = Files.readAllBytes(converted);
        bytes[bytes.length - 10] ^= 1;
        Files.write(converted, bytes);
        assertFalse(Verifier.verify(converted.toString()), "a tampered file fails verification");

        // a part taken out of its group leaves the model's box at once
        assertNotEquals(box(pump), box(model));
        ColoredItem pipe = ColoredItem.find(model, "/PIPE1");
        pipe.getParent().remove(pipe);
        assertEquals(box(pump), box(model));
    }

    private static String box(ColoredItem item) {
        return List.of(item.getBounds().min(), item.getBounds().max()).toString();
    }

    @Test
    void pagesGoToThePagesHandlerOnlyWhenTheImportIsBuffered() throws Exception {
        Config2 project = openProject(tmp);
        AppContext context = new AppContext();
        List<String> handled = new ArrayList<>();
        context.register((TaskHandler) (page, job, filter, downward, index, file) -> handled.add(page.getName()));
        Path skid = copy("skid.msz", tmp);
        List<String> trees = new ArrayList<>();
        for (boolean buffered : new boolean[] {false, true}) {
            PageTreeLoader loader = new PageTreeLoader(context, project, new NoteStore(), false, "skid.msz", null);
            loader.getOptions().put("job", project.getWorkspace().getExportJob());
            loader.getOptions().put("buffered", buffered);
            loader.loadBytes(skid.toFile());
            trees.add(tree((ColoredItem) loader.getDefaults().get(PageTreeLoader.rootKey)));
        }
        assertEquals(List.of("skid.msz[Skid[Pump[Casing:2], Frame:1]]", "skid.msz[Skid[Pump[]]]"), trees);
        assertEquals(List.of("Casing", "Frame"), handled);
    }

    @Test
    void rvmWithoutResultFileAndWithAChunkNotKnownKeepsTheGroupsRead() throws Exception {
        Config2 project = openProject(tmp);
        Path rvm = copy("plant.rvm", tmp);
        byte[] bytes = Files.readAllBytes(rvm);
        java.nio.ByteBuffer.wrap(bytes, bytes.length - 28, 16).putInt('C').putInt('O').putInt('L').putInt('R');
        Files.write(rvm, bytes);
        FileResource resource = new FileResource(rvm.toFile());
        resource.setParser(project.getWorkspace().getExportJob());
        resource.setTracking(true);

        ColoredItem model = ImportResolver.execute(resource);
        assertEquals("plant.rvm[/SITE1[/PUMP1[Box:12], /PIPE1[Cylinder:12]]]", tree(model));
        assertEquals(null, ColoredItem.find(model, "/PUMP1").getAttribute("TYPE"));
        assertEquals(List.of("Unknown chunk COLR at byte 624 of plant.rvm"),
                resource.getHistory().getList(NoteStore.valueMarker));
        assertTrue(resource.getHistory().getList(NoteStore.sectionHeader).contains("No attribute file"));
        assertEquals(null, project.records, "kept as it is: no native file");

        // a result file that cannot be read (not UTF-8) is left aside: the groups are read all the same
        Files.write(tmp.resolve("plant.att"), new byte[] {'N', 'E', 'W', ' ', (byte) 0xE9});
        FileResource again = new FileResource(rvm.toFile());
        again.setParser(project.getWorkspace().getExportJob());
        assertEquals("plant.rvm[/SITE1[/PUMP1[Box:12], /PIPE1[Cylinder:12]]]", tree(ImportResolver.execute(again)));
    }

    /**
     * The faces of a report written by hand, imported with their names: Project > Project toolbar, Export writes each
     * with its parts once, Project > Export for validation the selected face with its parts; each reads back the same.
     */
    @Test
    void reportsExportedHoldEachObjectWithItsPartsOnceAndReadBackTheSame() throws Exception {
        CommandFrame frame = NodeMenuTest.selectFront(new AppContext(), tmp);
        Config2 project = ProjectRegistry.current();
        Document2 front = (Document2) project.getSelected();
        Screens.clickMenu(frame, "Project", "Project toolbar");
        javax.swing.JDialog toolbar = Screens.showing(javax.swing.JDialog.class, d -> "Project".equals(d.getTitle()));
        SwingUtilities.invokeLater(() -> Screens.button(toolbar.getContentPane(), "Export").doClick());
        Path site = tmp.resolve("site").resolve("site.vsz");
        Screens.await(() -> Files.exists(site));
        String report = Files.readString(site);
        assertEquals(5, report.split("\t#3501\t", -1).length - 1, report);
        assertEquals(5, report.split("thickness=", -1).length - 1, report);
        ColoredItem read = ColoredItem.find(importModel(frame, project, site, false, false, null), "shed.vsz");
        assertEquals("shed.vsz[Front[Wall[Door[]], Roof[]], Back[]]", tree(read));
        assertEquals(front.describeLines(), ((Document2) ColoredItem.find(read, "Front")).describeLines());

        Settings.getInstance().setPath(tmp, "working.dir");
        Screens.clickMenu(frame, "Project", "Export for validation");
        ValidationDialog dialog = Screens.showing(ValidationDialog.class);
        SwingUtilities.invokeLater(() -> Screens.button(dialog.getContentPane(), "Export").doClick());
        Path submitted = tmp.resolve(Screens.texts(dialog).split("\n")[1] + ".vsz");
        Screens.await(() -> Files.exists(submitted));
        assertEquals("[Front[Wall[Door[]], Roof[]]]", tree(importModel(frame, project, submitted, false, false, null))
                .replaceFirst("^[^\\[]*", ""));
    }

    private static Config2 openProject(Path folder) {
        Config2 project = new Config2("Models", folder, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        return project;
    }

    private static Path copy(String model, Path folder) throws Exception {
        try (InputStream in = ModelImportTest.class.getResourceAsStream("/models/" + model)) {
            Path file = folder.resolve(model);
            Files.copy(in, file);
            return file;
        }
    }

    /**
     * Imports the file from the main window's menu and gives the project's model of it, once it has its record; the
     * conversion box is clicked when asked, and the import's summary, when one shows, is closed.
     */
    static ColoredItem importModel(Config2 project, Path file, boolean clickConvert, boolean summary)
            throws Exception {
        return importModel(project, file, clickConvert, summary, null);
    }

    /** The same, with the unit of the file picked in the dialog. */
    private static ColoredItem importModel(Config2 project, Path file, boolean clickConvert, boolean summary,
            LengthUnit unit) throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        return importModel(frame[0], project, file, clickConvert, summary, unit);
    }

    /** The same, from the main window given. */
    static ColoredItem importModel(CommandFrame frame, Config2 project, Path file, boolean clickConvert, boolean summary,
            LengthUnit unit) throws Exception {
        Screens.clickMenu(frame, "Project", "Import models");

        FileChooserDialog2 chooser = Screens.all(Screens.showing(javax.swing.JDialog.class,
                d -> !Screens.all(d, FileChooserDialog2.class).isEmpty()), FileChooserDialog2.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] {file.toFile()});
            chooser.approveSelection();
        });
        ImportFilesDialog dialog = Screens.showing(ImportFilesDialog.class);
        if (clickConvert) {
            SwingUtilities.invokeAndWait(Screens.button(dialog, "Convert to native format")::doClick);
        }
        if (unit != null) {
            SwingUtilities.invokeAndWait(() -> Screens.all(dialog, javax.swing.JComboBox.class).stream()
                    .filter(c -> c.getItemAt(0) instanceof LengthUnit).findFirst().orElseThrow().setSelectedItem(unit));
        }
        SwingUtilities.invokeLater(Screens.button(dialog, "Import 1 file")::doClick);
        if (summary) {
            Screens.message();
        }

        ColoredItem view = project.getWorkspace().getCurrentView();
        String name = file.getFileName().toString();
        Screens.await(() -> ColoredItem.find(view, name) != null && ColoredItem.find(view, name).getInfo() != null);
        ColoredItem model = ColoredItem.find(view, name);
        assertNotNull(model, "the model is in the project");
        Screens.await(() -> !dialog.isShowing());
        return model;
    }

    /** The item tree as text: a name, its sub-items in brackets; a mesh with its triangle count. */
    private static String tree(ColoredItem item) {
        List<String> children = new ArrayList<>();
        item.forEachChild(c -> children.add(tree(c)));
        return item instanceof MeshItem ? item.getName() + ":" + item.getPolygonCount()
                : item.getName() + children;
    }

    private static Map<String, String> attributes(ColoredItem item, String... keys) {
        Map<String, String> values = new TreeMap<>();
        for (String key : keys) {
            values.put(key, item.getAttribute(key));
        }
        return values;
    }
}
