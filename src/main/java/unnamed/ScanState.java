package unnamed;

/** State of a shape detection step. */
public enum ScanState {
  PENDING, ONGOING, DONE_SUCCESS, DONE_FAIL, ABORT
}
