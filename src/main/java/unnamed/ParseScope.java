package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A scope of a rule file: the file itself, a condition block ({@link Condition2}) or a configured event
 * ({@link EventType2}). A condition's scope holds what stands between its {@code if} and {@code end}.
 */
public class ParseScope {
    private ParseScope parent;
    private final List<ParseScope> children = new ArrayList<>();

    public ParseScope(ParseScope parent) {
        this.parent = parent;
    }

    public ParseScope parent() {
        return parent;
    }

    public List<ParseScope> children() {
        return children;
    }

    public void addChild(ParseScope scope) {
        children.add(scope);
    }

    /** Makes this the parent of a scope that is joined to one of its children (the and/or parts of a condition). */
    public void attach(ParseScope scope) {
        scope.parent = this;
    }

    /**
     * Adds the events of this scope that apply to the item, in the order of the file: those of each condition that
     * holds for it; an {@code else} holds when the conditions before it in its chain did not.
     */
    public void collect(EvalTarget target, List<EventType2> events) {
        boolean chainMatched = false;
        for (ParseScope child : children) {
            if (child instanceof EventType2 event) {
                events.add(event);
            } else if (child instanceof Condition2 condition) {
                boolean isElse = condition.logicOp == LogicOp.ELSE;
                boolean holds = !(isElse && chainMatched) && condition.filter().test(target);
                chainMatched = holds || (isElse && chainMatched);
                if (holds) {
                    condition.collect(target, events);
                }
            } else {
                child.collect(target, events);
            }
        }
    }
}
