package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The native export of a model (ExportTask), as the import of an RVM model converts it, and its verification. */
class NativeExportTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void convertedModelCarriesTheUserAndLicenceFingerprintAndFailsVerificationOnceTampered() throws Exception {
        Config2 project = ModelImportTest.openProject(tmp);
        ModelImportTest.importModel(project, ModelImportTest.copy("plant.rvm", tmp), false, true);
        Path converted = tmp.resolve("models").resolve("plant.msz");

        Verifier.Sealed sealed = Verifier.Sealed.read(Files.readAllBytes(converted));
        String signature = sealed.value("Signature: ");
        assertEquals(project.records.get(0).hash, signature, "the export's signature is the record's hash");
        AppConfig config = AppConfig.getInstance();
        assertEquals(List.of(config.getDeviceId(), config.getLicenseType(), "0", "Converted on import"),
                List.of(sealed.value("Device name: "), sealed.value("Licence type: "), sealed.value("Licence state: "),
                        sealed.value("Label: ")), "device, licence (none: state 0, type blank) and label");
        assertTrue(sealed.value(Verifier.DIGEST) != null && Verifier.verify(converted.toString()));
        assertFalse(Verifier.verify(tmp.resolve("models").resolve("plant"), "Signature: another\n",
                FileFormat.MSZ.getExtensionFormat()), "another export's fingerprint is refused");

        byte[] bytes = Files.readAllBytes(converted);
        bytes[bytes.length - 10] ^= 1;
        Files.write(converted, bytes);
        assertFalse(Verifier.verify(converted.toString()), "a tampered file fails verification");
    }
}
