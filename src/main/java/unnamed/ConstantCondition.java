/*
 * An Exportable condition that always reports itself satisfied, whatever its owner holds.
 */
package unnamed;

class ConstantCondition implements Exportable {
    final AppContext2 owner;

    ConstantCondition(AppContext2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSatisfied() {
        return true;
    }
}
