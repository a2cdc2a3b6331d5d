package unnamed;

import javax.swing.table.DefaultTableModel;

/** The waypoint rows of the route editor: read-only; waypoints are added with the editor's fields and changed by right-click. */
public class RouteTableModel extends DefaultTableModel {
    final RouteEditor editor;

    public RouteTableModel(RouteEditor editor, Object[][] data, Object[] columns) {
        super(data, columns);
        this.editor = editor;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
