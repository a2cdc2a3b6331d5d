package unnamed;

import geom.Point3;
import geometry.Vector32;

/** Finds the session (project) of a job and moves points between the coordinates of two sessions. */
public class Sessions {

    /** The project of the job, null without a job. */
    public static Config2 sessionFor(ExportJob job) {
        return job != null ? job.getProject() : null;
    }

    /** The point given in the coordinates of one session, in those of the other (unchanged when either is null). */
    public static Point3 resolveCenter(Point3 point, UserSession from, UserSession to) {
        if (from == null || to == null || from == to) {
            return new Point3(point.x, point.y, point.z);
        }
        Vector32 local = UserSession.toLocal(UserSession.toWorld(point, from), to);
        return new Point3(local.x, local.y, local.z);
    }
}
