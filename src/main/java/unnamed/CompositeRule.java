package unnamed;

/** Which nodes an asynchronous load of the explorer tree takes: a node and its subtree are left out when it fails. */
public interface CompositeRule {
	boolean accepts(Exportable node);
}
