package unnamed;

/** A named kind of value or event (a property of an object, an event of the settings scripts): its label and name. */
public interface EventKind extends CheckStep {

    String name();

    String label();
}
