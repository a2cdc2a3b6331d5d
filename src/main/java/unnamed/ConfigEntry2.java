package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import geometry.Matrix4;

/**
 * A record of a schedule file (SaveListAction, {@link Project2#load}): a camera shot with its name, description,
 * time, mode and transform, its objects by name with the name of the scene object each stands for, and each
 * object's timetable (entries, placed or plain).
 */
public class ConfigEntry2 {
    /** The byte before each record of a list file; the file ends where none follows. */
    public static final int RECORD = 1;
    private final CameraShot shot;

    public ConfigEntry2(CameraShot shot) {
        this.shot = shot;
    }

    public CameraShot getShot() {
        return shot;
    }

    /** Writes the record marker and the shot. */
    public void writeTo(DataOutput out) throws IOException {
        out.writeByte(RECORD);
        out.writeUTF(shot.getName());
        out.writeUTF(shot.getDescription() == null ? "" : shot.getDescription());
        out.writeLong(shot.getCalendar().getTimeInMillis());
        out.writeUTF(shot.getMode().name());
        Matrix4 m = shot.getTransform();
        out.writeBoolean(m != null);
        for (int i = 0; m != null && i < 16; i++) {
            out.writeFloat(m.getElement(i / 4, i % 4));
        }
        out.writeInt(shot.getAccounts().size());
        for (Account a : shot.getAccounts()) {
            out.writeUTF(a.getName());
            out.writeUTF(a.getItem() == null ? "" : a.getItem().getName());
            out.writeInt(a.getEntries().size());
            for (Entry e : a.getEntries()) {
                out.writeBoolean(e instanceof ScheduleEntry);
                out.writeUTF(e.getId());
                out.writeUTF(e.getDescription());
                out.writeLong(e.getCreated());
                out.writeBoolean(e.isSelected());
                out.writeLong(e.getStart());
                out.writeLong(e.getEnd());
                if (e instanceof ScheduleEntry s) {
                    Geometry.Transform t = s.getMatrix();
                    out.writeDouble(t.x);
                    out.writeDouble(t.y);
                    out.writeDouble(t.z);
                    out.writeDouble(t.heading);
                }
            }
        }
    }

    /** Reads a shot written by {@link #writeTo} after its marker, as a shot of the project. */
    public static CameraShot read(DataInput in, Project2 project) throws IOException {
        String name = in.readUTF();
        String description = in.readUTF();
        long time = in.readLong();
        ShotMode mode = ShotMode.valueOf(in.readUTF());
        Matrix4 m = null;
        if (in.readBoolean()) {
            m = new Matrix4();
            for (int i = 0; i < 16; i++) {
                m.setElement(i / 4, i % 4, in.readFloat());
            }
        }
        CameraShot shot = new CameraShot(project, name, description, time, m);
        shot.setMode(mode);
        for (int n = in.readInt(); n > 0; n--) {
            Account a = new Account(shot, project);
            a.setName(in.readUTF());
            String item = in.readUTF(); // the scene object it stands for, found among the project's by its name
            project.getItems().stream().filter(c -> item.equals(c.getName())).findFirst().ifPresent(a::setItem);
            a.setDataset(new Dataset(project, project.getDatasets().size() + 1, a.getName()));
            for (int k = in.readInt(); k > 0; k--) {
                boolean placed = in.readBoolean();
                String id = in.readUTF();
                String description2 = in.readUTF();
                long created = in.readLong();
                boolean selected = in.readBoolean();
                long start = in.readLong();
                long end = in.readLong();
                a.getEntries().add(placed ? new ScheduleEntry(id, description2, new Geometry.Transform(in.readDouble(),
                        in.readDouble(), in.readDouble(), in.readDouble()), created, selected, start, end)
                        : new Entry(id, description2, created, selected, start, end));
            }
            shot.getAccounts().add(a);
        }
        return shot;
    }
}
