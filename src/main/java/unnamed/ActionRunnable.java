/*
 * Wraps a Swing Action as a Runnable, firing it with a newly built event on each run call.
 */
package unnamed;

import javax.swing.Action;

class ActionRunnable implements Runnable {
    ActionRunnable(Action action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.actionPerformed(new CommandEvent(this, this, CommandEvent.ACTION_PERFORMED, null));
    }

    private final Action action;
}
