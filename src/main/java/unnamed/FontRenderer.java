package unnamed;

import Config3.ShapeFactory;

import annotations.NotNull;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Group;

public class FontRenderer {
  /** Registry key of the point constrained to the X axis. */
  public static final String KEY_AXIS_X;
  /** Registry key of the point constrained to the Y axis. */
  public static final String KEY_AXIS_Y;
  /** Registry key of the point constrained to the Z axis. */
  public static final String KEY_AXIS_Z;
  /** Registry key of the point pair constrained to the XY plane. */
  public static final String KEY_PLANE_XY;
  /** Registry key of the point pair constrained to the XZ plane. */
  public static final String KEY_PLANE_XZ;
  /** Registry key of the point pair constrained to the YZ plane. */
  public static final String KEY_PLANE_YZ;
  /** Constraint points recorded by the last snap, keyed by axis or plane. */
  public static final ConfigMap registry;
  private static final String[] strings;

  static {
    // decodes the string table from two encoded blocks
    final String[] decoded = new String[43];
    int count = 0;
    String block = ".\u0000|?d\u0011.6\u0000|7i_,-\n}\u0006#Oo+iB\u0006<\u0001j\u0000eE\u0003yR.\u0011.\u0000|?d\u0011.6\u0000|7i_,-\n}\u00047\u001ab?\u0008*\u001bo!tb(-\u0002\u00016\u0006!Oo+iB\u0002\u00005\u0001\u0001\u0006!Oo+iB\u0002\u00015\u00064\u0006j\u0000eE\u0014\u001c\u000bg'i_*y\u0014>. W?6\u0002.(1L\u0012\u001c\u000bg' B98\u001bkscC(8\u001bk7\u00047\u001ab?\u00065\u0000m8eU\u0009<\u0017z6nB$6\u0001\u0002uO\u0001\u0003\u0002\u00005\u0001\u0000\u0006#Oo+iB\u0002\u00015\u000c:\u0000` tC8:\u001bg<n";
    int blockLength = block.length();
    int chunkLength = 17;
    int pos = -1;
    int key = 106;
    boolean lastBlock = false;
    while (true) {
      pos++;
      final char[] chars = block.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
        case 0:
          mask = 51;
          break;
        case 1:
          mask = 5;
          break;
        case 2:
          mask = 100;
          break;
        case 3:
          mask = 57;
          break;
        case 4:
          mask = 106;
          break;
        case 5:
          mask = 91;
          break;
        default:
          mask = 39;
          break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < blockLength) {
        chunkLength = block.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      block = "Ds\u001cN\u0019-_Dn\u001eB\u0008_\u007f\u0017C\u00160]H\n\\h\u0014L\u0010'LEu\u0015\u0005@{\u0019C\u0019\u0001u\u000cOu\u0015U\u00016MOn\u0012I\u001b\n\\h\u0014L\u0010'LEu\u0015\n_n\u001aT\u0001\rVH\u007f\u0003\rou\u0015U\u00016YEt\u000fUOd\u0002tC\u0008It\u001fo\u001b ]T\u0001v\u0007Zs\u0008O\u0017(]\u0007It\u001aD\u0019!\\\u0008K\u007f\u0014K\u00100JU\u0001t\u0006U:\u001a^\u001c7";
      blockLength = block.length();
      chunkLength = 11;
      pos = -1;
      key = 31;
      lastBlock = true;
    }
    strings = decoded;
    KEY_AXIS_Z = strings[37];
    KEY_PLANE_YZ = strings[21];
    KEY_PLANE_XY = strings[35];
    KEY_AXIS_X = strings[41];
    KEY_AXIS_Y = strings[22];
    KEY_PLANE_XZ = strings[12];
    registry = new ConfigMap();
  }

  private boolean            startSet       = false;
  private boolean            endSet         = false;
  private boolean            midSet         = false;
  private boolean            showLine       = false;
  private boolean            showPlane      = false;
  private boolean            showArc        = false;
  private boolean            picked         = false;
  private geometry.Vector32     origin         = null;
  public Anchor    label            = null;
  public int                 startIndex     = 0;
  public int                 endIndex       = 0;
  public boolean             highlighted    = false;
  public boolean             selected       = false;
  public boolean             enabled        = false;
  public boolean             visible        = false;
  public boolean             locked         = false;

  private Document3 geometry = null;
  private Object             userData       = null;
  private ConfigMap cache = new ConfigMap();

