package unnamed;

import java.util.function.Predicate;

/**
 * A condition block of a rule file ({@code if ... end}, {@code else}, {@code else if ... end}) or one and/or part of
 * its condition: the test its comparisons make of an item, and how it joins the one before it.
 */
public class Condition2 extends ParseScope {
    public LogicOp logicOp;
    private Predicate<EvalTarget> filter;

    public Condition2(ParseScope parent, Predicate<EvalTarget> filter, LogicOp logicOp) {
        super(parent);
        this.filter = filter;
        this.logicOp = logicOp;
    }

    /** The test of the item; a condition without a comparison (a plain else) holds for every item. */
    public Predicate<EvalTarget> filter() {
        return filter == null ? item -> true : filter;
    }

    public void setFilter(Predicate<EvalTarget> filter) {
        this.filter = filter;
    }
}
