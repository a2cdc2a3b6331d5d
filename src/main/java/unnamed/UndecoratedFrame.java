/*
 * Opens a borderless window, shown at once and centred on screen, that keeps its owning context.
 */
package unnamed;

import java.awt.Image;

import javax.swing.JFrame;

class UndecoratedFrame extends JFrame {
    final AppContext owner;

    UndecoratedFrame(AppContext owner, final String title, final Image iconImage) {
        super(title);
        this.owner = owner;
        // Must run before setVisible, because Swing rejects changing decoration once the frame is
        // displayable.
        this.setUndecorated(true);
        this.setVisible(true);
        // Passing null centres the window on the screen.
        this.setLocationRelativeTo(null);
        this.setIconImage(iconImage);
    }
}
