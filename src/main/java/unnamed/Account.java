package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * An object of a camera shot's schedule: its name and label, the scene object it stands for, its timetable
 * (entries and 4D tasks), and the other objects of its shot it is linked to.
 */
public class Account extends Item2 implements Holder, Drawable, ShotElement {
    /** Kind of object in the schedule. */
    public enum Category {
        OBJECT("Object"), EQUIPMENT("Equipment"), PERSON("Person");

        private final String label;

        Category(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /** Where the object stands in its schedule. */
    public enum Status {
        PLANNED("Planned"), ACTIVE("Active"), DONE("Done");

        private final String text;

        Status(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final CameraShot shot;
    private final Project2 project;
    private final String id;
    private String name;
    private String label = "";
    private String description = "";
    private String comment = "";
    private String note;
    private String unit = "";
    private double value;
    private Category category = Category.OBJECT;
    private Status status = Status.PLANNED;
    private final Calendar calendar = Calendar.getInstance();
    private final ArrayList<Entry> entries = new ArrayList<>();
    private final ArrayList<Record> records = new ArrayList<>();
    private final ArrayList<Account> linkedAccounts = new ArrayList<>();
    private final ArrayList<Account> linkingAccounts = new ArrayList<>();
    private final HashMap<String, String> properties = new HashMap<>();
    private final HashMap<String, Object> attributes = new HashMap<>();
    private Collection2 collection;
    private Dataset dataset;
    /** The configuration the object is placed by in its scene, or null. */
    private ConfigMap config;
    private final SliderRows sliderRows = new SliderRows();
    private final Locks locks = new Locks();
    private geometry.Matrix4 sourceTransform;
    private Position2 offset = new Position2();

    /** The axes a placement frame keeps while the object moves: X, Y, Z and the turns about them. */
    public static class Locks {
        public final CheckRowData lockA = new CheckRowData("Lock X", 0, 0, 0);
        public final CheckRowData lockB = new CheckRowData("Lock Y", 0, 0, 0);
        public final CheckRowData lockC = new CheckRowData("Lock Z", 0, 0, 0);
        public final CheckRowData lockD = new CheckRowData("Lock X rot", 0, 0, 0);
        public final CheckRowData lockE = new CheckRowData("Lock Y rot", 0, 0, 0);
        public final CheckRowData lockF = new CheckRowData("Lock Z rot", 0, 0, 0);

        /** Nothing is locked at first. */
        Locks() {
            lockA.enabled = lockB.enabled = lockC.enabled = lockD.enabled = lockE.enabled = lockF.enabled = false;
        }
    }

    /** The slider rows of the move-and-rotate window: offsets along X, Y, Z and turns (degrees) about them. */
    public static class SliderRows {
        public final CheckRowData xRow = new CheckRowData("X", -100, 100, 20);
        public final CheckRowData yRow = new CheckRowData("Y", -100, 100, 20);
        public final CheckRowData zRow = new CheckRowData("Z", -100, 100, 20);
        public final CheckRowData rxRow = new CheckRowData("Pitch", -180, 180, 45);
        public final CheckRowData ryRow = new CheckRowData("Yaw", -180, 180, 45);
        public final CheckRowData rzRow = new CheckRowData("Roll", -180, 180, 45);
    }

    /** A new object of the shot; its id follows the shot's objects, its name is made from it. */
    public Account(CameraShot shot, Project2 project) {
        this.shot = shot;
        this.project = project;
        int n = 1;
        if (shot != null) {
            n += shot.getAccounts().size();
            calendar.setTimeInMillis(shot.getCalendar().getTimeInMillis());
        }
        id = String.valueOf(n);
        name = "Object " + id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComment() {
        return comment;
    }

    public String getNote() {
        return note;
    }

    public String getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }

    public Category getCategory() {
        return category;
    }

    public Status getStatus() {
        return status;
    }

    public Project2 getProject() {
        return project;
    }

    /** The camera shot the object belongs to. */
    public CameraShot getShot() {
        return shot;
    }

    /** The group the object links within: its camera shot. */
    public CameraShot getGroup() {
        return shot;
    }

    /** The object's time: when its timetable starts. */
    public Calendar getCalendar() {
        return calendar;
    }

    /** The object's timetable. */
    public ArrayList<Entry> getEntries() {
        return entries;
    }

    /** The tasks of the object's 4D schedule. */
    public ArrayList<Record> getRecords() {
        return records;
    }

    /** The objects of the shot this one is linked to. */
    public ArrayList<Account> getLinkedAccounts() {
        return linkedAccounts;
    }

    public void addLinkedAccount(Account account) {
        if (!linkedAccounts.contains(account)) {
            linkedAccounts.add(account);
        }
    }

    /** The objects of the shot that link to this one. */
    public ArrayList<Account> getLinkingAccounts() {
        return linkingAccounts;
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /** The scene object the object stands for, or null. */
    public Collection2 getCollection() {
        return collection;
    }

    public void setCollection(Collection2 collection) {
        this.collection = collection;
    }

    /** The scene object (as the move-and-rotate window names it). */
    public Collection2 getObject() {
        return collection;
    }

    /** The scene the object is in: its camera shot. */
    public CameraShot getScene() {
        return shot;
    }

    public Locks getLocks() {
        return locks;
    }

    public SliderRows getSliderRows() {
        return sliderRows;
    }

    /** The configuration; at first read, the settings of its scene object as they are then. */
    public ConfigMap getConfig() {
        if (config == null && collection != null) {
            config = collection.getConfig();
        }
        return config;
    }

    public void setConfig(ConfigMap config) {
        this.config = config;
    }

    /** Forgets the values worked out for the object. */
    public void clearCache() {
        attributes.clear();
    }

    /** Puts the scene object back where its configuration places it. */
    public void applyChanges() {
        if (collection != null) {
            Matrix2 none = new Matrix2();
            none.setIdentity();
            collection.applyTransform(none, getConfig(), false, true, false, true);
        }
    }

    /** When the object's first task starts (its own time without tasks). */
    public Calendar getStartTime() {
        Calendar c = (Calendar) calendar.clone();
        records.stream().mapToLong(Record::getStartTime).min().ifPresent(c::setTimeInMillis);
        return c;
    }

    /** When the object's last task ends (its own time without tasks). */
    public Calendar getEndTime() {
        Calendar c = (Calendar) calendar.clone();
        records.stream().mapToLong(Record::getEndTime).max().ifPresent(c::setTimeInMillis);
        return c;
    }

    /** The objects that are linked to this one and move with it. */
    public ArrayList<Account> getChildren() {
        return linkingAccounts;
    }

    /** Sets the object's time to origin + time (ms) and shows it there. */
    public void setPosition(long origin, long time, Object source, boolean record) {
        calendar.setTimeInMillis(origin + time);
        applyChanges();
    }

    /** The data set (route or recording) that places the object, or null. */
    public Dataset getDataset() {
        return dataset;
    }

    public void setDataset(Dataset dataset) {
        this.dataset = dataset;
    }

    /** The scene object a placement frame places (its scene object). */
    public Collection2 getTarget() {
        return collection;
    }

    public void setTarget(Collection2 target) {
        this.collection = target;
    }

    /** Where the frame starts (world coordinates), or null before it is saved. */
    public geometry.Matrix4 getSourceTransform() {
        return sourceTransform;
    }

    public void setSourceTransform(geometry.Matrix4 sourceTransform) {
        this.sourceTransform = sourceTransform;
    }

    /** The transform of the frame's scene object itself, or null without one. */
    public geometry.Matrix4 getBaseTransform() {
        return collection == null ? null : collection.getTransform();
    }

    /** How far the frame's end lies from its start. */
    public Position2 getOffset() {
        return offset;
    }

    public void setOffset(Position2 offset) {
        this.offset = offset;
    }

    /** The scene object the object stands for (as a shot's item). */
    @Override
    public Collection2 getItem() {
        return collection;
    }

    @Override
    public void setItem(Collection2 item) {
        collection = item;
    }

    /** The object's context-menu entry: its scene object back where its configuration places it. */
    @Override
    public java.util.Collection<MenuEntry2> getItems(Object target) {
        return java.util.List.of(new MenuItem("Reset position", false, (javax.swing.Icon) null, this::applyChanges));
    }

    /** The object's data set by name, with the object's value; null without a data set. */
    public java.util.Map.Entry<String, Double> getHolder() {
        return dataset == null ? null : new java.util.AbstractMap.SimpleEntry<>(dataset.getName(), value);
    }

    /**
     * Draws this object's mark for a segment on the calendar day {@code date} at {@code centre} (p8d: Segment.draw),
     * when the segment [start, end] reaches into that day; {@code shade} is the mark's opacity (0-255) and with
     * {@code tag} the object's name is written beside it. Whether the mark was drawn.
     */
    public boolean draw(boolean tag, geometry.Point2 centre, java.awt.Graphics2D g, Segment segment, RenderContext2 rc,
            Calendar date, Options options, int shade, Calendar start, Calendar end) {
        Calendar dayStart = (Calendar) date.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        Calendar dayEnd = (Calendar) dayStart.clone();
        dayEnd.add(Calendar.DAY_OF_MONTH, 1);
        if (start == null || end == null || !start.before(dayEnd) || end.before(dayStart)) {
            return false;
        }
        int x = Math.round(centre.x), y = Math.round(centre.y);
        g.setColor(new java.awt.Color(40, 90, 200, Math.max(0, Math.min(255, shade))));
        g.fillRoundRect(x - 6, y - 6, 12, 12, 4, 4);
        if (tag) {
            g.setColor(java.awt.Color.BLACK);
            g.drawString(name, x + 9, y + 5);
        }
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
