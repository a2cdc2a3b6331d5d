package unnamed;

import unnamed.Bounds;
import geometry.DoublePoint;
import geometry.Matrix3;
import Config3.ShapeFactory;
import geometry.Vector3;
import geometry.Vector32;

import annotations.Deprecated2;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Circular face shape. Without points the circle follows the shape frame and
 * width; with three or more points a circle is fitted through them.
 */
public class CircleShape extends Document2 {

	public List<Bounds> getOuterPoints() {
		return outerPoints;
	}

	public List<Bounds> getInnerPoints() {
		return innerPoints;
	}

	@Override
	public AxisFrame getFittedFrame(int geomIndex) {
		return plane;
	}

	/**
	 * The id of the document type.
	 */
	public static final int TYPE_ID = 3504;

	/**
	 * Scale applied to the fitted radius to get the label size.
	 */
	private static final float HANDLE_SCALE = 0.15f;

	private List<Bounds> innerPoints = new ArrayList<Bounds>();
	private List<Bounds> outerPoints = new ArrayList<Bounds>();

	private Curve innerCurve;
	private Curve outerCurve;

	private Bounds centerPoint = null;
	private double radius = 0.0;
	private AxisFrame plane = null;

	private CylinderFace handleGroup = null;

	private String nameText = null;

	/**
	 * Chord segments used when rendering the circle boundary.
	 */

	public final static int SEGMENT_COUNT = 32;

	private static final String[] STRINGS;
	private static final String LABEL_TEXT;
	private static final String CAPTION_TEXT;

	static {
		String[] table = new String[185];
		int count = decodeStrings(table, 0, "v\u0002@&l7.`\u001ff<p7\"g\u000f[+a>#`\u0006P r", (char) 26, 27);
		decodeStrings(table, count, "\u0014K\u000fg.q\u0002\u0002\u0005\u001f|)X\u000e\u000f\u0015B\u001by*i\u0002\u0000\u0004Uz.tPs\u0004.M\u0011~\u000f9M\u000fi#x}.A\u0010z#|V?\u00075B\u001by*ix\n<V\u0012d;YG*P\u0015\u0004.M\u0011~\u00069M\u000fi#x\u0008\u0014K\u000fg.q\u0002\u0000\u000c8E\u001ea\u001drV;P\u0014e!\u0006\u0016k>A\nY'\u0011A\u0018z&sEzP\u0015oorW.H\u0014d*=R5M\u0013~<=D5V]~'x\u0002>V\u001cm\u0009.L\u0014i$sG)W\u0008\u001eM\u001cg*iG(\r8E\u001ea\u001buK9O\u0013o<n\u0005-M\u0019~'\u000c<V\u0012d;RD<W\u0018~\u0016\u0001\u0009\u000c8E\u001ea\u000btC7A\u0009o=\u0005\u0016e?O\u0003\u000cw\u0009\u001bc;=A3V\u001ef*\u0008\u0002\u0004\u001cr&n\u0002\u0000\u0003z\u000b]\u000b8E\u001ea\u0000{D)A\u0009R\n\u0019h<Y\u001cBl\u001bi8\u0008(K\u0009k;tM4\u000b\ne/^\u0010Sw\u0017f8X\u0002\u001e\u0019\u000b<V\u0012d;UG3C\u0015~\u000b5Q\u0009o=MM3J\u0009y\u000b\u0017k9C\u0009Tg\u001e{<^\u0008\u0009A\u0011o,iG>\u0008.A\u0010z#|V?\u0008(K\u0009k;tM4\u000b8E\u001ea\u0000{D)A\u0009S\u0003\u001cM\u0009\u000b\u0017k9C\u0009Tg\u001e{<^\u0007\u000e}-O\u0010Tf\u0008\u0008K\u0009k;tM4\u0005*H\u001c~*\u00075B\u001by*ix\u00065B\u001by*i\r\u0017k9C\u0009Tg\u001e{9K\u001bX\u0005\u0014k)O\u001c\u0008)Q\u001fz.iJ)\u0006\u0019M\u000fi#x\u00062A\u0014m'i\n\u0019v8K\u001bXf\u0005e)\u00075B\u001by*i{\r\u0019M\u000fi:qC(\u0004\u001bk,x\u0009\u000eL\u0014i$sG)W\u0005>A\r~'\u0008>M\u001cg*iG(\u000b\u0009M\u0007oo5R;M\u000f#\u0009\ne/O\u0001I}\u0013`\u00042K\u0011o\u0004\u001eK\nd\u000c\u0008a;O\u001dXl\u0019a\"C\u000b\u0004\u0014E\u0010o\u00075B\u001by*i{\u001b\u0019E\u0013d i\u0002(A\u001cnoiJ?\u0004\u000ec+x\u00023I\u001cm*=\u00075B\u001by*iz\u0008\u0015B\u001by*i\u0002\u0003\u000b*V\u0012l&qG\u000e]\ro\u000b<E\u001eo\u0007rT?V\u0018n\u00044E\u0010o\u0007\u0019k0G\nSv\u00098E\u001ea\u0018tF.L\u0004\u0018k9S\u00075B\u001by*iz\u0008>M\u001cg*iG(\u00075B\u001by*ix\u0015`\u0004\u000fo,rP>\u0004\u0013e;=G\"T\u0012x;xF\u0005-M\u0019~'\u000c<E\u001eo\u001cxN?G\u0009o+\u00083I\u001cm*[K.\u0005\u0009l2]\u0001\u0009.L\u0014i$sG)W\r<V\u0012d;YK;I\u0018~*o\u0006*K\u0014d;n\u000f\u0014K]y*nQ3K\u0013*)rPz\u0005>A\r~'\u0008\u0019A\u0013~*o\u0002\u0003\n<V\u0012d;JK>P\u0015\u0008\u0015B\u001by*i\u0002\u0000\u0004\u000eM\u0011~\u0008\u0003\u0004\u001cr&n\u0002\u0002\u0008>M\u001cg*iG(\u0004.M\u0011~\u0010zG\u001cd!rVzF\u0018*<xV`\u0004\u0005\u0008k(D\u000b\u0009.L\u0014i$sG)W\u0006\u0019M\u000fi#x\u0005-M\u0019~'\u0008(K\u0009k;tM4\u0004<E\u001eo\u0004\u0009M\u0007o\u0005\u0008k(D\u000b\r\u001eA\r~'=ZzS\u0014n;u\u0005\u0013w\"9\u000b\u000b5Q\u0009o=MM3J\u0009y\u0008\u0002\u0004\u001cr&n\u0002\u0002\r\u0017k9C\u0009Tg\u001e{9K\u001bX\u00075Q\u0009f&sG\u000c\u0014K\u0009*<xN?G\u0009o+\u0009<M\u0009X*nW6P\u0008\u0003\u0004\u001cr&n\u0002\u0000\u0005\u0016e$O\u001d\r\u0019M\u000fi:qC(\u0004\u001bk,x\u0004\u0009M\u0019o\u00075B\u001by*ix\u0005*H\u001c~*\u00098E\u001ea\u000bxR.L\u00062A\u0014m'i\n\u001bT\ro.oC4G\u0018\u0008\u0002\u0004\u001cr&n\u0002\u0003\n8E\u001ea\u0007xK=L\u0009\u000f\u0008K\u0009k;tM4\u0004Uz.tPs\u0001k\u0002\u000fT\u00075B\u001by*i{\u0004.M\u0011~\u00075B\u001by*iz\r<V\u0012d;OM.E\u0009c s\u0005(K\u0008d+\u0002\u0013`\n\u001bt-O\u000eOc\u0014g8\u0011zG\u001cd!rVzF\u0018*=xC>\u001e]\u0010\u000eL\u0014i$sG)W]\"?|K(\r\u000b,A\u000f~*ek4@\u0018r\u0009<V\u0012d;IK6P\u00075B\u001by*i{\u000c\u0019v8K\u001bXf\u0005`<^\n\u0005<V\u0012d;\u000b\u001fj+C\u001dRl\u0017a3^\u0008*H\u001cd*{K.\r9M\u000fi#x}*K\u0014d;n\u0008\u0017E\u0009o=tC6\u0008\rv4^\u000e_n\u001f\u0008\u0019A\u0013~*o\u0002\u0002\u0008\u0014K\u000fg.q\u0002\u0003\u0002\u0008t\u0003\u0013`%\u0007\u001fj<H\u0003Xf\u000b\u0019l<D\u0008X}\u0013j;E\u000b8E\u001ea\u0000{D)A\u0009P\u0007*V\u0012l&qG\u00062A\u0014m'i\u0008\u0015B\u001by*i\u0002\u0002\u0005>A\r~'\u0007\u000ca/Y\u0006Rl\u000f\u0015B\u001by*i\u0002\u0002\u0004Uz.tPs\u00062E\u0013n#x\u00075B\u001by*iz\u0005\u001dV\u001cn*\u0008(K\u0009k;tM4\u000e<V\u0012d;IJ3G\u0016d*nQ\u0008\u0019A\u0013~*o\u0002\u0000\u00075B\u001by*iz\u0009\u0012e.U\u001fQc\u0014a\u0004\u0012K\u0011o\u000c<V\u0012d;RD<W\u0018~\u0017\u0009.L\u0014i$sG)W\u0008\u0003\u0004\u001cr&n\u0002\u0003\n\u0019K\u0011\u007f\"s\u00025B]\u00075B\u001by*i{\u000b\u000eM\u0011~o5R;M\u000f#\u0006*H\u001c~*n\u000b,A\u000f~*ek4@\u0018r\u000b\u0015V\u0014o!iC.M\u0012d\u00075B\u001by*i{\u0004\u0014e0O\u00054E\u0010o<\u00088E\u001ea\u001btN.\u000c<V\u0012d;RD<W\u0018~\u0015\n\u0019K\u0011\u007f\"s\u00025B]\u0008(K\u0009k;tM4\u0008.A\u0010z#|V?\u000f\u0015B\u001by*i\u0002\u0003\u0004Uz.tPs\u00075B\u001by*iz\u0008>M\u001cg*iG(\u0008\u001eM\u001cg*iG(\u0002\u0008t", (char) 8, 84);
		STRINGS = table;
		CAPTION_TEXT = STRINGS[51];
		LABEL_TEXT = STRINGS[47];
	}

