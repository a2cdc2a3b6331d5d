package unnamed;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/** The table of a data-table page: shows the rows of its tab's source; a row filter narrows them. */
public class DataTable extends JXTable {
    private static final long serialVersionUID = 1L;

    private static OwnedObservable[] observables;

    /** Obfuscator leftover: a guard tests it for null; it stays null. */
    public static OwnedObservable[] getObservables() {
        return observables;
    }

    public void setData(TableModel rows) {
        setModel(rows);
    }

    /** Shows only the rows the filter lets through; null shows all. */
    public void setFilter(RowFilter<? super TableModel, ? super Integer> filter) {
        setRowFilter(filter);
    }
}
