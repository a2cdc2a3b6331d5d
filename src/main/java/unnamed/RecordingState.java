package unnamed;

/** The steps of a recording: ready, recording, paused, writing the file, and back to ready. */
public enum RecordingState {
    READY, RECORDING, PAUSED, FINALIZING, REINITIALIZING
}
