package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/** Pictures of the scan: the samples near a plane, seen straight at it. */
public class ImageRenderer {

    /**
     * The samples of the data indexes that lie within {@code depth} of the frame's x-y plane and in the
     * width x height rectangle around its origin, drawn in their colours with {@code pixel} metres a pixel (y up,
     * black where fewer than {@code minSupport} samples fall). The result holds the picture under "image".
     */
    public static ConfigMap render(AxisFrame frame, double width, double height, float depth, double pixel,
            List<DataIndex> images, boolean useExternal, int maxLevel, Config2 project, String directory,
            String baseName, ImageFormat format, int minSupport, Object filter, boolean topDown) {
        int w = (int) (width / pixel);
        int h = (int) (height / pixel);
        int[] count = new int[w * h];
        long[][] sums = new long[3][w * h];
        for (DataIndex index : images) {
            if (index == null) {
                continue;
            }
            List<Sample> samples = new ArrayList<>();
            index.layout(null, null, samples, useExternal, maxLevel, s -> s, 0);
            for (Sample s : samples) {
                geometry.Vector32 p = UserSession.toWorld(s.getPoint(), project);
                if (Math.abs(frame.localZ(p)) > depth) {
                    continue;
                }
                int px = (int) ((frame.localX(p) + 0.5 * width) / pixel);
                int py = (int) ((-frame.localY(p) + 0.5 * height) / pixel);
                if (px < 0 || py < 0 || px >= w || py >= h) {
                    continue;
                }
                int i = py * w + px;
                count[i]++;
                sums[0][i] += (s.getRgb() >> 16) & 0xff;
                sums[1][i] += (s.getRgb() >> 8) & 0xff;
                sums[2][i] += s.getRgb() & 0xff;
            }
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < count.length; i++) {
            if (count[i] > 0 && count[i] >= minSupport) {
                int c = count[i];
                image.setRGB(i % w, i / w, (int) (sums[0][i] / c) << 16 | (int) (sums[1][i] / c) << 8 | (int) (sums[2][i] / c));
            }
        }
        ConfigMap result = new ConfigMap();
        result.put("image", image);
        return result;
    }
}
