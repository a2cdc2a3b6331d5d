package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The pivot button of the camera toolbar: turning about the project's rotation centre on or off, when there is one. */
public class PivotButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;
    private final AppContext2 appContext;
    private final FlagUtil view;
    private final boolean hasCenter;

    public PivotButtonListener(NavigationOverlay overlay, AppContext2 appContext, FlagUtil view, boolean hasCenter) {
        this.overlay = overlay;
        this.appContext = appContext;
        this.view = view;
        this.hasCenter = hasCenter;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!(hasCenter || appContext.isAvailable(false)) || !(view instanceof BaseView baseView)) {
            return;
        }
        baseView.setPivot(!baseView.isPivot());
        overlay.updateState();
    }
}
