package unnamed;

public class DataEvent {

    private Object value = null;
    private Object tag = null;
    private Object note = null;

    public Object getValue() {
        return value;
    }

    public Object getTag() {
        return tag;
    }

    public Object getNote() {
        return note;
    }

    public DataEvent(Object value) {
        (this).value = value;
    }

    public void setTag(Object tag) {
        (this).tag = tag;
    }

    public void setNote(Object note) {
        (this).note = note;
    }

}
