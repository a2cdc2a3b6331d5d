package unnamed;

/** A row of a segment group's tree: one segment, whose columns are the segment's expressions. */
public class EvalNode implements Exportable, Evaluator {
	private final SegmentGroup group;
	private final Segment segment;

	public EvalNode(SegmentGroup group, Segment segment) {
		this.group = group;
		this.segment = segment;
	}

	@Override
	public Object evaluate(String varName, String... directives) {
		return segment.evaluate(varName);
	}

	@Override
	public String toString() {
		return segment.getTitle();
	}
}
