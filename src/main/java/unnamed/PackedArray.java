package unnamed;

import java.math.BigInteger;
import java.util.function.Supplier;

/**
 * The values of a bit-packed integer channel: each takes bitSize bits, least significant first, across words of width
 * bits; bits left over from the previous packet's last word come first. A value is raw * scale + offset.
 */
public class PackedArray extends LazyArray {

    private final int bitSize;
    private final Supplier<Number> words;
    private final int width;
    private final double offset;
    private final double scale;
    private BigInteger bits = BigInteger.ZERO;
    /** Bits held and not yet read. */
    int bitOffset;

    public PackedArray(int bitSize, Supplier<Number> words, int count, int width, PackedArray previous, double offset, double scale) {
        super(null, count);
        this.bitSize = bitSize;
        this.words = words;
        this.width = width;
        this.offset = offset;
        this.scale = scale;
        if (previous != null) {
            bits = previous.bits;
            bitOffset = previous.bitOffset;
        }
    }

    @Override
    protected Number next() {
        while (bitOffset < bitSize) {
            BigInteger word = BigInteger.valueOf(words.get().longValue()).and(BigInteger.ONE.shiftLeft(width).subtract(BigInteger.ONE));
            bits = bits.or(word.shiftLeft(bitOffset));
            bitOffset += width;
        }
        long raw = bits.and(BigInteger.ONE.shiftLeft(bitSize).subtract(BigInteger.ONE)).longValue();
        bits = bits.shiftRight(bitSize);
        bitOffset -= bitSize;
        return raw * scale + offset;
    }
}
