package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

import geometry.Matrix4;

/**
 * A camera shot of the schedule: its name, a description, the time it is taken, where the camera stands (transform),
 * its mode, the objects (accounts) it shows, and the stop it belongs to (the place it is taken from).
 */
public class CameraShot {
    /** Target kind of a shot with no stop. */
    public static final int NO_TARGET = 0;
    /** Target kind of a shot whose stop is a waypoint. */
    public static final int WAYPOINT = 1;

    private final Project2 project;
    private String name;
    private String description;
    private final Calendar calendar = Calendar.getInstance();
    private Matrix4 transform;
    private ShotMode mode = ShotMode.Default;
    private ArrayList<Account> accounts = new ArrayList<>();
    private Object target;

    public CameraShot(Project2 project, String name, String description, long time, Matrix4 transform) {
        this.project = project;
        this.name = name;
        this.description = description;
        calendar.setTimeInMillis(time);
        this.transform = transform;
    }

    public Project2 getProject() {
        return project;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    /** The time the shot is taken. */
    public Calendar getCalendar() {
        return calendar;
    }

    public Matrix4 getTransform() {
        return transform;
    }

    public void setTransform(Matrix4 transform) {
        this.transform = transform;
    }

    public ShotMode getMode() {
        return mode;
    }

    public void setMode(ShotMode mode) {
        this.mode = mode;
    }

    /** The objects of the shot. */
    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
    }

    /** The objects of the shot, the group its accounts link within. */
    public ArrayList<Account> getMembers() {
        return accounts;
    }

    /** The object of the shot with this id, or null. */
    public Account findAccount(String id) {
        for (Account a : accounts) {
            if (a.getId().equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The stop of the shot: a {@link Waypoint}, or null. */
    public Object getTarget() {
        return target;
    }

    public void setTarget(Waypoint waypoint) {
        target = waypoint;
    }

    /** {@link #WAYPOINT} when the stop is a waypoint, else {@link #NO_TARGET}. */
    public int getTargetType() {
        return target instanceof Waypoint ? WAYPOINT : NO_TARGET;
    }

    @Override
    public String toString() {
        return name;
    }
}