	/**
	 * Decodes one packed block of the string table. Every entry after the
	 * first is preceded by its length.
	 */
	private static int decodeStrings(String[] table, int count, String packed, char firstLength, int key) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = packed.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 14;
						break;
					case 1:
						mask = 112;
						break;
					case 2:
						mask = 41;
						break;
					case 3:
						mask = 94;
						break;
					case 4:
						mask = 27;
						break;
					case 5:
						mask = 73;
						break;
					default:
						mask = 118;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			table[count++] = new String(chars).intern();
			pos += length;
			if (pos >= packed.length())
				return count;
			length = packed.charAt(pos);
			pos++;
		}
	}

	public CircleShape() {
		// default constructor
	}

	public CircleShape(Context ctx, Config2 config) {
		super(ctx, config);
	}

	@Override
	public void init(Context ctx, Config2 config) {
		super.init(ctx, config);
	}

	@Override
	public void build(NoteStore nx) {
        super.build(nx);
		if (properties == null)
			return;

		double faceWidth = Geometry2.defaultFaceWidth;
		double faceHeight = Geometry2.defaultFaceHeight;

		double handleRadius = width * 0.5;

		// build orientation handle
		handleGroup = new CylinderFace(null, getSession());
		handleGroup.setLabel(STRINGS[171], false);

		Vector32 hStart = frame.toWorld(0,  0,  -depth);
		Vector32 hEnd   = frame.toWorld(0,  0, 0d);

		handleGroup.setColor(Color.YELLOW, false, false);
		handleGroup.setMaterial(STRINGS[154]);
		handleGroup.setAxis(hStart, hEnd, handleRadius);
		handleGroup.setCaps(new boolean[] {false, false});
		handleGroup.rebuild();
		handleGroup.setDirty(true);

		//  generate outer boundary points
		outerPoints = Arrays.asList(ShapeBuilder.circlePoints(frame, width * 0.5, SEGMENT_COUNT));
		outerCurve = new PolylineCurve(outerPoints, false);

		String name = (String) properties.get(STRINGS[67]);
		if (getName() == null || "".equals(getName())) {
			setName(name, false);
		}
		nameText = name;
	}

	/**
	 * Builds the dimension data of this shape, including the offsets to the
	 * paired face.
	 * @return populated ConfigMap
	 */
	@Override
	public ConfigMap getDimensions() {
		ConfigMap c = new ConfigMap();

		fillDimensions(c, -1, getProfile(), frame, width, height, plane, getSession());

		// offsets to the paired face
		Document2 pair = Geometry2.pairOf(this);
		AxisFrame pairPlane = pair != null ? pair.getFittedFrame(1) : null;

		if(pairPlane != null && plane != null) {


				Vector32 dest = isFront() ? plane.originPoint() : pairPlane.originPoint();

				Vector32 source = isFront() ? pairPlane.originPoint() : plane.originPoint();

				AxisFrame pairedFrame = isFront() ? frame : pair.frame;

			Vector3 vec = VectorMath.difference(dest, source);


			Vector3 comp = pairedFrame.toLocalDirection(vec.x, vec.y, vec.z);

			double deltaX = Math.abs(comp.x);
			double deltaY = Math.abs(comp.y);

			String keyX = PageTitle.compose(STRINGS[155], -1, -1, false, false, false, false, false);
			String keyY = PageTitle.compose(STRINGS[172], -1, -1, false, false, false, false, false);

			c.put(keyX, Double.valueOf(deltaX));
			c.put(keyY, Double.valueOf(deltaY));
		}

		return c;
	}

	/**
	 * Distance to the paired face along the z axis of the front face's frame,
	 * scaled by Geometry2#depthScale and capped at Geometry2#maxDepth.
	 * @return the scaled distance, or 0 when there is no paired face
	 */
	@Override
	public double getPairDepth() {
		if (plane == null || frame == null)
			return 0;

		Document2 pairedFace = Geometry2.pairOf(this);

		if(pairedFace == null)
		{
			return 0;
		}

		AxisFrame pairedPlane = pairedFace != null ? pairedFace.getFittedFrame(1) : null;

		if (pairedPlane == null)
			return 0;


			Vector32 dest = isFront() ? plane.originPoint() : pairedPlane.originPoint();

			Vector32 source = isFront() ? pairedPlane.originPoint() : plane.originPoint();

			AxisFrame pairedFrame = isFront() ? frame : pairedFace.frame;

			Vector3 vec = VectorMath.difference(dest, source);

			Vector3 comp = pairedFrame.toLocalDirection(vec.x, vec.y, vec.z);

			double deltaX = Math.abs(comp.z);

			return Math.min(Geometry2.depthScale * deltaX, Geometry2.maxDepth);

	}


	@Override
	public boolean canEdit(FontRenderer view, Request nx) {


		if (isReadOnly())
			return false;

			return true;

	}

	@Override
	public boolean handleMouseAction(boolean pick, Request nx, MouseState mouse0, int startX,
                    int startY, Vector32 hoverPoint, boolean snapToShortcutAngles, boolean updateOnly) {
		FontRenderer view = FontRenderer.getInstance();
		Element2 snapPoint = null;

		boolean quick = RuntimeMode.isDefault();

		boolean edited = false;

        OrientationCalculator oe = new OrientationCalculator(nx);

		int idx = oe.startIndex;
		AxisFrame targetFrame = oe.isOriented() ? oe.frameFor(this) : plane;

		// viewport ray: press defines the press plane; release defines the release plane
		Ray ray = new Ray(nx, new DoublePoint(startX, startY),
			new DoublePoint(mouse0.x, mouse0.y), getSession());
		Vector32 pressWorldPt   = ray.pressPoint();
		Vector32 releaseWorldPt = ray.releasePoint();

		ConfigMap altData = view != null ? view.getCache() : null;

		if(altData == null)
		{
			return edited;
		}

		label:
		{


			switch (idx) {


				case 2:
					if (quick)
						break label;
					break;
				default:
					break;
			}

			List<Bounds> outerList = (ArrayList<Bounds>) altData.get(STRINGS[102]);

			int vtxSubIdx = altData.getInt(STRINGS[170], -1);


			if (outerList == null) {
				AppLog.log.debug(STRINGS[13]);

				outerList = new ArrayList<>();
				altData.put(STRINGS[31], outerList);


				for (Bounds vp : points) {

					outerList.add(new Bounds(vp));

				}

                vtxSubIdx = stateOf(getKeyPath());

                altData.put(STRINGS[131], Integer.valueOf(vtxSubIdx));
			}




			// compute delta in local coords using press/release world points from the ray
			Vector32 sourcePoint = targetFrame.toLocal(pressWorldPt);
			Vector32 targetPoint = targetFrame.toLocal(releaseWorldPt);

			//  offset point in local coords
			Vector3 offset = targetFrame.toWorldVector(
				targetPoint.x - sourcePoint.x,
				targetPoint.y - sourcePoint.y, 0);

			if (vtxSubIdx != -1) {
				Bounds base = outerList.get(vtxSubIdx);
				Vector32 newpt = VectorMath.offset(base.x, base.y, base.z,
					offset.x, offset.y, offset.z);

				moved:
				{
					if (view.isShowPlane()) {

						moveVertex(newpt, vtxSubIdx, snapPoint, false, false);

						if (quick) {
							break moved;
						}

					}

					points = PointLists.translate(outerList, new ShapeFactory(offset));
				}
				edited = true;

			}

		}

		if (edited) {

			invalidatePaths();

			markChanged();
			rebuild();
		}
		return edited;

	}

	@Override
	public TransformMode[] getPropertyTypes() {

		return TransformModeSets.NONE;

	}

	@Override
	public void rebuild() {
        super.rebuild();
		// invalidate cached geometry
		centerPoint = null;
		plane = null;
		innerPoints = null;
		innerCurve = null;

		if (points == null || points.size() <= 2 || !usesPoints)
			return;

		innerCurve = new PolylineCurve(points, false);


		// centre = circumcentre of first three boundary points
		centerPoint = new Bounds(CircleMath.circumcenter(points.get(0), points.get(1), points.get(2)));
		// radius = distance from centre to first boundary point
		radius = VectorMath.distance(centerPoint, points.get(0));

		plane = new AxisFrame();


		plane.setOrigin((Tuple3f) centerPoint);

		Vector3 norm = PointLists.normal(points);

		Vector3 xdir = VectorMath.cross(frame.xAxis(), norm, false);

		xdir.normalize();

		Vector3 ydir = VectorMath.cross(frame.yAxis(), norm, false);

		ydir.normalize();

		plane.setAxes(xdir, ydir, false, false);

        innerPoints = Arrays.asList(ShapeBuilder.circlePoints(plane, radius, SEGMENT_COUNT));


		labelSize = HANDLE_SCALE * (float)radius;

		updateLabel();
	}

	/**
	 * Renders the shape into obj3d.
	 */
	@Override
	public void render(BranchGroup obj3d, Request nx, Result ndc) {
		renderShape(obj3d, nx, Geometry2.drawHandles, true, true, true, false, false, true);
        renderExtras(obj3d, nx);
	}

    private boolean renderShape(BranchGroup objtorender, Request nx, boolean filled,
                                    boolean drawLines, boolean solidWireframe, boolean drawEdges, boolean projectToPlane,
                                    boolean showBackSide, boolean depthTestEnabled) {

		boolean quick = RuntimeMode.isDefault();

		if (nx == null)
			return false;


		boolean changedObj = false;

		boolean suppressNumerals = projectToPlane ? false : isCreating();

		boolean showActions = projectToPlane ? false : showsActions();

		String axisColorKey = showBackSide ? "" : colorKey(nx.getMode());

		if(new OrientationCalculator(nx).isOriented()) {
			changedObj = renderPoints(objtorender, innerPoints, outerPoints,
                frame, nx, filled,
				drawLines, false,
				drawEdges, isClosed(),
				colorKey(nx.getMode()),
				depthTestEnabled, suppressNumerals, showActions,
				selectionState(true),
				getColorIndex(), -1);


			if (quick)
				return changedObj;

		}



		// wireframe color based on selection state
		int selState = selectionState(true);
		String matKey = (selState == 1) ? STRINGS[76]
			: (selState == 0) ? STRINGS[66]
			: STRINGS[97];

		Color wireColor = Appearances.toColor(
			Request.colorFor(
				SelectionState.UNSELECTED, matKey, null,
				nx));

		//  draw handle + outer boundary + dimension label
		if (filled && handleGroup != null) {
			SceneNode handleNode = handleGroup.buildNode(nx, this).node;
			if (handleNode != null)
				objtorender.addChild(handleNode);

			// outer boundary polyline
			Polylines.draw(objtorender, outerPoints, wireColor, STRINGS[105],
                true, false, 0, false, nx, suppressNumerals, showActions, axisColorKey);

			// dimension label offset by 0.3 of the shorter side
			double dimOffset = 0.3 * Math.min(getSizeX(), getSizeY());

            renderDimension(objtorender, nx, frame, dimOffset, 1, STRINGS[29], getColorIndex(), suppressNumerals, showActions, colorKey(nx.getMode()));


			changedObj = true;
		}

		// draw inner boundary when available
		if (usesPoints && innerPoints != null && innerPoints.size() >= 3 &&
			drawEdges) {

			Polylines.draw(objtorender, innerPoints, wireColor, matKey, true, false, 0,
                false, nx, suppressNumerals, showActions, axisColorKey);


			changedObj = true;
		}



		return changedObj;
	}

	/**
	 * Draws the point markers over the 2D view.
	 * @param nx
	 * @param g2d
	 */
	@Override
	public void paintOverlay(Request nx, Graphics2D g2d) {

		boolean quick = RuntimeMode.isDefault();


		ProjectRegistry.refresh();
		Color numColor = Request.vertexColor(
			SelectionState.SELECTED_VERTEX, "",
			getColorIndex(), null, nx);

		FontRenderer.prepare();

		List<Vector32> displayPts = displayPoints(points);

		if (!Checks.isEmpty(displayPts) && frame != null && getPointCount() > 1) {


			if(new OrientationCalculator(nx).isOriented() || isCreating()) {

				for (int i = 0; i < displayPts.size(); i++) {
					Vector32 ringPt = displayPts.get(i);

					// active vertex gets a larger marker and its own composite
					int markerSize = (i == getActiveIndex())
						? 12
						: 6;
					Composite markerComp = (i == getActiveIndex())
						? Appearances.hoveredComposite
						: Appearances.selectedComposite;

	                PngIconLoader.drawMarker(ringPt, markerSize, nx, g2d, getColorIndex(), numColor,
						true, true, markerComp, false);


				}
			}

			paintDefault(nx, g2d);
			return;

		}

		paintDefault(nx, g2d);

	}

	@Override
	public List<String> getFieldNames() {
		return super.getFieldNames();

	}

	/**
	 * Restores this shape's runtime state after loading and rebuilds the geometry.
	 * @param _pathNames    names passed to the base class
	 * @param nc   catalog passed to the base class
	 */
	@Override
	public void restore(List<String> _pathNames, Catalog nc) {
        super.restore(_pathNames, nc);

		build((NoteStore)null);
        rebuild();
		refreshLabels();
	}

	@Override
	public int getTypeId() {
		return TYPE_ID;

	}

	@Override
	public double distanceTo(double x, double y, double z) {
		AxisFrame pf = usesPoints ? plane : frame;

		// use fitted radius when available, otherwise half the width
		double r = usesPoints ? radius : width * 0.5;

		// distance to the boundary circle
		double dist = CircleMath.circleDistance(pf.localX(x, y, z), pf.localY(x, y, z), 0, 0, r);

		// union with orientation handle cylinder
		if (handleGroup != null) {
			double handleDist = handleGroup.distanceTo(x, y, z);
			if (Math.abs(handleDist) < Math.abs(dist))
				dist = handleDist;
		}

		return dist;
	}

	/**
	 * Bounds of the handle and the fitted inner points.
	 * @return bounds
	 */
	@Override
	public BoundingBox getBounds() {
		BoundingBox b = new BoundingBox();

		if (handleGroup != null)
			b.include(handleGroup.getBounds());

		if (!Checks.isEmpty(innerPoints))
			b.include(BoundsFactory.of(innerPoints));

		return b;
	}

	@Override
	public List<Vector32> snapPoints(Vector32 pos) {

		return null;
	}

	@Override
	public ArrayList<String> plateNames(int docType,
                               NoteStore nx) {

        Catalog model = getCatalog();

		// resolve plate name from custom field if present
		String plateAttr = (String)this.getField(STRINGS[41]);
		ArrayList<String> platelist2 = null;
		if (plateAttr != null) {
			platelist2 = new ArrayList<String>();
			platelist2.add(plateAttr);
		}

		Bounds origin = frame.origin();

		return Geometry2.findPlates(getLabel(), origin,
			frame.zAxis(), platelist2, docType, model, nx);

	}

	@Override
	public boolean namesChanged(ConfigMap values) {
		boolean quick = RuntimeMode.isAlternate();

		if (values == null)
			return false;


		ArrayList<String> valueList =
			(ArrayList<String>)values.get(STRINGS[174]);
		if (valueList == null)
			return false;


		boolean changed = false;
		if (nameList == null || nameList.size() != valueList.size()) {
			changed = true;
			if (!quick)
				return changed;
		}


		for (String s : valueList) {
			if (!nameList.contains(s)) {
				changed = true;
				if (!quick)
					break;
			}
		}

		return changed;


	}

	@Override
	public String nameFor(String s) {
		return getName();
	}

	@Override
	public String getName() {
		return Checks.isEmpty(nameList) ?
            (nameText != null ? nameText: "")
			: nameList.get(0);
	}

	@Override
	public ConfigMap plateData(int docType, String s,
                       NoteStore nx) {
		ConfigMap c = new ConfigMap();

		ArrayList<String> platelist2 = plateNames(docType, nx);

		c.put(STRINGS[169], platelist2);
		if (platelist2 != null && platelist2.size() > 0)
			c.put(STRINGS[113], platelist2.get(0));

		return c;

	}

	@Override
	public boolean needsFrame(String s) {
		if (plane != null && frame != null) {


			return false;

		}

		return true;

	}

	/**
	 * Combined state of the plate keys for this face.
	 * @return 0 or -1 as soon as a key reports it, otherwise 1; -1 when not fitted
	 */
	@Override
	public int getJoinState() {
		boolean quick = RuntimeMode.isDefault();

		if (!isFitted())
			return -1;


		Document2 pairShape = Geometry2.pairOf(this);

		boolean isHole = pairShape != null ? pairShape.isHole() : false;
		boolean isFoundHole = true;

		List<String> partPlates = Geometry2.platesFor(getPlateType());
		if (partPlates != null) {

			for (String plate: partPlates) {
				int val = stateOf(PageTitle.resolve(plate));

				if (val == 0) {
					return val;
				}

				if (val == -1 && isHole) {
					isFoundHole = false;
				}




			}

			return isFoundHole ? 1 : -1;


		}

		int val1 = stateOf(PageTitle.resolve(STRINGS[75]));

		if (val1 != 1)
			return val1;

		val1 = stateOf(PageTitle.resolve(STRINGS[115]));

		if (val1 != 1)
			return val1;

		val1 = stateOf(PageTitle.resolve(STRINGS[83]));

		if (val1 != 1)
			return val1;

		val1 = stateOf(PageTitle.resolve(STRINGS[54]));

		if (val1 != 1)
			return val1;

		val1 = stateOf(PageTitle.resolve(STRINGS[124]));

		if (val1 != 1)
			return val1;

		val1 = stateOf(PageTitle.resolve(STRINGS[122]));

		if (val1 != 1)
			return val1;

		val1 = stateOf(PageTitle.resolve(STRINGS[27]));

		if (val1 != 1)
			return val1;



		return 1;



	}

	@Override
	public String getSummary() {

        return super.getSummary();
	}

	/**
	 * Plate type derived from the profile and its profile attribute.
	 * @return plate type
	 */
	@Override
	@Deprecated
	public String getPlateType() {
		String plateType = this.getProfile();
		String profileX = getAttribute(STRINGS[65]);

		if (profileX != null && STRINGS[126].equalsIgnoreCase(profileX)) {

			plateType = STRINGS[99];
		}

        return plateType;
    }

	@Override
	public Date getFrontDate() {
		if(!isFitted() || !isFront())
			return null;




			return new Date();


	}

	@Override
	public Date getBackDate() {

		if(!isFitted() || isFront())
			return null;

		return new Date();

	}

	public boolean isFront() {

		return getFullName().endsWith(STRINGS[135]);
	}

	@Override
	public int stateFor(String s) {
		PageTitle pg = new PageTitle(s);
        Document2 paired = Geometry2.pairOf(this);



        if (pg.stateQuery) {


            return selectionState(false);

        } else if (!pg.valid)
			return -1;


		pg = resolveKey(pg);

		if (pg == null)
			return -1;


		return stateOf(pg.path);

	}

	private static final Map<String, String> keyMappings = new HashMap<String, String>();
	private static final Map<String, String> altKeyMappings = new HashMap<String, String>();

	static {

		keyMappings.put(STRINGS[85], STRINGS[95]);
		keyMappings.put(STRINGS[30], STRINGS[149]);
		keyMappings.put(STRINGS[7], STRINGS[151]);
		keyMappings.put(STRINGS[80], STRINGS[182]);
		keyMappings.put(STRINGS[163], STRINGS[160]);
		keyMappings.put(STRINGS[18], STRINGS[61]);
		keyMappings.put(STRINGS[176], STRINGS[6]);
		keyMappings.put(STRINGS[125], STRINGS[96]);
		keyMappings.put(STRINGS[132], STRINGS[123]);
		keyMappings.put(STRINGS[158], STRINGS[93]);

		altKeyMappings.put(STRINGS[69], STRINGS[17]);
		altKeyMappings.put(STRINGS[118], STRINGS[48]);
		altKeyMappings.put(STRINGS[114], STRINGS[53]);
		altKeyMappings.put(STRINGS[20], STRINGS[89]);
		altKeyMappings.put(STRINGS[25], STRINGS[181]);
		altKeyMappings.put(STRINGS[36], STRINGS[133]);
		altKeyMappings.put(STRINGS[147], STRINGS[42]);
		altKeyMappings.put(STRINGS[11], STRINGS[35]);
		altKeyMappings.put(STRINGS[175], STRINGS[90]);
		altKeyMappings.put(STRINGS[16], STRINGS[164]);

	}

	private PageTitle resolveKey(PageTitle pg) {
		if (pg == null)
			return null;


		boolean isComp = isFront();
		PageTitle newPath = null;


		String alt = altKeyMappings.get(pg.key);
		if (alt != null) {
			newPath = isComp ? null : new PageTitle(pg.path.replace(pg.key, alt));

			pg = newPath;

		} else if (keyMappings.containsKey(pg.key)) {
			pg = isComp ? pg : null;

		}

		if (pg == null)
			return null;


		return pg;
	}

	@Override
	public Object getDisplayValue(String s) {
		PageTitle pg = new PageTitle(s);

		if (pg.stateQuery) {
			int selState = selectionState(false);
			if (selState == 0)
				return pg.shortForm ? STRINGS[19]
					: STRINGS[33];

			else if (selState == -1)
				return (pg.shortForm) ? "" : "";

			else
				return (pg.shortForm) ? "" : STRINGS[106];



		}

		pg = resolveKey(pg);
		if (pg == null)
			return null;


		return getValue(pg.path);

	}

	@Override
	public String getJoinedSize() {

        Document2 pair = Geometry2.pairOf(this);
		String origBBXStr = getSizeText();
		String pairBBXStr = pair != null ? pair.getSizeText() : null;
        return joinLabels(origBBXStr, pairBBXStr, isFront(),
			STRINGS[24]);
	}

	@Override
	public String getJoinedAppearance() {

		boolean isComp = isFront();

		boolean quick = RuntimeMode.isDefault();

        Document2 pair = Geometry2.pairOf(this);
		String myDiameter = null;
		String tarDiameter = null;
		if (isComp) {
			tarDiameter = getAppearance();
			myDiameter = pair != null ? pair.getAppearance() : null;
		} else {
			tarDiameter = pair != null ? pair.getAppearance() : null;
			myDiameter = getAppearance();
		}

		if (myDiameter == null && tarDiameter == null)
			return null;


		if ("".equals(tarDiameter) && "".equals(myDiameter))
			return "";

		String joined = !Checks.isBlank(tarDiameter) ? tarDiameter : "";

		if (!Checks.isBlank(myDiameter)) {
			if (!Checks.isBlank(joined)) {
				joined = joined + "\n" + myDiameter;
				if (quick)
					return joined;
			}
			joined = myDiameter;
		}


		return joined;

	}

	@Override
	public String getJoinedHeight() {

        Document2 pair = Geometry2.pairOf(this);
		String origHeightStr = getHeightText();
		String pairHeightStr = pair != null ? pair.getHeightText() : null;
        return joinLabels(origHeightStr, pairHeightStr, isFront(),
			"");
	}

	private static String joinLabels(String origVal, String compVal, boolean isComp,
		String singleSpace) {
		String part2 = null;
		String part1 = null;
		if (isComp) {
			part2 = origVal;
			part1 = compVal;
		} else {
			part2 = compVal;
			part1 = origVal;
		}

		if (part2 == null && part1 == null)
			return null;


		if ("".equals(part2) && "".equals(part1))
			return "";

		if (Checks.isBlank(part2))
			part2 = "";

		if (Checks.isBlank(part1))
			part1 = "";

		return part2 + singleSpace + part1;
	}

	@Override
	public void export(SceneWriter writer, Matrix3 mtx) {

		BranchGroup objtorender = new BranchGroup();

		boolean changed = renderShape(objtorender, null, false, false, false, false, true,
			true, false);

		if (!changed)
			return;


		Matrix3 t1 =
			UserSession.transformFor(getSession(), true);

				try {
					writer.write((BranchGroup) objtorender, t1);

				} catch (InterruptedIOException e) {
			AppLog.log.debug(AppLog.describe(e));
		} catch (IOException e) {
			AppLog.log.debug(AppLog.describe(e));
		}
	}

	@Override
	public Object evaluate(String expr) {
		return Expressions.evaluate(expr, this);
	}

	@Override
	public String evaluateText(String expr) {
		Object result = evaluate(expr);

		if (result == null)
			return "";


		return result.toString();
	}

	@Override
	public String getProfile() {
		return (String) getField(STRINGS[148]);
	}

	@Override
	@Deprecated2
	public String getKind() {
		return STRINGS[94];
	}

	@Override
	@Deprecated2
	public String getTypeLabel() {
		return Messages.format(STRINGS[110], new Object[] {});
	}
	@Override
	@Deprecated2
	public String getIconName() {
		if ( customFields != null && ( customFields.containsKey(STRINGS[34]) && customFields.get(STRINGS[179]).equals("")) )
		{
			return STRINGS[5];
		}

		if ( usesPoints )
		{
			return STRINGS[138];
		}

		return STRINGS[9];
	}

	@Override
	@Deprecated2
	public String getTooltip() {
		return super.getTooltip();
	}

	@Override
	public ConfigMap buildBinding(String filename, ConfigMap _bindK) {
		if (frame == null)
			return null;


		ConfigMap _bindK2 = super.buildBinding(filename, _bindK);

		ImageFit bindK2 = (ImageFit) _bindK2.get(STRINGS[77]);
		bindK2.enabled = true;
		bindK2.preview = false;


		Path pathCpp = Paths.get(Workspace.current().getTempDir(),
			Long.toString(getId()));



		bindK2.outputDir = pathCpp;
		bindK2.partName = getLabel();
		bindK2.command = STRINGS[137];
		bindK2.arguments = STRINGS[22];
		bindK2.workDir = pathCpp;
		AxisFrame origin4 = new AxisFrame(frame);

		origin4.moveTo((Tuple3d) frame.toWorld(
			0,  0, -depth / 2));

		bindK2.frame = origin4;
		bindK2.origin = new Vector32(origin4.origin());
		bindK2.normal = new Vector3(origin4.zAxis());
		bindK2.scale = Geometry2.exportScale;
		bindK2.offset = Geometry2.exportOffset;
		bindK2.tolerance = Geometry2.exportTolerance;
		bindK2.resolution = Geometry2.exportResolution;
		bindK2.smooth = true;
		bindK2.fillHoles = allowsFill() ? Geometry2.exportFillHoles : false;
		bindK2.simplify = Geometry2.exportSimplify;
		bindK2.merge = Geometry2.exportMerge;
		bindK2.clip = Geometry2.exportClip;
		bindK2.passes = 2;



		return _bindK2;
	}

	public static ConfigMap buildExportRecord(Document3 ft)
	{

		ConfigMap thresholdRecord = new ConfigMap();

		thresholdRecord.put(STRINGS[127],
			Integer.valueOf((int)ft.getId()));

		boolean quick = RuntimeMode.isDefault();

		thresholdRecord.put((Object) STRINGS[26],
			(Object) ft.getClass().getName());

		UserSession session = AppContext2.sessionOf(ft);

		if (session == null)
		{
			AppLog.log.error(
				new StringBuilder(STRINGS[82]).append(ft.getLabel()).append(STRINGS[74]).toString());
			return null;
		}

		thresholdRecord.put(STRINGS[136],
			Integer.valueOf(session.getEnvironment().getValue()));

		thresholdRecord.put(STRINGS[56], Integer.valueOf(-1));

		thresholdRecord.put(STRINGS[28], Integer.valueOf((int)ft.getPartNumber()));

		thresholdRecord.put(STRINGS[152],
			Integer.valueOf(0));

		thresholdRecord.put((Object) STRINGS[173], (Object) ft.getName());

		thresholdRecord.put(STRINGS[144], Integer.valueOf(ft.getIndex()));

		thresholdRecord.put((Object) STRINGS[68], (Object) ft.getComment());

		thresholdRecord.put(STRINGS[134],
			new java.sql.Date(ft.getCreated().getTime()));

		if (ft.getModified() == null) {

			thresholdRecord.put(STRINGS[104],
				new java.sql.Date(ft.getCreated().getTime()));

		} else {

			thresholdRecord.put(STRINGS[44],
				new java.sql.Date(ft.getModified().getTime()));
		}

		thresholdRecord.put((Object) STRINGS[21],
			(Object) ft.getLabel());

		thresholdRecord.put(STRINGS[101],
			Integer.valueOf(ft.is3d() && quick ? 1 : 0));

		thresholdRecord.put(STRINGS[161],
			Integer.valueOf(ft.hasPlane() && quick ? 1 : 0));

		thresholdRecord.put(STRINGS[140],
			Integer.valueOf(ft.isWritable() && quick ? 1 : 0));

		thresholdRecord.put(STRINGS[78],
			Integer.valueOf(ft.isShown() && quick ? 1 : 0));

		thresholdRecord.put(STRINGS[145],
			Integer.valueOf(ft.isEnabled() && quick ? 1 : 0));

		thresholdRecord.put((Object) STRINGS[128], (Object) ft.getAppearance());

		thresholdRecord.put((Object) STRINGS[45], (Object) ft.getNotes());

		thresholdRecord.put(STRINGS[12],
			Integer.valueOf(ft.isLocked() && quick ? 1 : 0));

		thresholdRecord.put((Object) STRINGS[109],
			(Object) ft.getLayer());

		thresholdRecord.put((Object) STRINGS[2],
			(Object) ft.getExtra());

		thresholdRecord.put((Object) STRINGS[59],
			(Object) ft.getReferenceId());

		thresholdRecord.put(STRINGS[49],
			new Timestamp(ft.getCreated().getTime()));

		if (ft.getModified() == null) {

			thresholdRecord.put(STRINGS[38],
				new Timestamp(ft.getCreated().getTime()));

		} else {

			thresholdRecord.put(STRINGS[32],
				new Timestamp(ft.getModified().getTime()));
		}

		String majx = ft.getChangeInfo().getText();
		majx = majx != null ? majx : "";
		thresholdRecord.put((Object) STRINGS[146],
			(Object) majx);

		thresholdRecord.put(STRINGS[39], Integer.valueOf(ft.getTypeId()));




		return thresholdRecord;
	}

	@Override
	public boolean createDefault() {
		if (frame == null)
			return false;


		AxisFrame swiperGeom = getBaseFrame();

		if (swiperGeom == null)
			return false;


		double radCircle = getSizeX();
		getSizeMax();

		radCircle = radCircle / 2;

		points = new ArrayList<Bounds>();

		double pi3 = 0;

		points.add(new Bounds(
			swiperGeom.toWorld(radCircle * Math.cos(pi3), radCircle * Math.sin(pi3), 0)));

		pi3 = Math.PI * 2 / 3;

		points.add(new Bounds(
			swiperGeom.toWorld(radCircle * Math.cos(pi3), radCircle * Math.sin(pi3), 0)));

		pi3 = Math.PI * 4 / 3;

		points.add(new Bounds(
			swiperGeom.toWorld(radCircle * Math.cos(pi3), radCircle * Math.sin(pi3), 0)));

		usesPoints = true;

		rebuild();
		fitToImage();



        rebuild();

		this.boundaryVersion = isTransformDirty;


		usesPoints = true;

        setDirty(true);



		return true;
	}

	@Override
	public boolean fitToImage() {
        boolean quick = RuntimeMode.isDefault();

		if (!isFitted())
			return false;

		if (plane == null)
			return false;


		int sideId = 1;

		ImageInfo cache = getImageInfo(sideId);
		if (cache == null)
			return false;


        AxisFrame geom2 = getSideFrame(sideId);

		BufferedImage image = null;
		String fname = cache.path;
		if (fname != null) {
			try {
				image = ImageIO.read(new File(fname));
			} catch (IOException e1) {
				AppLog.log.error(
					new StringBuilder(STRINGS[62]).append(
						fname).toString());

			}
		}

		if (image == null)
			return false;


		int imageWidth = image.getWidth();


		double aspectRatio = cache.physicalWidth / imageWidth;

		double uvheight = width * 0.5;

        PlaneFit pln = PlaneFit.fit(ImageFit.sample(image, aspectRatio,
			geom2, Geometry2.fitMode, null, 2.5 * uvheight, 1.5 * uvheight),
			FitSettings.minPointsPerCylinder, true);

		if (pln.error > 1e-5 || pln.normal == null)
			return false;


		// move every point onto the fitted plane
		List<Bounds> newpts = new ArrayList<Bounds>();
        for (Bounds p : points) {
            Vector32 np = VectorMath.intersect(pln.point, pln.normal,
                    p, pln.normal);

            if (np == null)
                return false;


            newpts.add(new Bounds(np));
        }

		points = newpts;

        rebuild();

		this.boundaryVersion = isTransformDirty;


		usesPoints = true;
		setDirty(true);

		markChanged();

		return true;
	}

	@Override
	public int hitTest(int xstart, int ystart, Request nx,
                 Vector32 wRefPoint, double wDist) {

		if (Checks.isEmpty(points))
			return -1;


		return Picking.nearest(xstart, ystart, displayPoints(points), null, nx, wDist);

	}

	@Override
	public boolean supportsText() {
		return false;

	}

	@Override
	public void dispose() {

		FontRenderer.getInstance().reset();
		super.dispose();
	}

	@Override
	public ConfigMap serialize() {

		boolean quick = RuntimeMode.isDefault();

        ConfigMap d = super.serialize();

		List<Bounds> plist = new ArrayList<Bounds>(points.size());
		for (Bounds p : points) {
			plist.add(new Bounds(p));
		}


		d.put(STRINGS[81], plist);

		CutType cut = getCut();
		if (cut != null) {
			int ordinal = cutOrdinal(cut.getKind());
			d.put(STRINGS[0], Integer.valueOf(ordinal));
		}

		return d;
	}
	@Override
	public float getLabelSize() {
        return labelSize;
    }
	@Override
	public boolean acceptsTransform(TransformMode pref, int value) {
		return true;
	}
	@Override
	public Bounds[] controlPoints(int index, boolean forControlPoints) {
		return null;
	}
	@Override
	public ArrayList<Bounds> controlPointList(int index, boolean forControlPoints) {
		return null;
	}
	@Override
	public void applyTransform(TransformRequest request, Matrix3 mat) {
		if (mat == null || request == null)
			return;


		ArrayList<Integer> subpathShapes =
            (ArrayList<Integer>)request.get(
			     STRINGS[46]);
		if (subpathShapes == null)
			return;


        int newidx = -1;
		int offset = request.getInt(STRINGS[43], -1);

        MouseState mouse0 = request.getPointer();

		if (request.getTarget() == null)
			return;


		boolean changed = TransformUtil.apply(subpathShapes, mat, offset,
            newidx, !mouse0.constrained, null, points);





		if (changed) {
            markChanged();
            rebuild();


            invalidatePaths();
		}

	}

	@Override
	public boolean hasFrame() {
		if (frame != null)
			return true;


		return false;

	}

	@Override
	public AxisFrame getFrame(){
		return frame;
	}

	@Override
	@SneakyThrows
	public boolean read(DataInputStream oisFile, String version, String comment) {

        super.read(oisFile, version, comment);

		String v = version != null ? version : STRINGS[120];
        v = v.trim().toLowerCase();

		try {
			build((NoteStore)null);
            rebuild();
			refreshLabels();
			return true;
		} catch (Exception e) {
			AppLog.log.debug(AppLog.describe(e));
			return false;

		}

	}

	@Override
	public double distanceToPlane(Vector32 pt, int shapes) {

		if (plane == null)
			return Double.POSITIVE_INFINITY;


		double dist = plane.localZ(pt.x, pt.y, pt.z);
		return dist;
	}

	@Override
	public Map<CheckStep, String> getColumnNames() {
		Map<CheckStep, String> r = super.getColumnNames();
		r.put(CircleColumn.CENTER_X, STRINGS[141]);
		r.put(CircleColumn.CENTER_Y, STRINGS[84]);
		r.put(CircleColumn.CENTER_Z, STRINGS[159]);
		r.put(CircleColumn.DIAMETER, STRINGS[183]);

		r.put(CircleColumn.DIR_X_X, STRINGS[103]);
		r.put(CircleColumn.DIR_X_Y, STRINGS[117]);
		r.put(CircleColumn.DIR_X_Z, STRINGS[23]);

		r.put(CircleColumn.DIR_Y_X, STRINGS[88]);
		r.put(CircleColumn.DIR_Y_Y, STRINGS[165]);
		r.put(CircleColumn.DIR_Y_Z, STRINGS[108]);

		r.put(CircleColumn.DIR_Z_X, STRINGS[1]);
		r.put(CircleColumn.DIR_Z_Y, STRINGS[142]);
		r.put(CircleColumn.DIR_Z_Z, STRINGS[10]);
		return r;
	}

	@Override
	public Map<CheckStep, String> getColumnValues() {

        Map<CheckStep, String> result = super.getColumnValues();

		UserSession env = getSession();

		AxisFrame fa = getFittedFrame(1);
        if (fa != null) {

			Vector32 origin = env.toDisplay(fa.origin(), true);
			ShapeFactory xa = fa.xAxis();
			ShapeFactory ya = fa.yAxis();
			ShapeFactory za = fa.zAxis();

			Vector3 x = env.toDisplayVector(xa, true);
			Vector3 y = env.toDisplayVector(ya, true);
			Vector3 z = env.toDisplayVector(za, true);

            ReportExporter2.putFormatted(CircleColumn.CENTER_X, Double.valueOf(origin.x), result);
            ReportExporter2.putFormatted(CircleColumn.CENTER_Y, Double.valueOf(origin.y), result);
            ReportExporter2.putFormatted(CircleColumn.CENTER_Z, Double.valueOf(origin.z), result);



            ReportExporter2.putFormatted(CircleColumn.DIAMETER, Double.valueOf(radius * 2), result);

            ReportExporter2.putFormatted(CircleColumn.DIR_X_X, Double.valueOf(x.x), result);
            ReportExporter2.putFormatted(CircleColumn.DIR_X_Y, Double.valueOf(x.y), result);
            ReportExporter2.putFormatted(CircleColumn.DIR_X_Z, Double.valueOf(x.z), result);

            ReportExporter2.putFormatted(CircleColumn.DIR_Y_X, Double.valueOf(y.x), result);
            ReportExporter2.putFormatted(CircleColumn.DIR_Y_Y, Double.valueOf(y.y), result);
            ReportExporter2.putFormatted(CircleColumn.DIR_Y_Z, Double.valueOf(y.z), result);

            ReportExporter2.putFormatted(CircleColumn.DIR_Z_X, Double.valueOf(z.x), result);
            ReportExporter2.putFormatted(CircleColumn.DIR_Z_Y, Double.valueOf(z.y), result);
            ReportExporter2.putFormatted(CircleColumn.DIR_Z_Z, Double.valueOf(z.z), result);
		}

		return result;


	}

	@Override
	public String getOrientationName()
	{
		Vector3 norm = getNormal();
		if (norm == null)
			return "";

		return norm.y > 0.9999 ? STRINGS[121] :
			(norm.y < -0.9999 ? STRINGS[58] : STRINGS[111]);
	}

    @Override
    public Stream<CheckStep> getColumns() {

        return Stream.concat(super.getColumns(),
            Stream.of(CircleColumn.values()));
    }

    @Override
    public Object getColumnValue(CheckStep col) {

        CircleColumn circleCol =
            col.as(CircleColumn.class);
        if (circleCol == null)
            return super.getColumnValue(col);

        switch (circleCol) {
            case CENTER_X:
            case CENTER_Y:
            case CENTER_Z:
            case DIAMETER:
            case DIR_X_X:
            case DIR_X_Y:
            case DIR_X_Z:
            case DIR_Y_X:
            case DIR_Y_Y:
            case DIR_Y_Z:
            case DIR_Z_X:
            case DIR_Z_Y:
            case DIR_Z_Z:
        }

        AppLog.log.error(
            new StringBuilder(STRINGS[177]).append(this.getClass().
                getSimpleName()).append(STRINGS[129]).append(col).append("").
                toString());

        return null;
    }

    @Override
    public boolean setColumnValue(CheckStep col, Object value,
                     boolean _getValue) {
        CircleColumn circleCol =
            col.as(CircleColumn.class);
        if (circleCol == null)
            return super.setColumnValue(col, value,
                _getValue);

        switch (circleCol) {
            case CENTER_X:
            case CENTER_Y:
            case CENTER_Z:
            case DIAMETER:
            case DIR_X_X:
            case DIR_X_Y:
            case DIR_X_Z:
            case DIR_Y_X:
            case DIR_Y_Y:
            case DIR_Y_Z:
            case DIR_Z_X:
            case DIR_Z_Y:
            case DIR_Z_Z:
        }

        AppLog.log.error(
            new StringBuilder(STRINGS[166]).append(this.getClass().
                getSimpleName()).append(STRINGS[91]).append(col).append("").
                toString());
        return false;
    }

	@Override
	public MeshBuilder buildMesh(boolean inflate, boolean isSilhouette,
                         double inflationOffset, int depth,
                         double depthOffset, boolean forShadowProjection,
                         boolean shrink) {


		return ShapeLoader.fromOutline(
            (innerPoints != null ? innerPoints : outerPoints), null);

	}

	public MeshBuilder buildJoinedShape() {

		Document2 pair = Geometry2.pairOf(this);
		if (!(pair instanceof CircleShape))
			return null;


		CircleShape pair2 = (CircleShape) pair;

        AxisFrame frame1 = new AxisFrame(plane != null ? plane : frame);
        AxisFrame frame2 = new AxisFrame(
            pair2.plane != null ? pair2.plane : pair2.frame);
        frame2.flip();

		List<AxisFrame> planesmax = new ArrayList<AxisFrame>();
		planesmax.add(frame1);

		planesmax.add(frame2);

		double d1 = isFitted() ? radius : width * 0.5;

		double d2 = pair2.isFitted() ? pair2.radius : pair2.width * 0.5;

		List<Double> radii = new ArrayList<Double>();

		radii.add(Double.valueOf(d1));

		radii.add(Double.valueOf(d2));

        return ShapeLoader.joinCircles(planesmax, radii, 32, false);



	}

	public double getEffectiveRadius()
	{
		return usesPoints ? radius : width * 0.5;


	}

	@Override
	public List<Pair<String, String>> getReportRows(String location) {
		Document2 partnerShape = Geometry2.pairOf(this);
		String plateType = getPlateType();

        final List<Pair<String, String>> rows = new ArrayList<>();
        rows.add(new Pair<>(STRINGS[60], getTitle()));

        rows.add(new Pair<>(STRINGS[139], getAttribute(STRINGS[139])));
		boolean quick = RuntimeMode.isAlternate();
        rows.add(new Pair<>(STRINGS[156], getAttribute(STRINGS[156])));
        rows.add(new Pair<>(STRINGS[116], getJoinedAppearance()));

        final int scaledDepth = (int) (1000 * depth);
        final int scaledWidth = (int) (1000 * width);

        rows.add(new Pair<>(STRINGS[100], scaledDepth + "" + scaledWidth));

		Pair<String, String> pAdd = new Pair<String, String>(
			STRINGS[37], getFieldText(STRINGS[107]));


		if ((!usesPoints && location.equals(""))
			|| (partnerShape != null && !partnerShape.isFitted()
		&& location.equals(STRINGS[184]))
			) {
			pAdd = new Pair<String, String>(STRINGS[37], "");
		}

		rows.add(pAdd);

		label:
		{
			switch (location.hashCode()) {

				case 80:
				{
					if (!location.equals(""))
						return rows;
	                rows.add(new Pair<>(STRINGS[98], getSizeText()));
	                rows.add(new Pair<>(STRINGS[150], getFieldText(STRINGS[63])));
	                rows.add(new Pair<>(STRINGS[64], getFieldText(STRINGS[167])));
	                rows.add(new Pair<>(STRINGS[86], getFieldText(STRINGS[112])));
	                rows.add(new Pair<>(STRINGS[40], getFieldText(STRINGS[178])));
	                rows.add(new Pair<>(STRINGS[87], getFieldText(STRINGS[8])));
	                rows.add(new Pair<>(STRINGS[52], getFieldText(STRINGS[14])));

	                if (quick)
	                    break;
	                return rows;
				}

				case 2622:
					if (!location.equals(STRINGS[143]))
						return rows;
					break;

				case 2044322:
					if (!location.equals(STRINGS[70]))
						return rows;
					break label;

				default:
					return rows;
			}

            rows.add(new Pair<>(STRINGS[55], partnerShape != null ? partnerShape.getSizeText() : ""));
            rows.add(new Pair<>(STRINGS[153], partnerShape != null ? partnerShape.getFieldText(STRINGS[71]) : ""));
            rows.add(new Pair<>(STRINGS[180], partnerShape != null ? partnerShape.getFieldText(STRINGS[50]) : ""));
            rows.add(new Pair<>(STRINGS[3], partnerShape != null ? partnerShape.getFieldText(STRINGS[73]) : ""));
            rows.add(new Pair<>(STRINGS[119], partnerShape != null ? partnerShape.getFieldText(STRINGS[157]) : ""));
            rows.add(new Pair<>(STRINGS[168], partnerShape != null ? partnerShape.getFieldText(STRINGS[4]) : ""));
            rows.add(new Pair<>(STRINGS[130], partnerShape != null ? partnerShape.getFieldText(STRINGS[79]) : ""));

            if (!quick)
                return rows;
		}

        if (STRINGS[92].equals(plateType)) {
            rows.add(new Pair<>(STRINGS[55], getJoinedSize()));
            rows.add(new Pair<>(STRINGS[15], getFieldText(STRINGS[72])));
            rows.add(new Pair<>(STRINGS[162], getFieldText(STRINGS[57])));
        }

        return rows;

	}

	@Override
	public HandleResult pick(Vector32 start, Vector3 dir) {
		if (!isPickable())
			return null;

		HandleResult result = null;
		if ( handleGroup != null) {
            result = handleGroup.pick(start, dir);
		}
		return result;

	}
}
