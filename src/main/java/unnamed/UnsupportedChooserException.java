package unnamed;

/** Thrown by a file chooser asked for a dialog it cannot show (the Swing chooser has no platform dialog). */
public class UnsupportedChooserException extends UnsupportedOperationException {
    private static final long serialVersionUID = 1L;

    public UnsupportedChooserException() {
        super("This file chooser cannot open a platform file dialog");
    }
}
