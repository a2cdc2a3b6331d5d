package unnamed;

import net.miginfocom.swing.MigLayout;

/** Builds a MigLayout from its layout, column and row constraints. */
public class ToolbarLayoutBuilder {
    private String layout = "";
    private String columns = "";
    private String rows = "";
    private boolean fill;
    private String cell = "";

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

    /** The layout constraints, as a property sheet's group gives them. */
    public ToolbarLayoutBuilder setTitle(String constraints) {
        return layoutConstraints(constraints);
    }

    public ToolbarLayoutBuilder setTooltip(String constraints) {
        return columnConstraints(constraints);
    }

    public ToolbarLayoutBuilder setDefault(String constraints) {
        return rowConstraints(constraints);
    }

    /** The constraints the group's panel is added with to its sheet. */
    public ToolbarLayoutBuilder setHelp(String constraints) {
        cell = constraints;
        return this;
    }

    public String getCell() {
        return cell;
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
