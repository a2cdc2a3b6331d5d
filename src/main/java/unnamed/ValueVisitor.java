package unnamed;

/** Visits the named values of one table row (see {@link DoubleTable#forEachColumn}). */
public interface ValueVisitor {
   void visit(String name, Number value);
}
