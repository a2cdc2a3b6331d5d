package unnamed;

/**
 * The 3D view of the browse window (BrowserFrame): a camera view in the window beside its module tree, linked to the
 * selection it shows. The window registers it with the context; leaving the window, it leaves the context.
 */
public class CameraViewPanel extends CameraView3D implements ViewListener {
	private static final long serialVersionUID = 1L;

	/** The view of the browse window {@code owner}. */
	public CameraViewPanel(BrowserFrame owner, Context context, Presenter presenter, boolean isOpenGL, String title) {
		super(context, presenter, isOpenGL, title);
	}

	@Override
	public void removeNotify() {
		if (getAppContext() != null) {
			getAppContext().unregister(this);
		}
		super.removeNotify();
	}
}
