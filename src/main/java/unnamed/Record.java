package unnamed;

/** A task of an object's 4D schedule: a title, the object it works on, its start and end time (ms), and whether
 * it is checked (taken into the sequence). */
public class Record {
    private final String id;
    private final String title;
    private final Account account;
    private final long startTime;
    private final long endTime;
    private boolean checked = true;

    public Record(String id, String title, Account account, long startTime, long endTime) {
        this.id = id;
        this.title = title;
        this.account = account;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Account getAccount() {
        return account;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** End minus start, in milliseconds. */
    public long getDuration() {
        return endTime - startTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
