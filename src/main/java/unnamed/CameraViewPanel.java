package unnamed;

/**
 * The 3D view of the browse window (BrowserFrame): a camera view in the window beside its module tree, linked to the
 * selection it shows.
 */
public class CameraViewPanel extends CameraView3D implements ViewListener {
	private static final long serialVersionUID = 1L;

	/** The view of the browse window {@code owner}. */
	public CameraViewPanel(BrowserFrame owner, Context context, Presenter presenter, boolean isOpenGL, String title) {
		super(context, presenter, isOpenGL, title);
	}
}
