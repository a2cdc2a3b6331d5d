package unnamed;

import java.awt.Graphics2D;

/** A mark drawn over the views, such as a status text; the context keeps them (Context.addBadge) and the top one shows. */
public abstract class Badge {

    /** Draws the badge on the view's overlay. */
    public abstract void paint(Graphics2D g);
}
