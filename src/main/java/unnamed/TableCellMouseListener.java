/*
 * Turns a right-button press on the frame's table into an action chosen by the selected column.
 * Column 0 holds a numeric id that is looked up as an account, and column 1 holds a name looked up
 * as a collection; both open a context menu at the press point. Column 2 holds a name that is
 * looked up as a dataset and opened in a new list frame. Left-button presses and all other mouse
 * callbacks do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import geometry.Point2;

/**
 * Defines behavior for user interactions with the frame's data-grid.
 */
class TableCellMouseListener implements MouseListener {

  final PoseEditorFrame owner;
  
  TableCellMouseListener(PoseEditorFrame owner) {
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
        int row = owner.table.getSelectedRow();
        // Row and column come from the table's current selection rather than from the press point.
        // With no selection, JTable reports -1 for both, so no column branch runs.
        int col = owner.table.getSelectedColumn();
        
        if (col == 0) {
          int id = (Integer) owner.table.getValueAt(row, col);
          // The account lookup takes a string key, so an id of 42 is searched for as "42".
          Account acc = owner.sceneView.findAccount(id + "");
          
          // show context menu
          new ContextMenu(acc, this).show(event.getComponent(), (int) mouse.x, (int) mouse.y);
        }
        
        if (col == 1) {
          String name = (String) owner.table.getValueAt(row, col);
          Collection2 collection = owner.objectsByName.get(name);
          
          // show context menu
          new ContextMenu(collection, this).show(event.getComponent(), (int) mouse.x, (int) mouse.y);
        }
        
        if (col == 2) {
          String name = (String) owner.table.getValueAt(row, col);
          Dataset dataset = owner.sessionsByName.get(name);
          
          // Each right-button press here opens a separate frame, even if one is already showing
          // the same dataset.
          new TrackListFrame(owner.document, dataset).setVisible(true);
        }
        break;
    }
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    // NO-OP
  }

}
