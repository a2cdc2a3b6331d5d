package unnamed;

/** An imported model as one group item: the item tree read back from a converted CAD model. */
public class AnimatedObject extends ColoredItem {
}
