package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.SplitDockStation;

/** Dock titles: the plain titles of the factory show the dockable's text and tell the factory's listeners. */
class DockTitleTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    /** The main window's docks (here View > Page view over a project) get their titles from the factory. */
    @Test
    void viewsDockedInTheMainWindowHaveThePlainTitles() throws Exception {
        AppContext context = new AppContext();
        new Config2("Site", Files.createTempDirectory("titles"), true);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "Page view");
        PageDockable[] dock = new PageDockable[1];
        SwingUtilities.invokeAndWait(() -> dock[0] = context.getMainWindow().openPageView());
        Screens.await(() -> dock[0].listBoundTitles().length > 0);
        assertTrue(dock[0].listBoundTitles()[0] instanceof DockTitleImpl);
        assertTrue(dock[0].getTitleText().startsWith("page 1 - "), dock[0].getTitleText());
    }

    @Test
    void titlesOfDockablesReportTheirText() throws Exception {
        List<String> seen = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            SimpleTitleFactory factory = new SimpleTitleFactory();
            AbstractTitleListener listener = new AbstractTitleListener() {
                @Override
                public void titleChanged(TitleResponse response) {
                    seen.add(response.getTitle().getDockable().getTitleText());
                }
            };
            factory.addListener(listener);
            factory.addListener(listener);
            assertEquals(1, factory.getListeners().length);
            DockController controller = new DockController();
            controller.getDockTitleManager().registerClient(SplitDockStation.TITLE_ID, factory);
            SplitDockStation station = new SplitDockStation();
            controller.add(station);
            DefaultDockable dockable = new DefaultDockable("Scans");
            station.drop(dockable);
            assertTrue(dockable.listBoundTitles()[0] instanceof DockTitleImpl);
            dockable.setTitleText("Point clouds");
            controller.kill();
        });
        assertTrue(seen.contains("Scans"));
        assertEquals("Point clouds", seen.get(seen.size() - 1));
    }
}
