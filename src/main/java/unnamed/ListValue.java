package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of a rule file, [a, b, c], or [SITE/ZONE/PIPE] (its items separated by '/'), also the words of an alias or
 * the path of an item. A list separated by '/' with an empty item, [SITE//PIPE], is a path pattern: the empty item
 * stands for one element or more.
 */
public class ListValue extends ParseValue {
    private final List<ParseValue> items = new ArrayList<>();
    private char separator = ',';

    public ListValue() {
    }

    public ListValue(char separator, List<String> texts) {
        this.separator = separator;
        if (texts != null) {
            for (String text : texts) {
                items.add(new TextValue(text));
            }
        }
    }

    public ListValue(char separator, String[] texts) {
        this(separator, List.of(texts));
    }

    /** The value as a list: itself when it is one, else a list of the one value. */
    public static ListValue wrap(ParseValue value) {
        if (value instanceof ListValue list) {
            return list;
        }
        ListValue list = new ListValue();
        list.add(value);
        return list;
    }

    public void add(ParseValue value) {
        items.add(value);
    }

    public ParseValue get(int index) {
        return items.get(index);
    }

    public void set(int index, ParseValue value) {
        items.set(index, value);
    }

    public ParseValue remove(int index) {
        return items.remove(index);
    }

    public int size() {
        return items.size();
    }

    /** The last item, or null for an empty list. */
    public ParseValue last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public char separator() {
        return separator;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    @Override
    public String text() {
        return String.join(String.valueOf(separator), strings());
    }

    @Override
    public List<ParseValue> values() {
        return items;
    }

    @Override
    public boolean isList() {
        return true;
    }

    /** Whether the list is a path pattern ('/' separators and an empty item). */
    @Override
    public boolean isPath() {
        return separator == '/' && strings().contains("");
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListValue l && items.equals(l.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "[" + text() + "]";
    }
}
