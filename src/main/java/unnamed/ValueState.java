package unnamed;

/** The state of a value of a model, as its observers hear of it. */
public interface ValueState extends StateCondition {
}
