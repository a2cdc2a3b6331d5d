/*
 * Pairs an integer index with a name; both fields are fixed once constructed.
 */
package unnamed;

class NamedIndex {
    final String name;
    final int index;

    public NamedIndex(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
