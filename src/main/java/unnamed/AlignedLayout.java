package unnamed;

import java.awt.FlowLayout;

/** A row of toolbar buttons, aligned as FlowLayout aligns (0 = left), with no gaps. */
public class AlignedLayout extends FlowLayout {
    public AlignedLayout(int align) {
        super(align, 0, 0);
    }
}
