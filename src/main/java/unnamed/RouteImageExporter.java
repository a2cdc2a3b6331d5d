package unnamed;

import unnamed.Bounds;
import unnamed.Direction;
import geometry.DoublePoint;
import geometry.Vector3;
import geometry.Vector32;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javafx.util.Pair;

import javax.swing.JToolBar;

import org.jogamp.vecmath.Tuple3d;

public class RouteImageExporter extends SelectionTool {

    private static final String[] messages;

    // decodes the class's string table from two blocks, each with its own key;
    // each segment is preceded by its length
    static {
        String raw = "@r:>ypN`|<%t|N~r8\"bf\u000bw7->\n3s0\"cu\u0000pr*PG\u007f<qdq\r|y=qd\u007f\u000bgt1qtf\u0001`d<\"7`\u0006v7)=vz\u000b3z6#r4\u001a{v7qxz\rv,y%\u007fqN}r8#rg\u001a3t+>dg\u0007}py8d4\u001b`r=\u0005u~+\"c\u0006zz86rg\u0006`r:>yp\u0016@|<%t|Nw~*%vz\rv70<vs\u000b`*C~::7uNp{6\"rpN`|<%t|N|qy%`{N|ey<xf\u000b3g68y`\u001d\u0008w~*%vz\rv";
        String[] parts = new String[15];
        int idx = 0;
        int pos = 0;
        char delim = 25;
        int key = 94;
        boolean second = false;
        while (true) {
            String segment = raw.substring(pos, pos += delim);

            char[] chars = segment.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask = 0;
                switch (i % 7) {
                    case 0: mask = 77; break;
                    case 1: mask = 73; break;
                    case 2: mask = 7; break;
                    case 3: mask = 15; break;
                    case 4: mask = 73; break;
                    case 5: mask = 74; break;
                    default: mask = 48; break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            String decoded = new String(chars).intern();
            parts[idx++] = decoded;
            if (pos < raw.length()) {
                delim = raw.charAt(pos++);
                continue;
            }
            if (second) {
                break;
            }
            raw = "$\u0004FH\u000c\u00190\u0009\u0006IJ\n2\rN\\\u001d\u000b~\u000e\u000cT\u0009)\u0000T[\u0008\u0004s\u0008I\u0005\u0004\u0004FH\u000c\u00012\u0014.\u0005H\\\u000c\u000e0\u001e\u0002B[\n\u00020\u001a\u0008KD\u000c\u000e";
            pos = 0;
            delim = 11;
            key = 32;
            second = true;
        }
        messages = parts;
    }

    public RouteImageExporter(List<MenuEntry2> menuEntries, int previewSize) { super(menuEntries, previewSize); }
    public RouteImageExporter(JToolBar toolBar, int codeShift) { super(toolBar, codeShift); }
    public RouteImageExporter(int size, List<ButtonFactory> buttonFactories) { super(size, buttonFactories); }

    @Override
    public Messages getIdentifier() {
        return new Messages(messages[6]);
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public boolean accepts(Object obj) {
        int[] indices = SelectionTool.getFlags();
        if (!super.accepts(obj))
            return false;
        boolean ok = false;
        if (!(obj instanceof Sketch)) {
            if (indices == null) {
                Sketch mp = (Sketch) obj;
                if (mp.isClosed() && mp.getPointCount() >= 2) {
                    ok = true;
                }
            }
        } else {
            Sketch mp  = (Sketch) obj;
            if (mp.isClosed() && mp.getPointCount() >= 2) {
                ok = true;
            }
        }
        if (!ok) {
            AppLog.log.error(messages[7]);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Object getResult() {
        int r = 0;
        Sketch first = (Sketch) components.get(0);
        Sketch second = (Sketch) components.get(1);

        Config2 project = first.getCoordinateSystem();
        Entity entity = project.getEntity();
        int[] indices = SelectionTool.getFlags();
        ProjectFile pf = project.getFile();
        ModelState ms = null;
        DataIndex image = null;
        if (pf != null) {
            image = pf.getLoader();
        }

        if (image instanceof FileModelLoader)
            ms = ((FileModelLoader) image).getLegacyState();
        IsolateSetting vis = null;
        if (ms != null) {
            vis = new IsolateSetting(ms, null, true, messages[8]);
        }
        List<Bounds> firstList = (List) first.getPoints(false);
        double firstLength = first.getLength();
        int firstSize = firstList.size();
        List<Vector32> secondList = (List) second.getPoints(false);
        double at = 0.0D;
        double by = 1.0D;
        double tolerance = 3.0E-3D;
        StringBuilder firstId = new StringBuilder();
        firstId.append(first.getId());
        firstId.append(messages[1]);
        ExportJob job = new ExportJob(project.getGroup(), null, firstId.toString(), first.getRootFolder());
        job.getItem().setColor(Appearances.whiteColor);
        int count = 0;
        List<DataIndex> imageList = Checks.toList(new DataIndex[]{image});
        Path path = Paths.get(project.getDirectory(), messages[4], new StringBuilder(String.valueOf(first.getId())).append(messages[10]).toString());
        FileUtil.createDirectories(path);
        String directory = path.toString();
        if (indices == null) {
            OwnedObservable.setCache(new String[3]);
        }
        do {
            count++;
            Pair<Integer, Double> hit = Intersections.findCrossing(firstList, at);
            if (hit != null) {
                int firstIndx = (Integer) hit.getKey();
                double interpolation = (Double) hit.getValue();
                Bounds point1 = (Bounds) firstList.get(firstIndx);
                Bounds point2 = (Bounds) firstList.get(firstIndx + 1);
                Direction forward = VectorMath.difference(point1, point2);
                Bounds vertex = VectorMath.offset(point1, forward, interpolation);
                List<Vector32> circleOutsidePoints = Intersections.findNearby(secondList, false, new Vector32(vertex), new Vector3(forward));
                if (!Checks.isEmpty(circleOutsidePoints)) {
                    Vector32 nearbyPoint = null;
                    if (circleOutsidePoints.size() > 1) {
                        AppLog.log.error(messages[2]);
                    }
                    double minDist = Double.POSITIVE_INFINITY;
                    for (Vector32 cp : circleOutsidePoints) {
                        double dist = VectorMath.distance(vertex, cp);
                        if (dist < minDist) {
                            minDist = dist;
                            nearbyPoint = cp;
                        }
                    }
                    if (nearbyPoint != null) {
                        Sketch cs = new Sketch(null, project);
                        cs.setLabel(new StringBuilder(String.valueOf(messages[11])).append(count).toString(), false);
                        List<Vector32> two = new ArrayList<>();
                        two.add(new Vector32(vertex));
                        two.add(new Vector32(nearbyPoint));
                        cs.setPoints(two);
                        if (vis != null) {
                            Vector3 normal = VectorMath.vectorBetween(two.get(0), two.get(1));
                            Vector3 planeNormal = new Vector3(normal.x, 0.0D, normal.z);
                            planeNormal.normalize();
                            AxisFrame frame = new AxisFrame();

                            frame.setOrigin((Tuple3d)VectorMath.midpoint(two.get(0), two.get(1)));
                            frame.setAxes(planeNormal, VectorMath.upVector(), false, false);
                            float frameWidth = 1.5F;
                            float frameHeight = 1.0F;
                            double width = (2 * frameWidth);
                            double height = (2 * frameHeight);

                            float frameBorder = 0.5F;
                            ImageFormat imageFormat = ImageFormat.PNG;
                            String baseName = String.valueOf(first.getId()) + messages[13] + count;
                            ConfigMap result = ImageRenderer.render(frame, width, height, frameBorder, tolerance, imageList, false, 0, project, directory, baseName, imageFormat, FitSettings.cylinderMinSupport, null, false);

                            BufferedImage buffer = result != null ? (BufferedImage) result.get(messages[12]) : null;
                            int targetWidth = (int)(width / tolerance);
                            int targetHeight = (int)(height / tolerance);
                            BufferedImage resized = new BufferedImage(targetWidth, targetHeight, buffer.getType());
                            Graphics2D gr = resized.createGraphics();
                            gr.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                            gr.drawImage(buffer, 0, 0, targetWidth, targetHeight, null);
                            Vector32 start = two.get(0);
                            Vector32 end = two.get(1);
                            // frame coordinates to pixels; the image's y axis points down
                            double startX = (frame.localX(start) + 0.5 * width) * targetWidth / width;
                            double startY = (-frame.localY(start) + 0.5 * height) * targetHeight / height;
                            double endX = (frame.localX(end) + 0.5 * width) * targetWidth / width;
                            double endY = (-frame.localY(end) + 0.5 * height) * targetHeight / height;
                            GraphicsUtil.drawLine(gr, new DoublePoint(startX, startY), new DoublePoint(endX, endY), Color.GREEN, new BasicStroke(2.0F), null);
                            double midX = 0.5 * (startX + endX);
                            double midY = 0.5 * (startY + endY);
                            Hashtable attributes = Appearances.textAttributes;
                            int fontSize = 10;
                            Color background = Color.GRAY;
                            Color foreground = Color.GREEN;
                            int maxDigits = 3;
                            int minDigits = 0;
                            GraphicsUtil.drawLabel(midX, midY, Checks.formatNumber(VectorMath.distanceBetween(start, end), maxDigits, minDigits), true, true, background, foreground, 0, 0, fontSize, attributes, gr, true);
                            GraphicsUtil.drawLine(gr, new DoublePoint(startX, startY), new DoublePoint(startX, endY), Color.ORANGE, new BasicStroke(2.0F), null);
                            GraphicsUtil.drawLabel(startX, 0.5 * (startY + endY), Checks.formatNumber(start.y - end.y, maxDigits, minDigits), true, true, background, foreground, 0, 0, fontSize, attributes, gr, true);
                            gr.dispose();
                            ImageFiles.write(resized, directory + "/" + baseName + imageFormat.getExtension(), imageFormat);
                        }
                        cs.attach(job.getContext(), job, first.getLeft(), first.getTop(), first.getRight(), true);
                    }
                }
            }
            at += by;
        } while (!(at >= firstLength));
        AppLog.log.error(messages[9]);
        return (r != 0) ? first : null;
    }

    @Override
    public List<ClassListHolder> getTypeDescriptors() {
        ClassListHolder _firstSketchHolder = new ClassListHolder(Sketch.class, new Messages(messages[14]), messages[3]);
        ClassListHolder _secondSketchHolder = new ClassListHolder(Sketch.class, new Messages(messages[0]), messages[5]);
        return Checks.toList(new ClassListHolder[] { _firstSketchHolder, _secondSketchHolder });
    }

}
