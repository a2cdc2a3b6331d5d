package unnamed;

import geometry.Vector3;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/** A model file of the project as it was read (a point cloud): the project file and the data index of its samples. */
public class FileModelLoader extends DataIndex implements ProjectFile {
    private final Config2 root;
    private final ModelState state;

    public FileModelLoader(Config2 root, ModelState state) {
        this.root = root;
        this.state = state;
    }

    @Override
    public Config2 getRoot() {
        return root;
    }

    /** The samples are in memory once read: nothing to read again. */
    @Override
    public void refresh() {
    }

    @Override
    public String getStatus() {
        return isReady() ? "ready" : "reading";
    }

    @Override
    public boolean isReady() {
        return state.getCloud() != null;
    }

    @Override
    public ModelState getLegacyState() {
        return state;
    }

    /** Adds the file's samples, as the finder gives them, to the items in scope. */
    @Override
    public void layout(List<IndexRecord> sessions, List<IndexRecord> outputs, List<Sample> inscopeItems,
            boolean useExternal, int maxLevel, Function<? super Sample, Sample> itemFinder, int numBuckets) {
        if (isReady()) {
            for (Sample s : state.getCloud()) {
                inscopeItems.add(itemFinder.apply(s));
            }
        }
    }

    /** A sample at the position. */
    @Override
    public Sample createNode(Position2 position, Vector3 corner, double base, double maxLength, float x,
            boolean useTopDown, int numAlternates, int alternate, Element2 root, boolean buildSizeIndependentIndex,
            List<IndexRecord> relevantInput, Options times, List<IndexRecord> relevantOutput,
            Predicate<Sample> selectedElements) {
        return new Sample(position.x, position.y, position.z);
    }

    @Override
    public boolean isComplete() {
        return isReady();
    }

    @Override
    public float getProgress() {
        return isReady() ? 1f : 0f;
    }

    @Override
    public DataIndex getLoader() {
        return this;
    }

    /** The values the index gives by name: status, ready, count (of samples); null for others. */
    @Override
    public Object evaluate(String varName, String... directives) {
        switch (varName) {
            case "status":
                return getStatus();
            case "ready":
                return isReady();
            case "count":
                return isReady() ? state.getCloud().size() : 0;
            default:
                return null;
        }
    }
}
