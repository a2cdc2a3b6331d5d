package unnamed;

/** Packs a unit normal into one int: x and y quantised on the given number of bits each, and the sign of z. */
public class NormalCodec {

    public static int encode(double nx, double ny, double nz, int bits) {
        int max = (1 << bits) - 1;
        int qx = (int) Math.round((Math.max(-1.0, Math.min(1.0, nx)) + 1.0) * 0.5 * max);
        int qy = (int) Math.round((Math.max(-1.0, Math.min(1.0, ny)) + 1.0) * 0.5 * max);
        return (qx << bits | qy) << 1 | (nz < 0.0 ? 1 : 0);
    }

}
