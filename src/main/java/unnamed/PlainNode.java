/*
 * A Node2 whose display bounds are always its own bounds, plus a factory that builds one from a
 * Bounds.
 */
package unnamed;

import java.util.function.Function;

public class PlainNode extends Node2 {
	public PlainNode(Bounds bounds) {
		super(bounds);
	}

	@Override
	public Bounds getDisplayBounds(boolean display) {
		// The display flag is ignored, so both true and false give the same bounds.
		return super.getBounds();
	}

	public static Function<Bounds, Node2> factory() {
		return PlainNode::new;
	}
}
