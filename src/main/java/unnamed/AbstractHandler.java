package unnamed;

/**
 * Empty base implementation of Handler.
 */
@Deprecated()
public abstract class AbstractHandler implements Handler {

    public AbstractHandler() {
    }

    @Override
    public void handle(NodeEvent e) {
    }

}
