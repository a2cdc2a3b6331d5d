package unnamed;

import java.util.ArrayList;

/** One drawing pass of the calendar chart: the segments drawn in it, for finding them again under the mouse. */
public class RenderContext2 {
	public ArrayList<Segment> segments;
}
