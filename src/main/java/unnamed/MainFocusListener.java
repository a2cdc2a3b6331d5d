package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/**
 * Registers the frame with the project's item source while the frame has focus.
 */
class MainFocusListener implements WindowFocusListener {

  final PoseEditorFrame owner;
  private final Project2 context;
  
  MainFocusListener(PoseEditorFrame owner, Project2 context) {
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
