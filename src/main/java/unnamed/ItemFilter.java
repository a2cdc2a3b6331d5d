/*
 * Decides whether a given ActionGroup item passes, while also serving as a Handle.
 */
package unnamed;

import annotations.NotNull;

public interface ItemFilter extends Handle {
    boolean accepts(@NotNull ActionGroup item);
}
