package unnamed;

/** The state of a model as its file was read: its point cloud. */
public class ModelState extends Model {
}
