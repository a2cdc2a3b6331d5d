// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** A colour of the model data: red, green, blue and alpha, each 0 to 255. Opaque black when new. */
public class ModelData_Color {
    private int r;
    private int g;
    private int b;
    private int a = 255;

    public void Set(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public int R() {
        return r;
    }

    public int G() {
        return g;
    }

    public int B() {
        return b;
    }

    public int A() {
        return a;
    }
}
