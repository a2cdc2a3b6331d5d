package unnamed;

import java.util.Calendar;

/** The place a stop goes to: a named waypoint with the time the stop starts and ends there. */
public class Waypoint {
    private String name = "";
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }
}
