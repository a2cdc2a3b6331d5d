package unnamed;

import net.miginfocom.swing.MigLayout;

/** Builds a MigLayout from its layout, column and row constraints. */
public class ToolbarLayoutBuilder {
    private String layout = "";
    private String columns = "";
    private String rows = "";
    private boolean fill;

    public ToolbarLayoutBuilder() {
    }

    public ToolbarLayoutBuilder(String columns, String rows, String layout) {
        this.columns = columns;
        this.rows = rows;
        this.layout = layout;
    }

    public ToolbarLayoutBuilder layoutConstraints(String constraints) {
        layout = constraints;
        return this;
    }

    public ToolbarLayoutBuilder columnConstraints(String constraints) {
        columns = constraints;
        return this;
    }

    public ToolbarLayoutBuilder columns(String constraints) {
        return columnConstraints(constraints);
    }

    public ToolbarLayoutBuilder rowConstraints(String constraints) {
        rows = constraints;
        return this;
    }

    public ToolbarLayoutBuilder rows(String constraints) {
        return rowConstraints(constraints);
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public MigLayout build() {
        String lc = layout == null ? "" : layout;
        if (fill) {
            lc = lc.isEmpty() ? "fill" : lc + ", fill";
        }
        return new MigLayout(lc, columns == null ? "" : columns, rows == null ? "" : rows);
    }
}
