package unnamed;

import geometry.Matrix3;
import geometry.Vector3;
import geometry.Vector32;
import geometry.DoublePoint;
import geometry.PixelPoint;
import geometry.ProjectionResult;

import content.ImageBuffer;
import content.BufferKind;
import content.LoadMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

public abstract class SkyRenderer {
    public static void main(final String[] args) throws IOException {
        AppLog.configure(strings[22]);

        final String[] names = Hit.loadNames();
        final String mode = strings[33];
        if (mode.equals(strings[13])) {
            final BufferedImage img = ImageWriter.read(Paths.get(strings[31]).toFile());
            if (img == null || names == null) {
                return;
            }
            final ImageBuffer buffer = ImageBuffer.create(img, BufferKind.DEFAULT).scale(2048, false);

            {
                final File file = Paths.get(strings[10]).toFile();
                ImageWriter.write(buffer.toImage(), file, ImageFormat.PNG);
            }
            if (names == null) {
                return;
            }
            renderPanorama();
            if (names == null) {
                return;
            }
            plotCurve();
        } else if (mode.equals(strings[27])) {
            renderPanorama();
            if (names == null) {
                return;
            }
            plotCurve();
        } else if (mode.equals(strings[18])) {
            plotCurve();
        }
    }

    public static void renderPanorama() {
        final String[] lookup = Hit.loadNames();

        final Element2 element = new Element2(Paths.get(strings[11]));
        final TaskContext context = element.getTaskContext();
        if (context == null) {
            AppLog.logger.error(strings[36] + element.getPath());
            return;
        }

        final BufferedImage image = context.getLayer(LayerKind.IMAGE, LoadMode.PRELOAD).getImage();
        final BufferedImage outlines = context.getLayer(LayerKind.OUTLINES, LoadMode.PRELOAD).getImage();
        final int level = context.getLevel();

        final Matrix3 rotation = element.getRotation();
        final Matrix3 matrix = new Matrix3(rotation);
        matrix.invert();

        final double correction = 2.0;

        final AxisFrame frame = new AxisFrame();
        frame.setCenter((Tuple3d) element.getOrigin());
        frame.setView(element.getLookAt(), element.getUpVector(), false, false);

        final Vector32 p0 = frame.toWorld(-0.5, -0.5, correction);
        final Vector32 p1 = frame.toWorld(0.5, -0.5, correction);
        final Vector32 p2 = frame.toWorld(0.5, 0.5, correction);
        final Vector32 p3 = frame.toWorld(-0.5, 0.5, correction);

        final List<Vector32> points = new ArrayList<>();
        points.add(p0);
        points.add(p1);
        points.add(p2);
        points.add(p3);

        AppLog.logger.debug(strings[1 + 14]);
        final ImageBuffer sampler = ImageBuffer.create(image, BufferKind.DEFAULT);
        if (sampler == null) {
            AppLog.logger.error(strings[1 * 14]);
            return;
        }

        AppLog.logger.debug(strings[1 * 6 + 1]);
        final List<Vector32> shape = new ArrayList<>();
        for (final Vector32 point : points) {
            final Vector32 v = new Vector32(point);
            matrix.transform(v);
            shape.add(v);
        }

        final int width = 2000;
        final int height = width / 2;

        final String tag = strings[32];
        final List<Sample> samples = sampler.render(outlines, level, null, null, shape, 1, true, tag, null);
        AppLog.logger.debug(strings[34]);

        final BufferedImage panoramic = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Vector3 ray = new Vector3();
        final Vector32 vector = new Vector32();
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // columns and rows run from the far edge back towards the origin
                final double xx = (double) (width - x) * image.getWidth() / width;
                final double yy = (double) (height - y) * image.getHeight() / height;

                final double nx = (int) xx;
                final double ny = (int) yy;

                final double arx = Math.PI * (ny - image.getHeight() * 0.5) / image.getHeight();
                final double aryBase = nx;
                final double ary = Math.PI * 2 * aryBase / image.getWidth();

                Fingerprints.rotation(ary, arx, vector);
                ray.set(-vector.x, vector.z, vector.y);

                final int color = Projector.sampleColor(ray, outlines, level, null).getRGB();
                panoramic.setRGB(x % width, y % height, color);
            }
        }

        {
            final Graphics2D graphics = panoramic.createGraphics();
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            if (samples != null) {
                for (final var sample : samples) {
                    final DoublePoint location = Projector.project(sample.getLon(), sample.getLat(), sample.getAlt(), image.getWidth(), image.getHeight());
                    final int x0 = (int) location.x;
                    final int y0 = (int) location.y;

                    final int xp = (int) ((double) x0 * width / image.getWidth());
                    final int yp = (int) ((double) y0 * height / image.getHeight());
                    final Color col = new Color(sample.getRgb());
                    panoramic.setRGB(xp % width, yp % height, ColorPacker.pack(255, col.getGreen(), col.getBlue()));
                }
            }
            graphics.dispose();
            ImageWriter.write(panoramic, strings[37], ImageFormat.JPG);
        }
        AppLog.logger.debug(strings[29]);
    }

    public static void plotCurve() {
        final Matrix3 rotation = new Matrix3();
        rotation.setIdentity();

        final double angle = 0.0 * Math.PI / 180.0;
        final double angleXZ = angle;
        final Matrix3 matrix = Fingerprints.rotation(new Vector3(0.0, 1.0, 0.0), angleXZ, new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 1.0, 0.0), new Vector3(0.0, 0.0, 1.0));

        final Vector32 p0 = new Vector32(100.0, -10.0, 0.5);
        final Vector32 p1 = new Vector32(-100.0, -10.0, 0.5);
        matrix.transform(p0);
        matrix.transform(p1);

        final int width = 1000;
        final int height = 500;

        final String[] lookup = Hit.loadNames();

        final Matrix3 worldToParallel = new Matrix3(rotation);
        worldToParallel.invert();
        final ConfigMap intersection = Projector.traceLine(width, height, rotation, worldToParallel, p0, p1);
        final double angle2 = (double) intersection.get(strings[7 * 1 - 4]) * 180.0 / Math.PI;
        final double angle3 = (double) intersection.get(strings[3 * 3 + 10]) * 180.0 / Math.PI;
        final DoublePoint[] uvs = (DoublePoint[]) intersection.get(strings[28]);
        final Vector32 directionVector = (Vector32) intersection.get(strings[2 * 9 + 3]);
        final ArrayList<DoublePoint> curve = (ArrayList<DoublePoint>) intersection.get(strings[3 * 4 + 8]);

        final double xu1 = uvs[0].x;
        final double xu2 = uvs[1].x;
        final double yu1 = uvs[0].y;
        final double yu2 = uvs[1].y;

        final PixelPoint iLeft = Projector.toPixel(uvs[0], width, height);
        int left = iLeft.x;
        int right = Projector.toPixel(uvs[1], width, height).x;
        if (left < right) {
            left += width;
        }

        final int maxYVariation = 0;

        final BufferedImage image = new BufferedImage(width, height + maxYVariation, BufferedImage.TYPE_INT_RGB);
        final Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        graphics.setColor(Color.WHITE);

        if (lookup != null) {
            Logo.show(new String[3]);
        }

        for (int i = 0; i < curve.size() - 1; ++i) {
            final DoublePoint uv0 = curve.get(i);
            final DoublePoint uv1 = curve.get(i + 1);
            final PixelPoint p00 = Projector.toPixel(uv0, width, height);
            final int x0 = p00.x;
            final int y0 = p00.y;
            final PixelPoint p11 = Projector.toPixel(uv1, width, height);
            final int x1 = p11.x;
            final int y1 = p11.y;
            graphics.draw(new Line2D.Double(x0 - right, y0 - maxYVariation, x1 - right, y1 - maxYVariation));
        }

        graphics.dispose();

        ImageWriter.write(image, strings[8], ImageFormat.JPG);
    }

    public static void logIntersections() {
        final Matrix3 rotation = new Matrix3();
        rotation.setIdentity();

        final double angle = -0.9599310885968813;
        final double angleXZ = angle;
        final Matrix3 matrix = Fingerprints.rotation(new Vector3(0.0, 1.0, 0.0), angleXZ, new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 1.0, 0.0), new Vector3(0.0, 0.0, 1.0));

        final Vector32 p0 = new Vector32(-1.0, 0.0, 1.0);
        final Vector32 p1 = new Vector32(1.0, 0.0, 1.0);
        final Vector32 p2 = new Vector32(1.0, 1.0, 1.0);
        final Vector32 p3 = new Vector32(-1.0, 1.0, 1.0);
        matrix.transform(p0);
        matrix.transform(p1);
        matrix.transform(p2);
        matrix.transform(p3);

        final List<Vector32> points = new ArrayList<>();
        points.add(p0);
        points.add(p1);
        points.add(p2);
        points.add(p3);

        final int width = 10 * 1000;
        final int height = width / 2;

        final Matrix3 worldToParallel = new Matrix3(rotation);
        worldToParallel.invert();
        final ProjectionResult intersection = Projector.traceQuad(width, height, rotation, worldToParallel, points);
        AppLog.logger.debug(strings[1] + intersection.x);
        AppLog.logger.debug(strings[17] + intersection.z);
        AppLog.logger.debug(strings[23] + intersection.y);
        AppLog.logger.debug(strings[25] + intersection.w);
    }

    public static void logAngles() {
        final Matrix3 rotation = new Matrix3();
        rotation.setIdentity();
        final Matrix3 worldToParallel = new Matrix3(rotation);
        worldToParallel.invert();

        final double angleA = 1.0 * Math.PI / 180.0;
        final double angleXZ = angleA;
        final Matrix3 matrix = Fingerprints.rotation(new Vector3(0.0, 1.0, 0.0), angleXZ, new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 1.0, 0.0), new Vector3(0.0, 0.0, 1.0));

        final Vector32 p0 = new Vector32(-1.0, 1.0, 1.0);
        final Vector32 p1 = new Vector32(-1.0, -1.0, 1.0);
        matrix.transform(p0);
        matrix.transform(p1);

        final int width = 10 * 1000;
        final int height = width / 2;

        final ConfigMap intersection = Projector.traceLine(width, height, rotation, worldToParallel, p0, p1);
        final double angle0 = (double) intersection.get(strings[1 + 29]);
        final double angle1 = (double) intersection.get(strings[1 * 8 + 1]);
        final DoublePoint[] uvs = (DoublePoint[]) intersection.get(strings[3 - 1]);

        final String[] lookup = Hit.loadNames();
        final Vector32 direction = (Vector32) intersection.get(strings[12]);
        AppLog.logger.debug(strings[5] + uvs[0].x * 180.0 / Math.PI);
        AppLog.logger.debug(strings[6] + uvs[1].x * 180.0 / Math.PI);
        AppLog.logger.debug(strings[1 * 34 + 1] + uvs[0].y * 180.0 / Math.PI);
        AppLog.logger.debug(strings[-11 + 15] + uvs[1].y * 180.0 / Math.PI);
        AppLog.logger.debug(strings[26] + angle0 * 180.0 / Math.PI);
        AppLog.logger.debug(strings[0] + angle1 * 180.0 / Math.PI);

        if (direction == p0) {
            AppLog.logger.debug(strings[24]);
            if (lookup == null) {
                return;
            }
        }
        AppLog.logger.debug(strings[16]);
    }

    private static IOException passThrough(IOException e) {
        return e;
    }

    private static final String[] strings;

    // Decodes the string table: two blocks of length-prefixed chunks, each char xor-ed with
    // the block key and a seven-step mask.
    static {
        final String[] decoded = new String[38];
        int count = 0;
        String string = "&\u0000rw\u000c=\u0017N\u000c}3\u00016\u0017\u001c\u0000v`_s\u0006\"\u0000ug_s\u0002\u001b\u0013\u0004\u001a\u000c\u007fg\u000f+\u000bw3\u0000?\u0015\u0018\u0004gz\n=JN\u000f=\u0011ra\u0011s\u0011\u0014\u000c~f\u0011;JN\r+\u000bw3\u0004)\u0019\u0003\u0010g{_s";
        int length = string.length();
        char chunk = 20;
        int index = -1;
        int key = 27;
        boolean lastBlock = false;
        while (true) {
            final char[] chars = string.substring(++index, index + chunk).toCharArray();
            int i = 0;
            do {
                final int s = i % 7;
                chars[i] ^= key ^ (s == 0 ? 'u' : (s == 1 ? '~' : (s == 2 ? '\b' : (s == 3 ? '\b' : (s == 4 ? '~' : (s == 5 ? 'H' : 'k'))))));
            } while (++i < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += chunk) < length) {
                chunk = string.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            string = "hA.1@\u007f\u001bQF=x_mZA\u000e16Zw\u001bLZ+xAoU\u0005H*9C}\rVE!\u0007MmISKv2^\u007f\u0007MK9<Gv\\\u000cVE!\u0007\u001c(\u000f\u001d\u0000(6I\u0007VE!v^v\\\u0009AG*=MlRJ@\u0003DB4\u0017fO66Al\u001bVO5(B}\u001bQF=xGuZBK\u0012vO5(BqUB\u000e,0K8RHO?=\u000bd@?4Kk\u001bAA6=\u0007wG?0Z\"\u001b\u0005F[*.K\u0007MK9<Gv\\\u0005F[*.K\u0009AG*=MlRJ@\u0007VE!vBw\\\u0005qA(b\u000e qF=xJqI@M,1Av\u001bL]x,F}\u001bVZ9*Z8KJG6,\u0008gA,,Au\u0001\u0005\u0011qG4,\u000eqU\u0005J=?\\}^V\u0014x\u0008UO67\\yVD\u0002PX\u0010uO67\\yVD\u000e/*GlO@@\u0004QG4,\u0007VE!v^v\\\u0003VE!\u0003DB4\u0014p@/*OhKL@?xZp^\u0005G59I}\u0011vZ9*Z8^IK.9ZqTK\u0014x\u0010kAx,Gt^\u0005]=,\u000e~TW\u000e\u0010VE!\u0007^yUJ\\95O6QUI";
            length = string.length();
            chunk = '"';
            index = -1;
            key = 80;
            lastBlock = true;
        }
        strings = decoded;
    }
}
