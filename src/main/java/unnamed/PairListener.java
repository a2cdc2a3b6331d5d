/*
 * Listener told, through a Pair2, that a value has changed.
 */
package unnamed;

import java.util.EventListener;

public interface PairListener extends EventListener {

    void onValueChanged(Pair2 event);

}
