package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/** Shows a batch in a window (a {@link ResultTablePanel}: task, next group, state, progress) and starts it. */
public class BatchLoader implements Runnable {
    static final String[] COLUMNS = { "header=Task;key=title;required=yes", "header=Next group;key=suffix",
            "header=State;key=state", "header=Progress;key=progressPercent" };
    private final TaskRunner runner;

    public BatchLoader(TaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        ResultTablePanel panel = new ResultTablePanel(null, COLUMNS, null);
        panel.setLayout(new BorderLayout());
        panel.removeAll();
        panel.add(new JScrollPane(panel.getResultTable()));
        panel.loadBatch(runner);
        JFrame frame = new JFrame("Batch tasks");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(panel);
        frame.setSize(700, 300);
        frame.setVisible(true);
        runner.start();
    }
}
