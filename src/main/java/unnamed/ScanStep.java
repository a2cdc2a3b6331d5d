package unnamed;

/** Step of a shape detection run. */
public enum ScanStep {
  DETECT, PROPAG, TEXTURING
}
