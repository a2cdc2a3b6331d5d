package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import javafx.util.Pair;

/**
 * The cylinder fits as the program starts them: seeds picked in the scan of the active 3D view. With one seed the
 * cylinder there is detected in the scan data of the 3D scene, its ends searched, and filed in the open project at
 * once ({@link ShapeFitter#processRecord}). A batch gathers seeds, one a click, until Fit in the tool's window runs them
 * with the progress in the action bar: as cylinders ({@link BatchCopyTask}, in the project's scan cloud; a seed inside
 * a cylinder fitted before is skipped), or as pipe runs ({@link BatchRebuildTask}), each seed picked with a second
 * point further along its pipe for its direction.
 */
public class SeedTool extends SelectionTool {
    /**
     * What the tool runs: one cylinder, a batch of cylinders, a batch of pipe runs, one cylinder between two points
     * picked on its pipe (capped at them), one pipe run (the ring, "run") at a point.
     */
    public static final int CYLINDER = 0, BATCH = 1, RUNS = 2, ANCHORS = 3, RING = 4;
    private static final String[] NAMES = {"Fit a cylinder at a point", "Fit cylinders at seed points",
            "Rebuild pipe runs at seed points", "Fit a cylinder between two points", "Fit a pipe run at a point"};

    private final int mode;
    private final List<Hit> seeds = new ArrayList<>();
    private final JLabel count = new JLabel("0 seeds");
    private JDialog window;
    /** The batch run Fit started last. */
    ProgressWorker task;

    public SeedTool(int mode) {
        this.mode = mode;
    }

    @Override
    public List<ClassListHolder> getTypeDescriptors() {
        if (mode == ANCHORS) {
            return List.of(new ClassListHolder(Hit.class, new Messages("Start point"), null),
                    new ClassListHolder(Hit.class, new Messages("End point"), null));
        }
        return List.of(new ClassListHolder(Hit.class, new Messages("Seed point"), null));
    }

    @Override
    public Messages getIdentifier() {
        return new Messages(NAMES[mode]);
    }

    @Override
    public String getLabel() {
        return mode == RUNS ? "Pick a point on each pipe, then one further along it"
                : mode == ANCHORS ? "Pick the start and the end on the pipe" : "Pick a point on each pipe";
    }

    /** In the view; a batch shows its window with the seeds' count and Fit (closing it ends the batch unrun). */
    @Override
    public void initialize(Object o, Function<Object, DataIndex> function) {
        super.initialize(o, function);
        if (mode == BATCH || mode == RUNS) {
            window = new JDialog(Context.current().getMainFrame(), NAMES[mode], false);
            JButton fit = new JButton("Fit");
            fit.addActionListener(e -> fit());
            JPanel panel = new JPanel();
            panel.add(new JLabel(getLabel() + ":"));
            panel.add(count);
            panel.add(fit);
            window.add(panel);
            window.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    release();
                }
            });
            window.pack();
            window.setVisible(true);
        }
    }

    /** In a batch each click is a seed. */
    @Override
    protected boolean collectItem(Hit hit) {
        if (mode != BATCH && mode != RUNS) {
            return false;
        }
        seeds.add(hit);
        count.setText(seeds.size() + " seeds");
        return true;
    }

    /** Detects the cylinder at the picked seed and files it in the open project: "Cylinder found" or "Cylinder not found". */
    @Override
    public Object getResult() {
        FitJob job = new FitJob();
        job.shapes = new ArrayList<>();
        for (Object item : SceneModel.getItems()) {
            if (item instanceof PointSource source) {
                job.shapes.add(source);
            }
        }
        job.origin = ((Hit) components.get(0)).getPosition();
        job.project = ProjectRegistry.getCurrent();
        if (mode == ANCHORS) {
            FitSettings info = new FitSettings(FitSettings.enableRadius, FitSettings.cylRadiusMin, FitSettings.cylRadiusMax);
            info.startAnchor = job.origin;
            info.endAnchor = ((Hit) components.get(1)).getPosition();
            info.startAnchorRef = info.endAnchorRef = info.project = job.project;
            info.setShapes(job.shapes);
            // the defaults of processRecord: ends aligned to the anchors, the item added to the project
            return ShapeFitter.createItem(info, null, true, 0, null, null, 0, false, true, true, true, false) != null
                    ? "Cylinder found" : "Cylinder not found";
        }
        job.title = "Cylinder {0} in";
        job.source = mode == RING ? "run; summary" : "ends; summary";
        return ShapeFitter.processRecord(job, 1, null, 0);
    }

    /** Runs the batch on the seeds picked, in the open project, and leaves the view. */
    public ProgressWorker fit() {
        Config2 project = ProjectRegistry.getCurrent();
        ProgressPanel progress = Context.current().getProgress();
        if (mode == BATCH) {
            List<Pair<Geometry2.Position2, Config2>> entries = new ArrayList<>();
            for (Hit seed : seeds) {
                entries.add(new Pair<>(new Geometry2.Position2(seed.getPosition()), project));
            }
            task = new BatchCopyTask(project, entries, new ArrayList<>(), false, 0, true, false, false, false, false,
                    false, 0.05, 0.8, progress);
        } else {
            List<Triple<Geometry2.Position2, Geometry2.Vector3, Config2>> entries = new ArrayList<>();
            for (int i = 0; i + 1 < seeds.size(); i += 2) {
                Geometry2.Vector3 along = new Geometry2.Vector3(0, 0, 0);
                along.sub(seeds.get(i + 1).getPosition(), seeds.get(i).getPosition());
                along.normalize();
                entries.add(new Triple<>(new Geometry2.Position2(seeds.get(i).getPosition()), along, project));
            }
            task = new BatchRebuildTask(project, entries, new ArrayList<>(), false, 0, false, false, false, false, true,
                    false, progress);
        }
        release();
        ConfigMap weights = new ConfigMap();
        weights.put("fit", 1f);
        task.setWeights(weights);
        task.setKey("fit");
        task.execute();
        return task;
    }

    @Override
    protected void release() {
        super.release();
        for (Hit seed : seeds) {
            if (seed.marker != null) {
                seed.marker.remove();
            }
        }
        seeds.clear();
        if (window != null) {
            window.dispose();
        }
    }
}