  public geometry.Vector32 getOrigin() {
    return this.origin;
  }

  public void setOrigin(final geometry.Vector32 origin) {
    this.origin = origin;
  }

  private boolean active = false;
  private Badge activeLabel;

  public boolean getActive() {
    return this.active;
  }

  /** Activates or deactivates this object, updating the on-screen status label.
   * @param value the new active state
   * @param first the session named second in the label text
   * @param second the session named first in the label text
   */
  public void setActive(final boolean value, final UserSession first, final UserSession second) {
    boolean _ok = this.active != value;
    if (_ok) {
      Context.getInstance().removeBadge(this.activeLabel);
    }
    this.active = value;
    _ok = this.active && ((this.activeLabel == null)
        || (Context.getInstance().getCurrentBadge() != this.activeLabel));
    if (_ok) {
      final String sMsg = Messages.format(unnamed.FontRenderer.strings[14], second.getDisplayName(),
          first.getDisplayName());
      final TextLabel lblActive = new TextLabel(sMsg, 100, 15);
      lblActive.setColor(Color.red.darker());
      this.activeLabel = lblActive;
      Context.getInstance().addBadge(this.activeLabel);
    }
  }

  /** Returns {@code true} when the render mode is TRANSLATE or ROTATE.
   * @return whether a transform mode is active
   */
  public boolean isTransforming() {
    if (this.renderMode == null) {
      return false;
    }
    switch (this.renderMode) {
    case TRANSLATE:
    case ROTATE:
      return true;
    default:
      return false;
    }
  }

  /** While picked, the axis locks are ignored when snapping. */
  public boolean isPicked() {
    return this.picked;
  }

  public void setPicked(final boolean picked) {
    this.picked = picked;
  }

  private boolean pinned = false;

  public boolean isPinned() {
    return this.pinned;
  }

  public void setPinned(final boolean pinned) {
    this.pinned = pinned;
  }

  public boolean isStartSet() {
    return this.startSet;
  }

  public boolean isEndSet() {
    return this.endSet;
  }

  public boolean isMidSet() {
    return this.midSet;
  }

  /** Whether snapping is locked to the X axis. */
  public boolean isShowLine() {
    return this.showLine;
  }

  /** Whether snapping is locked to the Y axis. */
  public boolean isShowPlane() {
    return this.showPlane;
  }

  /** Whether snapping is locked to the Z axis. */
  public boolean isShowArc() {
    return this.showArc;
  }

  public void setStartSet(final boolean startSet) {
    this.startSet = startSet;
  }

  public void setEndSet(final boolean endSet) {
    this.endSet = endSet;
  }

  public void setMidSet(final boolean midSet) {
    this.midSet = midSet;
  }

  public void setShowLine(final boolean showLine) {
    this.showLine = showLine;
  }

  public void setShowPlane(final boolean showPlane) {
    this.showPlane = showPlane;
  }

  public void setShowArc(final boolean showArc) {
    this.showArc = showArc;
  }

  public Document3 getGeometry() {
    return this.geometry;
  }

  public void setGeometry(final Document3 geometry) {
    this.geometry = geometry;
  }

  public Object getUserData() {
    return this.userData;
  }

  public void setUserData(final Object userData) {
    this.userData = userData;
  }

  public ConfigMap getCache() {
    return this.cache;
  }

  public FileStats getHelper() {
    return ProjectRegistry.getFileStats();
  }

  private static FontRenderer instance = null;

  @NotNull
  public static FontRenderer getInstance() {
    if (FontRenderer.instance == null) {
      FontRenderer.instance = new FontRenderer();
    }
    return FontRenderer.instance;
  }

  /** Makes the shared instance ready before items paint their markers through it. */
  public static void prepare() {
    getInstance();
  }

  /** Returns the render mode of the shared instance.
   * @return the current transform mode
   */
  public static TransformMode getRenderMode() {
    return unnamed.FontRenderer.getInstance().renderMode;
  }

  public TransformMode renderMode = TransformMode.DEFAULT;

  public FontRenderer() {
    AppLog.log.debug(unnamed.FontRenderer.strings[15]);
  }

  /** Clears the construction state and the cache and deactivates this object. */
  public void reset() {
    this.startSet = false;
    this.endSet = false;
    this.midSet = false;
    this.geometry = null;
    this.userData = null;
    this.cache.clear();
    this.setActive(false, null, null);
  }

