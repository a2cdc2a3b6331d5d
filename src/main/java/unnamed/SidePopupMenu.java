/*
 * Popup menu whose hiding clears its owner's popup reference and refreshes the owner's frame.
 */
package unnamed;

import javax.swing.JPopupMenu;

class SidePopupMenu
  extends JPopupMenu
{
  final FilterPanel2 owner;
  
  SidePopupMenu(FilterPanel2 panel)
  {
    this.owner = panel;
  }
  
  @Override
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);
    // Skip when showing, or when the owner's popup field already holds another menu.
    if ((visible) || (this != this.owner.popup)) {
      return;
    }
    this.owner.popup = null;
    this.owner.frame.refresh();
  }
}
