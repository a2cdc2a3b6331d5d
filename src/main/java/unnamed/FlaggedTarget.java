/*
 * Pairs a target vector with an enabled flag; both fields are final once constructed.
 */
package unnamed;

class FlaggedTarget {

    final Geometry2.Vector3 target;
    final boolean enabled;

    FlaggedTarget(Geometry2.Vector3 target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }
}
