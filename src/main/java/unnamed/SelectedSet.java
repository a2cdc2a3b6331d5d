package unnamed;

import java.util.LinkedHashSet;

/** The items selected in the program, in the order they were selected. The context holds it (AppContext2.getSelection). */
public class SelectedSet extends LinkedHashSet<ColoredItem> {
}
