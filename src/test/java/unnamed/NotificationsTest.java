package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Notifications and progress: the cards of the notification panel, a background task on its card, the details dialog. */
class NotificationsTest {

    @TempDir
    Path logs;

    @Test
    void cardsShowMessagesAndATaskWhoseDetailsOpenTheLog() throws Exception {
        new AppContext();
        PanelFactory panel = PanelFactory.create();

        // a message card appears and is dismissed with its close button
        ItemView saved = panel.createMessage("The project was saved.");
        panel.show(saved);
        assertEquals(List.of(saved), new ArrayList<>(panel.itemMap.values()));
        SwingUtilities.invokeAndWait(() -> saved.getButton().doClick());
        assertTrue(panel.itemMap.isEmpty());

        // a card with an action: the action gets the card as the event's source
        AtomicReference<Object> acted = new AtomicReference<>();
        panel.showMessage("2 documents wait for validation", e -> acted.set(e.getSource()));
        MessagePanel2 waiting = (MessagePanel2) panel.itemMap.values().iterator().next();
        SwingUtilities.invokeAndWait(() -> waiting.getActionButton().doClick());
        assertSame(waiting, acted.get());
        panel.clearMessage("2 documents wait for validation");
        assertTrue(panel.itemMap.isEmpty());

        // a background task reports progress on its card, pauses, resumes and is cancelled
        StatusCard card = (StatusCard) panel.createItem("Simulation", 0);
        DelayedProgressWorker worker = new DelayedProgressWorker(new ProgressPanel(), 10, 200, null, 0);
        worker.setDelegate(card);
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        worker.addListener(new TaskListener() {
            @Override
            public void onPause(EventContext context) {
                events.add("pause");
            }

            @Override
            public void onResume(EventContext context) {
                events.add("resume");
            }

            @Override
            public void onCancel(EventContext context) {
                events.add("cancel");
                assertSame(worker, context.getData().get("worker"));
            }

            @Override
            public void onDone(EventContext context) {
                events.add("done");
            }
        });
        worker.execute();
        await(() -> worker.getProgressPercent() >= 5);
        worker.pause();
        Thread.sleep(100);
        int paused = worker.getProgressPercent();
        Thread.sleep(400);
        assertEquals(paused, worker.getProgressPercent());
        worker.resume();
        await(() -> worker.getProgressPercent() > paused);
        assertTrue(card.getProgressBar().getBar().getValue() > 0);
        worker.cancel2();
        await(worker::isDone);
        await(() -> events.contains("done"));
        assertEquals(List.of("pause", "resume", "cancel", "done"), events);
        assertTrue(worker.isCancelled());
        assertFalse(card.getProgressBar().isVisible());

        // the task's steps, counted by the tracker of its current stage
        worker.setSource(new ProgressSource(null, new ParentHolder(0, 100, 4)));
        assertTrue(worker.accepts(new ActionName("Station 1")));
        assertEquals(25f, worker.getSourceInfo().getPercent());

        // the card's Details button opens the notes, and the dialog opens the newest log file and its folder
        Files.writeString(logs.resolve("old.log"), "old");
        Files.writeString(logs.resolve("app.log"), "new");
        logs.resolve("old.log").toFile().setLastModified(System.currentTimeMillis() - 60_000);
        AppLog.logLocation = logs.toFile();
        card.warn("Station 2 has no images");
        AbstractButton details = find(card.render(DisplayMode.LIST), "Details");
        SwingUtilities.invokeLater(details::doClick);
        await(() -> dialog() != null);
        TextDialog dialog = dialog();
        AtomicReference<String> text = new AtomicReference<>();
        AtomicReference<File[]> opened = new AtomicReference<>();
        AtomicReference<File[]> openedFolder = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            text.set(((JTextArea) findText(dialog.getContentPane())).getText());
            opened.set(captured(find(dialog.getContentPane(), "Open log")));
            openedFolder.set(captured(find(dialog.getContentPane(), "Open log folder")));
            find(dialog.getContentPane(), "Close").doClick();
        });
        assertEquals("Warnings:\n  Station 2 has no images\n", text.get());
        assertEquals(logs.resolve("app.log").toFile(), opened.get()[0]);
        assertEquals(logs.toFile(), openedFolder.get()[0].getParentFile());
        await(() -> !dialog.isShowing());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(20);
        }
    }

    private static TextDialog dialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof TextDialog d && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static AbstractButton find(Component c, String text) {
        if (c instanceof AbstractButton b && text.equals(b.getText())) {
            return b;
        }
        if (c instanceof Container box) {
            for (Component child : box.getComponents()) {
                AbstractButton found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Component findText(Component c) {
        if (c instanceof JTextArea) {
            return c;
        }
        if (c instanceof Container box) {
            for (Component child : box.getComponents()) {
                Component found = findText(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The files a button's action would open: what its listener holds, without starting a desktop program. */
    private static File[] captured(AbstractButton button) {
        for (ActionListener l : button.getActionListeners()) {
            for (Field f : l.getClass().getDeclaredFields()) {
                if (f.getType() == File[].class) {
                    try {
                        f.setAccessible(true);
                        return (File[]) f.get(l);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no file behind " + button.getText());
    }
}
