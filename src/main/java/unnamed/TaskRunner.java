package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.event.EventListenerList;

/**
 * Runs a batch of tasks, at most {@code parallel} at a time. A task's key names its group and its suffix the group
 * downstream of it: a group's tasks start only when no unfinished task names that group downstream.
 * Each failed task and the end of the batch are told to the {@link TaskEventListener}s.
 */
public class TaskRunner implements Runnable {
    private final List<ProgressWorker> tasks;
    private final List<String> groups;
    private final int parallel;
    private final EventListenerList listeners = new EventListenerList();
    private long startTime;

    public TaskRunner(List<? extends ProgressWorker> tasks, List<String> groups, int parallel) {
        this.tasks = new ArrayList<>(tasks);
        this.groups = groups;
        this.parallel = Math.max(1, parallel);
    }

    public List<ProgressWorker> getTasks() {
        return tasks;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void addListener(TaskEventListener listener) {
        listeners.add(TaskEventListener.class, listener);
    }

    /** Starts the batch on a thread of its own. */
    public void start() {
        Thread thread = new Thread(this, "TaskRunner");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        List<ProgressWorker> waiting = new ArrayList<>(tasks);
        List<ProgressWorker> running = new ArrayList<>();
        while (!waiting.isEmpty() || !running.isEmpty()) {
            for (ProgressWorker task : new ArrayList<>(running)) {
                if (task.isDone()) {
                    running.remove(task);
                    checkFailed(task);
                }
            }
            for (ProgressWorker task : new ArrayList<>(waiting)) {
                if (running.size() < parallel && !isBlocked(task)) {
                    waiting.remove(task);
                    running.add(task);
                    task.execute();
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        fire(new ErrorEvent("Batch finished", false, parameters(3)));
    }

    private boolean isBlocked(ProgressWorker task) {
        for (ProgressWorker other : tasks) {
            if (!other.isDone() && task.key != null && task.key.equals(other.getSuffix())) {
                return true;
            }
        }
        return false;
    }

    private void checkFailed(ProgressWorker task) {
        try {
            if (!task.isCancelled()) {
                task.get();
            }
        } catch (InterruptedException | ExecutionException e) {
            fire(new ErrorEvent("Task failed: " + e.getCause(), false, parameters(2)));
        }
    }

    private ConfigMap parameters(int status) {
        ConfigMap p = new ConfigMap();
        p.put("runner", this);
        p.put("status", status);
        p.put("duration", (int) (System.currentTimeMillis() - startTime));
        p.put("end", tasks.size());
        p.put("finished", (double) tasks.stream().filter(ProgressWorker::isDone).count() / Math.max(1, tasks.size()));
        return p;
    }

    private void fire(ErrorEvent event) {
        for (TaskEventListener listener : listeners.getListeners(TaskEventListener.class)) {
            listener.onStatus(event);
        }
    }

    /** The batch's figures of an event as text: tasks done of all, time taken. */
    public static String buildMessage(ErrorEvent event) {
        ConfigMap p = event.getParameters();
        int all = (Integer) p.get("end");
        return Math.round((Double) p.get("finished") * all) + " of " + all + " tasks done in " + p.get("duration") + " ms";
    }
}
