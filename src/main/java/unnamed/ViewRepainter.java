package unnamed;

/**
 * Repaints the given panel.
 */
class ViewRepainter implements Runnable {

    final ActionDispatcher panel;

    ViewRepainter(ActionDispatcher actionPanel) {
        panel = actionPanel;
    }

    @Override
    public void run() {
        panel.repaint();
    }

}
