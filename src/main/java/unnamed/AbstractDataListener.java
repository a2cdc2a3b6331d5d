package unnamed;

public abstract class AbstractDataListener implements DataListener {

    @Override()
    public void handle(DataEvent event) {
    }

}
