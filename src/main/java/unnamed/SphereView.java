package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;

import content.Future2;
import content.Listener;
import content.TextureSource;
import geometry.IntPoint;
import unnamed.Matrix2;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Tuple2i;

public class SphereView extends SceneView implements Future2<Object> {
    private static final float DEFAULT_RADIUS = 135.0f;
    public static final long SERIAL_TIMEOUT = 10;
    public static final boolean DEBUG_MODE = false;
    private static final int TILE_SPLIT = 4;
    public static final int MODE_FULL = 0;
    public static final int MODE_HALF = 1;
    public static final int MODE_QUARTER = 2;
    private static final String[] MESSAGES;
    private static boolean loaded;
    public static int loadCount;
    private AtomicLong idCounter = new AtomicLong();
    private double sphereScale = 500;
    final List<Tile> tiles = new ArrayList<>();
    public static boolean ready;
    private TransformGroup tileGroup = null;
    private BranchGroup tileBranch;
    private boolean pickable;

    private Float minScale = 5.0f / 10f;
    private Float maxScale = 3f / 300f;
    private Float initialScale = 500f;
    private final Tuple2i tileOffset = new IntPoint();

    private boolean visible = false;
    private TextureSource texture;

    private TransformGroup sphereGroup;
    private BranchGroup sphereBranch;

