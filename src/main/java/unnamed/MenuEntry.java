package unnamed;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.UIManager;

/** A check entry of a context menu: its title and description, the state it shows and what a toggle does. */
public class MenuEntry {
    private final Messages title;
    private final Messages description;
    Consumer<Boolean> onToggle;
    private Supplier<Boolean> state = () -> false;

    public MenuEntry(Messages title, Messages description) {
        this.title = title;
        this.description = description;
    }

    public MenuEntry withAction(Consumer<Boolean> onToggle) {
        this.onToggle = onToggle;
        return this;
    }

    public MenuEntry withState(Supplier<Boolean> state) {
        this.state = state;
        return this;
    }

    public String getTitle() {
        return title == null ? "" : title.toString();
    }

    public String getDescription() {
        return description == null ? "" : description.toString();
    }

    public boolean isChecked() {
        return Boolean.TRUE.equals(state.get());
    }

    /** The look and feel's check mark for a checked entry, none for an unchecked one. */
    static Icon iconFor(boolean checked) {
        return checked ? UIManager.getIcon("CheckBoxMenuItem.checkIcon") : null;
    }

    public Icon getStateIcon() {
        return iconFor(isChecked());
    }
}
