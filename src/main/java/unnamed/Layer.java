package unnamed;

/** A document drawn as a layer over the others (a page or image layer); it stacks below the base documents. */
public class Layer extends Document3 {
}