  /** Draws a line at the first or last point of the path along its direction there. */
  public void drawEndMarker(final PathGeometry path, final int index, final boolean skip,
      final Group group, final Color color, final Request request) {
    final List<unnamed.Bounds> aPathPts = path.getPoints(unnamed.FontRenderer.strings[4],
        (geometry.Matrix4) null);
    final int iPathPts = index;
    boolean _ok = (iPathPts >= 0) && (iPathPts < aPathPts.size()) && !skip;
    _ok = _ok && ((index == 0) || (index == (aPathPts.size() - 1)));
    if (_ok) {
      final unnamed.Bounds ptMarker = aPathPts.get(iPathPts);
      final int iVec = (iPathPts == 0) ? iPathPts : Math.max(0, (aPathPts.size() - 2));
      unnamed.FontRenderer.drawSegment(group, ptMarker, path.getDirection(
          unnamed.FontRenderer.strings[0], iVec, null), Appearances.whiteColor,
          unnamed.FontRenderer.strings[18], request, true, true, "");
    }
  }

  /** Draws the axis and plane constraints recorded in the registry.
   * <p>
   * Axis keys are drawn as a line along that axis, plane keys as an angle between the
   * two axes of the plane. The axes and points are transformed first when a transform
   * is given.
   * </p>
   */
  public static void drawBoundary(final Group group, final Request request,
      final boolean pickable, final boolean highlight, final String tag, final Color color,
      final geometry.Matrix4 transform, final UserSession session) {
    final String handoff = Context.getControlFlag();
    if ((unnamed.FontRenderer.registry != null) && (unnamed.FontRenderer.registry.size() != 0)) {
      final AxisFrame vbVec = ProjectRegistry.getAxisFrame(session);
      ShapeFactory v3X = vbVec.getXAxis();
      ShapeFactory v3Y = vbVec.getYAxis();
      ShapeFactory v3Z = vbVec.getZAxis();
      if (transform != null) {
        v3X = new ShapeFactory(v3X);
        transform.transform(v3X);
        v3Y = new ShapeFactory(v3Y);
        transform.transform(v3Y);
        v3Z = new ShapeFactory(v3Z);
        transform.transform(v3Z);
      }
      String sPointKeys = unnamed.FontRenderer.strings[34];
      for (int iKeys = 0; iKeys < unnamed.FontRenderer.registry.size(); ++iKeys) {
        final String sKey = (String) unnamed.FontRenderer.registry.keyAt(iKeys);
        sPointKeys += sKey + unnamed.FontRenderer.strings[19];
        nextKey: {
          planeKey: {
            if (sKey.equals(unnamed.FontRenderer.strings[7])
                || sKey.equals(unnamed.FontRenderer.strings[24])
                || sKey.equals(unnamed.FontRenderer.strings[9])) {
              break planeKey;
            }
            if (!(sKey.equals(unnamed.FontRenderer.strings[10])
                || sKey.equals(unnamed.FontRenderer.strings[30])
                || sKey.equals(unnamed.FontRenderer.strings[20]))) {
              break nextKey;
            }
            final unnamed.Bounds pTemp1 = (unnamed.Bounds) unnamed.FontRenderer.registry.get(sKey);
            if (pTemp1 == null) {
              break nextKey;
            }
            final String sAxis;
            if (unnamed.FontRenderer.strings[41].equals(sKey)) {
              sAxis = unnamed.FontRenderer.strings[8];
            } else if (unnamed.FontRenderer.strings[22].equals(sKey)) {
              sAxis = unnamed.FontRenderer.strings[42];
            } else {
              sAxis = unnamed.FontRenderer.strings[1];
            }
            final ShapeFactory v3Axis = unnamed.FontRenderer.strings[41].equals(sKey) ? v3X
                : unnamed.FontRenderer.strings[22].equals(sKey) ? v3Y : v3Z;
            unnamed.Bounds pEnd1 = pTemp1;
            if (transform != null) {
              pEnd1 = new unnamed.Bounds(pTemp1);
              transform.transform(pEnd1);
            }
            unnamed.FontRenderer.drawSegment(group, pEnd1, v3Axis, color, sAxis, request, pickable,
                highlight, tag);
            if (handoff != null) {
              break nextKey;
            }
          }
          final unnamed.Bounds[] pTemp2 = (unnamed.Bounds[]) unnamed.FontRenderer.registry.get(sKey);
          if (pTemp2 != null) {
            // Select axis labels and directions based on which plane is being drawn
            String sAxisA;
            if (unnamed.FontRenderer.strings[12].equals(sKey)) {
              sAxisA = unnamed.FontRenderer.strings[11];
            } else if (unnamed.FontRenderer.strings[35].equals(sKey)) {
              sAxisA = unnamed.FontRenderer.strings[11];
            } else {
              sAxisA = unnamed.FontRenderer.strings[42];
            }
            String sAxisB;
            if (unnamed.FontRenderer.strings[12].equals(sKey)) {
              sAxisB = unnamed.FontRenderer.strings[23];
            } else if (unnamed.FontRenderer.strings[35].equals(sKey)) {
              sAxisB = unnamed.FontRenderer.strings[42];
            } else {
              sAxisB = unnamed.FontRenderer.strings[23];
            }
            final ShapeFactory v3VecA = unnamed.FontRenderer.strings[12].equals(sKey) ? v3X
                : unnamed.FontRenderer.strings[35].equals(sKey) ? v3X : v3Y;
            final ShapeFactory v3VecB = unnamed.FontRenderer.strings[12].equals(sKey) ? v3Z
                : unnamed.FontRenderer.strings[35].equals(sKey) ? v3Y : v3Z;
            unnamed.Bounds pVecA = pTemp2[0];
            unnamed.Bounds pVecB = pTemp2[1];
            if (transform != null) {
              pVecA = new unnamed.Bounds(pTemp2[0]);
              transform.transform(pVecA);
              pVecB = new unnamed.Bounds(pTemp2[1]);
              transform.transform(pVecB);
            }
            unnamed.FontRenderer.drawAngle(group, pVecA.x, pVecA.y, pVecA.z, pVecB.x, pVecB.y,
                pVecB.z, v3VecA.x, v3VecA.y, v3VecA.z, v3VecB.x, v3VecB.y, v3VecB.z, color,
                sAxisA, sAxisB, request, pickable, highlight, tag);
          }
        }
      }
    }
  }