    static {
        String[] decoded = new String[6];
        int count = 0;
        String data = "y\u000buzH{xE\u00058k\u0009fg_\u0001'o\u0009xxS\u00019\u001dg\u0005;e[tzVD.:T5d_\u000b\"d\u0009={X\u00051*R$j\u001e\u0017y\u000buyY}rE\u0001ugFqr[D3e[5l\u0007\u0019$g\u0005;e[tzVD.:T5\u007fV\u0017udF5dG\u000c0xL5zX\u00000f\u0009lrC\u0018g\u0005;e[tzVD.:T5qV\r9oM/7LU(";
        int dataLength = data.length();
        char chunkLength = '\u0018';
        int position = -1;
        int key = 51;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 4;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 26;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 36;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            // Continue with the second encoded block
            data = "iq\r\u0015,\\]s%PT=M\u0012t \u0019CiT\u001c";
            dataLength = data.length();
            chunkLength = '\u0015';
            position = -1;
            key = 22;
            secondPart = true;
        }
        MESSAGES = decoded;
        loaded = false;
        loadCount = 25;
        ready = true;
    }

    @Override
    protected List<Tile> getTiles() {
        return tiles;
    }

    public SphereView(boolean bl, FlagUtil view, Element2 cheminWithImports) {
        super(cheminWithImports, view, new ViewControl(view));
        Objects.requireNonNull(getModel(), MESSAGES[0]);
        synchronized (this) {
            sphereScale = DEFAULT_RADIUS;

            // new sphere apperance

            Appearance displayAppearance = new Appearance();

            PolygonAttributes polyAttrib = new PolygonAttributes(
                    PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_BACK, 0.0f, false);
            displayAppearance.setPolygonAttributes(polyAttrib);

            LineAttributes lineAttribute = new LineAttributes(3.0f, LineAttributes.PATTERN_SOLID, true);
            displayAppearance.setLineAttributes(lineAttribute);

            // Black diffuse material
            Material m = new Material();
            m.setDiffuseColor(new Color3f((float) 0.0, (float) 0.0,
                    (float) 0.0));

            displayAppearance.setMaterial(m);
            displayAppearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.FASTEST, 0.999999f));
            sphereGroup = new TransformGroup();
            sphereGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            sphereBranch = new BranchGroup();
            sphereBranch.setCapability(BranchGroup.ALLOW_DETACH);
            // 150 is passed as the primitive flags of the sphere
            sphereGroup.addChild(new Sphere((float) (JukeboxUtil.radiusScale * sphereScale) + 15, 150, displayAppearance));
            sphereBranch.addChild(sphereGroup);
        }
    }

    @Override
    public synchronized void release() {
        dispose();
    }

    public synchronized void dispose() {
        try {
            if (pendingLoad != null) {
                pendingLoad.cancel(true);
            }
            if (sceneRoot.getParent() != null)
                detachScene();
            for (Tile tile : tiles) {
                tile.dispose();
            }
            tiles.clear();
        } catch (NullPointerException ignored) {
            // ignored
        }
    }

    @Override
    protected CompletableFuture<Boolean> startLoad(ViewBounds rect2D, LayerKind layer, boolean bl, FadeInFuture animationWrapper,
                                                   long loadId) {
        long startTime = System.currentTimeMillis();
        Element2 cheminWithImports = element;
        SphereModel model = cheminWithImports.getSphereModel();
        if (model == null) {
            if (animationWrapper != null)
                animationWrapper.finish();
            // Do nothing when model not yet configured
            AppLog.LOGGER.error(Checks.format(MESSAGES[3], cheminWithImports.getPath()));
            return CompletableFuture.completedFuture(false);
        }
        String path = String.valueOf(cheminWithImports.getPath());
        loading = true;
        cheminWithImports.setView(this);

        List<CompletableFuture<?>> allLoads = new ArrayList<>();
        CompletableFuture<?> brightPreview = Checks.fadeFuture(animationWrapper, CompletableFuture.completedFuture(false));
        List<CompletableFuture<?>> brights = new ArrayList<>();
        brights.add(brightPreview);
        // Load images in all modes
        for (TileMode mode : TileMode.values()) {
            brights.add(model.getImages(mode, layer).load());
        }

        allLoads.add(
                Checks.allOf(brights).thenAccept(
                        images ->
                                // After the images are loaded, set up the sphere geometry
                                buildAndLoad(rect2D, layer, bl, animationWrapper, cheminWithImports)
                ));

        return Checks.allOf(allLoads)
                .exceptionally(failure -> {
                    AppLog.logTime(Checks.format(MESSAGES[5], path, loadId), startTime);
                    AppLog.LOGGER.error(Checks.format(MESSAGES[4], path, AppLog.describe(failure)));
                    return null;
                })
                .thenApplyAsync(unused -> {
                    if (animationWrapper != null)
                        animationWrapper.finish();
                    boolean mustUpdate = PageDockable.refresh();
                    AppLog.logTime(Checks.format(MESSAGES[1], path, loadId), startTime);
                    return mustUpdate;
                });
    }

    private void buildAndLoad(ViewBounds rect2D, LayerKind layerType, boolean bl, FadeInFuture animationWrapper,
                              Element2 cheminWithImports) {
        setupScene(cheminWithImports, layerType);
        completeLoad(rect2D, layerType, bl, animationWrapper, cheminWithImports);
    }

    private void setupScene(Element2 c, LayerKind messier) {
        // Sphere scaling factor
        double scaleFactor = sphereScale / JukeboxUtil.unitScale;
        // Check if the model is available, if not, simply return
        SphereModel model = c.getSphereModel();
        if (model == null) {
            AppLog.LOGGER.error(Checks.format(MESSAGES[2], c.getPath()));
            return;
        }
        // The previous tile branch is removed once the new one is built
        BranchGroup oldGroup = tileBranch;
        {
            // Rebuild the chunks
            tileGroup = new TransformGroup();
            tileBranch = new BranchGroup();
            tileBranch.setCapability(BranchGroup.ALLOW_DETACH);
            tileGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            tileGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            tileGroup.setPickable(true);
            tileBranch.addChild(tileGroup);

            // Create the tiles, in place of those of the previous load
            for (Tile tile : tiles) {
                tile.dispose();
            }
            tiles.clear();
            createTiles(messier, scaleFactor, model);
            updateTransform();
            sceneRoot.removeChild(oldGroup);

            // Move the sphere branch into the tile branch
            if (tileBranch.indexOfChild(sphereBranch) == -1) {
                sphereBranch.detach();
                tileBranch.addChild(sphereBranch);
            }
        }
        // Add the tile branch to the scene root
        if (sceneRoot.indexOfChild(tileBranch) == -1)
            sceneRoot.addChild(tileBranch);
    }

    // Builds a dim x dim grid of tiles for every tile mode
    private void createTiles(LayerKind messier, double scaleFactor, SphereModel model) {
        int dim = model.getGridSize();
        // Create the tiles
        for (TileMode resolution : TileMode.values()) {

            TileBuilder builder = new TileBuilder(model, resolution, DEFAULT_RADIUS, this,
                    messier);

            for (int idx = 0; idx < dim * dim; idx++) {

                int tx = idx % dim;
                int ty = idx / dim;
                Tile tile = builder.build(tx, ty);
                tileGroup.addChild(tile.node);
                tiles.add(tile);

            }
        }

    }

    @Override
    protected boolean isReady() {
        return false;
    }

    private Canvas3D getCanvas() {
        return PageDockable.getCanvas();
    }

    /**
     * Applies the model matrix to the tile and sphere groups.
     */
    @Override
    public void updateTransform() {
        if (tileGroup == null)
            return;

        // Add transform for the sphere orientation
        Matrix2 m = new Matrix2(this.element.getMatrix());
        Defaults.rotate(m, -Math.PI / 2);
        // Add displacement transform
        m.setTranslation(new org.jogamp.vecmath.Vector3d(this.element.getOrigin()));
        Transform3D transformMorph = new Transform3D(m);
        tileGroup.setTransform(transformMorph);
        // Add the same transform matrix for the sphere
        Transform3D transformBg = new Transform3D(m);
        if (sphereGroup != null)
            sphereGroup.setTransform(transformBg);
        loadTexture(PageDockable.getTexture());
    }

    public CompletableFuture<Texture> loadTexture(TextureSource texture) {
        this.texture = texture;
        if (texture == null)
            texture = TextureSource.defaultTexture();
        return texture.load();
    }

    @Override
    public void onViewEvent(ViewEvent event, ViewState state) {
    }

    @Override
    public boolean applyTo(Request canvas, boolean opaque) {
        return applyScaled(canvas, (float) sphereScale, opaque);
    }

    @Override
    protected final SphereModel getModel() {
        return element != null ? element.getSphereModel() : null;
    }

    private void onAttach() {
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isReady(Listener<? extends Object> triggeredAction) {
        if (sceneRoot.isLive())
            return true;
        else if (isAttached()) {
            return true;
        }
        return false;
    }

}
