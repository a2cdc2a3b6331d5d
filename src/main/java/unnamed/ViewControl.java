package unnamed;

/**
 * The control of a 3D view's scene: its canvas hands it every change of the camera, and the scene view it holds
 * (none before one is loaded) hears of it and walks its tiles for the new camera.
 */
public class ViewControl {
    private final FlagUtil view;
    private SceneView sceneView;

    public ViewControl(FlagUtil view) {
        this.view = view;
    }

    /** The scene view shown in the view; null when there is none. */
    public SceneView getView() {
        return sceneView;
    }

    /** Makes the scene view the one of the view: the view's canvas hands its camera changes to this control. */
    void setView(SceneView sceneView) {
        this.sceneView = sceneView;
        if (view.getCanvas() != null) {
            view.getCanvas().setController(this);
        }
    }

    /** The camera changed: the scene view hears of it and walks its tiles again. */
    void cameraChanged() {
        Canvas2 canvas = view.getCanvas();
        if (sceneView != null && canvas != null) {
            float scale = canvas.getCameraScale();
            sceneView.onViewEvent(ViewEvent.CAMERA_MOVED,
                    new ViewState(new Range(scale, Math.toDegrees(canvas.getView().getFieldOfView())), scale));
            sceneView.applyTo(new Request(view, canvas, null), true);
        }
    }
}