  // Convenience overloads that take the start point and direction as objects and
  // delegate to the coordinate form; nothing is drawn when either is null.
  public static void drawSegment(final Group group, final geometry.Vector32 startPt,
      final geometry.Vector3 direction, final Color color, final String name,
      final RenderContext context, final Request request, final boolean pickable,
      final boolean highlight, final String tag) {
    if ((startPt == null) || (direction == null)) {
      // invalid
    } else {
      unnamed.FontRenderer.drawSegment(group, startPt.x, startPt.y, startPt.z, direction.x,
          direction.y, direction.z, color, name, request, pickable, highlight, tag);
    }
  }

  public static void drawSegment(final Group group, final unnamed.Bounds pTemp,
      final ShapeFactory v3Axis, final Color color, final String name, final Request request,
      final boolean pickable, final boolean highlight, final String tag) {
    if ((pTemp == null) || (v3Axis == null)) {
      // invalid
    } else {
      unnamed.FontRenderer.drawSegment(group, pTemp.x, pTemp.y, pTemp.z, v3Axis.x, v3Axis.y,
          v3Axis.z, color, name, request, pickable, highlight, tag);
    }
  }

  public static void drawSegment(final Group group, final geometry.Vector32 startPt,
      final ShapeFactory v3Axis, final Color color, final String name, final Request request,
      final boolean pickable, final boolean highlight, final String tag) {
    if ((startPt == null) || (v3Axis == null)) {
      // invalid
    } else {
      unnamed.FontRenderer.drawSegment(group, startPt.x, startPt.y, startPt.z, v3Axis.x, v3Axis.y,
          v3Axis.z, color, name, request, pickable, highlight, tag);
    }
  }

  public static void drawSegment(final Group group, final unnamed.Bounds pTemp,
      final geometry.Vector3 direction, final Color color, final String name,
      final Request request, final boolean pickable, final boolean highlight, final String tag) {
    if ((pTemp == null) || (direction == null)) {
      // invalid
    } else {
      unnamed.FontRenderer.drawSegment(group, pTemp.x, pTemp.y, pTemp.z, direction.x,
          direction.y, direction.z, color, name, request, pickable, highlight, tag);
    }
  }

