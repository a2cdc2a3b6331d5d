package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The 3D point view options (View > 3D point view options) drive the walk of the panorama sphere in the 3D view. */
class PointViewOptionsTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    @Test
    void eachOptionChangesTheTilesDrawn() throws Exception {
        Path file = tmp.resolve("pano.png");
        ImageIO.write(new BufferedImage(2048, 1024, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
        LicenseTypeState.setCurrent(EdfMode.STANDARD);
        AppContext context = new AppContext();
        SphereView[] shown = new SphereView[1];
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = context.getMainWindow().openMainWindow("MySurvey");
            shown[0] = context.getMainWindow().showPanorama(file);
        });
        SphereView sphere = shown[0];
        Screens.await(() -> !drawn(sphere).isEmpty());
        // from inside the sphere, looking along the horizon, some places of the grid are in sight, all at full size
        List<Tile> inSight = drawn(sphere);
        assertTrue(inSight.size() < 16, inSight.size() + " in sight");
        assertTrue(inSight.stream().allMatch(t -> t.mode == TileMode.FULL));

        Screens.clickMenu(frame[0], "View", "3D point view options");
        JDialog options = Screens.showing(JDialog.class, d -> "3D point view options".equals(d.getTitle()));
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) editor(options, "Visibility")).setSelectedItem(VisibilityMethod.ALWAYS));
        assertEquals(16, drawn(sphere).size());

        // a budget of a million points: the coarser levels everywhere, the full size only where it still fits
        SwingUtilities.invokeAndWait(() -> {
            JTextField budget = (JTextField) editor(options, "Point budget");
            budget.setText("1000000");
            budget.postActionEvent();
        });
        List<Tile> budgeted = drawn(sphere);
        assertEquals(16, budgeted.size());
        assertTrue(budgeted.stream().filter(t -> t.mode == TileMode.FULL).count() <= 2, describe(budgeted));
        // a budget that is no number is refused: the field shows the budget kept
        SwingUtilities.invokeAndWait(() -> {
            JTextField budget = (JTextField) editor(options, "Point budget");
            String kept = budget.getText();
            budget.setText("lots");
            budget.postActionEvent();
            assertEquals(kept, budget.getText());
        });
        assertEquals(describe(budgeted), describe(drawn(sphere)));

        SwingUtilities.invokeAndWait(() -> {
            JTextField last = (JTextField) editor(options, "Last level");
            last.setText("0");
            last.postActionEvent();
            ((JCheckBox) editor(options, "Show bounding boxes")).doClick();
        });
        List<Tile> coarse = drawn(sphere);
        assertEquals(16, coarse.size());
        assertTrue(coarse.stream().allMatch(t -> t.mode == TileMode.QUARTER && t.node.getChildMask().get(1)), describe(coarse));
        assertTrue(options.isShowing());
    }

    private static List<Tile> drawn(SphereView sphere) {
        return sphere.getTiles().stream().filter(Tile::isDrawn).collect(Collectors.toList());
    }

    private static String describe(List<Tile> tiles) {
        return tiles.stream().map(t -> t.mode + ":" + t.cell).collect(Collectors.joining(" "));
    }

    /** The editor beside the label of a row of the sheet. */
    private static Component editor(Container sheet, String label) {
        for (JLabel l : Screens.all(sheet, JLabel.class)) {
            if (label.equals(l.getText())) {
                Container row = l.getParent();
                for (int i = 0; i < row.getComponentCount(); i++) {
                    if (row.getComponent(i) == l) {
                        return row.getComponent(i + 1);
                    }
                }
            }
        }
        throw new AssertionError("no row " + label);
    }
}
