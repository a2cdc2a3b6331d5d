package unnamed;

import Config3.ShapeFactory;

import annotations.NotNull;
import annotations.Deprecated2;

import content.Style;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * QuadFace
 *
 * Defines a quadrilateral face (4-point planar polygon) placed by an axis frame.
 */
public class QuadFace extends Document2 {

    public static final int TYPE_ID = 3501;

    private static final float MARGIN_RATIO = 0.15F;

    private boolean flipped = true;
    private int thickness = 1;

    private List<unnamed.Bounds> bottomVertices = new ArrayList<>();

    private List<unnamed.Bounds> sourceVertices = new ArrayList<>();

    private List<unnamed.Bounds> corners = null;

    private Surface plane;

    private String cachedName = null;

    private AxisFrame frame = null;

    private double firstEdgeLength = 0.0;

    private double secondEdgeLength = 0.0;

    private List<geometry.Vector32> outline = null;

    private AxisFrame localFrame = null;

    private static final String[] strings;

    static {
        // decodes the encrypted string table
        String[] table = new String[172];
        int count = 0;
        String data = "[ep$\u0000~|OWd)\"z^Idx6#\\pF\u007fc\rD\u007fc-'sZZcx,)q\u0008Kcb)!qzN\u0008^u|0*~kO";
        int dataLength = data.length();
        int chunkLength = 24;
        int position = -1;
        int key = 43;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 59;
                        break;
                    case 2:
                        mask = 58;
                        break;
                    case 3:
                        mask = 107;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 52;
                        break;
                    default:
                        mask = 52;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
            }
            table[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            data = " 8$jy71\u0009j$|<\u0006\u0012%9~y7\u0004\u0016+(\u007f\u0005\u0017?\"~y\u0006#\u0013\u0005YY\u0001\r\u0007%9vx\u0013 \u0002>\"yy6\u00046+(\u007f\u0005'#/nt\u0006\u0006/9ny=\u0009\u0000&*ny\u000b$\u001d/\u0006#\u0002\nHY\u0001\u00068/\"}t1\u000c\u0016+(\u007fO )\u0015)?\u007fx\u0007\u0016&\"jl !\u00048\u0005\u0007_\u00054/;nt\u0004\u0004#'n\u000e\"/(n}+\"\u001c/k|}& \u00106%>h1&*\u0002$.h<#$\u0013/\u000c3\u0018\u000e[H\u0000\u0001/\u000e\nNY\u0005\u0007#/nt\u0003%\u0003\u000f\u00181j-{\u007f e\u0007#?r<#*\u00058kys7+\u001588\u0004\u0016+(\u007f\n\u0004\"\"yw+ \u00039v\u0008?,-iy1e(\u0007\u0016&\"jl !\u0006\u0002%?{h \u00044%<t\u00054/;nt\u0007\u001f,-iy1\u001f\u0008?,-iy1e)\u0008\"%?{h,*\u001e\u0005'#/nt\u0005\u001e+&\u007fo\u00081\u0018\u0008RU\u0013\u00004\u00083\u000b\u001f_[\n\u0017)\r#\u000f\u0008UR\u0001\u0004\"\u0013\u0014HY\u0003\u0007\u0016&\"jl !\u0003\u0016#?\u0004\u001d%=\u007f\u00066\u0018\u0004@Y\u000b\u0005\u0007#/nt\u0004>\u000b\u0006_\u0005\u00168*wy\u0011P)*tr*1P(.:n $\u0014pk\u000b \u0018\u0002W]\u0017\u001c/\u0018\u000e\\\u0002%:\u0005\u0007#/nt\u001b1j-{\u007f e\u0007#?r<,1\u0003j$mre*\u0005>'sr \u0008\u0016&\"jl !M\u0009\u0004\"\"yw+ \u00039\u0009\u0004\"\"yw+ \u00039\r=\u0005\u000fSZ\u000c\u00004\u0015\u000f[H\u0000\u0004\u001d#%:\u0007=#%sq0(\u0008\u0002%?{h,*\u001e\u000f<+2\u007fne1\u0018#(qr 6\u0003\u000b4\u000f\u0018YN\u000c\u0015$\u0003\u0004T\u00068/\"}t1\u0007\u001f,-iy1\u001d\u001c3+%ts1e\u0002/*~<1-\u0015j-h}( P#&{{ e\u0008$\u000f\u0006JP\u0004\u00115\u0010\u001f8\"}u+$\u001c\u001c.hh,&\u00159\u00046\u000b\u0008_\u0008>%9w})e)\u0008?,-iy1e*\u0008(j*bu6e)\u0006\u0018/\"}t1\u0009\u00048*to)$\u0004/\u001b1j-{\u007f e\u001d+/\u007f<#7\u001f'k{<1 \u001d:'{h \u0007=+3sq0(\u00062%9~y7\u0009$\"\"yw+ \u00039\u0005\u0014/;nt\u00056\u0018\nWY\r\u0007%9vx\u0013 \u0002>\"yy6\u000b?\u0008\u0001__\u0011\u001a>\u000b\u0006_\u00076&\"jl !\u0007\u001f??vu+ \u0008>%9w})e(\u00062%9~y7\u0009\"/(n}+\"\u001c/\u00062\u0005\u0019^Y\u0017\u00096\u000b\u0008_C\u0015\u00049\u0018\u0009Dj(un+ \u00029\u000e\u0003?9|}& 5:8sp*+\u0004\u0004#'n\u000c 8$jy71\u0009j$|<\u0004##/\u007f\u0004>+&\u007f\u0007\u001f,-iy1\u001f\u0008(j*bu6e*\u0009\u0004\"\"yw+ \u00039\u00083/%ny7e(\u000b=\u0005\u000fSZ\u000c\u00004\u0015\nN\u00068\u0003\u000f^Y\u000b\u000e\u001c+2\u007fn\u0011-\u0019) ty66\n3\u0006\nIO\u001a\u000b1\u0007\u000e\u0007\u001f,-iy1\u001c\u0009\u0000+\"hX 5\u0004\"\u0007\u001f,-iy1\u001c\u0008\u0004/&jp$1\u0015\u000b=\u0005\u000fSZ\u000c\u00004\u0015\nN\u00083/%ny7e)\n$\u000b\u0009VY\u001a\u000b1\u0007\u000e\u0010\u001f8\"}u+$\u001c\u001c.hh,&\u00159\u0006=+9}u+\u0008?,-iy1e(\u0008)j*bu6e*\u0008\"%?{h,*\u001e\u0005<\u000b\u0012_N\u000f>%kys+1\u00152?:z*7P\u0006\u0018/\"}t1\u0006\u0006/9ny=\u0008(j*bu6e(\u0004\u00178\"~\n3\u0018\u000e[H\u0000\u0001/\u000b\u001f\u0009!?*~<#$\u0013/\u0007\u00008$|u) \u00068/\"}t1\u00076&\"jl !\u0008\u0002%?{h,*\u001e\u0004\u0015.,\u007f\u000578*~y\u0007\u001f,-iy1\u001d\u0001M\u0015Jj9\u007f\u007f*7\u0014j%uhe \u0008:$hh !\u0003\u0017+;\u0004\u001e+&\u007f\u0006\u0018/\"}t1\u0004##1\u007f\u0007\u001f,-iy1\u001c\u0008\u0002%?{h,*\u001e\u00083/%ny7e*\u0006=+9}u+\n \u0018\u0004PY\u0006\u0011/\u0003\u000f\u0010P)*tr*1P(.:o 1Jj\u0009 \u000b\u0019_R\u0011\u001a9\u000e\n +\"h<! \u0000>#\u0008>%9w})e*\u0006\u0018+%~p \u0004\u0004#'n\u0005\u001189uk\u0007\u0016&\"jl !\u0006\u0002/8sf \u0004$#'n\u0007$\u0013\u001b_C\u000c\u0001\u0006\u0012%9~y7\u0004$#'n\u0005'#/nt\u0007&\u000f\u0019IU\n\u000b\u0006>\u001f\u0006XY\u0017\r=\u0005\u000fSZ\u000c\u00004\u0015\u000f[H\u0000\u0006\u001d+9}u+\u0004\"\u000f\u0008N\u0009%\u0019\u000eHC\u000b\u0004=\u000f\u0007\u001f,-iy1\u001d\u0008)j*bu6e(\u0005\u0014/;nt\u0008)j*bu6e)\u0004\u001e+&\u007f\u0008?,-iy1e)\u0007\u001f??vu+ \u0006\u001d+9}u+\u0008=+?\u007fn,$\u001c\u000c<\u0005\u0008QC\u0013\u0000\"\u0019\u0002UR\u00037+;";
            dataLength = data.length();
            chunkLength = 12;
            position = -1;
            key = 113;
        }
        strings = table;
    }

    public QuadFace() {}

    public QuadFace(Context ctx, Config2 p) {
        super(ctx, p);
    }

    @Override
    public void restore(Context ctx, Config2 p) {
        super.restore(ctx, p);
    }

    @Override
    public void initFromContext(NoteStore context) {
        super.initFromContext(context);
        if (meta == null) {
            return;
        }
        String s = (String) meta.get(strings[165]);
        if (getDisplayName() == null || getDisplayName() == "") {
            setDisplayName(s, false);
        }
        cachedName = s;
        if (baseFrame != null) {
            corners = baseFrame.cornerPoints(0.0, 0.0, 0.0, sizeX, sizeY);
            unnamed.Bounds p1 = corners.get(0);
            unnamed.Bounds p2 = corners.get(1);
            unnamed.Bounds p3 = corners.get(2);
            plane = new PlaneSurface(p1.x, p1.y, p1.z, p2.x, p2.y, p2.z, p3.x, p3.y, p3.z);

            List<unnamed.Bounds> flatCorners = new ArrayList<>();
            for (unnamed.Bounds corner : corners) {
                flatCorners.add(new unnamed.Bounds(corner.x, 0.0F, corner.z));
            }
        }
    }

    @Override
    public void rebuildOutline() {
        super.rebuildOutline();

        firstEdgeLength = 0.0;
        secondEdgeLength = 0.0;
        outline = null;
        localFrame = null;

        if (!hasOutline()) {
            return;
        }

        String outlineStr = (String) props.get(strings[83]);
        outline = new ArrayList<>();

        String[] parts = outlineStr.trim().split(" ");
        int idx = 0;

        // each vertex is stored as (-x, z, y)
        outline.add(new geometry.Vector32(-Double.parseDouble(parts[idx].trim()), Double.parseDouble(parts[idx + 2].trim()),
                Double.parseDouble(parts[idx + 1].trim())));
        idx += 3;
        outline.add(new geometry.Vector32(-Double.parseDouble(parts[idx].trim()), Double.parseDouble(parts[idx + 2].trim()),
                Double.parseDouble(parts[idx + 1].trim())));
        idx += 3;
        outline.add(new geometry.Vector32(-Double.parseDouble(parts[idx].trim()), Double.parseDouble(parts[idx + 2].trim()),
                Double.parseDouble(parts[idx + 1].trim())));
        idx += 3;
        outline.add(new geometry.Vector32(-Double.parseDouble(parts[idx].trim()), Double.parseDouble(parts[idx + 2].trim()),
                Double.parseDouble(parts[idx + 1].trim())));
        idx += 3;

        // Cache edge lengths
        firstEdgeLength = VectorMath.distance(outline.get(0), outline.get(1));
        secondEdgeLength = VectorMath.distance(outline.get(1), outline.get(2));

        // Build local frame from outline vertices
        localFrame = new AxisFrame();
        geometry.Vector3 axisX = new geometry.Vector3(
            outline.get(1).x - outline.get(0).x,
            outline.get(1).y - outline.get(0).y,
            outline.get(1).z - outline.get(0).z
        );
        axisX.normalize();

        geometry.Vector3 axisZ = new geometry.Vector3(
            outline.get(2).x - outline.get(1).x,
            outline.get(2).y - outline.get(1).y,
            outline.get(2).z - outline.get(1).z
        );
        axisZ.normalize();

        geometry.Vector3 axisY = VectorMath.cross(VectorMath.cross(axisX, axisZ), axisX);

        localFrame.setAxes(axisX, axisY, false, false);
        localFrame.setOrigin((Tuple3d) VectorMath.midpoint(
            new geometry.Vector32(outline.get(0)),
            new geometry.Vector32(outline.get(2))));
    }

    //=========================================================================
    // FRAME ACCESS
    //=========================================================================

    @Override
    public AxisFrame getFrame(int index) {
        return frame;
    }

    public List<unnamed.Bounds> getCorners() {
        return corners;
    }

    //=========================================================================
    // GEOMETRY PROPERTIES
    //=========================================================================

    @Override
    public Object getProperty(String key) {
        return Expressions.evaluate(key, this);
    }

    @Override
    public String getPropertyText(String key) {
        Object value = getProperty(key);
        return (value == null) ? "" : value.toString();
    }

    //=========================================================================
    // PROPERTY MAP
    //=========================================================================

    @Override
    public ConfigMap getDimensions() {
        ConfigMap properties = new ConfigMap();

        fillDimensions(properties, -1, getKind(), baseFrame, sizeX, sizeY, frame, getCoordinateSystem());

        // Frame-relative properties
        if (frame != null) {
            frame.getAxisX();
            frame.getAxisY();

            geometry.Vector3 localCorner = frame.toWorldVector(sizeX, 0.0, 0.0);
            geometry.Vector3 localTopRight = frame.toWorldVector(0.0, sizeY, 0.0);

            double surfaceEpsilon = baseFrame.measure(localCorner.x, localCorner.y, localCorner.z);
            double normalEpsilon = baseFrame.measure(localTopRight.x, localTopRight.y, localTopRight.z);

            properties.put(PageTitle.caption(strings[90], -1, -1, false, false, false, false, false),
                    Double.valueOf(surfaceEpsilon));
            properties.put(PageTitle.caption(strings[1], -1, -1, false, false, false, false, false),
                    Double.valueOf(normalEpsilon));
        }

        // Placement properties
        if (strings[68].equals(getKind())) {
            Document2 parent = Geometry2.findLinked(this);
            if (parent != null && parent instanceof QuadFace && strings[68].equals(parent.getKind())) {
                QuadFace otherFace = (QuadFace) parent;
                ConfigMap otherProperties = PropertyBuilder.build(baseFrame, otherFace.getReferenceFrame(), frame,
                        otherFace.getFrame(1), sizeX, sizeY, otherFace.getFaceWidth(), otherFace.getFaceHeight(),
                        getCoordinateSystem());
                if (otherProperties != null) {
                    properties.putAll(otherProperties);
                }
            }
        }

        return properties;
    }

    @Override
    public int checkPlacement() {
        if (!isPlaced()) {
            return (getPlacementState() == 0) ? 1 : -1;
        }

        boolean matches = Checker.matches(sizeX, sizeY, firstEdgeLength, secondEdgeLength,
                Geometry2.placementTolerance, null);

        return matches ? 1 : 0;
    }

    @Override
    public void fitToSurface(AxisFrame sourceFrame, double hSize, double surfaceWidth, Element2 vSurface) {
        if (corners.size() != 4) {
            return;
        }

        double faceWidth = getFaceWidth();
        double faceHeight = getFaceHeight();

        List<unnamed.Bounds> faceCorners = sourceFrame.cornerPoints(0.0, 0.0, 0.0, faceWidth, faceHeight);

        int bestIndex = bestOrientation(faceCorners, faceWidth == faceHeight);

        vertices = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            vertices.add(faceCorners.get((i + bestIndex) % 4));
        }

        thickness = 1;
        updateGeometry();
        revision = savedRevision;
        customShape = true;
        markChanged(true);
    }

    // Picks the corner rotation of faceCorners with the least mean squared distance to the corners
    private int bestOrientation(List<unnamed.Bounds> faceCorners, boolean square) {
        int bestIndex;
        if (square) {
            double[] distances = new double[4];
            for (int orientation = 0; orientation < 4; orientation++) {
                distances[orientation] = 0.0;
                for (int k = 0; k < 4; k++) {
                    double distance = VectorMath.distance(faceCorners.get((k + orientation) % 4), corners.get(k));
                    distances[orientation] += distance * distance;
                }
                distances[orientation] /= 4.0;
            }
            bestIndex = 0;
            double minDistance = distances[bestIndex];
            for (int orientation = 1; orientation < 4; orientation++) {
                if (distances[orientation] < minDistance) {
                    bestIndex = orientation;
                    minDistance = distances[orientation];
                }
            }
        } else {
            double[] distances = new double[2];
            for (int orientation = 0; orientation < 2; orientation++) {
                distances[orientation] = 0.0;
                for (int k = 0; k < 4; k++) {
                    double distance = VectorMath.distance(faceCorners.get((k + 2 * orientation) % 4), corners.get(k));
                    distances[orientation] += distance * distance;
                }
                distances[orientation] /= 4.0;
            }
            bestIndex = 0;
            if (distances[1] < distances[0]) {
                bestIndex = 2;
            }
        }
        return bestIndex;
    }

    //==========================================================================
    //  OPERATIONS
    //==========================================================================

    @Override
    public boolean canEdit(FontRenderer thread, Request request) {
        return (isLocked()) ? false : true;
    }

    @Override
    public boolean handleMouseAction(boolean deduplicate, Request request, MouseState locator, int screenX, int screenY,
            geometry.Vector32 rayDir, boolean undoable, boolean forceRedraw) {
        if (deduplicate) {
            revision++;
        }

        FlagUtil canvas = null;
        if (request != null) {
            canvas = request.getView();
        }

        Element2 hSurface = null;
        if (canvas != null) {
            hSurface = canvas.getSelectedElement();
        }

        FontRenderer thread = FontRenderer.getInstance();
        boolean valid = canEdit(thread, request);

        TransformMode mode = (thread != null) ? thread.renderMode : TransformMode.DEFAULT;

        if (thread == null || !thread.isTransforming() || mode == TransformMode.DEFAULT) {
            if (!undoable && valid) {
                return valid;
            }

            setModified(new Date());

            if (getDragState().vertexIndex() != -1) {
                performEdit(strings[118], thread, request, locator, screenX, screenY, rayDir, hSurface);
            } else if (getDragState().edgeIndex() != -1) {
                performEdit(strings[127], thread, request, locator, screenX, screenY, rayDir, hSurface);
            } else if (getDragState().handleIndex() != -1) {
                performEdit(strings[145], thread, request, locator, screenX, screenY, rayDir, hSurface);
            } else {
                boolean resized = hasDimensions();
                applyDimensions(forceRedraw);
                if (resized) {
                    performEdit(strings[149], thread, request, locator, screenX, screenY, rayDir, hSurface);
                } else {
                    performEdit(strings[44], thread, request, locator, screenX, screenY, rayDir, hSurface);
                }

                if (revision == savedRevision) {
                    updateGeometry();
                    markChanged(true);
                }
            }

            markChanged(ChangeKind.STRUCTURE_MODIFIED, true);
            return valid;
        }

        switch (mode) {
            case TRANSLATE:
                performEdit(strings[73], thread, request, locator, screenX, screenY, rayDir, hSurface);
                markChanged(ChangeKind.STRUCTURE_MODIFIED, true);
                return valid;
            case ROTATE:
                performEdit(strings[31], thread, request, locator, screenX, screenY, rayDir, hSurface);
                markChanged(ChangeKind.STRUCTURE_MODIFIED, true);
                return valid;
            default:
                return valid;
        }
    }

    protected void performEdit(String stringEdit, FontRenderer threadEdit, Request requestEdit,
            MouseState mouseLocator, int mouseX, int mouseY, geometry.Vector32 rayDir, Element2 hSurface) {
        if (requestEdit == null) {
            return;
        }

        OrientationCalculator orientation = new OrientationCalculator(requestEdit);
        int first = orientation.startIndex;
        AxisFrame editFrame = orientation.isActive() ? orientation.frameFor(this) : frame;

        Ray cursorLine = new Ray(requestEdit, new geometry.DoublePoint(mouseX, mouseY),
                new geometry.DoublePoint(mouseLocator.x, mouseLocator.y), getCoordinateSystem());
        geometry.Vector32 cursorStart = cursorLine.getStart();
        geometry.Vector32 cursorEnd = cursorLine.getEnd();

        if (stringEdit.equals(strings[12])) {
            boolean moved = false;

            ConfigMap editState = (threadEdit != null) ? threadEdit.getCache() : null;
            if (editState == null) {
                return;
            }

            geometry.Vector32 dstart = editFrame.toLocal(cursorStart);
            geometry.Vector32 dend = editFrame.toLocal(cursorEnd);
            geometry.Vector3 displacement = editFrame.toWorldVector(dend.x - dstart.x, dend.y - dstart.y, 0.0);

            ArrayList originalVertices = (ArrayList) editState.get(strings[67]);
            if (originalVertices == null) {
                // remember the vertices as they were when the edit started
                originalVertices = new ArrayList<>();
                editState.put(strings[110], originalVertices);
                for (unnamed.Bounds copy : vertices) {
                    originalVertices.add(new unnamed.Bounds(copy));
                }
            }

            if (first == 2) {
                List<unnamed.Bounds> updated = PointLists.translate(originalVertices, displacement);
                if (updated != null) {
                    vertices = updated;
                    moved = true;
                }
            } else if (threadEdit.label != null && threadEdit.label.active) {
                int corner = getStartIndex();
                if (corner != -1) {
                    List<unnamed.Bounds> updated = PointLists.moveCorner(originalVertices, corner, (corner + 2) % 4,
                            displacement);
                    if (updated != null) {
                        vertices = updated;
                        moved = true;
                    }
                }
            } else {
                List<unnamed.Bounds> updated = PointLists.translate(originalVertices, displacement);
                if (updated != null) {
                    vertices = updated;
                    moved = true;
                }
            }

            if (moved) {
                rebuildCache();
                refresh();
                updateGeometry();
            }
        }

        Listeners.fire(this, stringEdit, requestEdit, mouseLocator.x, mouseLocator.y, mouseX, mouseY);
    }

    @Override
    public void updateGeometry() {
        super.updateGeometry();

        bottomVertices.clear();
        sourceVertices.clear();

        frame = null;

        double splt = getLayerThickness();

        if (vertices != null && vertices.size() > 3) {
            List<unnamed.Bounds> nstart = new ArrayList<>();
            nstart.add(vertexAt(0));
            nstart.add(vertexAt(1));
            nstart.add(vertexAt(2));

            geometry.Vector3 cnormal = PointLists.normal(nstart);
            ShapeFactory invNormal = (cnormal != null) ? new ShapeFactory(cnormal) : baseFrame.getAxisZ();

            // make the normal point to the same side as the base frame's normal
            if (VectorMath.dot(invNormal, baseFrame.getAxisZ()) < 0.0F) {
                invNormal.negate();
            }

            ShapeFactory xNormal = VectorMath.direction(vertexAt(0), vertexAt(1));
            ShapeFactory zNormal = VectorMath.direction(vertexAt(1), vertexAt(2));

            // offset vertices along the normal by the layer thickness
            double dst = splt * thickness;

            for (int j = 0; j < 4; j++) {
                bottomVertices.add(new unnamed.Bounds(
                        (float) (vertexAt(j).x - dst * invNormal.x),
                        (float) (vertexAt(j).y - dst * invNormal.y),
                        (float) (vertexAt(j).z - dst * invNormal.z)));
            }

            for (int j = 0; j < 4; j++) {
                sourceVertices.add(new unnamed.Bounds(vertexAt(j).x, vertexAt(j).y, vertexAt(j).z));
            }

            frame = null;
            if (xNormal != null && zNormal != null) {
                ShapeFactory xFrame = baseFrame.getAxisX();
                ShapeFactory zFrame = baseFrame.getAxisY();

                if (VectorMath.dot(xNormal, xFrame) < 0.0F || VectorMath.dot(zNormal, zFrame) < 0.0F) {
                    xNormal.negate();
                    zNormal.negate();
                }

                frame = new AxisFrame();
                frame.setAxes(xNormal, zNormal, false, false);
                frame.setOrigin((Tuple3f) VectorMath.midpoint(vertexAt(0), vertexAt(2)));
            }

            double minx = Double.POSITIVE_INFINITY;
            double miny = Double.POSITIVE_INFINITY;
            double minz = Double.POSITIVE_INFINITY;

            double maxx = Double.NEGATIVE_INFINITY;
            double maxy = Double.NEGATIVE_INFINITY;
            double maxz = Double.NEGATIVE_INFINITY;

            // extent of the vertices in the face frame
            for (unnamed.Bounds coords : vertices) {
                unnamed.Bounds avp = frame.toLocal(coords);

                if (avp.x < minx) {
                    minx = avp.x;
                }
                if (avp.y < miny) {
                    miny = avp.y;
                }
                if (avp.z < minz) {
                    minz = avp.z;
                }
                if (avp.x > maxx) {
                    maxx = avp.x;
                }
                if (avp.y > maxy) {
                    maxy = avp.y;
                }
                if (avp.z > maxz) {
                    maxz = avp.z;
                }
            }

            margin = MARGIN_RATIO * (float) Math.max(maxx - minx, Math.max(maxy - miny, maxz - minz));

            syncFromSource();
        }
    }

    @Override
    public void addToScene(BranchGroup scene, Request request, Result estHandler) {
        buildScene(scene, request, Geometry2.showGuides, true, true, true, false, false, true);
        addOverlay(scene, request);
    }

    private boolean buildScene(BranchGroup scene, Request request, boolean axesEnabled, boolean renderSurface,
            boolean renderEdges, boolean renderVertices, boolean overlay, boolean rebuild, boolean calibrated) {
        if (request == null) {
            return false;
        }

        boolean selection = overlay ? false : isSelectable();
        boolean hovering = overlay ? false : isHovered();
        String hint = rebuild ? "" : labelFor(request.getViewId());

        return buildFaceGeometry(scene, baseFrame, frame, sizeX, sizeY, sizeZ, sizeX, sizeY, sizeZ, request,
                axesEnabled, renderSurface, renderEdges, renderVertices, getSelection(), hint, calibrated, selection,
                hovering, getState(true), getColorIndex(), getStartIndex(), getKind(), thickness);
    }

    @Override
    public void addOverlay(BranchGroup scene, Request request, int overlayColor, int outlineColor) {
        super.addOverlay(scene, request, overlayColor, outlineColor);

        if (request == null) {
            return;
        }

        String color = strings[6];
        if (getState(true) == 1) {
            color = strings[16];
        }

        boolean selectionActive = isSelectable();
        boolean hoverActive = isHovered();
        String label = labelFor(request.getViewId());

        PolylineDrawer.draw(scene, vertices, getColorIndex(), color, true, false, 0.0F, false, request,
                selectionActive, hoverActive, label);

        if (corners != null && Geometry2.showGuides) {
            String colorActive = strings[7];
            boolean active = false;
            if (selectionActive || hoverActive) {
                colorActive = strings[0];
                active = true;
            }

            PolylineDrawer.draw(scene, corners, getColorIndex(), colorActive, true, false, 0.0F, active, request,
                    selectionActive, hoverActive, label);

            double tol = 0.3 * Math.min(getFaceWidth(), getFaceHeight());

            addCornerArrows(scene, request, baseFrame, tol, thickness, strings[147], getColorIndex(),
                    selectionActive, hoverActive, labelFor(request.getViewId()));
        }

        addOverlay(scene, request);
    }

    // Corners of the frame rectangle, counter-clockwise from the lower left
    private geometry.Vector32 cornerAt(int index) {
        if (frame == null) {
            return null;
        }
        if (index == 0) {
            return frame.toWorld(-0.5 * sizeX, -0.5 * sizeY, 0.0);
        }
        if (index == 1) {
            return frame.toWorld(0.5 * sizeX, -0.5 * sizeY, 0.0);
        }
        if (index == 2) {
            return frame.toWorld(0.5 * sizeX, 0.5 * sizeY, 0.0);
        }
        if (index == 3) {
            return frame.toWorld(-0.5 * sizeX, 0.5 * sizeY, 0.0);
        }
        return null;
    }

    @Override
    public void drawSelection(Request request, Graphics2D g2) {
        ListenerHost listenerRef = ListenerHost.getInstance();

        Color clr = Request.colorFor(SelectionState.SELECTED_VERTEX, "", getColorIndex(), null, request);

        FontRenderer thread = FontRenderer.getInstance();

        List<geometry.Vector32> vertexList = getPointsFor(vertices);

        if (!Checks.isEmpty(vertexList) && baseFrame != null) {
            OrientationCalculator orientationCalc = new OrientationCalculator(request);
            int startIndex = orientationCalc.startIndex;

            if (orientationCalc.isActive()) {
                for (int i = 0; i < vertexList.size(); i++) {
                    int spreadMode = (i != getStartIndex()) ? 6 : 12;
                    Composite composite = (i != getStartIndex())
                            ? Appearances.selectedComposite : Appearances.hoveredComposite;
                    PngIconLoader.drawMarker(vertexList.get(i), spreadMode, request, g2, getColorIndex(), clr, true,
                            true, composite, false);
                }

                switch (startIndex) {
                    case 1:
                        if (!thread.selected) {
                            if (strings[68].equals(getKind())) {
                                PngIconLoader.drawSegment(vertexList.get(0), vertexList.get(1), 0.01, Color.white,
                                        request, g2);
                            } else {
                                for (int i = 0; i < vertexList.size(); i++) {
                                    if (i < vertexList.size() - 1 || vertexList.size() == 4) {
                                        PngIconLoader.drawSegment(vertexList.get(i),
                                                vertexList.get((i + 1) % vertices.size()), 0.01, Color.white,
                                                request, g2);
                                    }
                                }
                            }

                            if (cornerIndex() != -1) {
                                PngIconLoader.drawSegment(handlePoint(cornerIndex()), null,
                                        listenerRef.getHandleSize(), colorOf(SelectionState.SELECTED), request, g2);
                            }

                            // guide lines from the frame rectangle to the corners
                            if (baseFrame != null && Geometry2.showGuides) {
                                for (int i = 0; i < vertices.size(); i++) {
                                    if (!strings[68].equals(getKind()) || i == 0 || i == 1) {
                                        geometry.Vector32 nearEnd = cornerAt(i);
                                        unnamed.Bounds farEnd = corners.get(i);
                                        geometry.Vector32 temp = baseFrame.toLocal(nearEnd);
                                        geometry.Vector32 located = baseFrame.toWorld(temp.x, temp.y, 0.0);
                                        drawGuideLine(new unnamed.Bounds(located), farEnd, baseFrame, request, g2,
                                                Color.cyan);
                                    }
                                }

                                if (corners != null && customShape && vertices.size() > 2
                                        && !strings[68].equals(getKind())) {
                                    unnamed.Bounds center = VectorMath.midpoint(vertices.get(0), vertices.get(2));
                                    unnamed.Bounds cornerCenter = VectorMath.midpoint(corners.get(0), corners.get(2));
                                    geometry.Vector32 temp = baseFrame.toLocal(new geometry.Vector32(center));
                                    geometry.Vector32 near = baseFrame.toWorld(temp.x, temp.y, 0.0);
                                    drawGuideLine(new unnamed.Bounds(near), cornerCenter, baseFrame, request, g2,
                                            Color.cyan);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (!thread.selected && baseFrame != null && Geometry2.showGuides) {
                            BoundingBox box = BoundingBox.of(frame, baseFrame, sizeX, sizeY);
                            if (BoundingBox.isUsable(box)) {
                                double x1 = box.min().x;
                                double y = box.min().y;
                                double z1 = box.min().z;
                                double x2 = box.max().x;
                                double y1 = box.max().y;
                                double z2 = box.max().z;
                                if (!strings[68].equals(getKind())) {
                                    drawGuideLine(new unnamed.Bounds(baseFrame.toWorld(x1, y, z1)),
                                            new unnamed.Bounds(baseFrame.toWorld(x1, y, z2)), baseFrame, request, g2,
                                            Color.cyan);
                                    drawGuideLine(new unnamed.Bounds(baseFrame.toWorld(x1, y1, z1)),
                                            new unnamed.Bounds(baseFrame.toWorld(x1, y1, z2)), baseFrame, request, g2,
                                            Color.cyan);
                                    drawGuideLine(new unnamed.Bounds(baseFrame.toWorld(x2, y1, z1)),
                                            new unnamed.Bounds(baseFrame.toWorld(x2, y1, z2)), baseFrame, request, g2,
                                            Color.cyan);
                                    drawGuideLine(new unnamed.Bounds(baseFrame.toWorld(x2, y, z1)),
                                            new unnamed.Bounds(baseFrame.toWorld(x2, y, z2)), baseFrame, request, g2,
                                            Color.cyan);
                                } else {
                                    drawGuideLine(new unnamed.Bounds(baseFrame.toWorld(x1, y, z1)),
                                            new unnamed.Bounds(baseFrame.toWorld(x1, y, z2)), baseFrame, request, g2,
                                            Color.cyan);
                                    drawGuideLine(new unnamed.Bounds(baseFrame.toWorld(x2, y1, z1)),
                                            new unnamed.Bounds(baseFrame.toWorld(x2, y1, z2)), baseFrame, request, g2,
                                            Color.cyan);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (isSelectable() && getSelectionCount() > 1) {
                for (int i = 0; i < vertexList.size(); i++) {
                    int spreadMode = (i != getStartIndex()) ? 6 : 12;
                    Composite composite = (i != getStartIndex())
                            ? Appearances.selectedComposite : Appearances.hoveredComposite;
                    PngIconLoader.drawMarker(vertexList.get(i), spreadMode, request, g2, getColorIndex(), clr, true,
                            true, composite, false);

                    if (!thread.selected && (i < vertexList.size() - 1 || vertexList.size() == 4)) {
                        PngIconLoader.drawSegment(vertexList.get(i), vertexList.get((i + 1) % vertices.size()), 0.01,
                                Color.white, request, g2);
                    }
                }

                if (!thread.selected && cornerIndex() != -1) {
                    PngIconLoader.drawSegment(handlePoint(cornerIndex()), null, listenerRef.getHandleSize(),
                            colorOf(SelectionState.SELECTED), request, g2);
                }
            }
        }

        finishDrawing(request, g2);
    }

    @Override
    @Deprecated
    public void drawSelection(Request request, Graphics2D g2, int width, int height) {}

    //=========================================================================
    // FILE I/O
    //=========================================================================

    /** Emit specific data lines for this resource type. */
    @Override
    public List<String> describeLines() {
        List<String> lines = super.describeLines();
        lines.add(strings[28] + thickness);
        lines.add(strings[54] + (flipped ? "1" : "0"));
        return lines;
    }

    @Override
    public void parseLines(List<String> lines, Catalog context) {
        super.parseLines(lines, context);

        flipped = true;

        for (String line : lines) {
            String[] split = line.split(strings[130]);
            String key = split[0];
            String value = (split.length == 2) ? split[1] : "";
            if (key.equals(strings[97])) {
                thickness = Integer.parseInt(value.trim());
            } else if (key.equals(strings[148])) {
                flipped = value.trim().equals("1");
            }
        }

        initFromContext((NoteStore) null);
        updateGeometry();
        rebuildOutline();
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    //=========================================================================
    // SPATIAL QUERIES
    //=========================================================================

    @Override
    public double distanceTo(double x, double y, double z) {
        return customShape ? super.surfaceDistance(x, y, z)
                : plane != null && plane.isValid() ? plane.distance(x, y, z) : Double.POSITIVE_INFINITY;
    }

    @Override
    public double signedDistance(double x, double y, double z) {
        return customShape ? super.signedDistance(x, y, z)
                : plane != null && plane.isValid() ? plane.distance(x, y, z) : Double.POSITIVE_INFINITY;
    }

    @Override
    public BoundingBox getBounds() {
        if (customShape && !Checks.isEmpty(vertices)) {
            return BoundsFactory.of(vertices);
        }
        return BoundsFactory.of(corners);
    }

    @Override
    public List<geometry.Vector32> getOutlinePoints(geometry.Vector32 dummy) {
        if (customShape) {
            return super.getOutlinePoints(dummy);
        }

        ArrayList<geometry.Vector32> points = new ArrayList<>();
        for (unnamed.Bounds corner : corners) {
            points.add(new geometry.Vector32(corner));
        }
        return points;
    }

    @Override
    public boolean intersects(BoundingBox bounds) {
        return customShape ? super.intersects(bounds)
                : plane != null && plane.isValid() ? plane.intersects(bounds) : false;
    }

    @Override
    public ArrayList<String> listNames(int cacheFlag, NoteStore store) {
        Catalog catalog = getCatalog();
        ArrayList<String> localNames = null;
        String name = (String) getField(strings[13]);
        if (name != null) {
            localNames = new ArrayList<>();
            localNames.add(name);
        }
        return Geometry2.collectNames(getUid(), baseFrame.getOrigin(), baseFrame.getAxisZ(), localNames, cacheFlag,
                catalog, store);
    }

    @Override
    public boolean namesChanged(ConfigMap properties) {
        if (properties == null) {
            return false;
        }

        ArrayList assigned = (ArrayList) properties.get(strings[2]);
        if (assigned == null) {
            return false;
        }

        boolean state = false;
        if (names == null || names.size() != assigned.size()) {
            state = true;
            return state;
        }

        for (Object item : assigned) {
            String cName = (String) item;
            if (!names.contains(cName)) {
                state = true;
                break;
            }
        }

        return state;
    }

    @Override
    public String resolveName(String name) {
        return getDisplayName();
    }

    @Override
    public String getDisplayName() {
        return Checks.isEmpty(names) ? (cachedName != null ? cachedName : "") : names.get(0);
    }

    @Override
    public ConfigMap plateData(int context, String surfaceKind, NoteStore store) {
        ConfigMap info = new ConfigMap();
        ArrayList<String> infoNames = listNames(context, store);
        info.put(strings[38], infoNames);
        if (infoNames != null && infoNames.size() > 0) {
            info.put(strings[133], infoNames.get(0));
        }
        return info;
    }

    @Override
    public boolean isEditable(String surfaceKind) {
        if (frame != null && baseFrame != null) {
            return false;
        }
        return true;
    }

    @Override
    public int validate() {
        List ruleStrings = Geometry2.getRules(getEffectiveKind());
        if (ruleStrings != null) {
            for (Object rule : ruleStrings) {
                int ruleExit = stateOf(PageTitle.parse((String) rule));
                if (ruleExit != 1) {
                    return ruleExit;
                }
            }
            return 1;
        }

        int exitCode = stateOf(PageTitle.parse(strings[52]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[134]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[163]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[56]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[161]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[105]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[34]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[126]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[20]));
        if (exitCode != 1) {
            return exitCode;
        }
        exitCode = stateOf(PageTitle.parse(strings[42]));
        if (exitCode != 1) {
            return exitCode;
        }
        return 1;
    }

    //=========================================================================
    // CLIPBOARD
    //=========================================================================

    @Override
    public String getSummary() {
        return super.getSummary();
    }

    //=========================================================================
    // EXPORT
    //=========================================================================

    @Override
    public void export(SceneWriter visitor, geometry.Matrix3 xform) {
        BranchGroup scene = new BranchGroup();
        boolean valid = buildScene(scene, null, false, false, false, false, true, true, false);
        if (!valid) {
            return;
        }

        geometry.Matrix3 localFrame = UserSession.open(getCoordinateSystem(), true);

        try {
            visitor.write(scene, localFrame);
        } catch (InterruptedIOException ioax) {
            AppLog.logger.debug(AppLog.trace(ioax));
        } catch (IOException iox) {
            AppLog.logger.debug(AppLog.trace(iox));
        }
    }

    @Override
    public String getKind() {
        return (String) getField(strings[123]);
    }

    //=========================================================================
    // CATALOG ELEMENT
    //=========================================================================

    @Override
    @Deprecated2
    public String getLabel() {
        String kind = getKind();
        if (kind.equals(strings[68])) {
            return strings[10];
        }
        if (kind.equals(strings[159])) {
            return strings[86];
        }
        return super.getLabel();
    }

    @Override
    @Deprecated2
    public String getHint() {
        String kind = getKind();
        if (kind.equals(strings[68])) {
            return Messages.get(strings[22], new Object[0]);
        }
        if (kind.equals(strings[159])) {
            return Messages.get(strings[21], new Object[0]);
        }
        return Messages.get(strings[122], new Object[0]);
    }

    @Override
    @Deprecated2
    public String getHelpText() {
        if (props != null) {
            if (props.containsKey(strings[106]) && props.get(strings[3]).equals("")) {
                return strings[74];
            }
        }
        if (customShape) {
            return strings[53];
        }
        return strings[26];
    }

    @Override
    @Deprecated2
    public String getToolTip() {
        return super.getToolTip();
    }

    //=========================================================================
    // STORE PROPERTIES
    //=========================================================================

    @Override
    public ConfigMap buildBinding(String categoryKey, ConfigMap dialSettings) {
        ConfigMap settings = super.buildBinding(categoryKey, dialSettings);

        FitSettings connection = (FitSettings) settings.get(strings[43]);

        if (getKind().equals(strings[68])) {
            connection.widthFactor = Geometry2.primaryWidthFactor;
            connection.heightFactor = Geometry2.primaryHeightFactor;
            connection.offsetX = Geometry2.primaryOffsetX;
            connection.offsetY = Geometry2.primaryOffsetY;
            connection.fixedSize = true;
            connection.scalable = false;
            connection.mode = 2;
            connection.style = Style.STANDARD;
            connection.centered = true;
            connection.inverted = isInverted() ? Geometry2.primaryInverted : false;
            connection.tolerance = Geometry2.primaryTolerance;
            connection.spacing = Geometry2.primarySpacing;
            connection.passes = Geometry2.primaryPasses;
            connection.preview = false;
            return settings;
        }

        connection.offsetX = Geometry2.secondaryOffsetX;
        connection.offsetY = Geometry2.secondaryOffsetY;
        connection.widthFactor = Geometry2.secondaryWidthFactor;
        connection.heightFactor = Geometry2.secondaryHeightFactor;

        String dataGrid = (String) getField(strings[120]);
        if (dataGrid != null) {
            List frames = Geometry2.getGroup(dataGrid);
            if (frames != null) {
                boolean match = true;
                AxisFrame faceBase = baseFrame;
                BoundingBox refFrame = new BoundingBox(faceBase);

                // all group members must be faces aligned with this one
                for (Object item : frames) {
                    Document2 r = (Document2) item;
                    if (!(r instanceof QuadFace)) {
                        match = false;
                        break;
                    }
                    if (r != this && !((QuadFace) r).getReferenceFrame().isAligned(faceBase,
                            Geometry2.angleTolerance, 0.05)) {
                        match = false;
                        break;
                    }
                    refFrame.add(((QuadFace) r).getCorners());
                }

                if (match && refFrame.hasPoints()) {
                    double x = 2.0 * refFrame.getExtentX();
                    double y = 2.0 * refFrame.getExtentY();
                    connection.widthFactor = Math.max(x / sizeX, Geometry2.secondaryWidthFactor);
                    connection.heightFactor = Math.max(y / sizeY, Geometry2.secondaryHeightFactor);
                }
            }
        }

        connection.rotation = 0.0;
        connection.fixedSize = false;
        connection.scalable = true;
        connection.mode = 3;
        connection.style = Style.STANDARD;
        connection.inverted = isInverted() ? Geometry2.secondaryInverted : false;
        connection.tolerance = Geometry2.secondaryTolerance;
        connection.spacing = Geometry2.secondarySpacing;
        connection.passes = Geometry2.secondaryPasses;
        connection.preview = false;

        return settings;
    }

    //=========================================================================
    // STATIC ACCESSORS
    //=========================================================================

    public static ConfigMap toPropertyMap(StoredItem face) {
        ConfigMap faceMap = new ConfigMap();

        faceMap.put(strings[156], Integer.valueOf((int) face.getNumber()));
        faceMap.put((Object) strings[102], (Object) face.getClass().getName());

        UserSession context = AppContext2.contextOf(face);
        if (context == null) {
            AppLog.logger.error(strings[116] + face.getUid() + strings[131]);
            return null;
        }

        faceMap.put(strings[140], Integer.valueOf(context.getDocument().getId()));
        faceMap.put(strings[142], Integer.valueOf(-1));
        faceMap.put(strings[115], Integer.valueOf((int) face.getLayer()));
        faceMap.put(strings[170], Integer.valueOf(0));
        faceMap.put((Object) strings[47], (Object) face.getDisplayName());
        faceMap.put(strings[155], Integer.valueOf(face.getVersion()));
        faceMap.put((Object) strings[40], (Object) face.getCategory());

        faceMap.put(strings[23], new java.sql.Date(face.getCreated().getTime()));
        if (face.getModified() == null) {
            faceMap.put(strings[157], new java.sql.Date(face.getCreated().getTime()));
        } else {
            faceMap.put(strings[57], new java.sql.Date(face.getModified().getTime()));
        }

        faceMap.put((Object) strings[25], (Object) face.getUid());

        faceMap.put(strings[100], Integer.valueOf(face.isHidden() ? 1 : 0));
        faceMap.put(strings[45], Integer.valueOf(face.isFrozen() ? 1 : 0));
        faceMap.put(strings[39], Integer.valueOf(face.isArchived() ? 1 : 0));
        faceMap.put(strings[14], Integer.valueOf(face.isShared() ? 1 : 0));
        faceMap.put(strings[66], Integer.valueOf(face.isTemplate() ? 1 : 0));

        faceMap.put((Object) strings[50], (Object) face.getPrimaryReference());
        faceMap.put((Object) strings[41], (Object) face.getSecondaryReference());

        faceMap.put(strings[8], Integer.valueOf(face.isSynced() ? 1 : 0));

        faceMap.put((Object) strings[62], (Object) face.getDescription());
        faceMap.put((Object) strings[109], (Object) face.getTableName());
        faceMap.put((Object) strings[81], (Object) face.getObjectName());

        faceMap.put(strings[121], new Timestamp(face.getCreated().getTime()));
        if (face.getModified() == null) {
            faceMap.put(strings[107], new Timestamp(face.getCreated().getTime()));
        } else {
            faceMap.put(strings[99], new Timestamp(face.getModified().getTime()));
        }

        String userName = face.getOwner().getUserName();
        if (userName == null) {
            userName = "";
        }
        faceMap.put((Object) strings[160], (Object) userName);

        faceMap.put(strings[151], Integer.valueOf(face.getTypeId()));

        return faceMap;
    }

    //=========================================================================
    // PAGE TRANSFORMATION
    //=========================================================================

    /**
     * Replaces the vertices by the corners of the align frame, rotated to best match the current corners.
     */
    @Override
    public boolean tryPlaceFace() {
        if (corners.size() != 4) {
            return false;
        }

        AxisFrame alignFrame = getAlignFrame();
        if (alignFrame == null) {
            return false;
        }

        double faceWidth = getFaceWidth();
        double faceHeight = getFaceHeight();

        List<unnamed.Bounds> faceCorners = alignFrame.cornerPoints(0.0, 0.0, 0.0, getFaceWidth(), getFaceHeight());

        int bestIndex = bestOrientation(faceCorners, faceWidth == faceHeight);

        vertices = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            vertices.add(faceCorners.get((i + bestIndex) % 4));
        }

        thickness = 1;
        customShape = true;
        updateGeometry();
        revision = savedRevision;
        markChanged(true);
        return true;
    }

    @Override
    public int findVertex(int x, int y, Request request, geometry.Vector32 surfaceNormal, double e) {
        if (Checks.isEmpty(vertices)) {
            return -1;
        }
        return EdgePicker.pickVertex(x, y, getPointsFor(vertices), null, true, request, e);
    }

    @Override
    public int findEdge(int x, int y, Request request, geometry.Vector32 surfaceNormal, double e) {
        if (Checks.isEmpty(vertices)) {
            return -1;
        }
        return EdgePicker.pickEdge(x, y, getPointsFor(vertices), null, request, e);
    }

    @Override
    public boolean allowsResize() {
        return false;
    }

    //=========================================================================
    // DISPOSAL
    //=========================================================================

    @Override
    public void dispose() {
        Listeners.stop(this);
        super.dispose();
    }

    //=========================================================================
    // FILE I/O
    //=========================================================================

    @Override
    public ConfigMap serialize() {
        ConfigMap state = super.serialize();
        if (vertices == null) {
            return state;
        }

        List<unnamed.Bounds> worldVertices = new ArrayList<>();
        for (int i = 0; i < vertices.size(); i++) {
            worldVertices.add(new unnamed.Bounds(vertexAt(i)));
        }

        state.put(strings[9], worldVertices);
        return state;
    }

    @Override
    public float getThickness() {
        return margin;
    }

    @Override
    public boolean acceptsTransform(TransformMode mode, int axis) {
        return true;
    }

    @Override
    public unnamed.Bounds[] getVertexArray(int i, boolean update) {
        return null;
    }

    @Override
    public ArrayList<unnamed.Bounds> getVertexList(int i, boolean update) {
        return null;
    }

    @Override
    public void applyTransform(TransformRequest bag, geometry.Matrix3 xform) {
        if (xform != null && bag != null) {
            List restorePoints = (List) bag.get(strings[80]);
            if (restorePoints == null) {
                return;
            }

            for (int i = 0; i < vertices.size(); i++) {
                unnamed.Bounds point = (unnamed.Bounds) restorePoints.get(i);
                unnamed.Bounds updatePoint = new unnamed.Bounds(point);
                xform.transform(updatePoint);
                vertices.get(i).set(updatePoint);
            }

            refresh();
            updateGeometry();
            rebuildCache();
        }
    }

    @Override
    public boolean hasBase() {
        return (baseFrame != null) ? true : false;
    }

    @Override
    public AxisFrame getBase() {
        return baseFrame;
    }

    @Override
    public void writeTo(@NotNull ReportWriter stream) {
        super.writeTo(stream);
        try {
            stream.getOutput().writeInt(thickness);
            stream.getOutput().writeBoolean(flipped);
        } catch (Exception eox) {
            AppLog.logger.error(AppLog.trace(eox));
        }
    }

    @Override
    public boolean readFrom(DataInputStream stream, String block, String value) {
        super.readFrom(stream, block, value);

        String blockName = (block != null) ? block : strings[27];
        blockName.trim().toLowerCase();

        try {
            thickness = stream.readInt();
            flipped = stream.readBoolean();

            initFromContext((NoteStore) null);
            updateGeometry();
            rebuildOutline();
            return true;
        } catch (Exception e) {
            AppLog.logger.debug(AppLog.trace(e));
            return false;
        }
    }

    //=========================================================================
    // EVENTS
    //=========================================================================

    @Override
    public double measureDistance(geometry.Vector32 triggerPoint, int mode) {
        if (frame == null) {
            return Double.POSITIVE_INFINITY;
        }
        return frame.distanceTo(triggerPoint.x, triggerPoint.y, triggerPoint.z);
    }

    //=========================================================================
    // TEXT DESCRIPTION
    //=========================================================================

    @Override
    public Map<CheckStep, String> getAnchorLabels() {
        Map labels = super.getAnchorLabels();

        labels.put(CenterKey.CENTER_X, strings[98]);
        labels.put(CenterKey.CENTER_Y, strings[108]);
        labels.put(CenterKey.CENTER_Z, strings[138]);

        labels.put(DirectionKey.DIR_X_X, strings[119]);
        labels.put(DirectionKey.DIR_X_Y, strings[71]);
        labels.put(DirectionKey.DIR_X_Z, strings[96]);

        labels.put(DirectionKey.DIR_Y_X, strings[162]);
        labels.put(DirectionKey.DIR_Y_Y, strings[164]);
        labels.put(DirectionKey.DIR_Y_Z, strings[113]);

        labels.put(DirectionKey.DIR_Z_X, strings[84]);
        labels.put(DirectionKey.DIR_Z_Y, strings[69]);
        labels.put(DirectionKey.DIR_Z_Z, strings[144]);

        labels.put(DirectionKey.WIDTH, strings[154]);
        labels.put(DirectionKey.DEPTH, strings[19]);
        labels.put(DirectionKey.HEIGHT, strings[124]);

        return labels;
    }

    @Override
    public Map<CheckStep, String> getAnchorValues() {
        Map values = super.getAnchorValues();

        AxisFrame hFrame = getFrame(1);
        if (hFrame != null) {
            unnamed.Bounds center = hFrame.getOrigin();
            geometry.Vector32 oCenter = getCoordinateSystem().toDisplay(center, true);

            ShapeFactory xAxis = hFrame.getAxisX();
            ShapeFactory yAxis = hFrame.getAxisY();
            ShapeFactory zAxis = hFrame.getAxisZ();

            geometry.Vector3 xDir = getCoordinateSystem().toDisplayVector(xAxis, true);
            geometry.Vector3 yDir = getCoordinateSystem().toDisplayVector(yAxis, true);
            geometry.Vector3 zDir = getCoordinateSystem().toDisplayVector(zAxis, true);

            ReportExporter2.putFormatted(CenterKey.CENTER_X, Double.valueOf(oCenter.x), values);
            ReportExporter2.putFormatted(CenterKey.CENTER_Y, Double.valueOf(oCenter.y), values);
            ReportExporter2.putFormatted(CenterKey.CENTER_Z, Double.valueOf(oCenter.z), values);

            ReportExporter2.putFormatted(DirectionKey.DIR_X_X, Double.valueOf(xDir.x), values);
            ReportExporter2.putFormatted(DirectionKey.DIR_X_Y, Double.valueOf(xDir.y), values);
            ReportExporter2.putFormatted(DirectionKey.DIR_X_Z, Double.valueOf(xDir.z), values);

            ReportExporter2.putFormatted(DirectionKey.DIR_Y_X, Double.valueOf(yDir.x), values);
            ReportExporter2.putFormatted(DirectionKey.DIR_Y_Y, Double.valueOf(yDir.y), values);
            ReportExporter2.putFormatted(DirectionKey.DIR_Y_Z, Double.valueOf(yDir.z), values);

            ReportExporter2.putFormatted(DirectionKey.DIR_Z_X, Double.valueOf(zDir.x), values);
            ReportExporter2.putFormatted(DirectionKey.DIR_Z_Y, Double.valueOf(zDir.y), values);
            ReportExporter2.putFormatted(DirectionKey.DIR_Z_Z, Double.valueOf(zDir.z), values);

            ReportExporter2.putFormatted(DirectionKey.WIDTH, Double.valueOf(sizeX), values);
            ReportExporter2.putFormatted(DirectionKey.HEIGHT, Double.valueOf(sizeY), values);
            ReportExporter2.putFormatted(DirectionKey.DEPTH, Double.valueOf(depth), values);
        }

        return values;
    }

    /**
     * Fits the face to its frame image and, if an outline is defined, moves the outline along.
     */
    @Override
    public boolean rebuildFromImage() {
        String kind = getKind();

        if (!strings[18].equals(kind) && !strings[68].equals(kind)) {
            return false;
        }
        if (!hasFrameData()) {
            return false;
        }
        if (frame == null) {
            return false;
        }

        int index = 1;
        ImageInfo data = getImageInfo(index);
        if (data == null) {
            return false;
        }

        AxisFrame hFrame = getImageFrame(index);

        BufferedImage img = null;
        String sourcePath = data.path;
        if (sourcePath != null) {
            try {
                img = ImageIO.read(new File(sourcePath));
            } catch (IOException x) {
                AppLog.logger.error(strings[65] + sourcePath);
            }
        }
        if (img == null) {
            return false;
        }

        int sPixels = img.getWidth();
        boolean pResult = buildPlacement(img, data.physicalWidth / sPixels, hFrame, frame, vertices, sizeX, sizeY, kind);
        if (!pResult) {
            return false;
        }

        if (outline != null && props != null && getPlacementState() == 1) {
            geometry.Vector32 referenceA = frame.getCenter();
            geometry.Vector3 axisA = frame.getNormalVector();
            geometry.Vector3 axisB = hFrame.getNormalVector();

            List<unnamed.Bounds> outlinePoints = new ArrayList<>();
            for (geometry.Vector32 coordinate : outline) {
                outlinePoints.add(new unnamed.Bounds(coordinate));
            }

            FitSettings.buildOutline(axisA, referenceA, axisB, outlinePoints, firstEdgeLength, secondEdgeLength);

            outline.clear();
            for (unnamed.Bounds newVertex : outlinePoints) {
                outline.add(new geometry.Vector32(newVertex));
            }

            double factor = 1000.0;
            String val = "";
            // stored as (-x, z, y), rounded to three decimals
            for (geometry.Vector32 vertex : outline) {
                double xval = Math.round(vertex.x * factor) / factor;
                double yval = Math.round(vertex.y * factor) / factor;
                double zval = Math.round(vertex.z * factor) / factor;
                String update = String.valueOf(-xval) + " " + zval + " " + yval;
                if (val.equals("")) {
                    val = update;
                } else {
                    val = val + " " + update;
                }
            }

            props.put((Object) strings[167], (Object) val);
            rebuildOutline();
        }

        refresh();
        updateGeometry();
        return true;
    }

    private static boolean buildPlacement(BufferedImage img, double scale, AxisFrame srcFrame, AxisFrame tgtFrame,
            List<unnamed.Bounds> sourcePoints, double w, double h, String kind) {
        if (tgtFrame != null && srcFrame != null && sourcePoints != null && img != null) {
            geometry.DoublePoint dmin;
            geometry.DoublePoint dmax;
            if (strings[87].equals(kind)) {
                dmin = new geometry.DoublePoint(0.5 * w + Geometry2.borderOffset + Geometry2.borderGap,
                        0.5 * h + Geometry2.borderOffset + Geometry2.borderGap);
                dmax = new geometry.DoublePoint(0.5 * w + Geometry2.borderOffset, 0.5 * h + Geometry2.borderOffset);
            } else {
                if (w < 2.0 * Geometry2.edgeMargin) {
                    return false;
                }
                if (h < 2.0 * Geometry2.edgeMargin) {
                    return false;
                }
                dmin = new geometry.DoublePoint(0.5 * w - Geometry2.edgeMargin, 0.5 * h - Geometry2.edgeMargin);
                dmax = null;
            }

            if (dmin == null) {
                return false;
            }

            return FitSettings.fitImage(img, scale, srcFrame, Geometry2.fitOptions, tgtFrame, sourcePoints, w, h,
                    dmin, dmax);
        }
        return false;
    }

    @Override
    @Deprecated
    public String getEffectiveKind() {
        String output = getKind();
        if (strings[68].equals(output) && Geometry2.findLinked(this) != null) {
            output = strings[88];
        }
        return output;
    }

    @Override
    public String getSizeText() {
        String kind = getEffectiveKind();

        if (kind.equals(strings[68])) {
            return strings[89];
        }
        if (kind.equals(strings[159])) {
            int result;
            if (sizeX == sizeY) {
                result = (int) Math.max(sizeX * 1000.0, sizeY * 1000.0);
                return "" + String.valueOf(result);
            }
            result = (int) Math.min(sizeX * 1000.0, sizeY * 1000.0);
            return strings[58] + String.valueOf(result);
        }
        if (kind.equals(strings[79])) {
            return strings[48];
        }
        return "";
    }

    @Override
    public String getOrientationText() {
        geometry.Vector3 normal = getNormal();
        if (normal == null) {
            return "";
        }
        return normal.y > 0.9999 ? strings[51] : normal.y < -0.9999 ? strings[32] : strings[93];
    }

    @Override
    public Stream<CheckStep> getAllProperties() {
        return Stream.concat(super.getAllProperties(), Stream.of(DirectionKey.values()));
    }

    @Override
    public Object getAttribute(CheckStep property) {
        DirectionKey key = property.asType(DirectionKey.class);
        if (key == null) {
            return super.getAttribute(property);
        }
        AppLog.logger.error(strings[92] + getClass().getSimpleName() + strings[49] + property + "");
        return null;
    }

    @Override
    public boolean setAttribute(CheckStep property, Object value, boolean sync) {
        DirectionKey key = property.asType(DirectionKey.class);
        if (key == null) {
            return super.setAttribute(property, value, sync);
        }
        AppLog.logger.error(strings[4] + getClass().getSimpleName() + strings[141] + property + "");
        return false;
    }

    @Override
    public List<Pair<String, String>> describePairs(String tag) {
        List<Pair<String, String>> describe = new ArrayList<>();

        describe.add(new Pair<>(strings[94], getTitle()));

        List<String> labels = new ArrayList<>();
        labels.add(strings[169]);
        labels.add(strings[128]);

        for (String label : labels) {
            String value = getParameter(label);
            describe.add(new Pair<>(label, (value != null) ? value : ""));
        }

        describe.add(new Pair<>(strings[59], getMinimum()));
        describe.add(new Pair<>(strings[75], getMaximum()));

        String size = "";
        String kind = getKind();
        if (kind.equals(strings[68])) {
            size = String.valueOf((int) (1000.0 * sizeX)) + "" + (int) (1000.0 * sizeY) + "" + (int) (1000.0 * sizeZ);
        } else if (kind.equals(strings[159])) {
            size = String.valueOf((int) (1000.0 * sizeX)) + "" + (int) (1000.0 * sizeY);
        }

        describe.add(new Pair<>(strings[135], size));

        describe.add(new Pair<>(strings[77], formatText(strings[55])));

        String currentKind = getKind();
        if (currentKind.equals(strings[68])) {
            describe.add(new Pair<>(strings[11], formatText(strings[46])));
            describe.add(new Pair<>(strings[15], formatText(strings[117])));
            describe.add(new Pair<>(strings[33], formatText(strings[78])));
            describe.add(new Pair<>(strings[112], formatText(strings[129])));
            describe.add(new Pair<>(strings[35], formatText(strings[103])));
            describe.add(new Pair<>(strings[70], formatText(strings[95])));
            describe.add(new Pair<>(strings[114], formatText(strings[137])));
            describe.add(new Pair<>(strings[150], formatText(strings[146])));
            describe.add(new Pair<>(strings[171], formatText(strings[132])));
            describe.add(new Pair<>(strings[111], formatText(strings[168])));
            describe.add(new Pair<>(strings[76], formatText(strings[152])));
            describe.add(new Pair<>(strings[61], formatText(strings[101])));
            describe.add(new Pair<>(strings[143], formatText(strings[104])));
            describe.add(new Pair<>(strings[82], formatText(strings[17])));
        } else if (currentKind.equals(strings[159])) {
            describe.add(new Pair<>(strings[37], formatText(strings[24])));
            describe.add(new Pair<>(strings[63], formatText(strings[72])));
            describe.add(new Pair<>(strings[29], formatText(strings[64])));
            describe.add(new Pair<>(strings[166], formatText(strings[136])));
            describe.add(new Pair<>(strings[36], formatText(strings[60])));
            describe.add(new Pair<>(strings[153], formatText(strings[91])));
            describe.add(new Pair<>(strings[139], formatText(strings[158])));
            describe.add(new Pair<>(strings[85], formatText(strings[5])));
            describe.add(new Pair<>(strings[125], formatText(strings[30])));
        }
        return describe;
    }
}
