package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

/**
 * Registers the frame with the project's item source while the frame has focus.
 */
class SubFocusListener implements WindowFocusListener {

  final JFrame owner;
  private final Project2 context;

  SubFocusListener(JFrame owner, Project2 context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public void windowGainedFocus(WindowEvent e) {
    context.getItemSource().addListener(owner);
  }

  @Override
  public void windowLostFocus(WindowEvent e) {
    context.getItemSource().removeListener(owner);
  }

}
