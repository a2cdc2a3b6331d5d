package unnamed;

import java.util.EventListener;

/** Told by the titles of a {@link SimpleTitleFactory} when their text changes. */
public interface TitleListener extends EventListener {
    void titleChanged(TitleResponse response);
}
