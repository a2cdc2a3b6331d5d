package oblevo;

import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLProgram;

/** A kernel of a {@link ClSession}'s program, by name: it is taken from the program built when it is first used. */
public class ClKernel {
    private final ClSession session;
    private final String name;
    private CLProgram program;
    private CLKernel kernel;

    ClKernel(ClSession session, String name) {
        this.session = session;
        this.name = name;
    }

    CLKernel kernel() {
        if (program != session.getProgram() || kernel == null) {
            program = session.getProgram();
            if (program == null) {
                throw new IllegalStateException("No OpenCL program built for kernel " + name);
            }
            kernel = program.createCLKernel(name);
        }
        return kernel;
    }

    public ClKernel resetArgs() {
        kernel().rewind();
        return this;
    }

    public ClKernel putInt(int value) {
        kernel().putArg(value);
        return this;
    }

    public ClKernel putBuffer(ClBuffer buffer) {
        kernel().putArg(buffer.buffer);
        return this;
    }

    /** Local memory of the given number of ints. */
    public ClKernel putLocalSize(int ints) {
        kernel().putNullArg(ints * ClConstants.CL_INT);
        return this;
    }

    public void setInt(int index, int value) {
        kernel().setArg(index, value);
    }

    public void setBuffer(int index, ClBuffer buffer) {
        kernel().setArg(index, buffer.buffer);
    }

    /** Runs the kernel over global items from offset; local 0 lets the device choose the group size. */
    public void run(int offset, int global, int local) {
        session.getQueue().put1DRangeKernel(kernel(), offset, global, local);
    }
}
