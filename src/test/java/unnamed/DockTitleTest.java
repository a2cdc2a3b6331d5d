package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.SplitDockStation;

/** Dock titles: the plain titles of the factory show the dockable's text and tell the factory's listeners. */
class DockTitleTest {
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
