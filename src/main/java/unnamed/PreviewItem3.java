package unnamed;

import javax.swing.JComponent;

/** A row of a property sheet that shows the options' preview image (the 3D point view's histogram), drawn again when the key's observers hear of a change. */
public class PreviewItem3 extends Item3 {
    private final GraphOptionsPlugin options;

    public PreviewItem3(GraphOptionsPlugin options, Messages title, CheckStep key, Handle handle) {
        super(title, key, handle);
        this.options = options;
    }

    @Override
    public JComponent createComponent() {
        return observe(options.iconLabel, options.iconLabel::repaint);
    }
}
