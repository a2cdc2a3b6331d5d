package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the data streams of a protected project: AES-128 in CBC mode, the key the first 16 bytes of the SHA-256
 * of the project's key text, the 16-byte IV at the head of the stream.
 */
public final class StreamDecoder {

    private StreamDecoder() {
    }

    public static InputStream decode(String keyText, InputStream in) throws StreamException {
        try {
            byte[] iv = in.readNBytes(16);
            if (iv.length < 16) {
                throw new StreamException("The stream is too short to be encrypted", null);
            }
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(iv));
            return new CipherInputStream(in, cipher);
        } catch (IOException | GeneralSecurityException e) {
            throw new StreamException("Cannot decrypt the project data: " + e.getMessage(), e);
        }
    }
}
