package unnamed;

/** The loaded 3D model of a layer or index: its point cloud and its settings. */
public class Model {

    private java.util.List<Sample> cloud;

    /** The samples of the point cloud; null before one is loaded. */
    public java.util.List<Sample> getCloud() {
        return cloud;
    }

    public void setCloud(java.util.List<Sample> cloud) {
        this.cloud = cloud;
    }

    private final Settings settings = new Settings();

    /** The model's settings: the scale it is drawn at. */
    public Settings getSettings() {
        return settings;
    }

    /** The settings of a model: its scale, 1 (its own units) unless set. */
    public static class Settings {
        private final double scale = 1;

        public double getScale() {
            return scale;
        }
    }
}
