package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 22: equations, the sample table, name input, message window and the small list/panel pieces. */
class SmallPiecesTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static String out(Runnable run) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            run.run();
        } finally {
            System.setOut(old);
        }
        return buffer.toString();
    }

    private static double[] sorted(double[] xs) {
        double[] copy = xs.clone();
        Arrays.sort(copy);
        return copy;
    }

    @Test
    void cubicMainPrintsItsThreeRoots() {
        String printed = out(() -> {
            try {
                CubicRoots.main(new String[0]);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(printed.startsWith("3 real roots:"), printed);
        assertTrue(printed.contains("x = 1.816472E-4"), printed);
    }

    @Test
    void cubicRootsThreeDoubleAndSingle() {
        assertArrayEquals(new double[] {1, 2, 3}, sorted(CubicRoots.solveCubic(1, -6, 11, -6)), 1e-9);
        assertArrayEquals(new double[] {-2, 1, 1}, sorted(CubicRoots.solveCubic(1, 0, -3, 2)), 1e-9);
        assertArrayEquals(new double[] {2}, CubicRoots.solveCubic(2, 0, 0, -16), 1e-9);
    }

    @Test
    void quarticKeepsRealRootsWithRoundOffAndHasNoneForAPositivePolynomial() {
        // (x-1)^2 (x^2+1): the double root comes back with a tiny imaginary part
        double[] roots = QuarticRoots.solveQuartic(1, -2, 2, -2, 1);
        assertEquals(2, roots.length);
        assertEquals(1, roots[0], 1e-5);
        assertEquals(1, roots[1], 1e-5);
        assertArrayEquals(new double[] {-Math.sqrt(2), Math.sqrt(2)}, sorted(QuarticRoots.solveQuartic(1, 0, -1, 0, -2)), 1e-9);
        assertNull(QuarticRoots.solveQuartic(4, 1, -3, 0, 10));
        assertTrue(out(() -> {
            try {
                QuarticRoots.main(new String[0]);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).startsWith("No real root was found."));
    }

    @Test
    void sampleTableFromToolsMenuEditsAndDumps() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Tools", "Sample table");
        JFrame tableFrame = Screens.showing(JFrame.class, f -> "Sample table".equals(f.getTitle()));
        JTable table = Screens.all(tableFrame.getContentPane(), JTable.class).get(0);
        assertEquals("First Name", table.getColumnName(0));
        assertEquals("Kathy", table.getValueAt(0, 0));
        assertFalse(table.getModel().isCellEditable(0, 1));
        assertTrue(table.getModel().isCellEditable(0, 2));
        String printed = out(() -> table.getModel().setValueAt(7, 0, 3));
        assertEquals(7, table.getValueAt(0, 3));
        assertTrue(printed.startsWith("Setting value at 03 to 7 (an instance of class java.lang.Integer"), printed);
        assertTrue(printed.contains("    row 0  Kathy  Smith  Snowboarding  7  false"), printed);
    }

    @Test
    void selectedItemRenamedFromToolsMenuOnlyByOk() throws Exception {
        AppContext context = new AppContext();
        ColoredItem item = new ColoredItem(context);
        item.setName("Scan 1");
        SelectedSet selection = new SelectedSet();
        selection.add(item);
        context.register(selection);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Tools", "Rename an item");
        InputDialog dialog = Screens.showing(InputDialog.class);
        assertEquals("Scan 1", dialog.getTitle());
        SwingUtilities.invokeAndWait(() -> {
            Screens.all(dialog, JTextField.class).get(0).setText("Scan 2");
            Screens.button(dialog, "OK").doClick();
        });
        Screens.await(() -> "Scan 2".equals(item.getName()));
        assertEquals("Scan 2", item.getName());

        Screens.clickMenu(frame[0], "Tools", "Rename an item");
        InputDialog again = Screens.showing(InputDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            Screens.all(again, JTextField.class).get(0).setText("Scan 3");
            Screens.button(again, "Discard").doClick();
        });
        assertFalse(again.isConfirmed());
        assertEquals("Scan 2", item.getName());
    }

    @Test
    void messageWindowShowsHtmlAndClosesOnOk() throws Exception {
        MessageWindow.main(new String[0]);
        MessageWindow window = Screens.showing(MessageWindow.class);
        SwingUtilities.invokeAndWait(() -> window.showMessage("<b>Export done</b>"));
        String text = Screens.texts(window.getContentPane());
        assertTrue(text.contains("<b>Export done</b>"), text);
        SwingUtilities.invokeAndWait(() -> Screens.button(window.getContentPane(), "OK").doClick());
        assertFalse(window.isDisplayable());
    }

    @Test
    void listCellsBorderedInItemColourWiderWhenSelected() throws Exception {
        ColoredItem red = new ColoredItem();
        red.setName("Scan A");
        red.setColor(Color.RED);
        ListOwner owner = new ListOwner(List.of(red), true);
        JList<ColoredItem> list = owner.list;
        javax.swing.JPanel cell = (javax.swing.JPanel) list.getCellRenderer().getListCellRendererComponent(list, red, 0, true, false);
        JTextField field = (JTextField) cell.getComponent(0);
        assertEquals("Scan A", field.getText());
        MatteBorder border = (MatteBorder) field.getBorder();
        assertEquals(Color.RED, border.getMatteColor());
        assertEquals(10, border.getBorderInsets().left);
        list.getCellRenderer().getListCellRendererComponent(list, red, 0, false, false);
        assertEquals(2, ((MatteBorder) field.getBorder()).getBorderInsets().left);
    }

    @Test
    void hostedPanelKeepsThePaneWidthAndInfoDialogCentresOnParent() throws Exception {
        PanelHost[] hosted = new PanelHost[1];
        SwingUtilities.invokeAndWait(() -> {
            JLabel inner = new JLabel("Long list of settings");
            PanelHost host = hosted[0] = new PanelHost(inner);
            JFrame frame = new JFrame();
            frame.setContentPane(host);
            frame.setBounds(100, 100, 400, 300);
            frame.setVisible(true);
            frame.validate();
            host.outerComponent.getViewport().getView().doLayout();
            assertEquals(host.outerComponent.getWidth() - 25, inner.getMinimumSize().width);
        });
        Screens.await(() -> hosted[0].isShowing() && hosted[0].getLocationOnScreen().x >= 100); // placed on the screen
        InfoDialog[] info = new InfoDialog[1];
        SwingUtilities.invokeAndWait(() -> info[0] = new InfoDialog(hosted[0], "Info", "Saved"));
        // the window system reports the place of the packed dialog back late on a busy machine, over the centred one
        new java.awt.Robot().waitForIdle();
        SwingUtilities.invokeAndWait(() -> {
            info[0].setLocation(0, 0);
            info[0].getComponentListeners()[0].componentShown(null);
        });
        new java.awt.Robot().waitForIdle();
        SwingUtilities.invokeAndWait(() -> {
            int centre = hosted[0].getLocationOnScreen().x + hosted[0].getWidth() / 2;
            assertEquals(centre, info[0].getX() + info[0].getWidth() / 2, 1);
        });
    }

    @Test
    void licenceEntriesFromHelpMenuListedWithoutValuesWhenNoLicence() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Help", "Licence entries");
        ItemListDialog dialog = Screens.showing(ItemListDialog.class);
        assertEquals("Licence entries", dialog.getTitle());
        StringBuilder labels = new StringBuilder();
        Screens.all(dialog.getContentPane(), JLabel.class).forEach(l -> labels.append(l.getText()).append(';'));
        assertEquals("PROJECTID;not licensed;LICCODE;not licensed;LICDNS;not licensed;LICHWID;not licensed;"
                + "KEYSTRING;not licensed;", labels.toString());
        SwingUtilities.invokeAndWait(() -> Screens.button(dialog.getContentPane(), "Close").doClick());
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void settingsFileFromToolsMenuReadAgainEachTimeItShows() throws Exception {
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        java.util.Properties props = Settings.getInstance().props;
        props.setProperty("zz.test", "one");
        try {
            Screens.clickMenu(frame[0], "Tools", "Settings file");
            SettingsDialog2 dialog = Screens.showing(SettingsDialog2.class);
            JTable table = Screens.all(dialog.getContentPane(), JTable.class).get(0);
            Screens.await(() -> table.getRowCount() == props.size());
            assertEquals("zz.test", table.getValueAt(table.getRowCount() - 1, 0));
            assertEquals("one", table.getValueAt(table.getRowCount() - 1, 1));
            SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
            props.setProperty("zz.test", "two");
            SwingUtilities.invokeAndWait(() -> dialog.setVisible(true));
            // the rows are read again on the event thread once it shows: read the last one there
            Object[] last = new Object[1];
            Screens.await(() -> {
                try {
                    SwingUtilities.invokeAndWait(() -> last[0] = table.getRowCount() == props.size()
                            ? table.getValueAt(table.getRowCount() - 1, 1) : null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return "two".equals(last[0]);
            });
            assertEquals("two", last[0]);
        } finally {
            props.remove("zz.test");
        }
    }

    @Test
    void dashboardKeepsItsPlaceWhenAPanelComesIn() throws Exception {
        Dashboard[] board = new Dashboard[1];
        SwingUtilities.invokeAndWait(() -> {
            board[0] = new Dashboard();
            for (int i = 0; i < 30; i++) {
                board[0].addPanel(new JLabel("Row " + i));
            }
            JFrame frame = new JFrame();
            frame.setContentPane(board[0]);
            frame.setSize(200, 150);
            frame.setVisible(true);
            frame.validate();
            board[0].scrollPane.getViewport().setViewPosition(new java.awt.Point(0, 100));
        });
        String printed = out(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> {
                    board[0].addPanel(new JLabel("Row 30"));
                    board[0].validate();
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(printed.contains("Layout start"), printed);
        assertFalse(Dashboard.layoutState(board[0]).needsRelayout);
        assertEquals(100, Dashboard.layoutState(board[0]).current.y);
        assertEquals(100, board[0].scrollPane.getViewport().getViewPosition().y);
    }

    @Test
    void pluginFolderListsItsJarFilesOnly(@TempDir Path dir) throws Exception {
        Path lib = Files.createDirectories(dir.resolve("lib"));
        Files.createFile(lib.resolve("smalls-a.jar"));
        Files.createFile(lib.resolve("smalls-B.JAR"));
        Files.createFile(lib.resolve("notes.txt"));
        Path home = Settings.getInstance().getDataDir().resolve("plugins");
        try {
            List<String> names = new ArrayList<>();
            for (java.net.URL url : PluginLoader.create(null).collectJarUrls(lib.toFile(), dir.toFile())) {
                names.add(Path.of(url.toURI()).getFileName().toString());
            }
            names.sort(null);
            assertEquals(List.of("smalls-B.JAR", "smalls-a.jar"), names);
            assertTrue(Files.exists(home.resolve("smalls-a.jar")));
        } finally {
            Files.deleteIfExists(home.resolve("smalls-a.jar"));
            Files.deleteIfExists(home.resolve("smalls-B.JAR"));
        }
    }

    @Test
    void filesFoundByGlobAndAllRegularFilesCollected(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("a.txt"), "a");
        Files.writeString(dir.resolve("b.csv"), "b");
        Files.createDirectories(dir.resolve("scan.txt"));
        Files.writeString(dir.resolve("scan.txt").resolve("c.txt"), "c");
        FileSearchVisitor search = new FileSearchVisitor("*.txt");
        Files.walkFileTree(dir, search);
        assertEquals(3, search.matchedFiles.size());
        assertTrue(search.matchedPaths.contains(dir.resolve("scan.txt").toAbsolutePath().toString()));
        List<File> collected = new ArrayList<>();
        Files.walkFileTree(dir, new RegularFileCollector(collected));
        List<File> collected2 = new ArrayList<>();
        Files.walkFileTree(dir, new FileCollector(collected2));
        assertEquals(3, collected.size());
        assertEquals(collected.size(), collected2.size());
        assertFalse(collected.contains(dir.resolve("scan.txt").toFile()));
    }

    @Test
    void folderWritabilityProbedAndDroppedFileHandedOn(@TempDir Path dir) throws Exception {
        assertTrue(TempFiles.isWritable(dir));
        assertEquals(0, dir.toFile().list().length);
        assertFalse(TempFiles.isWritable(dir.resolve("missing")));
        List<String> dropped = new ArrayList<>();
        PathDropListener listener = dropped::add;
        File file = Files.writeString(dir.resolve("cloud.e57"), "x").toFile();
        listener.onFilesDropped(new File[] {dir.resolve("gone.e57").toFile(), file});
        listener.onFilesDropped(new File[0]);
        assertTrue(dropped.isEmpty());
        listener.onFilesDropped(new File[] {file});
        assertEquals(List.of(file.getAbsolutePath()), dropped);
    }

    @Test
    void objectThroughClipboardAndDomNodesAsList() throws Exception {
        Clipboard clipboard = new Clipboard("test");
        List<String> points = List.of("p1", "p2");
        clipboard.setContents(new ObjectTransferable(points), null);
        assertEquals(points, clipboard.getData(ObjectTransferable.objectFlavor));
        assertEquals(points, clipboard.getData(clipboard.getAvailableDataFlavors()[0]), "the flavor offered first");
        assertEquals("[p1, p2]", clipboard.getData(DataFlavor.stringFlavor));
        int[] asked = new int[1];
        ObjectTransferable lazy = new ObjectTransferable(() -> "supplied " + ++asked[0]);
        assertEquals(0, asked[0]);
        assertEquals("supplied 1", lazy.getTransferData(DataFlavor.stringFlavor));
        org.w3c.dom.Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                new ByteArrayInputStream("<scan><point/><point/><point/></scan>".getBytes(StandardCharsets.UTF_8)));
        List<org.w3c.dom.Node> nodes = new NodeListView(doc.getElementsByTagName("point"));
        assertEquals(3, nodes.size());
        assertEquals("point", nodes.get(2).getNodeName());
    }

    @Test
    void sceneParamsWrittenAsTextAndReadBack() {
        SceneParams params = new SceneParams("Cylinder");
        params.setRadius(12);
        params.setGridSize(new int[] {4, 6});
        params.setPosition(new geometry.Vector3(1.5, 2, 3));
        List<String> lines = new ArrayList<>();
        params.toLines(lines);
        assertTrue(lines.contains("position: -1.5 3.0 2.0"), lines.toString());
        List<String> line = new ArrayList<>();
        params.toLine(line);
        SceneParams read = new SceneParams(null);
        String[] values = line.get(0).split(" ");
        assertEquals(values.length, read.readFrom(values, 0));
        assertEquals("Cylinder", read.getName());
        assertEquals(12, read.getRadius());
        assertArrayEquals(new int[] {4, 6}, read.getGridSize());
        assertEquals(1.5, read.getPosition().x, 0);
        assertEquals(2, read.getPosition().y, 0);
        assertEquals(3, read.getPosition().z, 0);
    }

    @Test
    void imageScaledToFitFromTopLeftAndTextMeasured() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(10, 10, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.dispose();
        ImagePanel panel = new ImagePanel(image);
        panel.setBackground(Color.WHITE);
        panel.setSize(200, 100);
        java.awt.image.BufferedImage shot = new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D sg = shot.createGraphics();
        panel.paint(sg);
        assertEquals(Color.RED.getRGB(), shot.getRGB(95, 95));
        assertEquals(Color.WHITE.getRGB(), shot.getRGB(150, 50));
        TextMeasurer measurer = new TextMeasurer(sg);
        assertTrue(measurer.getWidth2("Point cloud") > measurer.getWidth2("Point"));
        assertEquals(measurer.getHeight2("Point"), measurer.getHeight2("Point cloud"), 1e-9);
        sg.dispose();
    }

    @Test
    void transferStatsNotifyOnProgressAndSumTransfers() {
        List<Long> seen = new ArrayList<>();
        ObservableStats[] stats = new ObservableStats[1];
        stats[0] = new ObservableStats((o, arg) -> seen.add(stats[0].getProgress()));
        stats[0].addTransfer(100, 80);
        stats[0].addTransfer(50, 40);
        assertTrue(seen.isEmpty());
        stats[0].setProgress(150);
        assertEquals(List.of(150L), seen);
        assertEquals(150, stats[0].getBytesRead());
        assertEquals(120, stats[0].getBytesWritten());
    }
}
