package unnamed;

/** How a camera shot is taken: as a single shot, or as a step of the camera sequencer. */
public enum ShotMode {
    Default,
    Sequenceur_Camera
}
