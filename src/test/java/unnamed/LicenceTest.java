package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.license4j.ValidationStatus;

import licenceserver.ActivationServerStandIn;

/**
 * The licence checks with the real licence library. No licence key is made for this build, so every licence is
 * refused: the tests give a licence that no key signed and check that it is refused, and why.
 */
class LicenceTest {
    /** A licence text that no key signed (as a forged or tampered licence file). */
    private static final String TAMPERED = "-----BEGIN LICENSE-----\nTGljZW5zZWQgdG8gTm9ib2R5OyBlZGl0aW9uIEVYUEVSVA==\n"
            + "-----END LICENSE-----\n";

    @TempDir
    Path dir;

    @Test
    void licenceIsCheckedAndRefusedWithoutAValidOne() throws Exception {
        Settings settings = settingsWith("license.dir", dir.toString());
        Path cache = dir.resolve("mysurvey.lic");
        LicenseManager2 manager = new LicenseManager2(LicenceProduct.MYSURVEYAPPLICATION);
        try (Dialogs dialogs = new Dialogs(ServerConnectDialog::cancel)) {
            // no licence: not configured
            assertFalse(manager.checkLicense(settings, false));
            assertNull(manager.getLicense());
            assertTrue(LicenseTypeState.isLimited());

            // a tampered licence: the library refuses it, the check says why and opens the licence set-up
            Files.writeString(cache, TAMPERED);
            assertFalse(manager.checkLicense(settings, false));
            assertEquals(ValidationStatus.LICENSE_INVALID, manager.getLicense().getValidationStatus());
            assertEquals(List.of("Invalid licence: The licence is not valid: LICENSE_INVALID\n\n"
                    + "Please enter or activate a valid licence."), dialogs.messages);

            // auto-activation asks the activation server's stand-in and stays refused
            try (ActivationServerStandIn server = ActivationServerStandIn.start(0)) {
                System.setProperty("license.activation.url", server.getActivationUrl());
                manager.autoActivate();
                assertFalse(manager.getLicense().isActivationCompleted());
                assertEquals(TAMPERED, Files.readString(cache));
                HttpResponse<String> answer = HttpClient.newHttpClient().send(
                        HttpRequest.newBuilder(URI.create(server.getActivationUrl()))
                                .POST(HttpRequest.BodyPublishers.ofString("license=" + TAMPERED)).build(),
                        HttpResponse.BodyHandlers.ofString());
                assertEquals(403, answer.statusCode());
                assertEquals(ActivationServerStandIn.REFUSAL, answer.body());
            } finally {
                System.clearProperty("license.activation.url");
            }

            // a protected project: the start checks its licence file before it opens it, and does not open it
            dialogs.messages.clear();
            Path folder = Files.createDirectories(dir.resolve("site"));
            Files.writeString(folder.resolve("project.myp"), "locked=true\n");
            Config config = new Config(folder);
            ProfileStore profile = new ProfileStore("tester", dir.toString());
            assertNull(AppHolder.resolve(config, settings, profile));
            Files.writeString(folder.resolve("site.lic"), TAMPERED);
            assertNull(AppHolder.resolve(config, settings, profile));
            assertFalse(ProjectRegistry.getInstance().getProjects().stream().anyMatch(p -> folder.equals(p.getPath())));
            assertEquals(2, dialogs.messages.size());
            assertTrue(dialogs.messages.get(0).startsWith("Licence file missing: No licence file was found"));
            assertEquals("Licence refused: The licence file of the project was refused (LICENSE_INVALID).",
                    dialogs.messages.get(1));
        }

        // the product key prompt of a protected project takes at most 8 characters
        PasswordDialog prompt = new PasswordDialog(null);
        AtomicReference<String> key = new AtomicReference<>();
        Thread asking = new Thread(() -> key.set(prompt.promptPassword()));
        asking.start();
        for (int i = 0; !prompt.isShowing() && i < 500; i++) {
            Thread.sleep(20);
        }
        for (char c : "ABCDEFGHIJKL".toCharArray()) {
            SwingUtilities.invokeAndWait(() -> prompt.passwordField.replaceSelection(String.valueOf(c)));
        }
        SwingUtilities.invokeAndWait(() -> { }); // the field is cut just after each change
        SwingUtilities.invokeAndWait(() -> prompt.getRootPane().getDefaultButton().doClick());
        asking.join(5000);
        assertEquals("ABCDEFGH", key.get());
    }

    @Test
    void offlineKeyIsCheckedByTheLibraryAndRefusedWhenWrong() throws Exception {
        Settings settings = settingsWith("license.dir", dir.toString());
        settings.props.setProperty("license.dialog", "true");
        try (Dialogs dialogs = new Dialogs(entry -> {
            entry.keyInput.setText("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
            entry.confirmButton.doClick();
        })) {
            assertFalse(new LicenseManager2(LicenceProduct.MYSURVEYAPPLICATION).checkLicense(settings, false));
            assertEquals(List.of("Licence key: The licence key was refused (LICENSE_INVALID)."), dialogs.messages);
        }
        assertFalse(Files.exists(dir.resolve("mysurvey.key")));
    }

    private static Settings settingsWith(String key, String value) {
        Settings settings = new Settings() {
        };
        settings.props.setProperty(key, value);
        return settings;
    }

    /** Answers the dialogs of the licence check: notes and closes each message; the key entry gets {@code keyEntry}. */
    private static final class Dialogs implements AutoCloseable {
        final List<String> messages = Collections.synchronizedList(new ArrayList<>());
        private final Timer timer;

        Dialogs(Consumer<ServerConnectDialog> keyEntry) {
            timer = new Timer(100, e -> {
                for (Window w : Window.getWindows()) {
                    if (!w.isShowing()) {
                        continue;
                    }
                    if (w instanceof ServerConnectDialog) {
                        keyEntry.accept((ServerConnectDialog) w);
                    } else if (w instanceof JDialog) {
                        JOptionPane pane = find(((JDialog) w).getContentPane());
                        if (pane != null) {
                            messages.add(((JDialog) w).getTitle() + ": " + pane.getMessage());
                            w.dispose();
                        }
                    }
                }
            });
            timer.start();
        }

        private static JOptionPane find(Container c) {
            for (Component child : c.getComponents()) {
                if (child instanceof JOptionPane) {
                    return (JOptionPane) child;
                }
                if (child instanceof Container) {
                    JOptionPane pane = find((Container) child);
                    if (pane != null) {
                        return pane;
                    }
                }
            }
            return null;
        }

        @Override
        public void close() {
            timer.stop();
        }
    }
}
