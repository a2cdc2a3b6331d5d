package unnamed;

/** What a selection tree item is found by: the item it stands for (compared by identity). */
public interface ItemKey {
}
