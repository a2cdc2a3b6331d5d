package unnamed;

/** A copy of a sample taken into a fit, which keeps the sample it was made from. */
public class SampleRef extends Sample {

    public final Sample source;

    public SampleRef(Sample source) {
        super(source.getX(), source.getY(), source.getZ(), source.getRgb());
        this.source = source;
        this.item = source.item;
        this.value = source.value;
    }
}
