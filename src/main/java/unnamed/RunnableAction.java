/*
 * Lets a no-argument lambda serve as an Action, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;

@FunctionalInterface
interface RunnableAction extends DefaultAction {
    void perform();

    @Override
    default void actionPerformed(ActionEvent e) { perform(); }
}
