/*
 * Implements each mouse callback for the list frame without acting on any event; mousePressed
 * reads the pressed button, but neither the left-button case nor the right-button case does
 * anything.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import geometry.Point2;

/**
 * Ignores mouse events on the list frame.
 */
class PassiveMouseListener implements MouseListener {

  /**
   * The frame this listener belongs to; none of the handlers read it.
   */
  final TrackListFrame owner;
  
  PassiveMouseListener(TrackListFrame owner) {
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent event) {
    // NO-OP
  }

  @Override
  public void mouseEntered(MouseEvent event) {
    // NO-OP
  }

  @Override
  public void mouseExited(MouseEvent event) {
    // NO-OP
  }

  @Override
  public void mousePressed(MouseEvent event) {
    Point2 mouse = new Point2(event.getX(), event.getY());
    
    switch (event.getButton()) {
      case MouseEvent.BUTTON1:
        break;
      
      case MouseEvent.BUTTON3:
        break;
    }
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    // NO-OP
  }

}
