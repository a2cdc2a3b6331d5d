package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/** The waypoint table of the route editor: single cells are selected, so a right-click acts on the selected cell's column. */
public class RouteTable extends JTable {
    final RouteEditor editor;

    public RouteTable(RouteEditor editor, TableModel model) {
        super(model);
        this.editor = editor;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellSelectionEnabled(true);
        setFillsViewportHeight(true);
        getTableHeader().setReorderingAllowed(false);
    }
}
