package unnamed;

import unnamed.Bounds;
import Config3.Color3;
import unnamed.Direction;
import geometry.Matrix3;
import geometry.Matrix4;
import Config3.Tuple3;
import geometry.Vector3;
import geometry.Vector32;

import annotations.Deprecated2;
import annotations.NotNull;
import annotations.Nullable;

import oblevo.ClSession;

import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.GraphicsContext3D;
import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Stripifier;
import org.jogamp.java3d.utils.geometry.Triangulator;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CameraView3D extends BaseView implements ActionListener, SceneObject, ModelEventListener {

    public void setInspecting(boolean flag) {
        this.inspecting = flag;
        if (isPerspective()) {
            viewCanvas.setAutoRotate(false);
        }
    }

    @Override
    public boolean isInspecting() {
        return inspecting;
    }

    public void enableSetting(String key) {
        settings.put(key, true);
    }

    /** Whether scans of the type are shown in the view (setting "scan.<type>"); with {@code repaint} it draws again. */
    public void configureScanType(ScanType type, boolean shown, boolean repaint) {
        settings.put("scan." + type.name().toLowerCase(java.util.Locale.ROOT), shown);
        if (repaint) {
            repaint();
        }
    }

    public void setGridVisible(boolean visible) {
        settings.put("grid", visible);
    }

    public void setAxesVisible(boolean visible) {
        getCanvas().setShowAxes(visible);
    }

    public void setLabelsVisible(boolean visible) {
        settings.put("labels", visible);
    }

    public void setLegendVisible(boolean visible) {
        settings.put("legend", visible);
    }

    public void setViewName(String name) {
        this.title = name;
        setName(name);
    }

    public void setViewTooltip(String text) {
        setToolTipText(text);
    }

    /** Without a context menu the view offers no entries under the mouse. */
    public void setContextMenuEnabled(boolean enabled) {
        this.contextMenuEnabled = enabled;
    }

    private String key;
    private int iconId = -1;
    private boolean renderingEnabled = true;

    /** The canvas, which holds the camera. */
    public Canvas2 getViewer() {
        return getCanvas();
    }

    public boolean isRenderingEnabled() {
        return renderingEnabled;
    }

    /** Starts or stops the drawing of the canvas. */
    public void setRenderingEnabled(boolean enabled) {
        renderingEnabled = enabled;
        if (enabled) {
            resumeRendering();
        } else {
            pauseRendering();
        }
    }

    /** Lets go of the canvas's Java3D universe. */
    public void releaseResources() {
        getCanvas().release();
    }

    /** Takes the open project (null: none): the view shows its point cloud, its scan, only with one, and draws anew. */
    public void applySettings(Config2 project) {
        setDisplayOption(project != null);
        setModel(project != null ? project.getModel() : null);
    }

    /** The parts of the view's title: projection, movement mode, session, project file. */
    public List<String> getTitleComponents() {
        UserSession session = getAppContext() != null ? getAppContext().getSession() : null;
        List<String> parts = new ArrayList<>();
        parts.add(String.valueOf(getProjection()));
        parts.add(String.valueOf(movementMode));
        parts.add(session instanceof Config2 project ? project.getName() : String.valueOf(session));
        parts.add(session != null && session.getProjectFile() != null ? String.valueOf(session.getProjectFile()) : "");
        return parts;
    }

    public void setAntialiasing(boolean on) {
        getCanvas().getView().setSceneAntialiasingEnable(on);
    }

    public void setShowToolbar(boolean show) {
        if (getToolbar() != null) getToolbar().setVisible(show);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /** Makes the view active with the canvas drawing as set. */
    public void initView() {
        setActive(true);
        setRenderingEnabled(renderingEnabled);
    }

    private static final List<ToolType> supportedTools;
    private static final String[] strings;

    // Decodes the packed string table and registers the supported tools.
    static {
        String[] decoded = new String[45];
        int count = 0;
        String packed = "Z`|d\u0015UIl.qsQ\u0013Rtb{=X\\SpcusA\u0013Hzjun\u0015RWp.enPW\u0007p`q\u007fYVA\u0012vo}xGRs|kg3T^G|k~i";
        int packedLength = packed
                .length();
        char partLength = ')';
        int index = -1;
        outer:
        while (true) {
            int key = 84;
            String part = packed.substring(++index, index + partLength);
            int phase = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int position = 0;
                do {
                    int mask;
                    switch (position % 7) {
                        case 0:
                            mask = 65;
                            break;
                        case 1:
                            mask = 90;
                            break;
                        case 2:
                            mask = 68;
                            break;
                        case 3:
                            mask = 73;
                            break;
                        case 4:
                            mask = 97;
                            break;
                        case 5:
                            mask = 103;
                            break;
                        default:
                            mask = 113;
                            break;
                    }
                    chars[position] = (char) (chars[position] ^ (key ^ mask));
                    position++;
                } while (position < chars.length);
                String value = new String(chars).intern();
                switch (phase) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += partLength) < packedLength) {
                            partLength = packed.charAt(index);
                            break;
                        }
                        strings = decoded;
                        supportedTools = new ArrayList<>();
                        supportedTools.add(ToolType.MOVE_AROUND);
                        supportedTools.add(ToolType.MOVE_LEGACY);
                        supportedTools.add(ToolType.FLY_WALK);
                        supportedTools.add(ToolType.HUMAN_HEIGHT);
                        supportedTools.add(ToolType.PROJECTION_CAMERA);
                        supportedTools.add(ToolType.RESET_VIEW);
                        supportedTools.add(ToolType.SEPARATOR);
                        supportedTools.add(ToolType.DISPLAY_POINT_CLOUD);
                        supportedTools.add(ToolType.DISPLAY_STATIONS);
                        supportedTools.add(ToolType.DISPLAY_AUTOLOAD);
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += partLength) < packedLength) {
                            partLength = packed.charAt(index);
                            continue outer;
                        }
                        packed = "iajuEKV|\u0006d|bkiZ\u0007m}lbDK\\\u0007naxs\\[U\u0006|r\u007fgMZ&A}{aDG\\(plmM\\Y(`naDK\u0018a}-t@K\u0018~zhw\u0008]Ligh\u000e;W-cIC]zr-vAKO\u0019kr`eZOnavz.[FW\u007fCbiFZ{d|xd\u0006d|bkiZ\u0004|axe\u000bxv\u007fsXK[|z{e\u0006kr`eZO\u000bk|ctMVLEvcu\u0006$3JL\u0012\u000e\u0008x|~i\\GWf\u0016kr`eZOnavz.JAMfw~SKOTm\u0013kr`eZOnavz.XAKagdoF\u000bkr`eZOkkrae\u000cgayhGIJiceiK\u0015F|-fDAWz3ko]@\\(qhlGY\u0018\u0006~zhw\u001bJ\u000bkr`eZOkkrae\u0012N\u007fboZ\u000ePmzjh\\\u0014\u0018-=>f\u0019kr`eZOnavz.[FW\u007fCbiFZ{d|xd\nxabjMMLa|c\u0006KvctM\\\u0010kr`eZOnavz._G\\|{\u0010kr`eZOnavz.LKH|{\u0016kr`eZOnavz.I]HmpyRIZQg\u001a;W-vAKO(t\u007faXFQk`-cG@Lmky:\u0008\u0016kr`eZOnavz.JAMfw~SKOTm\u0005|zylM\u0016kr`eZOnavz.EOJcv\u007fWAJL`\nxabjMMLa|c\u0008x|~i\\GWf\u0004~zhw\u0013kr`eZOnavz.XAKagdoF\u0012kr`eZOnavz.ICZavct\re|xsM~W{zyiG@\u0011kr`eZOnavz.@KQo{y\u0006|r\u007fgMZ\u0012'`eaXKK'plmM\\Y&|oj";
                        packedLength = packed.length();
                        partLength = '\b';
                        index = -1;
                        break;
                }
                key = 73;
                part = packed.substring(++index, index + partLength);
                phase = 0;
            }
        }
    }

    private String title = "";
    private Color3 ambientLight = new Color3(1.f, 1.f, 1.f);
    private int[] windowPosition = new int[2];
    private int windowWidth = 500;
    private int windowHeight = 500;
    private double[] boundsScale = {2., 2., 2.};
    @SuppressWarnings("rawtypes")
    List<Bounds> shapes = new ArrayList<>();
    private PropertyMap settings = new PropertyMap();
    private boolean inspecting = false;
    private boolean contextMenuEnabled = true;
    private MovementMode movementMode;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    @Deprecated2
    public String getTypeName() {
        return strings[9];
    }

    @Override
    public void setViewEnabled(boolean flag) {
        if (overlay != null) {
            overlay.setEnabled(false);
        }
        super.setViewEnabled(flag);
    }

    @Override
    public boolean acceptsItem(BaseView item) {
        if (!GlobalFlags.globalEnabled || !isPerspective()) return false;
        if (!(super.acceptsItem(item)) && item.getViewType() != ViewType.TOP_VIEW) {
            return false;
        }
        return true;
    }

    @Override
    public BranchGroup buildNode(BaseView item, BranchGroup group) {
        return item instanceof CameraNode ? buildCameraNode((CameraNode)item, group) : null;
    }

    public BranchGroup buildCameraNode(CameraNode item, BranchGroup group) {
        NodeData2 transform = item.getNodeData();
        if (transform == null || !acceptsItem(item)) {
            return null;
        }

        boolean canDraw = GlobalFlags.globalEnabled
                && ((getProjection() == ProjectionType.ORTHOGRAPHIC || isVisible())
                || !isMinimized());
        if (!canDraw) return null;

        double width = appContext.getProperties().getDouble(strings[35], 25.);
        if ((float) transform.getWidth() != -1.0f) {
            width = (double) (float) transform.getWidth();
        }

        Direction up = Defaults.up();

        int viewWidth  = getCanvas().getWidth();
        int viewHeight = getCanvas().getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }

        BranchGroup node = new BranchGroup();
        node.setCapability(BranchGroup.ALLOW_DETACH);

        Vector3 viewDir = new Vector3();
        Vector32 eye = new Vector32();
        Vector3 viewUpVector = new Vector3();
        getCanvas().getViewParameters(viewDir, eye, viewUpVector, null);

        double camL = getCanvas().getCameraDistance();
        Vector3 viewDirection = new Vector3(0.0, 0.0, width);
        viewDirection.normalize();
        Vector3 upDirection = Defaults.crossWith(up, viewDirection);

        Color border = Color.yellow;
        Color fill = new Color(255, 255, 0);
        Color linesColor = Color.yellow;
        Appearance shapeAppearance = Canvas2.createAppearance(SelectionState.UNSELECTED, strings[6], "", null, border, item.getCanvas(), true);
        Appearance centerAppearance = Canvas2.createAppearance(SelectionState.UNSELECTED, strings[14], "", null, fill, item.getCanvas(), true);
        Appearance linesAppearance = Canvas2.createAppearance(SelectionState.UNSELECTED, "", "", null, linesColor, item.getCanvas(), false);

        float inLen = (float) (0.5d * camL);
        float tgL = (float) width;

        Direction viewDirectionV = new Direction(viewDirection);
        Direction upDirectionV = new Direction(upDirection);
        Bounds[] ps = ShapeBuilder.buildShape(new Bounds(), true, viewDirectionV, upDirectionV, inLen, tgL, 180);

        if (ps == null) {
            return null;
        }

        Shape3D centerObjects = ShapeLoader.createShape(ShapeLoader.load(strings[44]), centerAppearance);
        TransformGroup centerObjectsTM = new TransformGroup();
        centerObjectsTM.addChild(centerObjects);
        Transform3D trans = new Transform3D();
        trans.setScale(0.25);
        centerObjectsTM.setTransform(trans);

        Shape3D cameraObjects = new Shape3D();
        GeometryInfo cameraObjectsInfo = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        cameraObjectsInfo.setCoordinates(ps);
        int[] stripCounts = {ps.length};
        cameraObjectsInfo.setStripCounts(stripCounts);
        new Triangulator().triangulate(cameraObjectsInfo);
        new NormalGenerator().generateNormals(cameraObjectsInfo);
        new Stripifier().stripify(cameraObjectsInfo);

        cameraObjects.addGeometry(cameraObjectsInfo.getGeometryArray());
        cameraObjects.setAppearance(shapeAppearance);

        Shape3D cs3d = new Shape3D(ShapeBuilder.buildLines(ps, true, new Color3(border), 0.0f));

        cs3d.setAppearance(linesAppearance);

        Vector3 lookAtDirection = Defaults.cross(viewUpVector, viewDir);
        Orientation o2 = new Orientation();

        Tuple3d ax = new Vector32(eye.x, eye.y + 100.0, eye.z);
        o2.setPosition(ax);
        o2.lookAlong(lookAtDirection, viewUpVector, false, false);

        Matrix4 s1 = o2.toMatrix();

        TransformGroup matrixFrame = new TransformGroup();

        matrixFrame.setTransform(new Transform3D(s1));

        matrixFrame.addChild(cameraObjects);

        matrixFrame.addChild(cs3d);

        matrixFrame.addChild(centerObjectsTM);
        matrixFrame.setUserData(this);

        node.setPickable(true);

        node.addChild(matrixFrame);

        if(showMarkers) {
            Marker cam = appContext.getMarker();
            Vector32 viewPos = SceneState.instance.position;
            if (SceneState.instance.showMarker) {
                node.addChild(cam.createNode(border, getCanvas().getMarkerTransform(null), viewPos));
            }
        }
        return node;
    }

    public CameraView3D(AppContext2 context, Presenter presenter, boolean isOpenGL,
                        final String title) {
        super(context, false, isOpenGL, ViewType.VIEW3D);
        Context.getLaunchers();

        getCanvas().setAutoRepaint(true);
        setHeaderVisible(false);

        this.presenter = presenter;
        this.title = title;
        ConfigMap cmm = (context != null) ? getAppContext().getProperties() : new PropertyMap();

        if (cmm.containsKey(strings[40])) {
            ambientLight = cmm.getTyped(strings[2], Color3.class);
        }

        if (cmm.containsKey(strings[39])) {
            windowPosition = cmm.getTyped(strings[19], int[].class);
        }

        if (cmm.containsKey(strings[18])) {
            boundsScale = cmm.getTyped(strings[33], double[].class);
        }

        if (cmm.containsKey(strings[26])) {
            setDisplayOption((Boolean)cmm.get(strings[10]));
        }

        windowWidth = cmm.getInt(strings[29], 500);
        windowHeight = cmm.getInt(strings[42], 500);

        double viewDepth = cmm.getDouble(strings[30], 500.);
        getCanvas().setViewDepth(viewDepth);
        getCanvas().getLighting().setEnabled(false);

        final double aspect = cmm.getTypedOr(strings[31], double.class, 1.6);
        getCanvas().setAspectRatio(aspect);
        getCanvas().setDefaultAspectRatio(aspect);
        getCanvas().setShowAxes(false);

        setNavigationEnabled(true);
        setZoomEnabled(true);
        setRotationEnabled(false);

        setSelectable(false);
        setAction(CameraAction.CHANGE_CAMERA_POSITION);
        getCanvas().applyHighlight(false);
        getCanvas().applyHighlight(false);

        initUi();
        setBounds(windowPosition[0], windowPosition[1], windowWidth, windowHeight);

        setMovementMode(MovementMode.FLY);
        if (Launcher.getCache() == null) {
            Context.setLaunchers(new Launcher[3]);
        }
    }

    @Override
    protected List<ToolType> getSupportedTools() {
        return supportedTools;
    }

    private void initUi() {
        getCanvas().setOverlayVisible(false);
        getCanvas().initialize();
        BorderLayout ll = new BorderLayout();
        setLayout(ll);
        add(strings[28], getCanvas());

        if (getToolbar() != null) getToolbar().setVisible(false);
        com.jogamp.opengl.GL g = null;
        try {
            g = GLContext.getCurrentGL();
        } catch (GLException e) {
        }
        GraphicsContext3D ctx = getCanvas().getGraphicsContext3D();
        Log.logger.debug(strings[32] + ctx + strings[16] + g);
    }

    @Override
    public Vector3 getUpAxis() {
        return new Vector3(0., 1., 0.);
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {

    }

    @Override
    protected boolean acceptsState(Context state) {
        boolean accept = super.acceptsState(state) || CalibrationService.getInstance().isRunning();
        return accept | viewCanvas.applyHighlight(ClSession.isActive());
    }

    @SuppressWarnings("unused")
    public void readXml(final Element element, @Nullable Document2 doc) {
        if(element == null) return;
        String attributeValue = null;

        attributeValue = XmlAttrs.getAttribute(element, strings[1]);

        if (attributeValue != null) {
            setViewEnabled(attributeValue.equals(strings[12]));
        }

        attributeValue = XmlAttrs.getAttribute(element, strings[27]);

        if (attributeValue != null) {
            setProjection(attributeValue, true);
        }

        attributeValue = XmlAttrs.getAttribute(element, strings[4]);

        Vector3 lookVec = null;
        if (attributeValue != null) {
            String[] values = attributeValue.split(" ");

            final double x = Double.parseDouble(values[0].trim());
            double z = Double.parseDouble(values[2].trim());
            double y = Double.parseDouble(values[1].trim());
            if (Math.abs(z) > 0.99) {
                z = 0.9f;
                y = Math.sqrt((1. - z * z));
            }
            lookVec = new Vector3(-x, z, y);
            lookVec.normalize();
        }

        attributeValue = XmlAttrs.getAttribute(element, strings[37]);

        Vector32 pos = null;
        if (attributeValue != null) {
            String[] values = attributeValue.split(" ");

            final double x = Double.parseDouble(values[0].trim());
            double z = Double.parseDouble(values[2].trim());
            double y = Double.parseDouble(values[1].trim());
            pos = new Vector32(-x, z, y);
        }
        if (pos != null && lookVec != null) {
            Vector32 look = new Vector32(pos.x + lookVec.x, pos.y + lookVec.y,
                pos.z + lookVec.z);
            getCanvas().lookAt(pos, null, look, null, true, true);

        }

        attributeValue = XmlAttrs.getAttribute(element, strings[43]);

        if (attributeValue != null) {
            String[] values = attributeValue.split(" ");

            final double x = Double.parseDouble(values[0].trim());
            double z = Double.parseDouble(values[2].trim());
            double y = Double.parseDouble(values[1].trim());
            getCanvas().setTarget(-x, z, y, null);
        }

        attributeValue = XmlAttrs.getAttribute(element, strings[24]);

        if (attributeValue == null) return;
        try {
            float scale = (float) Double.parseDouble(attributeValue.trim());
            getCanvas().setCameraScale(scale);
        } catch (NumberFormatException ex) {
            Log.logger.error(strings[8]);
            Log.logger.error(Log.getStackTrace(ex));
        }
    }

    public void writeXml(Document doc, Element element) {
        Element int3D_node = doc.createElement(strings[23]);

        element.appendChild(int3D_node);

        final Launcher[] cache = Context.getLaunchers();

        Element dim_node = doc.createElement(strings[5]);

        dim_node.appendChild(doc.createTextNode(String.valueOf(
            viewMode)));
        int3D_node.appendChild(dim_node);

        if (getTitle() != null && !getTitle().equals("")) {
            Element titleElement = doc.createElement(strings[34]);

            titleElement.appendChild(doc.createTextNode(String.valueOf(
                    getTitle())));
            int3D_node.appendChild(titleElement);
        }

        final String i_s = isPerspective() ? strings[13] : strings[21];

        Element pr_node = doc.createElement(strings[36]);

        pr_node.appendChild(doc.createTextNode(i_s));
        int3D_node.appendChild(pr_node);

        Vector3 lookAtVec = new Vector3();
        Vector3 upVector = new Vector3();
        Vector32 position = new Vector32();

        getCanvas().getViewParameters(lookAtVec, position, upVector, null);

        final double r = 1000.0;

        float x = Math.round(lookAtVec.x * r) / (float) r;
        float y = Math.round(lookAtVec.y * r) / (float) r;
        float z = Math.round(lookAtVec.z * r) / (float) r;

        if (Math.abs(y) > 0.99) {
            y = Math.copySign(0.9f, y);
            z = (float) Math.sqrt((1f - y * y));
        }

        String s = -x + " " + z + " " + y;

        Element look_at_vec_node = doc.createElement(strings[11]);

        look_at_vec_node.appendChild(doc.createTextNode(s));
        int3D_node.appendChild(look_at_vec_node);

        x = Math.round(position.x * r) / (float) r;
        y = Math.round(position.y * r) / (float) r;
        z = Math.round(position.z * r) / (float) r;

        s = -x + " " + z + " " + y;

        Element pos_node = doc.createElement(strings[17]);

        pos_node.appendChild(doc.createTextNode(s));
        int3D_node.appendChild(pos_node);

        Vector32 up_vec = getCanvas().getTarget((ViewFrame) null);

        if (up_vec != null) {
            x = Math.round(up_vec.x * r) / (float) r;
            y = Math.round(up_vec.y * r) / (float) r;
            z = Math.round(up_vec.z * r) / (float) r;
            s = -x + " " + z + " " + y;
            Element up_vec_node = doc.createElement(strings[7]);

            up_vec_node.appendChild(doc.createTextNode(s));
            int3D_node.appendChild(up_vec_node);
        }

        s = String.valueOf(Math.round(getCanvas().getCameraScale() * r) / (float) r);

        Element cs_node = doc.createElement(strings[20]);

        cs_node.appendChild(doc.createTextNode(s));
        int3D_node.appendChild(cs_node);

    }

    @Override
    public boolean hasSetting(String key) {
        if (settings == null) return false;
        return settings.getBoolean(key, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<Candidate> findCandidates(Object arg) {
        if (!contextMenuEnabled) {
            return List.of();
        }
        PropertyMap argMap = new PropertyMap();
        argMap.put(strings[38], this);

        Point pos = new Point();
        Point mouse = getMousePosition();
        if (mouse != null) pos.setLocation(mouse);
        argMap.put(strings[41], pos);
        argMap.put(strings[3], arg);
        ArrayList<Candidate> candidate_list = null;
        SelectedSet focus_node = appContext.getSelection();

        if (focus_node != null) {
            CellValueFetcher fetcher = new CellValueFetcher(strings[15], focus_node);

            if (fetcher.match(focus_node, argMap) != null) {
                candidate_list = (ArrayList) fetcher.fetch(argMap);
            }
        }
        return candidate_list;
    }

    /** The branch of the bodies drawn (null before any is). */
    BranchGroup bodies;

    /**
     * Shows the project's bodies: {@link #prepareIsolation} sets up the project's view (Camera's view cache), then the
     * bodies it keeps in sight are drawn, each as its points (and with its volumes, its bounding box).
     */
    public void showBodies(Set<ArchiveSource> displayedBodies, Project project, boolean showVolumes) {
        prepareIsolation(displayedBodies, project, showVolumes);
        Camera.ProjectView shown = Camera.getViewCache().getView(project);
        BranchGroup group = new BranchGroup();
        for (ArchiveSource body : shown.getVisibleBodies()) {
            BranchGroup node = new BranchGroup();
            node.setUserData(body);
            if (body.getItemCount() > 0) {
                PointArray points = new PointArray(body.getItemCount(),
                        GeometryArray.COORDINATES);
                Point3d min = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                Point3d max = new Point3d(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
                for (int i = 0; i < body.getItemCount(); i++) {
                    ItemEntry item = body.getItem(i);
                    points.setCoordinate(i, new double[] {item.x, item.y, item.z});
                    min.set(Math.min(min.x, item.x), Math.min(min.y, item.y), Math.min(min.z, item.z));
                    max.set(Math.max(max.x, item.x), Math.max(max.y, item.y), Math.max(max.z, item.z));
                }
                Appearance look = new Appearance();
                look.setPointAttributes(new PointAttributes(6f, false));
                look.setColoringAttributes(new ColoringAttributes(1f, 0.8f, 0f,
                        ColoringAttributes.FASTEST));
                node.addChild(new Shape3D(points, look));
                if (shown.isVolumesShown()) {
                    node.addChild(SceneGraphUtil.boxLines(min, max, new Color3f(0f, 0.8f, 1f)));
                }
            }
            group.addChild(node);
        }
        if (bodies != null) {
            getCanvas().removeNode(bodies);
        }
        bodies = getCanvas().addNode(group);
    }

    /**
     * Sets up the project's view for the bodies to show: its isolation is cleared and the bodies are all in sight. A
     * view in manual focus mode (IsolateModeAction) isolates its document window's selection.
     */
    public void prepareIsolation(Set<ArchiveSource> displayedBodies, Project project, boolean showVolumes) {
        Camera.getViewCache().getView(project).clearIsolation();
        Camera.showBodies(displayedBodies, project, showVolumes);
    }

    public boolean isWalking() {
        return movementMode == MovementMode.WALK;
    }

    public void toggleWalk() {
        if (isWalking()) {
            setMovementMode(MovementMode.FLY);
        } else {
            setMovementMode(MovementMode.WALK);
        }
    }

    public boolean isMovable() {
        return false;
    }

    public static boolean isGlobalEnabled() {
        return GlobalFlags.globalEnabled;
    }

    public static void setGlobalEnabled(boolean flag) {
        GlobalFlags.globalEnabled = flag;

        AppContext2.forEachContext((Consumer<AppContext2>) view -> {
            view.forEachView(t -> {
                final EventType type = EventType.EVT_TYPE_ORIENT_CHANGE;
                return t.handleEvent(type);
            }, true);
            Dates.getInstance().refresh();
        });
    }

    public void resetCamera() {
        viewCanvas.setShowAxes(false);

        action = CameraAction.CHANGE_CAMERA_POSITION;
        if (isWalking()) {
            super.applyMovementMode(MovementMode.WALK);
        } else {
            super.applyMovementMode(MovementMode.FLY);
        }

        viewCanvas.setCameraScale((float) viewCanvas.getDefaultScale());
        Vector3 lookVec = new Vector3();
        Vector32 upV = new Vector32();
        viewCanvas.getViewParameters(lookVec, upV, null, null);
        Vector32 pos = Defaults.moveAlong(upV, lookVec, viewCanvas.getCameraScale());
        viewCanvas.setTarget(pos.x, pos.y, pos.z, null);

        viewCanvas.setViewState(getCanvas().getViewState());

        refreshView();
        return;
    }

    public void setMovementMode(MovementMode movementMode) {
        if (movementMode != MovementMode.FLY && movementMode != MovementMode.WALK) {
            throw new UnsupportedOperationException(strings[0]);
        }
        this.movementMode = movementMode;
        resetCamera();
    }

    public boolean alignToFloor() {
        final Canvas2 canvas = getCanvas();
        Matrix3 orientationMatrix = canvas.getOrientation();
        Vector32 position = Fingerprints.getTranslation(orientationMatrix);
        Float y = findFloorHeight(position, canvas);
        if (y == null) return false;
        float of = Dates.getEyeHeight();
        Vector32 topLeft32 = new Vector32(position.x, y, position.z);
        Fingerprints.setTranslation(orientationMatrix, (Tuple3) Defaults.moveAlong(topLeft32, new Vector3(0., 1., 0.), of));
        canvas.setOrientation(orientationMatrix, null, true);
        return true;
    }

    public static Float findFloorHeight(@NotNull final Vector32 camPosition, @NotNull Canvas2 canvas) {
        Vector3 rayDirection = new Vector3(0., -1., 0.);
        Hit rayHit = canvas.getTerrain().intersect(camPosition, rayDirection);
        Float height = (rayHit != null) ? new Float(rayHit.getGeometry().getCentroid().y) : null;
        Float probedHeight = probeHeight(camPosition, rayDirection, canvas);
        if (probedHeight == null && height == null) {
            Log.logger.warn(strings[22] + CoordinateConverter.format(camPosition));
            return null;
        }
        final Float result;
        if (probedHeight == null) {
            result = height;
        } else {
            if (height == null) {
                result = probedHeight;
            } else {
                if (Math.abs(probedHeight - camPosition.y) < Math.abs(height - camPosition.y)) {
                    result = probedHeight;
                } else {
                    result = height;
                }
            }
        }
        Log.logger.debug(String.format(strings[25], result));
        return result;
    }

    @Override
    protected void placeCamera(Vector32 position, AttachmentRef fs, boolean flag) {
        super.placeCamera(position, null, false);
        if (flag) {
            if (fs != null) {
                getCanvas().applyCamera(fs.getPosition(), fs.getOrientation(), false);
            } else {
                Vector3 d = Defaults.directionTo(position, getCanvas().getLookDirection());
                d.scale(1.5f);
                Vector32 eyePosition = Defaults.offsetPoint(position, d);
                getCanvas().lookAt(eyePosition, null, position, null, false, false);
            }
        }
        getCanvas().moveTo(position, null);
    }

    @Nullable
    public static Float probeHeight(@NotNull Vector32 startPosition, @NotNull Vector3 rayDirection, @NotNull Canvas2 canvas) {
        float result = 0;
        int counter = 0;
        float squareSize = 0.15f;
        int probesCount = 2;
        for (int dx = -1; dx < probesCount; dx++) {
            for (int dz = -1; dz < probesCount; dz++) {
                Vector32 samplePos = new Vector32(startPosition.x + dx * squareSize, startPosition.y, startPosition.z + dz * squareSize);
                Ray ray = new Ray(samplePos, rayDirection);
                Hit hit = canvas.pick(ray, 2, false, 0, false);
                if (hit != null && hit.getIntersection() != null) {
                    counter++;
                    result += hit.getIntersection().getHeight();
                }
            }
        }
        return (counter == 0) ? null : (result / counter);
    }

    @Override
    protected boolean handleDrop(java.awt.dnd.DropTargetDropEvent dtde) {
        final Transferable tr = dtde.getTransferable();
        NodeData td;
        try {
            td = (NodeData) tr.getTransferData(NodeData.FLAVOR);
        } catch (Exception e) {
            Log.logger.debug(Log.getStackTrace(e));
            return false;
        }
        if (!td.isDroppable()) return false;
        AppContext2 rasterView = AppContext2.getActive();
        if (rasterView == null) return false;
        final Condition handler = td.getHandler();
        if (handler instanceof ItemHandler) {
            ((ItemHandler) handler).applyTo(this);
        }
        return true;
    }

    // ---- the browse window's detail view (BrowserFrame): what it shows of itself, the documents it is given

    private boolean linked;
    private final java.util.Map<Document3, BranchGroup> shownDocuments = new java.util.LinkedHashMap<>();
    private BranchGroup modelNode;

    /** Shows or hides the view's controls: its navigation menu and its camera toolbar. */
    public void setControlsVisible(boolean visible) {
        if (getNavigationMenu() != null) {
            getNavigationMenu().setActive(visible);
        }
        if (overlay != null) {
            overlay.setVisible(visible);
        }
    }

    /** Shows or hides the canvas's status line (movement mode and eye position). */
    public void setStatusVisible(boolean visible) {
        getCanvas().setOverlayVisible(visible);
    }

    /** A compact view draws no frame with its title around it. */
    public void setCompactMode(boolean compact) {
        setHeaderVisible(!compact);
    }

    /** A linked view turns its camera to the documents it is given to show. */
    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    /** Shows the model's point cloud in the view (drawn by the point shader, PointCloudNode), in place of the one it showed. */
    public void setModel(Model model) {
        if (modelNode != null) {
            getCanvas().removeNode(modelNode);
            modelNode = null;
        }
        if (model != null && model.getCloud() != null && !model.getCloud().isEmpty()) {
            SceneGroup group = new SceneGroup();
            group.addShape(new PointCloudNode(model.getCloud(), null), null);
            modelNode = getCanvas().addNode(group);
        }
    }

    /**
     * Shows these documents (each the node it makes for the view), in place of those shown unless {@code keep}; a
     * linked view turns its camera to the first of them that has a size.
     */
    public void showDocuments(java.util.Set<Document3> documents, Config2 session, boolean keep) {
        if (!keep) {
            shownDocuments.values().stream().filter(java.util.Objects::nonNull).forEach(getCanvas()::removeNode);
            shownDocuments.clear();
        }
        Bounds first = null;
        for (Document3 document : documents) {
            if (shownDocuments.containsKey(document)) {
                continue;
            }
            BranchGroup node = null;
            if (document instanceof Document2 shape) {
                Result result = shape.createNode(new Request(this, getCanvas(), this), null);
                node = result.group == null ? null : getCanvas().addNode(result.group);
            }
            shownDocuments.put(document, node);
            if (first == null && Bounds.isValid(document.getBounds())) {
                first = document.getBounds();
            }
        }
        if (linked && first != null) {
            new ViewScene(this).zoomTo(first, null, true);
        }
    }

    /** Draws a document the view shows anew, after it changed. */
    public void redraw(Document3 document) {
        BranchGroup node = shownDocuments.remove(document);
        if (node != null) {
            getCanvas().removeNode(node);
            showDocuments(java.util.Set.of(document), null, true);
        }
    }

    /** The documents the view shows (showDocuments). */
    public java.util.Set<Document3> getShownDocuments() {
        return shownDocuments.keySet();
    }

    /** A document filed in the project (a shape a fit found) is shown in the view too. */
    @Override
    public void onChange(ChangeEvent3 event) {
        if (event.getDocument() != null && (event.getKind() == ChangeKind.ITEM_ADDED || event.getKind() == ChangeKind.STRUCTURE_MODIFIED)) {
            javax.swing.SwingUtilities.invokeLater(() -> showDocuments(Set.of(event.getDocument()), null, true));
        }
    }
}
