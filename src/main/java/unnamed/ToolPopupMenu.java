/*
 * Popup menu that clears its owner's popupMenu reference when hidden.
 */
package unnamed;

import javax.swing.JPopupMenu;

class ToolPopupMenu
  extends JPopupMenu
{
  final PanelFactory owner;
  
  ToolPopupMenu(PanelFactory factory)
  {
    this.owner = factory;
  }
  
  @Override
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    // Identity check leaves any other menu stored on the owner in place.
    if ((!visible) && (this.owner.popupMenu == this)) {
      this.owner.popupMenu = null;
    }
  }
}
