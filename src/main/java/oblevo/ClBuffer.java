package oblevo;

import com.jogamp.opencl.CLBuffer;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/** A buffer of a {@link ClSession} in device memory, with its host copy. */
public class ClBuffer {
    final CLBuffer<? extends Buffer> buffer;

    ClBuffer(CLBuffer<? extends Buffer> buffer) {
        this.buffer = buffer;
    }

    /** The host copy (an IntBuffer, FloatBuffer or ByteBuffer, as the buffer was made). */
    public Buffer getBuffer() {
        return buffer.getBuffer();
    }

    public void writeInts(int[] values) {
        IntBuffer b = (IntBuffer) getBuffer();
        b.rewind();
        b.put(values, 0, Math.min(values.length, b.remaining()));
        b.rewind();
    }

    public void writeFloats(float[] values) {
        FloatBuffer b = (FloatBuffer) getBuffer();
        b.rewind();
        b.put(values, 0, Math.min(values.length, b.remaining()));
        b.rewind();
    }
}
