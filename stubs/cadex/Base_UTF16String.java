// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** A text of the model data (names of elements, textures, properties). */
public class Base_UTF16String {
    private final String text;

    public Base_UTF16String(String text) {
        this.text = text != null ? text : "";
    }

    public Base_UTF16String(Base_UTF16String other) {
        this(other.text);
    }

    public boolean IsEmpty() {
        return text.isEmpty();
    }

    @Override
    public String toString() {
        return text;
    }
}