  /** Draws a line through the start point, reaching 1000 direction lengths to either side. */
  public static void drawSegment(final Group group, final double startX, final double startY,
      final double startZ, final double dirX, final double dirY, final double dirZ,
      final Color color, final String name, final Request request, final boolean pickable,
      final boolean highlight, final String tag) {
    final double dScale = 1000.0;
    final double x1 = startX - (dScale * dirX), y1 = startY - (dScale * dirY), z1 = startZ
        - (dScale * dirZ), x2 = startX + (dScale * dirX), y2 = startY + (dScale * dirY), z2 = startZ
        + (dScale * dirZ);
    Primitives.drawLine(group, x1, y1, z1, x2, y2, z2, color, name, false, 0.0F, true, request,
        pickable, highlight, tag);
  }

  /** Draws both direction lines through the start point, the lines from the end point to its
   * projections on them, and the outline through all four points.
   */
  public static void drawAngle(final Group group, final unnamed.Bounds start1,
      final unnamed.Bounds end1, final ShapeFactory dir1, final ShapeFactory dir2,
      final Color color, final String name1, final String name2, final Request request,
      final boolean pickable, final boolean highlight, final String tag) {
    if ((start1 == null) || (end1 == null) || (dir1 == null) || (dir2 == null)) {
      // invalid
    } else {
      unnamed.FontRenderer.drawSegment(group, start1, dir1, color, name1, request, pickable,
          highlight, tag);
      unnamed.FontRenderer.drawSegment(group, start1, dir2, color, name2, request, pickable,
          highlight, tag);
      final ShapeFactory dirAB = unnamed.VectorMath.vectorBetween(start1, end1);
      final float dot1 = unnamed.VectorMath.dot(dirAB, dir1);
      final float dot2 = unnamed.VectorMath.dot(dirAB, dir2);
      final unnamed.Bounds pVec1 = new unnamed.Bounds(start1.x + (dot1 * dir1.x),
          start1.y + (dot1 * dir1.y), start1.z + (dot1 * dir1.z));
      final unnamed.Bounds pVec2 = new unnamed.Bounds(start1.x + (dot2 * dir2.x),
          start1.y + (dot2 * dir2.y), start1.z + (dot2 * dir2.z));
      Primitives.drawLine(group, end1.x, end1.y, end1.z, pVec1.x, pVec1.y, pVec1.z, color,
          unnamed.FontRenderer.strings[32], false, 0.0F, true, request, pickable, highlight, tag);
      Primitives.drawLine(group, end1.x, end1.y, end1.z, pVec2.x, pVec2.y, pVec2.z, color,
          unnamed.FontRenderer.strings[28], false, 0.0F, true, request, pickable, highlight, tag);
      final ArrayList<unnamed.Bounds> aArc = new ArrayList<>();
      aArc.add(new unnamed.Bounds(start1));
      aArc.add(pVec1);
      aArc.add(end1);
      aArc.add(pVec2);
      Primitives.drawPolyline(group, aArc, color, unnamed.FontRenderer.strings[25], false, true,
          request, pickable, highlight, tag);
    }
  }

