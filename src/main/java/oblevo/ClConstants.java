package oblevo;

/** Sizes in bytes of the OpenCL element types a buffer is made of. */
public final class ClConstants {
    public static final int CL_UCHAR = 1;
    public static final int CL_INT = 4;
    public static final int CL_FLOAT = 4;

    private ClConstants() {
    }
}
