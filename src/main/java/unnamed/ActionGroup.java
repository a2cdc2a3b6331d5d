/*
 * ActionGroup keeps menu entries in insertion order, together with enabled and expanded flags
 * whose setters return the group so calls can be chained. Entries come in through addItem,
 * addItemWithIcon, addEntry or addAll. collectTargets walks the entries to gather their distinct
 * non-null descriptors, and containsAll compares a given list against that result. toString puts a
 * label, built once in the static initializer, in front of the item list.
 */
package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * Holds a set of menu items.
 */
public class ActionGroup {
  private static final String label;
  static {
    // Decodes the label prefix used by toString()
    final char[] charArray = "S1rRtKUj&uB'\u0014\u001b".toCharArray();
    int i = 0;
    do {
      final int mask;
      switch (i % 7) {
        case 0:
          mask = 107;
          break;
        case 1:
          mask = 33;
          break;
        case 2:
          mask = 105;
          break;
        case 3:
          mask = 82;
          break;
        case 4:
          mask = 33;
          break;
        case 5:
          mask = 91;
          break;
        default:
          mask = 78;
          break;
      }
      // Each char is XORed with 117 combined with a mask chosen by its position modulo 7, so the
      // mask pattern repeats every seven chars.
      charArray[i] = (char) (charArray[i] ^ (117 ^ mask));
      ++i;
    } while (i < charArray.length);
    label = new String(charArray).intern();
  }

  /** List of MenuEntry2s */
  @NotNull
  private final List<MenuEntry2> items = new ArrayList<>();
  private boolean enabled = false;
  private boolean expanded = false;

  /**
   * Delegates with a null icon and drops the created item.
   */
  public void addItem(@Nullable final Handle handle, @Nullable final Messages messages) {
    this.addItemWithIcon(handle, messages, null);
  }

  public MenuItem addItemWithIcon(@Nullable final Handle handle, @Nullable final Messages messages, @Nullable final Icon icon) {
    final MenuItem item = new MenuItem(messages, false, icon, null);
    ((AbstractMenuItem) item).setDescriptor(handle);
    this.addEntry(item);
    return item;
  }

  /**
   * A null entry is rejected and reported by returning false; duplicates are added again.
   */
  public boolean addEntry(@Nullable final MenuEntry2 menuEntry2) {
    if (menuEntry2 == null) {
      return false;
    }
    this.items.add(menuEntry2);
    return true;
  }

  public void addAll(@NotNull final List<MenuEntry2> list) {
    this.items.addAll(list);
  }

  public boolean hasItems() {
    return !this.items.isEmpty();
  }

  public ActionGroup setEnabled(final boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  public boolean getEnabled() {
    return this.enabled;
  }

  public boolean containsAll(@Nullable final List<Document3> list) {
    if (list == null) {
      return false;
    }
    final List<Handle> collectTargets = this.collectTargets();
    // Targets are distinct but the list is not checked for duplicates, so targets [a, b] and list
    // [a, a] give sizes 2 == 2 and containsAll true. A null list gives false.
    return list.size() == collectTargets.size() && collectTargets.containsAll(list);
  }

  @Nullable
  private Object firstTarget() {
    final String[] flags = Checks2.flags();
    final Iterator<MenuEntry2> iterator = this.items.iterator();
    // b alternates between a hasNext check and taking the next entry; its start depends on whether
    // Checks2.flags() returned null.
    boolean b = flags == null;
    while (true) {
      if (b) {
        if (!iterator.hasNext()) {
          return null;
        }
        b = false;
        continue;
      }
      final MenuEntry2 e = iterator.next();
      // Returns the descriptor of the first entry that has one, or null when no entry does.
      if (e.getDescriptor() != null) {
        return e.getDescriptor();
      }
      b = true;
    }
  }

  @NotNull
  public List<Handle> collectTargets() {
    final String[] d = Checks2.flags();
    final List list = new ArrayList();
    final String[] array = d;
    final Iterator<MenuEntry2> iterator = this.items.iterator();
    boolean b = array == null;
    while (true) {
      if (b) {
        if (!iterator.hasNext()) {
          return list;
        }
        b = false;
        continue;
      }
      final MenuEntry2 obj = iterator.next();
      // Keeps the first occurrence of each descriptor in item order; list.contains is a linear
      // scan.
      if (obj.getDescriptor() != null && !list.contains(obj.getDescriptor())) {
        list.add(obj.getDescriptor());
      }
      b = true;
    }
  }

  public ActionGroup setExpanded(final boolean expanded) {
    this.expanded = expanded;
    return this;
  }

  public boolean getExpanded() {
    return this.expanded;
  }

  public List<MenuEntry2> getItems() {
    // Returns the backing list itself, so changes made through it change the group.
    return this.items;
  }

  @Override
  public String toString() {
    // The label is followed by the list's own toString form, such as "[a, b]".
    return ActionGroup.label + this.items;
  }
}
