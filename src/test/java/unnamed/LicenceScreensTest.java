package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler.TransferSupport;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.license4j.HardwareID;

import licenceserver.ActivationServerStandIn;

/**
 * The licence screens of the main window's Help menu. No licence key is made for this build: the licence the start
 * would have attached is one that no key signed, which the library refuses.
 */
class LicenceScreensTest {
    private static final String TAMPERED = "-----BEGIN LICENSE-----\nTGljZW5zZWQgdG8gTm9ib2R5OyBlZGl0aW9uIEVYUEVSVA==\n"
            + "-----END LICENSE-----\n";

    @TempDir
    static Path dir;
    static CommandFrame frame;
    static ItemRepository licence;

    @BeforeAll
    static void openMainWindow() throws Exception {
        frame = behindTheRefusedLicence(dir);
        licence = Settings.getInstance().getLicense();
    }

    static CommandFrame behindTheRefusedLicence(Path home) throws Exception {
        System.setProperty("user.home", home.resolve("home").toString());
        Settings settings = Settings.getInstance();
        settings.attach(new ItemRepository(settings, TAMPERED));
        AppContext context = new AppContext();
        CommandFrame[] main = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> main[0] = context.getMainWindow().openMainWindow("MySurvey"));
        return main[0];
    }

    @AfterEach
    void hide() throws Exception {
        // hidden, not disposed: a licence dialog disposed with an invalid licence ends the program
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (w != frame) {
                    w.setVisible(false);
                }
            }
        });
    }

    @Test
    void licenceIsShownAndNeitherAFileNorTheActivationServerMakesItValid() throws Exception {
        Screens.clickMenu(frame, "Help", "Licence");
        LicenseDialog dialog = Screens.showing(LicenseDialog.class);
        Screens.await(() -> Screens.texts(dialog).contains("LICENSE_INVALID"));
        assertTrue(Screens.texts(dialog).contains("The licence is not valid: LICENSE_INVALID"), Screens.texts(dialog));

        // a licence file dropped on the import button is checked by the licence library and refused
        File file = Files.writeString(dir.resolve("mysurvey.lic"), TAMPERED).toFile();
        AbstractButton importButton = Screens.button(dialog, "Import a licence file...");
        SwingUtilities.invokeLater(() -> importButton.getTransferHandler().importData(
                new TransferSupport(importButton, new FileList(file))));
        assertEquals("Licence import: The licence file was refused: LICENSE_INVALID.", Screens.message());

        // activation and deactivation ask the activation server (its stand-in), which refuses both
        try (ActivationServerStandIn server = ActivationServerStandIn.start(0)) {
            System.setProperty("license.activation.url", server.getActivationUrl());
            for (boolean activate : new boolean[] {true, false}) {
                ActivationDialog[] asked = new ActivationDialog[1];
                SwingUtilities.invokeAndWait(() -> {
                    asked[0] = new ActivationDialog(dialog, activate, Settings.getInstance().getProductCode(),
                            HardwareID.getHardwareIDFromHostName(), licence);
                    asked[0].runButton.doClick();
                });
                assertEquals(activate ? "The activation server refused the activation."
                        : "The activation server refused the deactivation.", asked[0].resultLabel.getText());
            }
        } finally {
            System.clearProperty("license.activation.url");
        }
        assertEquals("Quit", Screens.button(dialog, "Quit").getText());
    }

    @Test
    void closingTheLicenceDialogWithAnInvalidLicenceEndsTheProgram() throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.util.prefs.userRoot=" + dir.resolve("prefs"), "-cp", System.getProperty("java.class.path"),
                Closing.class.getName(), dir.resolve("closing").toString()).inheritIO().start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(255, p.exitValue());
    }

    /** A program that opens the licence dialog behind the refused licence and closes its window. */
    static final class Closing {
        public static void main(String[] args) throws Exception {
            CommandFrame main = behindTheRefusedLicence(Path.of(args[0]));
            Screens.clickMenu(main, "Help", "Licence");
            LicenseDialog dialog = Screens.showing(LicenseDialog.class);
            SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
            Thread.sleep(10_000);
            System.exit(0);
        }
    }

    @Test
    void editionChoiceListsTheFeaturesAndTheMatrixIsSaved() throws Exception {
        // an EDF licence is given its edition (standard or advanced) instead of a key
        licence.setMode(EdfMode.EDFSTANDARD);
        Screens.clickMenu(frame, "Help", "Licence");
        LicenseDialog dialog = Screens.showing(LicenseDialog.class);
        SwingUtilities.invokeLater(() -> Screens.button(dialog, "Enter a licence key...").doClick());
        ReportDialog2 choice = Screens.showing(ReportDialog2.class);
        assertEquals("Choose an edition to see its features.\n", Screens.texts(choice));
        SwingUtilities.invokeAndWait(() -> choice.advancedRadio.doClick());
        String features = Screens.texts(choice);
        assertTrue(features.startsWith("Standard edition\nFeatures:\n3D view\n"), features);
        assertTrue(features.contains("Advanced edition\nFeatures added:\nDemolition view\n"), features);
        SwingUtilities.invokeAndWait(() -> Screens.button(choice, "OK").doClick());
        Screens.await(() -> licence.getMode() == EdfMode.EDFAVANCEE);
        assertEquals(EdfMode.EDFAVANCEE, licence.getMode());

        // the feature matrix of the editions: written by ExportWindow's own start, shown by its window
        Path matrix = dir.resolve("matrix.csv");
        ExportWindow.main(new String[] {"-report", matrix.toString(), "standard", "Undefined", "Distributor"});
        LicenseTypeState.setCurrent(null);
        List<String> lines = Files.readAllLines(matrix);
        assertEquals("Feature,Description,Standard,Undefined,Distributor,", lines.get(0));
        // each edition's features: none without an edition, the 3D view only where it renders
        assertEquals("view3D,Shows the project in a 3D view,X,,,", lines.get(1));
        assertEquals("ExportFormat_STEP,Exports models in the STEP format,X,,X,", lines.get(3));
        assertEquals("DEMOL_VIEW,Shows the demolition view,,,,", lines.get(8));
        SwingUtilities.invokeAndWait(() -> new AppStarter().run());
        ExportWindow window = Screens.showing(ExportWindow.class);
        JTable table = Screens.all(window, JXTable.class).get(0);
        Screens.await(() -> table.getRowCount() > 0);
        assertEquals(FeatureFlags2.values().length, table.getRowCount());
        assertEquals(EdfMode.values().length + 2, table.getColumnCount());
        // Save... keeps the extension of a name typed with it
        SwingUtilities.invokeLater(Screens.button(window, "Save...")::doClick);
        FileChooserDialog2 chooser = Screens.chooser();
        assertEquals("features.csv", chooser.getSelectedFile().getName());
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(dir.resolve("exported.csv").toFile());
            chooser.approveSelection();
        });
        Screens.await(() -> !chooser.isShowing());
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(Files.readAllLines(dir.resolve("exported.csv")).get(0).startsWith("Feature,"));
        // the question whether to overwrite it, closed: the file stays as it is
        Files.writeString(dir.resolve("exported.csv"), "kept");
        SwingUtilities.invokeLater(Screens.button(window, "Save...")::doClick);
        FileChooserDialog2 again = Screens.chooser();
        SwingUtilities.invokeAndWait(() -> {
            again.setSelectedFile(dir.resolve("exported.csv").toFile());
            again.approveSelection();
        });
        Screens.message();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("kept", Files.readString(dir.resolve("exported.csv")));
        LicenseTypeState.setCurrent(null);
    }

    @Test
    void licenceProblemReportIsCopiedAndItsMailBuilt() throws Exception {
        Screens.clickMenu(frame, "Help", "Report a licence problem");
        ReportDialog report = Screens.showing(ReportDialog.class);
        AbstractButton web = Screens.all(report, AbstractButton.class).stream()
                .filter(b -> b.getText().startsWith("<html>Open the support page")).findFirst().orElseThrow();
        assertEquals("<html>Open the support page (support.mysurvey.app)</html>", web.getText());
        SwingUtilities.invokeAndWait(web::doClick);
        Object copied = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertEquals(licence.getReportText(false), copied);
        assertTrue(copied.toString().startsWith("Licence report: MySurvey ("), copied.toString());

        String body = report.buildReportBody(false, "no start", licence);
        assertTrue(body.startsWith("Licence problem report of MySurvey ("), body);
        assertTrue(body.contains("\nProgram: MySurvey " + AppInfo.getVersion() + "\n" + licence.getStateSummary() + "\n"), body);
        assertTrue(body.contains("Problem: no start\n"), body);
    }
}
