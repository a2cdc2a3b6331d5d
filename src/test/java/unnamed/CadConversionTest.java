package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Config3.ShapeFactory;
import cadex.Base_UTF16String;
import cadex.ModelData_Appearance;
import cadex.ModelData_Assembly;
import cadex.ModelData_Direction;
import cadex.ModelData_Model;
import cadex.ModelData_Part;
import cadex.ModelData_PointList;
import cadex.ModelData_TextureSet;
import cadex.ModelData_Texture;
import cadex.ModelData_Transformation;
import cadex.ModelData_Vectorf;
import cadex.ModelData_VectorfList;
import geometry.Matrix3;
import geometry.Vector3;
import geometry.Vector32;

/** CAD conversion through the CAD Exchanger SDK's stand-in: geometry and colours, and a model written as an item tree. */
class CadConversionTest {

    @TempDir
    java.nio.file.Path tmp;

    /** Project > Import a CAD model: the SDK's licence key is refused, so the model is not imported and the log says why. */
    @Test
    void cadImportStopsAtTheRefusedLicence() throws Exception {
        java.nio.file.Path log = AppLog.open(tmp.resolve("import.log"), org.apache.logging.log4j.Level.INFO);
        java.nio.file.Path step = java.nio.file.Files.writeString(tmp.resolve("bracket.step"), "ISO-10303-21;\nEND-ISO-10303-21;\n");
        Config2 project = new Config2("Models", tmp, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        javax.swing.SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "Project", "Import a CAD model");
        FileChooserDialog2 chooser = Screens.all(Screens.showing(javax.swing.JDialog.class,
                d -> !Screens.all(d, FileChooserDialog2.class).isEmpty()), FileChooserDialog2.class).get(0);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(step.toFile());
            chooser.approveSelection();
        });
        String message = Screens.message();
        Screens.disposeAll();
        org.junit.jupiter.api.Assertions.assertTrue(message.endsWith("bracket.step was not imported"), message);
        String text = java.nio.file.Files.readString(log);
        org.junit.jupiter.api.Assertions.assertTrue(text.contains("The CAD Exchanger licence key was refused")
                && text.contains("The CAD model is not imported: the CAD Exchanger licence is not active"), text);
        org.junit.jupiter.api.Assertions.assertTrue(project.getEntity().getItem(ChangeSource.ImportedFiles).isLeaf(), "nothing imported");
    }

    @Test
    void convertsPointsVectorsDirectionsAndColoursBothWays() {
        Matrix3 shift = new Matrix3();
        shift.setIdentity();
        shift.setTranslation(new Vector3d(1, 2, 3));
        ModelData_PointList points = new ModelData_PointList();
        GeometryConverter.addPoints(points, new Vector32[] {new Vector32(1, 0, 0)}, shift);
        assertEquals(List.of(2.0, 2.0, 3.0), List.of(points.get(0).X(), points.get(0).Y(), points.get(0).Z()));
        ModelData_Vectorf normal = GeometryConverter.toVectorf(new ShapeFactory(0, 0, 1));
        assertEquals(1f, normal.Z());
        ModelData_Direction dir = GeometryConverter.toDirection(new Vector3(0, 3, 4));
        assertEquals(0.8, dir.Z(), 1e-9);

        ColoredItem item = new ColoredItem();
        item.setColor(new Color(10, 20, 30, 200));
        assertEquals(new Color(10, 20, 30, 200),
                AppearanceConverter.colorFromAppearance(AppearanceConverter.appearanceFromShape(item)));
    }

    @Test
    void writesAssembliesAndPartsAsAnItemTree() throws Exception {
        ModelData_PointList pts = new ModelData_PointList();
        GeometryConverter.addPoints(pts, new Vector32[] {new Vector32(0, 0, 0), new Vector32(1, 0, 0)}, null);
        ModelData_VectorfList normals = new ModelData_VectorfList();
        GeometryConverter.addVectors(normals, new ShapeFactory[] {new ShapeFactory(0, 0, 1), new ShapeFactory(0, 0, 1)});
        ModelData_Part bolt = new ModelData_Part(pts, normals, new Base_UTF16String("Bolt"));
        ModelData_Appearance steel = AppearanceConverter.appearanceFromColor(Color.BLUE);
        ModelData_TextureSet textures = new ModelData_TextureSet();
        textures.Add(new ModelData_Texture(new Base_UTF16String("textures/steel.png")));
        steel.Set(textures);
        bolt.SetAppearance(steel);
        ModelData_Assembly bracket = new ModelData_Assembly(new Base_UTF16String("Bracket"));
        bracket.SetAppearance(AppearanceConverter.appearanceFromColor(Color.RED));
        bracket.AddInstance(bolt, new ModelData_Transformation(0, 0, 5), new Base_UTF16String("Bolt#1"));
        ModelData_Model model = new ModelData_Model();
        model.AddRoot(bracket);

        List<Float> progress = new ArrayList<>();
        byte[] bytes = new CadModelImporter(progress::add).convert(model, "bracket.step", "Bracket", null);
        assertEquals(100f, progress.get(progress.size() - 1));

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        List<String> header = new ArrayList<>();
        for (String line = in.readUTF(); !line.equals(ExportRunner.ITEMS); line = in.readUTF()) {
            header.add(line);
        }
        assertEquals("Title: Label: Bracket (textures embedded)", header.get(header.size() - 1));
        assertEquals("MODEL", in.readUTF());
        List<String> tree = new ArrayList<>();
        while (in.available() > 0) {
            String mark = in.readUTF();
            if (mark.equals("ITEM") || mark.equals("BODY")) {
                String entry = mark + " " + in.readUTF() + in.readUTF() + " " + Integer.toHexString(in.readInt());
                if (mark.equals("BODY")) {
                    int n = in.readInt();
                    for (int i = 0; i < n; i++) {
                        entry += " " + in.readDouble() + "," + in.readDouble() + "," + in.readDouble();
                    }
                    in.skipBytes(in.readInt() * 12);
                    entry += " " + in.readUTF();
                }
                tree.add(entry);
            } else {
                tree.add(mark);
            }
        }
        assertEquals(List.of("ITEM bracket.step ff808080", "ITEM Bracket ffff0000", "ITEM Bolt ff0000ff",
                "BODY  ff0000ff 0.0,0.0,5.0 1.0,0.0,5.0 textures/steel.png", "END BODY", "END ITEM", "END ITEM"), tree);
    }
}
