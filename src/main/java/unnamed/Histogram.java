package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.DoubleStream;

public class Histogram {
    private static final int
            DEFAULT_BINS = 100;

    //data
    private double threshold = 0;
    private List<IsolateSetting> items;
    private long[] weights;
    private long[] counts;
    private int binCount = DEFAULT_BINS;
    private long total;
    private int count;

    //stats
    private long cumulativeWeight;
    private long cumulativeCount;
    private int percentileIndex;

    private float percentile; //0-1 range
    private double rangeMax = 1.0;

    private static final String[] STRINGS;

    static {
        // decodes the string table
        String[] strings = new String[5];
        int next = 0;
        String data = "r]]\u0015\u001aIR\u001b[B\u0007\u0002OQIRFT\u0014IXH\u0009\u000b\u001aK\u0009hRE\u0007%EDRU\u0004\u001e\u001d\u001b\u0012";
        int dataLength = data.length();
        char partLength = '\u001a';
        int key = 60;
        boolean secondBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 7; break;
                    case 1: mask = 15; break;
                    case 2: mask = 23; break;
                    case 3: mask = 72; break;
                    case 4: mask = 74; break;
                    case 5: mask = 28; break;
                    default: mask = 10; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[next++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "]Y\u0014MYJM\u0004TWSX";
            dataLength = data.length();
            partLength = '\u0007';
            key = 118;
            pos = -1;
            secondBlock = true;
        }
        STRINGS = strings;
    }

    public double getThreshold() { return threshold; }
    @Deprecated
    public List<IsolateSetting> getItems() { return this.items; }
    public long[] getWeights() { return this.weights; }
    public long[] getCounts() { return this.counts; }
    public int getBinCount() { return binCount; }
    public boolean setBinCount(int n) {
        if (n <= 0) { return false; }
        this.binCount = n; return true;
    }
    public long getTotal() { return total; }
    public int getCount() { return count; }
    //stats
    public long getCumulativeWeight() { return this.cumulativeWeight; }
    public int getPercentileIndex() { return this.percentileIndex; }
    public float getPercentile() { return this.percentile; }
    public long getCumulativeCount() { return this.cumulativeCount; }

    public Histogram(int binCount, List<IsolateSetting> items) {
        if (binCount < 1) {
            AppLog.LOGGER.error(STRINGS[0] + binCount + STRINGS[3]);
            binCount = 1;
        }
        this.binCount = binCount;
        this.items = items;
    }

    public Histogram(int binCount, List<IsolateSetting> items, double rangeMax) {
        this(binCount, items);
        this.rangeMax = rangeMax;
    }

    /** A count histogram of binCount bins binWidth wide from start on, filled with {@link #add(double)}. */
    public Histogram(int binCount, double binWidth, double start) {
        this(binCount, null, binCount * binWidth);
        this.threshold = start;
        this.rangeMax = this.binCount * binWidth;
        this.weights = new long[this.binCount];
        this.counts = new long[this.binCount];
    }

    /** Counts the value in its bin; values outside the bins are not counted. */
    public void add(double value) {
        int index = (int) Math.floor(binCount * (value - threshold) / rangeMax);
        if (index < 0 || index >= binCount) {
            return;
        }
        counts[index]++;
        count++;
    }

    /** The number of bins. */
    public int size() {
        return binCount;
    }

    public int countAt(int bin) {
        return (int) counts[bin];
    }

    //refreshes counts and weights arrays
    public void accumulate(Mapper mapper) {
        weights = new long[binCount];
        counts = new long[binCount];
        AtomicLong total = new AtomicLong(0);
        AtomicInteger count = new AtomicInteger(0);

        if (mapper != null) {
            for (IsolateSetting i : items) {
                Mapper current = i.wrapMapper(mapper);
                i.getSource().filter(item -> {
                    Sample sample = current.map(item);
                    if (sample == null || !addSample(sample)) {
                        return false; //not counted
                    }
                    total.addAndGet(((SizedItem) item).getSize());
                    count.incrementAndGet();
                    return true;
                });
            }
        }

        this.total = total.get();
        this.count = count.get();
    }

    public void addSamples(List<Sample> samples) {
        weights = new long[binCount];
        counts = new long[binCount];
        if (samples == null) { return; }
        total = 0;
        count = 0;
        for (Sample s : samples) {
            if (addSample(s)) {
                total += s.item.getSize();
                count++;
            }
        }
    }

    private boolean addSample(Sample sample) {
        SizedItem item = sample.item;
        double value = sample.value;
        if (!(value > threshold)) {
            return false;
        }
        int index = Math.min(weights.length -1, (int) (weights.length * value / rangeMax));
        weights[index] += item.getSize();
        counts[index]++;
        return true;
    }