  public static void drawAngle(final Group group, final double startX, final double startY,
      final double startZ, final double endX, final double endY, final double endZ,
      final double dir1X,
      final double dir1Y, final double dir1Z, final double dir2X, final double dir2Y,
      final double dir2Z, final Color color, final String name1, final String name2,
      final Request request, final boolean pickable, final boolean highlight, final String tag) {
    unnamed.FontRenderer.drawSegment(group, startX, startY, startZ, dir1X, dir1Y, dir1Z, color,
        name1, request, pickable, highlight, tag);
    unnamed.FontRenderer.drawSegment(group, startX, startY, startZ, dir2X, dir2Y, dir2Z, color,
        name2, request, pickable, highlight, tag);
    // Project the end point onto the two direction lines through the start point.
    final double dMag1 = Math.sqrt((dir1X * dir1X) + (dir1Y * dir1Y) + (dir1Z * dir1Z));
    final double dMag2 = Math.sqrt((dir2X * dir2X) + (dir2Y * dir2Y) + (dir2Z * dir2Z));
    final double dar1x = dir1X / dMag1, dar1y = dir1Y / dMag1, dar1z = dir1Z / dMag1, dar2x = dir2X
        / dMag2, dar2y = dir2Y / dMag2, dar2z = dir2Z / dMag2;
    final double dPr1 = unnamed.VectorMath.dot(endX - startX, endY - startY, endZ - startZ, dar1x,
        dar1y, dar1z);
    final double dPr2 = unnamed.VectorMath.dot(endX - startX, endY - startY, endZ - startZ, dar2x,
        dar2y, dar2z);
    final double iPrX1 = startX + (dPr1 * dar1x), iPrY1 = startY + (dPr1 * dar1y), iPrZ1 = startZ
        + (dPr1 * dar1z);
    final double iPrX2 = startX + (dPr2 * dar2x), iPrY2 = startY + (dPr2 * dar2y), iPrZ2 = startZ
        + (dPr2 * dar2z);
    // Render the lines from the end point to the projected points.
    Primitives.drawLine(group, endX, endY, endZ, iPrX1, iPrY1, iPrZ1, color,
        unnamed.FontRenderer.strings[28], false, 0.0F, true, request, pickable, highlight, tag);
    Primitives.drawLine(group, endX, endY, endZ, iPrX2, iPrY2, iPrZ2, color,
        unnamed.FontRenderer.strings[28], false, 0.0F, true, request, pickable, highlight, tag);
    // Add the points to a list and render the outline.
    final ArrayList<unnamed.Bounds> aArcPts = new ArrayList<>();
    aArcPts.add(new unnamed.Bounds((float) startX, (float) startY, (float) startZ));
    aArcPts.add(new unnamed.Bounds((float) iPrX1, (float) iPrY1, (float) iPrZ1));
    aArcPts.add(new unnamed.Bounds((float) endX, (float) endY, (float) endZ));
    aArcPts.add(new unnamed.Bounds((float) iPrX2, (float) iPrY2, (float) iPrZ2));
    Primitives.drawPolyline(group, aArcPts, color, unnamed.FontRenderer.strings[31], false, true,
        request, pickable, highlight, tag);
  }

