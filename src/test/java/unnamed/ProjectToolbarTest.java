package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 11: the project tab's toolbar (Project > Project toolbar, SharingToolbar): lock, share, centre translation, the parts. */
class ProjectToolbarTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void projectLockedAndOpenedSharedByMailCentredAndItsPartsListed() throws Exception {
        Config2 project = new Config2("Site", tmp, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        ColoredItem root = project.getWorkspace().getCurrentView();
        root.setName("Site");
        root.add(Cuboid.create(new AxisFrame(), project, 1, 2, 0.5, "Pump", null, false, false, null, null, 0));
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));

        Screens.clickMenu(frame[0], "Project", "Project toolbar");
        JDialog toolbar = Screens.showing(JDialog.class, d -> "Project".equals(d.getTitle()));
        StringBuilder labels = new StringBuilder();
        Screens.all(toolbar.getContentPane(), JLabel.class).forEach(l -> labels.append(l.getText()).append(';'));
        assertTrue(labels.toString().contains("The project is open to changes"), labels.toString());
        SwingUtilities.invokeAndWait(() -> Screens.button(toolbar.getContentPane(), "Lock").doClick());
        assertTrue(root.isLocked());
        SwingUtilities.invokeAndWait(() -> Screens.button(toolbar.getContentPane(), "Unlock").doClick());
        assertFalse(root.isLocked());
        SwingUtilities.invokeAndWait(() -> Screens.button(toolbar.getContentPane(), "Centre").doClick());
        assertEquals(Boolean.TRUE, root.getValue(DrawState.CENTER_TRANSLATE));

        // the parts: name, diameter (none for a box) and length (its longest edge)
        JTable parts = Screens.all(toolbar.getContentPane(), JTable.class).get(0);
        assertEquals("NAME", parts.getColumnName(0));
        assertEquals("Pump", parts.getValueAt(0, 0));
        assertEquals(null, parts.getValueAt(0, 1));
        assertEquals(4.0, (Double) parts.getValueAt(0, 2), 1e-9);

        SwingUtilities.invokeAndWait(() -> Screens.button(toolbar.getContentPane(), "Share...").doClick());
        SharingDialog share = Screens.showing(SharingDialog.class);
        assertEquals("Share Site", share.getTitle());
        SwingUtilities.invokeAndWait(() -> share.recipient.setText("anna@example.com"));
        assertTrue(share.getMailto().startsWith("mailto:anna@example.com?subject=Site"), share.getMailto());
        SwingUtilities.invokeAndWait(() -> Screens.button(share.getContentPane(), "Send").doClick());
        assertFalse(share.isDisplayable());


        // exported beside the project's source file, under its name
        root.setProperty(ExportDefaults.PATH_KEY, tmp.resolve("site.msz").toString(), false);
        SwingUtilities.invokeLater(() -> Screens.button(toolbar.getContentPane(), "Export").doClick());
        Screens.await(() -> java.nio.file.Files.exists(tmp.resolve("site.vsz")));
        assertTrue(java.nio.file.Files.exists(tmp.resolve("site.vsz")));
    }
}