    public int findPercentileIndex(long total) {
        int index = weights.length -1;
        cumulativeWeight 	= 0;
        cumulativeCount  	= 0;

        while (index >= 0 && cumulativeWeight + weights[index] < total) {
            cumulativeWeight	+= weights[index];
            cumulativeCount 	+= counts[index];
            index--;
        }
        if (index == weights.length -1) {
            cumulativeWeight += weights[index];
            cumulativeCount  += counts[index];
            return index;
        }
        index++;
        return index;
    }

    public void updatePercentile(long total) {
        this.percentileIndex = findPercentileIndex(total);
        percentile = binFraction(percentileIndex);
    }

    public float binFraction(int index) {
        return index / (float) this.weights.length;
    }

    public BufferedImage drawChart(int height, BufferedImage img, boolean drawWeight,
                                   int binWidth, double limit, //not used
                                   long leftLimit, long rightLimit,
                                   boolean log) {
        int width = binCount * binWidth;
        if (img == null || img.getType() != BufferedImage.TYPE_INT_BGR
                || img.getWidth() != width || img.getHeight() != height) {
            img = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
        }
        double[] values = longsToDoubles(drawWeight ? weights : counts);
        if (log) {
            double[] source = values;
            values = new double[values.length];
            for (int i = 0; i < values.length; i++){
                if (source[i] != 0) {
                    values[i] = Math.log10(source[i]);
                } else values[i] = -1;
            }
        }
        DoubleSummaryStatistics statz = DoubleStream.of(values).summaryStatistics();
        double max = statz.getMax(), min = 0;
        if (log) {
            min = drawWeight ? statz.getAverage() : -0.4;
        }
        double minValue = 0;
        int white = Color.WHITE.getRGB(), black = Color.BLACK.getRGB();
        int red = Color.RED.getRGB();

        //bars
        for (int x = 0; x < width; x++){
            double value = values[x / binWidth];
            boolean overflow = value > max;
            int color = overflow? red : black;
            for (int y = 0; y < height; y++){
                boolean on = y < height * (value - min) / (max - min);
                img.setRGB(x, height -y -1, on ? color : white);
            }
        }

        //left limit
        if (leftLimit > 0) {
            long accumulation = 0;
            for (int x = 0; x < width; x++){
                if (x % binWidth == 0) {
                    accumulation += weights[x / binWidth];
                }
                if (accumulation > leftLimit){
                    for (int y = 0; y < height; y++){
                        img.setRGB(x, y, red);
                    }
                    break;
                }
            }
        }

        //right limit
        if (rightLimit > 0) {
            long accumulation = 0;
            for (int x = width -1; x >= 0; x--){
                if (x % binWidth == binWidth - 1) {
                    accumulation += weights[x / binWidth];
                }
                if (accumulation > rightLimit){
                    for (int y = 0; y < height; y++){
                        img.setRGB(x, y, red);
                    }
                    break;
                }
            }
        }

        //axes
        Graphics2D g = img.createGraphics();
        final Color markColor = Color.GRAY;
        g.setColor(markColor);
        g.setFont(new Font(STRINGS[1], Font.BOLD, 10));
        FontMetrics fm = g.getFontMetrics();
        final int YAXIS_MARGIN = 5;

        for (int k = 0; k < 6; k++) {
            int y = (int) (height * (1 - k / 5.0));
            g.drawLine(0, y, YAXIS_MARGIN + img.getWidth(), y);
            final int TICK_OFFSET = 10;
            y = k != 0? y + fm.getHeight() : y - TICK_OFFSET;
            double value = k / 5.0 * (max - min) + min;
            if (log) {
                value = Math.pow(10, value);
            }
            g.drawString(String.format(STRINGS[2], value), YAXIS_MARGIN, y);
        }

        final int MAXIMA = 6;

        int y = img.getHeight();
        for (int i = 0; i < MAXIMA; i++) {
            double x = i / (MAXIMA - 1.0);
            String label = String.format(STRINGS[4], x * (rangeMax - minValue) + minValue);
            int xpx = (int) (img.getWidth() * x);
            g.drawLine(xpx, 0, xpx, y + img.getHeight());

            if (i != 0) {
                xpx -= fm.stringWidth(label);
            } else {
                xpx += 10;
            }
            g.drawString(label, xpx, y);
        }

        g.dispose();
        return img;
    }

    public static double[] intsToDoubles(int[] array) {
        double[] result = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    public static double[] longsToDoubles(long[] array) {
        double[] result = new double[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

}
