package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

/** A slider over decimal values from min to max in fixed steps; its int positions count the steps from min. */
public class RangeSlider extends JSlider {
	private static final long serialVersionUID = 1L;

	private final double min;
	private final double step;

	public RangeSlider(double min, double max, double step) {
		super(0, (int) Math.round((max - min) / step));
		this.min = min;
		this.step = step;
	}

	/** Turns a slider position into its decimal value. */
	public Function<Integer, Double> getConverter() {
		return position -> min + position * step;
	}

	public double getDoubleValue() {
		return getConverter().apply(getValue());
	}

	public void setDoubleValue(double value) {
		setValue((int) Math.round((value - min) / step));
	}
}
