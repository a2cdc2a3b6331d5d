package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Background workers of part 15: each does its work in the background with progress. */
class WorkersTest {

    @Test
    void tokenIsStoredAndEntryDroppedAgain() throws Exception {
        Storage storage = new Storage();
        TokenSaveWorker save = new TokenSaveWorker("a1b2", storage, new ProgressPanel());
        save.execute();
        save.get();
        assertEquals("a1b2", storage.get("a1b2"));

        MemoryCleanWorker clean = new MemoryCleanWorker("a1b2", storage, new ProgressPanel());
        clean.execute();
        clean.get();
        assertFalse(storage.containsKey("a1b2"));
    }

    @Test
    void treeSelectsItemsInBulk() throws Exception {
        Set<Object> selected = new HashSet<>();
        Selector selector = (items, on) -> {
            if (on) {
                selected.addAll(items);
            }
        };
        new ItemTree().selectInBackground(selector, Set.of("pipe", "valve")).get();
        assertEquals(Set.of("pipe", "valve"), selected);
    }

    @Test
    void randomWorkerRunsToFullProgress() throws Exception {
        RandomProgressWorker worker = new RandomProgressWorker("demo", null);
        worker.execute();
        worker.get();
        assertEquals(100, worker.getProgress());
    }

    @Test
    void countedTrackerKeepsItsTotalAheadOfThePosition() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> new CountedTracker(0));
        assertEquals("The total must be at least 1", error.getMessage());
        CountedTracker tracker = new CountedTracker(4);
        tracker.next(null);
        tracker.next(null);
        assertEquals(50f, tracker.getPercent(), 1e-4);
        assertFalse(tracker.setTotal(2));
        assertTrue(tracker.setTotal(8));
        assertEquals(25f, tracker.getPercent(), 1e-4);
    }
}
