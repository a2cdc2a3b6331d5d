/*
 * ArrayList that also remembers a selected position and puts it in front of the elements in its
 * string form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IndexedList<T> extends ArrayList<T> {
    /**
     * -1 means nothing is selected.
     */
    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        final String[] debug = Registry.getCache();
        // Clamping: with size 3, index 7 becomes 2 and -5 becomes -1; on an empty list any
        // non-negative index becomes -1, because size() - 1 is -1.
        if (index >= 0) {
            if (index >= size()) {
                index = size() - 1;
            }
        } else {
            index = -1;
        }

        IndexedList.this.selectedIndex = index;
    }

    public IndexedList() {
        super();
    }

    public IndexedList(List<T> collection, int index) {
        super(collection);
        // This constructor stores the index without clamping, so it may lie outside the list.
        this.selectedIndex = index;
    }

    private static final String separator;

    static {
        char[] chars = "9\u001c".toCharArray();
        int index = 0;
        // XOR-decodes the string constant; the body always runs at least once
        do {
            int mask = index % 7 == 0 ? 0x34
                    : index % 7 == 1 ? 0xb
                    : index % 7 == 2 ? 0x61
                    : index % 7 == 3 ? 0x4a
                    : index % 7 == 4 ? 0x2d
                    : index % 7 == 5 ? 0x56 : 0x65;
            chars[index] = (char) (chars[index] ^ (0x37 ^ mask));
            index++;
        } while (index < chars.length);
        separator = new String(chars).intern();
    }

    @Override
    public String toString() {
        // Yields the selected index, then the decoded separator, then ArrayList's bracketed list
        // of elements.
        return selectedIndex + separator + super.toString();
    }
}