  /** Computes the two handle points for the segment from start to end.
   * <p>
   * With an anchor, the first handle is the anchor's closest point on the segment's line,
   * optionally locked to an axis; the second is offset from it by the segment vector.
   * Without an anchor both are derived from the reference line.
   * </p>
   * @return the second handle followed by the first
   */
  public geometry.Vector32[] computeHandles(final unnamed.Bounds start, final unnamed.Bounds end,
      final geometry.Vector32 anchor, final geometry.Vector3 direction,
      final geometry.Vector32 reference, final UserSession session) {
    final String handoff = Context.getControlFlag();
    final geometry.Vector3 v3Offset = new geometry.Vector3(end.x - start.x, end.y - start.y,
        end.z - start.z);
    geometry.Vector3 v3Unit = new geometry.Vector3(v3Offset);
    unitDirection: {
      if (v3Offset.lengthSquared() != 0.0) {
        v3Unit.normalize();
        if (handoff != null) {
          break unitDirection;
        }
      }
      v3Unit = new geometry.Vector3(1.0, 0.0, 0.0);
    }
    final AxisFrame frame = ProjectRegistry.getAxisFrame(session);
    final ShapeFactory v3X = frame.getXAxis();
    final ShapeFactory v3Y = frame.getYAxis();
    final ShapeFactory v3Z = frame.getZAxis();
    geometry.Vector32 pFirst;
    geometry.Vector32 pSecond;
    if (anchor != null) {
      pFirst = unnamed.VectorMath.closestPointOnLine(anchor, start, v3Unit, false);
      final unnamed.Bounds pStart = start;
      axisLock: {
        if (unnamed.VectorMath.offsetTo(pStart, pFirst) != null) {
          final boolean bFree = this.isPicked();
          final boolean bLockX = bFree ? false : this.isShowLine();
          final boolean bLockY = bFree ? false : this.isShowPlane();
          final boolean bLockZ = bFree ? false : this.isShowArc();
          if (bLockX) {
            pFirst = unnamed.VectorMath.alignToAxis(pFirst, v3X, pStart, v3X);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[41],
                new unnamed.Bounds(pStart));
            if (handoff != null) {
              break axisLock;
            }
          }
          if (bLockY) {
            pFirst = unnamed.VectorMath.alignToAxis(pFirst, v3Y, pStart, v3Y);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[22],
                new unnamed.Bounds(pStart));
            if (handoff != null) {
              break axisLock;
            }
          }
          if (bLockZ) {
            pFirst = unnamed.VectorMath.alignToAxis(pFirst, v3Z, pStart, v3Z);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[37],
                new unnamed.Bounds(pStart));
          }
        }
      }
      pSecond = new geometry.Vector32(pFirst.x + v3Offset.x, pFirst.y + v3Offset.y,
          pFirst.z + v3Offset.z);
    } else {
      pSecond = unnamed.VectorMath.intersectLines(end, v3Unit, reference, direction);
      pFirst = unnamed.VectorMath.translate(pSecond, v3Offset, -1.0);
    }
    final geometry.Vector32[] aHandles = new geometry.Vector32[2];
    aHandles[0] = pSecond;
    aHandles[1] = pFirst;
    return aHandles;
  }

  @Deprecated
  public geometry.Vector32 snapPoint(final unnamed.Bounds start, final unnamed.Bounds end,
      final UserSession session) {
    return unnamed.FontRenderer.snapPoint(start, end, ProjectRegistry.getAxisFrame(session),
        this.isShowLine(), this.isShowPlane(), this.isShowArc(), this.isPicked());
  }

  /** Snaps the start point to the axis or plane locks relative to the end point and records
   * the used constraint in the registry.
   * <p>
   * Two locks together select the plane they span; within it the point still snaps to one
   * of its axes when it lies within 0.1 of it.
   * </p>
   */
  public static geometry.Vector32 snapPoint(final unnamed.Bounds start, final unnamed.Bounds end,
      final AxisFrame frame, final boolean lockX, final boolean lockY, final boolean lockZ,
      final boolean ignoreLocks) {
    final String handoff = Context.getControlFlag();
    final double dTolerance = 0.1;
    unnamed.Bounds pSnapped = start;
    final ShapeFactory v3X = frame != null ? frame.getXAxis() : unnamed.VectorMath.xAxis();
    final ShapeFactory v3Y = frame != null ? frame.getYAxis() : unnamed.VectorMath.yAxis();
    final ShapeFactory v3Z = frame != null ? frame.getZAxis() : unnamed.VectorMath.zAxis();
    final geometry.Vector3 v3Dir = unnamed.VectorMath.direction(end.x, end.y, end.z, start.x,
        start.y, start.z);
    unnamed.FontRenderer.registry.clear();
    snap: {
      if (v3Dir != null) {
        boolean bLockX = ignoreLocks ? false : lockX;
        boolean bLockY = ignoreLocks ? false : lockY;
        boolean bLockZ = ignoreLocks ? false : lockZ;
        boolean bPlaneXY = false;
        if (bLockX && bLockY) {
          bPlaneXY = true;
          bLockX = false;
          bLockY = false;
          bLockZ = false;
        }
        boolean bPlaneXZ = false;
        if (bLockX && bLockZ) {
          bPlaneXZ = true;
          bLockX = false;
          bLockY = false;
          bLockZ = false;
        }
        boolean bPlaneYZ = false;
        if (bLockY && bLockZ) {
          bPlaneYZ = true;
          bLockX = false;
          bLockY = false;
          bLockZ = false;
        }
        final double dDevX = unnamed.VectorMath.axisDeviation(start.x, start.y, start.z, end.x,
            end.y, end.z, v3X.x, v3X.y, v3X.z);
        final double dDevY = unnamed.VectorMath.axisDeviation(start.x, start.y, start.z, end.x,
            end.y, end.z, v3Y.x, v3Y.y, v3Y.z);
        final double dDevZ = unnamed.VectorMath.axisDeviation(start.x, start.y, start.z, end.x,
            end.y, end.z, v3Z.x, v3Z.y, v3Z.z);
        if (bLockX) {
          pSnapped = unnamed.VectorMath.alignToAxis(start, v3X, end, v3X);
          unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[41], end);
          if (handoff != null) {
            break snap;
          }
        }
        if (bLockY) {
          pSnapped = unnamed.VectorMath.alignToAxis(start, v3Y, end, v3Y);
          unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[22], end);
          if (handoff != null) {
            break snap;
          }
        }
        if (bLockZ) {
          pSnapped = unnamed.VectorMath.alignToAxis(start, v3Z, end, v3Z);
          unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[37], end);
          if (handoff != null) {
            break snap;
          }
        }
        if (bPlaneXY) {
          if (dDevY < dTolerance) {
            pSnapped = unnamed.VectorMath.alignToAxis(start, v3Y, end, v3Y);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[22], end);
            if (handoff != null) {
              break snap;
            }
          }
          if (dDevX < dTolerance) {
            pSnapped = unnamed.VectorMath.alignToAxis(start, v3X, end, v3X);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[41], end);
            if (handoff != null) {
              break snap;
            }
          }
          pSnapped = unnamed.VectorMath.projectOntoPlane(start, end, v3Z, false);
          final unnamed.Bounds[] aPair = new unnamed.Bounds[2];
          aPair[0] = end;
          aPair[1] = new unnamed.Bounds(pSnapped);
          unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[35], aPair);
          if (handoff != null) {
            break snap;
          }
        }
        if (bPlaneXZ) {
          if (dDevX < dTolerance) {
            pSnapped = unnamed.VectorMath.alignToAxis(start, v3X, end, v3X);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[41], end);
            if (handoff != null) {
              break snap;
            }
          }
          if (dDevZ < dTolerance) {
            pSnapped = unnamed.VectorMath.alignToAxis(start, v3Z, end, v3Z);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[37], end);
            if (handoff != null) {
              break snap;
            }
          }
          pSnapped = unnamed.VectorMath.projectOntoPlane(start, end, v3Y, false);
          final unnamed.Bounds[] aPair = new unnamed.Bounds[2];
          aPair[0] = end;
          aPair[1] = new unnamed.Bounds(pSnapped);
          unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[12], aPair);
          if (handoff != null) {
            break snap;
          }
        }
        if (bPlaneYZ) {
          if (dDevY < dTolerance) {
            pSnapped = unnamed.VectorMath.alignToAxis(start, v3Y, end, v3Y);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[22], end);
            if (handoff != null) {
              break snap;
            }
          }
          if (dDevZ < dTolerance) {
            pSnapped = unnamed.VectorMath.alignToAxis(start, v3Z, end, v3Z);
            unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[37], end);
            if (handoff != null) {
              break snap;
            }
          }
          pSnapped = unnamed.VectorMath.projectOntoPlane(start, end, v3X, false);
          final unnamed.Bounds[] aPair = new unnamed.Bounds[2];
          aPair[0] = end;
          aPair[1] = new unnamed.Bounds(pSnapped);
          unnamed.FontRenderer.registry.put(unnamed.FontRenderer.strings[21], aPair);
        }
      }
    }
    return new geometry.Vector32(pSnapped);
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    final Field[] declaredFields = FontRenderer.class.getDeclaredFields();
    for (final Field field : declaredFields) {
      final String sValue = this.describeField(field.getName());
      if (sValue != null) {
        builder.append("\n");
        builder.append(field.getName());
        builder.append(unnamed.FontRenderer.strings[3]);
        builder.append(sValue);
      }
    }
    return builder.toString();
  }

  /** Returns the value of the field with the given name as text, or {@code null} when the
   * field is not listed.
   */
  private String describeField(final String name) {
    if (name != null) {
      if (name.equals(unnamed.FontRenderer.strings[2])) {
        return Boolean.toString(this.endSet);
      }
      if (name.equals(unnamed.FontRenderer.strings[26])) {
        return Boolean.toString(this.highlighted);
      }
      if (name.equals(unnamed.FontRenderer.strings[13])) {
        return Boolean.toString(this.midSet);
      }
      if (name.equals(unnamed.FontRenderer.strings[33])) {
        return Integer.toString(this.startIndex);
      }
      if (name.equals(unnamed.FontRenderer.strings[36])) {
        return Integer.toString(this.endIndex);
      }
      if (name.equals(unnamed.FontRenderer.strings[39])) {
        return Boolean.toString(this.enabled);
      }
      if (name.equals(unnamed.FontRenderer.strings[17])) {
        return Boolean.toString(this.locked);
      }
      if (name.equals(unnamed.FontRenderer.strings[27])) {
        return Boolean.toString(this.selected);
      }
      if (name.equals(unnamed.FontRenderer.strings[29])) {
        return this.label != null ? this.label.toString() : unnamed.FontRenderer.strings[5];
      }
      if (name.equals(unnamed.FontRenderer.strings[38])) {
        return Boolean.toString(this.visible);
      }
      if (name.equals(unnamed.FontRenderer.strings[40])) {
        return this.geometry != null ? this.geometry.toString() : unnamed.FontRenderer.strings[16];
      }
      if (name.equals(unnamed.FontRenderer.strings[6])) {
        return Boolean.toString(this.startSet);
      }
      return null;
    }
    return null;
  }

}
