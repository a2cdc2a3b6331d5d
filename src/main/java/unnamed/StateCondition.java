package unnamed;

/** A change of state that a property editor refreshes its look (tooltip, enabled) on. */
public interface StateCondition {
}
