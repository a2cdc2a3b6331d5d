package unnamed;

/** The loaded 3D model of a layer or index: its point cloud and its settings. */
public class Model {
}
