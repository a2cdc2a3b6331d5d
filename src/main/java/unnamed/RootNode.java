package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A table of a schedule table file (SaveMapAction, {@link Project2#load}): the camera shot at a place of the
 * schedule, the root of its objects and their timetables. The file's sorted map names the tables in their order.
 */
public class RootNode {
    private final int index;
    private final CameraShot shot;

    public RootNode(int index, CameraShot shot) {
        this.index = index;
        this.shot = shot;
    }

    public int getIndex() {
        return index;
    }

    public CameraShot getShot() {
        return shot;
    }

    public void writeTo(DataOutput out) throws IOException {
        out.writeInt(index);
        new ConfigEntry2(shot).writeTo(out);
    }

    public static RootNode read(DataInput in, Project2 project) throws IOException {
        int index = in.readInt();
        if (in.readByte() != ConfigEntry2.RECORD) {
            throw new IOException("No camera shot in the table " + index);
        }
        return new RootNode(index, ConfigEntry2.read(in, project));
    }
}
