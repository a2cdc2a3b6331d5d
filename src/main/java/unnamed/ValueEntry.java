package unnamed;

import java.util.Observable;

/** The observable display settings of one value type: its observers hear when its level or unit changes. */
public class ValueEntry extends Observable {

    private final ValueType type;

    public ValueEntry(ValueType type) {
        this.type = type;
    }

    /** Tells the observers that the type's settings changed; the type is the argument. */
    public void refresh() {
        setChanged();
        notifyObservers(type);
    }
}
