package unnamed;

/**
 * Repaints the given panel.
 */
class PanelRepainter implements Runnable {

    final ActionDispatcher panel;

    PanelRepainter(ActionDispatcher actionPanel) {
        panel = actionPanel;
    }

    @Override
    public void run() {
        panel.repaint();
    }

}
