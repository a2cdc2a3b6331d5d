package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Turn the parts of the selection: a timed update (EntityUpdater, EffectWorker) with progress and cancel. */
class TurnPartsTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static double angle(Document3 d) {
        return Math.atan2(d.getTransform().m02, d.getTransform().m00);
    }

    private static void awaitDone(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /** The parts of an imported face, selected in Project > Browse modules, turn one after another. */
    @Test
    void thePartsTurnOneAfterAnotherWithTheirProgress() throws Exception {
        AppContext context = new AppContext();
        CommandFrame frame = NodeMenuTest.selectFront(context, dir);
        Document3 front = ProjectRegistry.getCurrentDocument();
        Document3 wall = (Document3) ColoredItem.find(front, "Wall"), roof = (Document3) ColoredItem.find(front, "Roof");
        ProgressPanel progress = context.getProgress();
        Screens.clickMenu(frame, "Tools", "Turn the parts of the selection");
        awaitDone(() -> angle(roof) != 0 && !roof.isBusy());
        // two seconds speeding up by pi/s each second to pi/s: turned by about 3/2 pi (-pi/2), Roof after Wall
        assertEquals(-Math.PI / 2, angle(wall), 0.1);
        assertEquals(-Math.PI / 2, angle(roof), 0.1);
        assertEquals(0, angle(front), 1e-9);
        awaitDone(() -> progress.getBar().getValue() == 100);
        assertEquals(100, progress.getBar().getValue());
    }

    @Test
    void aCancelledUpdateStopsAndAGroupWithoutVisiblePartsDoesNothing() throws Exception {
        Config2 project = new Config2("Site", Files.createDirectories(dir.resolve("q")), true);
        AppContext context = new AppContext();
        BrowseWindowTest.Part deck = new BrowseWindowTest.Part(context, project, "Deck");
        BrowseWindowTest.Part a = new BrowseWindowTest.Part(context, project, "A"), b = new BrowseWindowTest.Part(context, project, "B");
        deck.add(a);
        deck.add(b);
        ProgressWorker worker = EntityUpdater.createEffect(deck, 2f, Math.PI, Math.PI);
        worker.execute();
        awaitDone(() -> angle(a) != 0);
        worker.cancel(true);
        awaitDone(() -> !a.isBusy());
        assertTrue(angle(a) != 0);
        assertEquals(0, angle(b), 1e-9);
        assertFalse(a.isBusy());

        b.setState(DrawState.DRAWN, false, false);
        a.setState(DrawState.DRAWN, false, false);
        EntityUpdater.updateEntity(deck, 1f, 1, 1, null, 0f, false);
        assertEquals(0, angle(b), 1e-9);
    }
}
