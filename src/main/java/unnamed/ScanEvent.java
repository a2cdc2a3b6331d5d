package unnamed;

/** A progress or result event of a shape detection (step, state, measured value), posted through ScanQueue for display. */
public abstract class ScanEvent {
  protected ScanStep step;
  protected ScanState state;
  protected double value;
  protected Object result;

  /** Kind of event: 1 progress, 3 summary. */
  public abstract int getKind();

  /** Text shown for the event; null when nothing is shown for its state. */
  public abstract String describe();

  public void setStep(ScanStep step) {
    this.step = step;
  }

  public void setState(ScanState state) {
    this.state = state;
  }

  public void setResult(Object result) {
    this.result = result;
  }
}
