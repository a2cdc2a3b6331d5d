package unnamed;

/**
 * One row of an object's slider or lock settings: its label, whether it is offered and shown, and the range and
 * tick spacing of its slider.
 */
public class CheckRowData {

    public String label;
    public boolean enabled = true;
    public boolean visible = true;
    public double min;
    public double max;
    public double tick;

    public CheckRowData(String label, double min, double max, double tick) {
        this.label = label;
        this.min = min;
        this.max = max;
        this.tick = tick;
    }
}
