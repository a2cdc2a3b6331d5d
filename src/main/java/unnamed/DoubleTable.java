/*
 * Holds a fixed number of rows of double values for the columns named by a SceneNode. Values are
 * stored column by column and read back by row index and either column position or name, or
 * gathered into a Vector32, or passed to a visitor.
 */
package unnamed;

import geometry.Vector32;

public class DoubleTable {
   final SceneNode table;
   public final int rows;
   public int cursor;
   /**
    * Indexed as [column][row]; the column count is taken from the node's names once, in the
    * constructor.
    */
   final double[][] columns;

   public DoubleTable(final SceneNode table, final int rows) {
      this.table = table;
      this.rows = rows;
      columns = new double[table.names.size()][rows];
   }

   public Number getCellByName(final int index, final String name) {
      // indexOf gives -1 for a name not in the list, and the array access then throws
      // ArrayIndexOutOfBoundsException.
      final int column = table.names.indexOf(name);
      return columns[column][index];
   }

   public Number getCell(final int index, final int column) {
      return columns[column][index];
   }

   public void fillVector(final int index, final int[] columns, final boolean multiply, final Vector32 vector) {
      final int[] flag = Trace.checkpoint();
      if(multiply) {
         vector.set(getCell(index, columns[0]).doubleValue(), getCell(index, columns[1]).doubleValue(), getCell(index, columns[2]).doubleValue());
         if(flag != null) return;
      }
      // In this path the first listed column is a magnitude: the other two go to
      // Defaults.assignPair, and the vector is then scaled by it.
      final double size = getCell(index, columns[0]).doubleValue();
      Defaults.assignPair(getCell(index, columns[1]).doubleValue(), getCell(index, columns[2]).doubleValue(), vector);
      vector.scale(size);
   }

   public void forEachColumn(final int index, final ValueVisitor valueVisitor) {
      final int[] flag = Trace.checkpoint();
      // without a checkpoint the first column is visited before the bound is checked
      for(int column = 0; column < table.names.size() || column == 0 && flag == null; ++column) {
         valueVisitor.visit(table.names.get(column), getCell(index, column));
      }
   }
}
