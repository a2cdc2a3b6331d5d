/*
 * A Runnable that repaints the panel given at construction each time it runs.
 */
package unnamed;

class RepaintTask implements Runnable {
    final Panel panel;

    RepaintTask(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.repaint();
    }
}
